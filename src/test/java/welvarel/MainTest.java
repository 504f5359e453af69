/*
 * Runs Main.main end to end on files in a temporary folder. Each input is written as windows-1256
 * bytes, and each output must equal the same text as UTF-8 with a leading BOM. One argument puts
 * the output beside the input, with .utf8 before the extension or appended when there is none. A
 * second argument names the output.
 */
package welvarel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Mixes ASCII, non-ASCII characters that windows-1256 can encode, and CRLF, so every kind is
	 * checked.
	 */
	private static final String TEXT = "Hello \u0633\u0644\u0627\u0645 \u067e\u0698\u06af \u20ac\r\n";

	private File write(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), text.getBytes(Charset.forName("windows-1256")));
		return f;
	}

	private static byte[] utf8WithBom(String text) {
		return ("\uFEFF" + text).getBytes(StandardCharsets.UTF_8);
	}

	@Test
	public void oneArgumentWritesUtf8BesideInput() throws Exception {
		String text = TEXT.repeat(80);
		File in = write("notes.txt", text);
		// Eighty copies must push the input past 1024 bytes, or the test fails here.
		assertTrue(in.length() > 1024);
		Main.main(new String[] {in.getPath()});
		assertArrayEquals(utf8WithBom(text), Files.readAllBytes(new File(tmp.getRoot(), "notes.utf8.txt").toPath()));

		Main.main(new String[] {write("notes", TEXT).getPath()});
		assertTrue(new File(tmp.getRoot(), "notes.utf8").exists());
	}

	@Test
	public void twoArgumentsWriteToOut() throws Exception {
		File out = new File(tmp.getRoot(), "out.txt");
		Main.main(new String[] {write("in.txt", TEXT).getPath(), out.getPath()});
		assertArrayEquals(utf8WithBom(TEXT), Files.readAllBytes(out.toPath()));
	}

	@Test
	public void noArgumentsOrMissingInputWritesNoFile() throws Exception {
		// Standard output is captured to read the usage line and is restored in finally, so a
		// failure cannot leave later tests printing into the buffer.
		PrintStream old = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		System.setOut(new PrintStream(console, true));
		try {
			Main.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		assertEquals("Usage: java -jar welvarel.beta.jar IN [OUT]\n", console.toString());

		Main.main(new String[] {new File(tmp.getRoot(), "missing.txt").getPath()});
		// An empty folder shows that no output file was made for the missing input.
		assertEquals(0, tmp.getRoot().list().length);
	}
}
