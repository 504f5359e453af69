/*
 * Checks that converting the first nine bytes of a ten-byte buffer yields the expected UTF-8
 * bytes, keeps 'A' and CR LF unchanged, and drops 0x05.
 */
package welvarel;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class Ascii2Utf8ConverterTest {

	@Test
	public void convertWritesEachEntryAndAsciiInOrderAndLeavesOutControlBytes() {
		byte[] ibuf = {(byte) 0xC7, (byte) 0x81, (byte) 0xE0, (byte) 0x80, (byte) 0x9D, 0x05, 'A', 0x0D, 0x0A, (byte) 0xC8};
		byte[] expected = {(byte) 0xD8, (byte) 0xA7, (byte) 0xD9, (byte) 0xBE, (byte) 0xC3, (byte) 0xA0, (byte) 0xE2, (byte) 0x82, (byte) 0xAC,
				(byte) 0xE2, (byte) 0x80, (byte) 0x8C, 'A', 0x0D, 0x0A};
		// The count 9 stops before the trailing 0xC8, which is why the expected array ends at
		// 0x0A.
		assertArrayEquals(expected, new Ascii2Utf8Converter().convert(ibuf, 9));
	}
}
