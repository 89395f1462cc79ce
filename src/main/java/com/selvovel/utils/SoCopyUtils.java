/*
 * Chooses which native-library ABI folder to take from a plugin APK. getPluginABIForCopyOut
 * combines four sources: the plugin's ABI folder names from loadApkABIs, the host's
 * nativeLibraryDir suffix, the device ABIs from loadSystemABIs, and the host APK's own ABI
 * folders. The safeClose helpers close resources and only print close errors. getCpuName is
 * separate and reads the first line of /proc/cpuinfo.
 */
package com.selvovel.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@SuppressLint("DefaultLocale")
public class SoCopyUtils {
	private static final String TAG = "scu";

	/**
	 * 获取CPU类型信息
	 */
	public static String getCpuName() {
		String str1 = "/proc/cpuinfo";
		String str2 = "";
		try {
			FileReader fr = new FileReader(str1);
			BufferedReader localBufferedReader = new BufferedReader(fr);
            str2 = localBufferedReader.readLine();
            localBufferedReader.close();
            
            // Limit 2 keeps any later colons in the value; "Processor : ARMv7 rev 2" yields "ARMv7
            // rev 2". A line without ": " falls through to null.
            String[] arrayOfString = str2.split(":\\s+", 2);
            if(arrayOfString.length >= 2) {
            	return arrayOfString[1];
            }
        }
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}
    
    /**
     * extract matched ABIs
     */
	static String getPluginABIForCopyOut(Context ctx, String pluginApkPath) {
		Set<String> pluginABIs = loadApkABIs(pluginApkPath);
		Log.i(TAG, "pluginABIs:" + pluginABIs);
		
		// 没找到任何包含native code的plugin
		if (pluginABIs.size() == 0) {
			return null;
		}

		// 通过nativeLibraryDir判定
		String nativeLibraryDir = ctx.getApplicationInfo().nativeLibraryDir;
		Log.i(TAG, "nativeLibraryDir:" + nativeLibraryDir);
		if (nativeLibraryDir != null) {
			// The trailing separator is stripped so endsWith tests the last path segment, e.g.
			// ".../lib/arm/" becomes ".../lib/arm" and maps to "armeabi"; the result here is not
			// checked against pluginABIs.
			if (nativeLibraryDir.endsWith(File.separator)) {
				nativeLibraryDir = nativeLibraryDir.substring(0, nativeLibraryDir.length() - 1);
			}
			if (nativeLibraryDir.endsWith("arm")) {
				return "armeabi";
			}
			else if (nativeLibraryDir.endsWith("x86")) {
				return "x86";
			}
			else if (nativeLibraryDir.endsWith("arm64")) {
				return "arm64-v8a";
			}
		}

		// <0> 只加载cpu.abilist
		List<String> sysABIs = loadSystemABIs(true, false);
		Log.i(TAG, "sysABIs:" + sysABIs);
		
		// <1> 如果没找到,再加载cpu.abi和cpu.abi2
		if (sysABIs.size() == 0) {
			sysABIs = loadSystemABIs(false, true);
			Log.i(TAG, "sysABIs 2:" + sysABIs);
		}
		
		Set<String> hostABIs = loadApkABIs(ctx.getApplicationInfo().publicSourceDir);
		Log.i(TAG, "hostABIs:" + hostABIs);
		
		// 如果host中不包含native code,直接从system和plugin中匹配
		if (hostABIs.size() == 0) {
			// sysABIs keeps the device's preference order, so the first ABI the plugin also ships
			// wins.
			for (String abi : sysABIs) {
				Log.i(TAG, "test 1:'" + abi + "'");
				if (pluginABIs.contains(abi)) {
					return abi;
				}
			}
			Log.e(TAG, "ERROR!!!,Couldn't match system's ABIs." + sysABIs + "/" + pluginABIs);
			return null;
		}
		else {
			String hostABI = null;
			// Returns the first system ABI the host contains, without checking that the plugin has
			// it.
			for (String abi : sysABIs) {
				Log.i(TAG, "test 2:'" + abi + "'");
				if (hostABIs.contains(abi)) {
					hostABI = abi;
					break;
				}
			}
			Log.i(TAG, "hostABI:" + hostABI);
			// 在host中也能找到时才返回
			if (hostABI == null) {
				Log.i(TAG, "ERROR!!!,Couldn't found matched host ABIs." + sysABIs + "/" + hostABIs);
				return null;
			}
			return hostABI;
		}
	}
	
	/**
	 * 获取源apk中的ABI
	 */
	static Set<String> loadApkABIs(String pluginApkPath) {
		Set<String> pluginABIs = new HashSet<String>();
		ZipFile zf = null;
		try {
			zf = new ZipFile(pluginApkPath);
			Enumeration<? extends ZipEntry> ls = zf.entries();
			while (ls.hasMoreElements()) {
				ZipEntry ze = ls.nextElement();
				String zeName = ze.getName();
				// Get the name of the entry.
				if (zeName.startsWith("lib") || zeName.startsWith("so")) {
					// For "lib/armeabi-v7a/libfoo.so", p1=3 and p2=15 give "armeabi-v7a"; names
					// with fewer than two separators are skipped.
					int p1 = zeName.indexOf(File.separatorChar);
					int p2 = zeName.indexOf(File.separatorChar, p1 + 1);
					if (p1 > 0 && p2 > 0) {
						String abi = zeName.substring(p1 + 1, p2);
						pluginABIs.add(abi);
					}
				}
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			safeCloseZipFile(zf);
		}
		return pluginABIs;
	}
	
	/**
	 * 获取系统的ABI
	 */
	static List<String> loadSystemABIs(boolean useAbiList, boolean useAbi) {
		FileReader fis = null;
		BufferedReader brd = null;
		List<String> sysABIs = new ArrayList<String>();
		try {
			fis = new FileReader("/system/build.prop");
			brd = new BufferedReader(fis);
			String l;
			while ((l = brd.readLine()) != null) {
				if (useAbiList && l.startsWith("ro.product.cpu.abilist=")) {
					// "ro.product.cpu.abilist=arm64-v8a,armeabi-v7a" gives both entries in order,
					// and break stops at the first such line.
					String[] abis = l.substring("ro.product.cpu.abilist".length() + 1).split(",");
					for (String abi : abis) {
						sysABIs.add(abi);
					}
					break;
				}
				else if (useAbi && l.startsWith("ro.product.cpu.abi=")) {
					// abi and abi2 are appended in the order they appear in the file.
					sysABIs.add(l.substring("ro.product.cpu.abi".length() + 1));
				}
				else if (useAbi && l.startsWith("ro.product.cpu.abi2=")) {
					sysABIs.add(l.substring("ro.product.cpu.abi2".length() + 1));
				}
			}
		}
		catch (Exception e) {
			// On a read failure, whatever ABIs were collected so far are returned, possibly none.
			e.printStackTrace();
		}
		finally {
			// The reader is closed before the FileReader it wraps; each call ignores null.
			safeClose(brd);
			safeClose(fis);
		}
		return sysABIs;
	}
	
	/**
	 * Accepts null, so it can be called from finally blocks before the resource was created.
	 */
	static void safeClose(Closeable cloaseable) {
		try {
			if (cloaseable != null) {
				cloaseable.close();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	static void safeCloseZipFile(ZipFile cloaseable) {
		try {
			if (cloaseable != null) {
				cloaseable.close();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
}
