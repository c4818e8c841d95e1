/*
 * Decodes lyric responses. readResponse walks a line-based header, and when it finds a content
 * block with an lrcx flag, readText reads the rest of the stream. That remainder is inflated with
 * zlib, decoded as GBK and, for the flagged format, decrypted. Every other header path returns
 * null.
 */
package cn.zenrevik.open;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;

import org.apache.http.util.EncodingUtils;

public class ResponseDecoder {

	/**
	 * Format 2 adds a decrypt step after GBK decoding; any other format returns the decoded text
	 * as it is. Bad zlib data returns null.
	 */
	public static String decodeText(byte[] datas, int format) {
		if(datas == null){
			return null;
		}
		String ret = null;
		byte[] outs = null;
		try {
			outs = ZlibUtils.inflate(datas, 0, datas.length);
		} catch (DataFormatException e1) {
			e1.printStackTrace();
			return null;
		}

		if (outs != null) {
			ret = EncodingUtils.getString(outs, "gbk");
			if (ret != null) {

				if (format == 2) {
					ret = CipherUtils.decrypt(ret, "utf-8", "yeelion");
				}
			}
		}

		return ret;
	}

	public static String readText(InputStream in, int format) {
		if (in == null) {
			return null;
		}
		byte[] datas = null;
		try {
			datas = StreamUtils.readBytes(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		if(datas == null){
			return null;
		}
		return decodeText(datas, format);
	}

	public static String readResponse(InputStream in) {
		if (in == null) {
			return null;
		}
		// The first line selects the block type, and an empty line means there is no response.
		String line = StreamUtils.readLine(in).replace("\r\n", "");
		int tp = 0;
		if (TextUtils.isEmpty(line)) {
			return null;
		}

		if (line.equalsIgnoreCase("TP=list")) {
			tp = 1;
		} else if (line.equalsIgnoreCase("TP=content")) {
			tp = 2;
		} else if (line.equalsIgnoreCase("TP=none")) {
			tp = 3;
		}

		int format = 0;
		if (tp == 1) {
			return null;
		} else if (tp == 2) {

			// A content header has seven lines before the lrcx line. They are skipped by count, so
			// this code depends on that exact layout.
			StreamUtils.readLine(in);
			StreamUtils.readLine(in);
			StreamUtils.readLine(in);
			StreamUtils.readLine(in);
			StreamUtils.readLine(in);
			StreamUtils.readLine(in);
			StreamUtils.readLine(in);
			line = StreamUtils.readLine(in).replace("\r\n", "");
			if (line == null) {
				// no lrc
				return null;
			} else {
				if (tp == 2) {
					if (line.startsWith("lrcx=")) {
						// Only the last character of the lrcx line counts: lrcx=0 gives plain
						// format 1, lrcx=1 gives encrypted format 2, and any other value returns
						// null.
						if (line.endsWith("0")) {
							format = 1;
						} else if (line.endsWith("1")) {
							// encrypt
							format = 2;
						} else {
							return null;
						}

						// Two more header lines come before the compressed body, which then runs
						// to the end of the stream.
						StreamUtils.readLine(in);
						StreamUtils.readLine(in);

						return readText(in, format);
					} else {
						// no lrc
						return null;
					}
				} else {
					return null;
				}
			}
		} else if (tp == 3) {
			return null;
		}

		return null;
	}
}
