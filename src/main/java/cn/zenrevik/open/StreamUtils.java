package cn.zenrevik.open;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

	/**
	 * Reads the rest of the stream.
	 */
	public static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int read;
		// An empty stream gives an empty array.
		while ((read = in.read(buffer)) != -1) {
			os.write(buffer, 0, read);
		}
		return os.toByteArray();
	}

	/**
	 * Reads one line byte by byte, so the rest of the stream stays unread. The line keeps its
	 * "\r\n"; null at the end of the stream.
	 */
	public static String readLine(InputStream in) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			int b;
			while ((b = in.read()) != -1) {
				os.write(b);
				if (b == '\n') {
					break;
				}
			}
		} catch (IOException e) {
			Logger.exception("StreamUtils", e);
		}
		// A read error ends the line early with what was read. Bytes decode in the platform
		// default charset.
		return os.size() == 0 ? null : new String(os.toByteArray());
	}
}
