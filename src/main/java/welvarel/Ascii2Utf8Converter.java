/*
 * Converts single-byte text to UTF-8. Bytes 0x80 to 0xFF are replaced through a fixed table of
 * UTF-8 sequences, bytes 0x0A to 0x7F pass through unchanged, and lower control bytes are dropped.
 * The constructor parses the hex string into the table once, and convert reuses it for every
 * buffer, so one instance can serve a whole file.
 */
package welvarel;

import java.util.LinkedList;

public class Ascii2Utf8Converter {
	
	/**
	 * Indexed by input byte minus 0x80; each entry holds the two or three bytes of one UTF-8
	 * sequence.
	 */
	private byte[][] utf8Chars;
	/**
	 * Parses uppercase hex digits into a byte, shifting four bits per digit and letting the byte
	 * wrap: for "E2", E gives 14, then 14<<4 = 224 is stored as -32, and adding 2 gives -30, which
	 * is 0xE2.
	 */
	public static byte hex2byte(String h) {
       String hx = "0123456789ABCDEF";
       byte res = 0;
       for (int i = 0 ; i < h.length() ; i++) {
           res <<= 4;
           res += hx.indexOf(h.charAt(i));
       }
       return res;
	}
	public Ascii2Utf8Converter() {
		// UTF-8 byte sequences for the input bytes 0x80 to 0xFF, in order
		String utf8Hex =
				"E2 82 AC-"
				+ "D9 BE-"
				+ "E2 80 9A-"
				+ "C6 92-"
				+ "E2 80 9E-"
				+ "E2 80 A6-"
				+ "E2 80 A0-"
				+ "E2 80 A1-"
				+ "CB 86-"
				+ "E2 80 B0-"
				+ "D9 B9-"
				+ "E2 80 B9-"
				+ "C5 92-"
				+ "DA 86-"
				+ "DA 98-"
				+ "DA 88-"
				+ "DA AF-"
				+ "E2 80 98-"
				+ "E2 80 99-"
				+ "E2 80 9C-"
				+ "E2 80 9D-"
				+ "E2 80 A2-"
				+ "E2 80 93-"
				+ "E2 80 94-"
				+ "DA A9-"
				+ "E2 84 A2-"
				+ "DA 91-"
				+ "E2 80 BA-"
				+ "C5 93-"
				+ "E2 80 8C-"
				+ "E2 80 8D-"
				+ "DA BA-"
				+ "C2 A0-"
				+ "D8 8C-"
				+ "C2 A2-"
				+ "C2 A3-"
				+ "C2 A4-"
				+ "C2 A5-"
				+ "C2 A6-"
				+ "C2 A7-"
				+ "C2 A8-"
				+ "C2 A9-"
				+ "DA BE-"
				+ "C2 AB-"
				+ "C2 AC-"
				+ "C2 AD-"
				+ "C2 AE-"
				+ "C2 AF-"
				+ "C2 B0-"
				+ "C2 B1-"
				+ "C2 B2-"
				+ "C2 B3-"
				+ "C2 B4-"
				+ "C2 B5-"
				+ "C2 B6-"
				+ "C2 B7-"
				+ "C2 B8-"
				+ "C2 B9-"
				+ "D8 9B-"
				+ "C2 BB-"
				+ "C2 BC-"
				+ "C2 BD-"
				+ "C2 BE-"
				+ "D8 9F-"
				+ "DB 81-"
				+ "D8 A1-"
				+ "D8 A2-"
				+ "D8 A3-"
				+ "D8 A4-"
				+ "D8 A5-"
				+ "D8 A6-"
				+ "D8 A7-"
				+ "D8 A8-"
				+ "D8 A9-"
				+ "D8 AA-"
				+ "D8 AB-"
				+ "D8 AC-"
				+ "D8 AD-"
				+ "D8 AE-"
				+ "D8 AF-"
				+ "D8 B0-"
				+ "D8 B1-"
				+ "D8 B2-"
				+ "D8 B3-"
				+ "D8 B4-"
				+ "D8 B5-"
				+ "D8 B6-"
				+ "C3 97-"
				+ "D8 B7-"
				+ "D8 B8-"
				+ "D8 B9-"
				+ "D8 BA-"
				+ "D9 80-"
				+ "D9 81-"
				+ "D9 82-"
				+ "D9 83-"
				+ "C3 A0-"
				+ "D9 84-"
				+ "C3 A2-"
				+ "D9 85-"
				+ "D9 86-"
				+ "D9 87-"
				+ "D9 88-"
				+ "C3 A7-"
				+ "C3 A8-"
				+ "C3 A9-"
				+ "C3 AA-"
				+ "C3 AB-"
				+ "D9 89-"
				+ "D9 8A-"
				+ "C3 AE-"
				+ "C3 AF-"
				+ "D9 8B-"
				+ "D9 8C-"
				+ "D9 8D-"
				+ "D9 8E-"
				+ "C3 B4-"
				+ "D9 8F-"
				+ "D9 90-"
				+ "C3 B7-"
				+ "D9 91-"
				+ "C3 B9-"
				+ "D9 92-"
				+ "C3 BB-"
				+ "C3 BC-"
				+ "E2 80 8E-"
				+ "E2 80 8F-"
				+ "DB 92";
		// Entries are split on '-' and their bytes on single spaces, so the position of each
		// sequence in the string fixes its table index.
		String[] chs = utf8Hex.split("-");
		utf8Chars = new byte[chs.length][];
		for (int i = 0 ; i < chs.length ; i++) {
			String[] bts = chs[i].split(" ");
			utf8Chars[i] = new byte[bts.length];
			for (int j = 0 ; j < bts.length ; j++)
				utf8Chars[i][j] = hex2byte(bts[j]);
		}
	}	
	/**
	 * Reads only the first len bytes of ibuf; the result is sized to the converted bytes, so it is
	 * longer than len whenever high bytes occur.
	 */
	public byte[] convert(byte[] ibuf, int len) {
		LinkedList<Byte> ls = new LinkedList<Byte>();
		byte[] obuf;
		for (int i = 0 ; i < len ; i++) {
			// Negative Java bytes are 0x80 to 0xFF; adding 0x80 maps them to indices 0 to 127, so
			// 0x80 (-128) becomes 0 and 0xFF (-1) becomes 127.
			if (ibuf[i] < 0) {
				int x = ibuf[i] + 0x80;
				for (int j = 0 ; j < utf8Chars[x].length ; j++) {
					ls.push(utf8Chars[x][j]);
				}
			} else if (ibuf[i] >= 0xA) {
				ls.push(ibuf[i]);
			} else {
				System.out.println(ibuf[i]);
			}
		}
		// push adds at the head, so read back from the tail to keep the order
		obuf = new byte[ls.size()];
		for (int i = 0 ; i < obuf.length ; i++) {
			obuf[i] = ls.pollLast();
		}
		return obuf;
	}
}
