/*
 * Reads a whole input stream into memory, and closes streams without throwing.
 */
package com.lanvebex.delmia.DELWebInfrastructure.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil
{
	public static byte[] getInputStreamContents(InputStream stream)
	{
		final ByteArrayOutputStream output;
		byte[] rv = null;
		// Null comes back both for a null stream and for a read error, and the stream is closed
		// either way.
		if (stream == null)
		{
			return null;
		}

		output = new ByteArrayOutputStream();
		try
		{
			copyBytes(stream, output);
			rv = output.toByteArray();

		}
		catch (IOException ioe)
		{
			rv = null;
		}
		finally
		{
			close(stream);
		}

		return rv;
	}

	public static void copyBytes(InputStream in, OutputStream out) throws IOException
	{
		// Copies in 4096-byte chunks until read returns -1; neither stream is closed here.
		byte[] buf = new byte[4096];

		int read;
		while ((read = in.read(buf)) != -1)
		{
			out.write(buf, 0, read);
		}
	}

	/**
	 * Returns the exception from close instead of throwing it; null means the close succeeded or
	 * there was nothing to close.
	 */
	public static IOException close(Closeable ioResource)
	{
		if (ioResource != null)
		{
			try
			{
				ioResource.close();
			}
			catch (IOException ioe)
			{
				// hand the failure back to the caller instead of throwing
				return ioe;
			}
		}
		return null;
	}

}
