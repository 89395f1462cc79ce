package com.mirotix.android.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * zlib 解压: inflates the zlib stream of an ECG record.
 */
public class ZLibUtils {

    /**
     * Returns the inflated bytes; an empty array when data is null or not a zlib stream.
     */
    public static byte[] decompress(byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        byte[] buf = new byte[1024];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buf);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buf, 0, count);
            }
        } catch (DataFormatException e) {
            e.printStackTrace();
            out.reset();
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }
}
