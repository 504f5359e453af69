/*
 * Command-line entry point that reads the input file in 1024-byte chunks and converts each one
 * through a single Ascii2Utf8Converter. It appends the converted text after a byte order mark and
 * writes the result as UTF-8 to the output path.
 */
package welvarel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class Main {
	
	public static void printHelp() {
		System.out.print("Usage: java -jar welvarel.beta.jar IN [OUT]\n");
	}
	
	public static void main(String[] args) {
		boolean showSample = false;
		String inp, outp;
		// With one argument, ".utf8" goes before the last extension, so "in.txt" becomes
		// "in.utf8.txt"; a name like "notes", or ".cfg" with its dot at index 0, just gets ".utf8"
		// appended.
		if (args.length == 1) {
			inp = args[0];
			int ind = inp.lastIndexOf(".");
			outp = inp.substring(0, ind > 0 ? ind : inp.length());
			outp = outp.concat(".utf8");
			if (ind > 0)
				outp = outp.concat(inp.substring(ind));
		} else if (args.length == 2) {
			inp = args[0];
			outp = args[1];
		} else {
			printHelp();
			return;
		}
		try {
			FileInputStream fis = new FileInputStream(inp);
			Ascii2Utf8Converter a2u = new Ascii2Utf8Converter();
			// starts with the UTF-8 byte order mark
			String outputStr = new String(new byte[] {(byte) 0xef, (byte) 0xbb, (byte) 0xbf}, StandardCharsets.UTF_8);
		    while (true) {
		    	byte[] ibuf = new byte[1024];
		    	int bs = fis.read(ibuf);
		    	if (bs <= 0)
		    		break;
				byte[] res = a2u.convert(ibuf, bs);
				// Each chunk can be decoded on its own because convert emits whole UTF-8 sequences
				// for each input byte, so no sequence is split across chunks.
				outputStr = outputStr.concat(new String(res, StandardCharsets.UTF_8));
			}
		    fis.close();
		    FileWriter fw = new FileWriter(outp, StandardCharsets.UTF_8);
			fw.write(outputStr);
			fw.close();
			System.out.println("File \"" + outp + "\" successfully created.");
			// showSample stays false here; when set, it prints up to 200 characters around the
			// middle of the output.
			if (showSample) {
				int mid = outputStr.length() / 2;
				String sampleOutput = outputStr.substring(
						Math.max(mid-100, 0), 
						Math.min(mid+100, outputStr.length()));
				System.out.println("\nSample output File :\n...\n" + sampleOutput + "\n...\n");
			}
		}
		catch (FileNotFoundException ex) {
			ex.printStackTrace();
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
