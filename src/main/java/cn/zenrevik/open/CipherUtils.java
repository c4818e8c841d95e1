package cn.zenrevik.open;

import java.nio.charset.Charset;
import java.util.Base64;

/**
 * The query and lyric encoding of the protocol: the text's bytes XORed with the key's bytes, then
 * URL-safe Base64 without padding.
 */
public class CipherUtils {

	public static String encrypt(String text, String charset, String key) {
		Charset cs = Charset.forName(charset);
		// Text and key are encoded in the same charset, and the key bytes repeat across the data.
		byte[] data = xor(text.getBytes(cs), key.getBytes(cs));
		return new String(encryptBytes(data, data.length));
	}

	public static String decrypt(String text, String charset, String key) {
		Charset cs = Charset.forName(charset);
		// Reverses encrypt: the URL decoder reads the unpadded text, and the same XOR undoes
		// itself.
		return new String(xor(Base64.getUrlDecoder().decode(text), key.getBytes(cs)), cs);
	}

	/**
	 * The first len bytes as printable URL-safe Base64 without padding.
	 */
	public static byte[] encryptBytes(byte[] data, int len) {
		byte[] part = new byte[len];
		System.arraycopy(data, 0, part, 0, len);
		return Base64.getUrlEncoder().withoutPadding().encode(part);
	}

	private static byte[] xor(byte[] data, byte[] key) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			// The key must not be empty, or i % 0 throws ArithmeticException.
			out[i] = (byte) (data[i] ^ key[i % key.length]);
		}
		return out;
	}
}
