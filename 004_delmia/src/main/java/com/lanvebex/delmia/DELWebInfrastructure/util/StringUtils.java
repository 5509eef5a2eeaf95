/*
 * String helpers on top of matrix.util.StringUtils: lowercase hex encoding, MD5 hashing of UTF-8
 * text, and lenient boolean and emptiness tests.
 */
package com.lanvebex.delmia.DELWebInfrastructure.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils extends matrix.util.StringUtils
{
	public static String convertByteArrayToHexString(byte[] byteArray)
	{
		StringBuffer hexStringBuffer = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++)
		{
			// Adding 0x100 forces three hex digits, so dropping the first keeps a leading zero:
			// byte 0x0A gives 266, "10a", then "0a"; byte -1 gives 511, "1ff", then "ff".
			hexStringBuffer.append(Integer.toString((byteArray[i] & 0xFF) + 0x100, 16).substring(1));
		}

		return hexStringBuffer.toString();
	}

	public static String generateMD5(String strContents) throws DELWebInfrastructureException
	{
		// The result is 32 lowercase hex characters, two per byte of the 16-byte digest.
		return hashString(strContents, "MD5");
	}

	private static String hashString(String message, String algorithm) throws DELWebInfrastructureException
	{
		try
		{
			// The text is encoded as UTF-8, so the same text hashes the same on every JVM.
			byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
			int length = bytes.length;
			MessageDigest md = MessageDigest.getInstance(algorithm);
			md.update(bytes, 0, length);
			return convertByteArrayToHexString(md.digest());
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new DELWebInfrastructureException("Could not generate hash from file", e);
		}
	}

	public static boolean StringToBool(String str)
	{
		if(str == null)
		{
			return false;
		}

		// The match ignores case; any other text, including "false" or "", gives false.
		if("TRUE".equalsIgnoreCase(str) || "YES".equalsIgnoreCase(str) || "ON".equalsIgnoreCase(str) || "1".equalsIgnoreCase(str))
		{
			return true;
		}

		return false;
	}

	public static boolean isNullOrEmpty(String str)
	{
		// The literal text "null", in any case, also counts as empty.
		return (str == null) || "".equals(str) || "null".equalsIgnoreCase(str);
	}
}
