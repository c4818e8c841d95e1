/*
 * Inflates a whole zlib byte array by passing all of it to ZlibUtils.inflate.
 */
package cn.zenrevik.open;

import java.util.zip.DataFormatException;

public class ByteUtils {

	/**
	 * Inflates zlib-compressed data.
	 */
	public static byte[] decompress(byte[] data) throws DataFormatException {
		return ZlibUtils.inflate(data, 0, data.length);
	}
}
