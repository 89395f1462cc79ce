/*
 * Computes an iterated MD5 digest. The first pass hashes the input, and each later pass swaps the
 * two 8-byte halves of the last 16-byte digest and hashes it again, `times` passes in all.
 * encryptToString Base64-encodes the String result. One MessageDigest held in a field serves every
 * call, so an instance should not be shared across threads.
 */
package com.mirotix.android.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Cryptor {
	MessageDigest messDit;
	int times;

	private void init() {
		try {
			// If MD5 is unavailable the error is only printed and messDit stays null, so a later
			// encrypt call throws a NullPointerException.
			messDit = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	public MD5Cryptor() {
		// A default of 2 means one swap-and-rehash round after the first digest.
		this.times = 2;
		init();
	}

	public MD5Cryptor(int cntTimes) {
		this.times = cntTimes;
		init();
	}

	public void setTimes(int cntTimes) {
		this.times = cntTimes;
	}

	public byte[] encrypt(byte[] plaintext) {
		byte[] byteContent = messDit.digest(plaintext);

		// 每轮交换摘要的前后两半后再次计算摘要
		if (this.times > 1) {
			byte[] tmpByte = new byte[16];
			for (int i = 1; i < this.times; i++) {
				// Bytes 8–15 move to the front and bytes 0–7 to the back.
				System.arraycopy(byteContent, 8, tmpByte, 0, 8);
				System.arraycopy(byteContent, 0, tmpByte, 8, 8);
				byteContent = messDit.digest(tmpByte);
			}
		}

		return byteContent;
	}

	public byte[] encrypt(String plaintext) throws UnsupportedEncodingException {
		byte[] byteContent = messDit.digest(plaintext.getBytes("UTF-8"));

		// 每轮交换摘要的前后两半后再次计算摘要
		if (this.times > 1) {
			byte[] tmpByte = new byte[16];
			for (int i = 1; i < this.times; i++) {
				System.arraycopy(byteContent, 8, tmpByte, 0, 8);
				System.arraycopy(byteContent, 0, tmpByte, 8, 8);
				byteContent = messDit.digest(tmpByte);
			}
		}

		return byteContent;
	}


	public String encryptToString(String plaintext) throws UnsupportedEncodingException {
		return Base64.encode(encrypt(plaintext));
	}
}
