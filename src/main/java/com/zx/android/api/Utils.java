/*
 * Static helpers for the API: copyAssetsTo copies an app asset into a file and returns null when
 * the copy fails or is empty. createSessionId builds callback keys that end in the command number
 * after the last dot.
 */
package com.zx.android.api;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
	static File copyAssetsTo(Context context, String filename_assets, String dir, String filename_target){
		// Appending the separator makes "dir" and "dir/" produce the same target path.
		if(!(dir.endsWith(File.separator))) dir += File.separator;
		File target = new File(dir+filename_target);
		// Deleting first means an earlier copy is replaced, not appended to.
		target.delete();
		try{
			InputStream is = context.getAssets().open(filename_assets);
			try{
				FileOutputStream fos = new FileOutputStream(target);
				try{
					int size = copyToOutputStream(is, fos);
					if(size <= 0) target = null;
				}
				finally{
					fos.close();
				}
			}
			finally{
				is.close();
			}
		}
		catch(Exception e){
			e.printStackTrace();
			target = null;
		}
		return target;
	}
	
	private static int copyToOutputStream(InputStream is, OutputStream os) throws IOException{
		int size = 0;
		int n = 0;
		byte[] buffer = new byte[4096];
		// read returns -1 only at end of stream, so a read of 0 bytes keeps looping. The return
		// value is the total byte count.
		while( ( n = is.read(buffer) ) >= 0){
			os.write(buffer, 0, n);
			size += n;
		}
		return size;
	}

	static String createSessionId(String prefix, int cmd, APICallback callback){
		// With prefix "sb" and cmd 10 this gives "sb_<hash>_<millis>.10". ZXApi's response
		// receiver parses the part after the last dot back into the command.
		return prefix+"_"+callback.hashCode()+"_"+System.currentTimeMillis() + "." + cmd;
	}
}
