package cn.zenrevik.open;

/**
 * Reversible byte transform of the pmi queries: byte i is XORed with key1 + i * key2, so encoding
 * twice gives the data back.
 */
public class ByteCodec {

	public static final int key1 = 0x5A;
	public static final int key2 = 0x1F;

	/**
	 * The key1 and key2 parameters shadow the constants. Byte 2 is XORed with 0x5A + 2 * 0x1F =
	 * 0x98; only the low eight bits count.
	 */
	public static byte[] encode(byte[] data, int len, int key1, int key2) {
		byte[] out = new byte[len];
		for (int i = 0; i < len; i++) {
			out[i] = (byte) (data[i] ^ (key1 + i * key2));
		}
		return out;
	}
}
