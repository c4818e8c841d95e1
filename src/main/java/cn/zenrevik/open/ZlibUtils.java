/*
 * Inflates a slice of a byte array into a growing buffer, 1024 bytes at a time, until the zlib
 * stream reports its end; end() frees the inflater even when inflating throws.
 */
package cn.zenrevik.open;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class ZlibUtils {

	/**
	 * Inflates zlib data; truncated data throws DataFormatException.
	 */
	public static byte[] inflate(byte[] data, int off, int len) throws DataFormatException {
		Inflater inflater = new Inflater();
		inflater.setInput(data, off, len);
		ByteArrayOutputStream os = new ByteArrayOutputStream(len);
		byte[] buffer = new byte[1024];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buffer);
				// Without this check a truncated stream, or one that needs a dictionary, would
				// keep returning 0 and the loop would never finish.
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					throw new DataFormatException("incomplete zlib data");
				}
				os.write(buffer, 0, n);
			}
		} finally {
			inflater.end();
		}
		return os.toByteArray();
	}
}
