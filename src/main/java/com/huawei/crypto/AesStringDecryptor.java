/*
 * Decrypts a hex-encoded AES/ECB/PKCS5 ciphertext with a 16-character key and returns null instead
 * of throwing on any bad key or failed decryption.
 */
package com.huawei.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesStringDecryptor
{
	public static String decrypt(String src, String key)
	{
		String result = null;
		try
		{
			// Null or empty input comes back unchanged, while every failure yields null.
			if (src == null || "".equals(src))
				return src;

			if (key == null)
				return result;

			else if (key.length() != 16)
				return result;

			else
			{

				// A 16-character key makes a 128-bit AES key only if each character encodes to one
				// byte in the default charset; otherwise init throws and null is returned.
				byte[] raw = key.getBytes();
				SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, skeySpec);
				byte[] bs = cipher.doFinal(HexCodec.decode(src));
				String original = new String(bs).trim();
				result = original;
			}
		}
		catch (Exception e)
		{
			result = null;
		}
		return result;
	}
}
