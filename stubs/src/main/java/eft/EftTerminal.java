// Stand-in for the EFT payment terminal, a device: it plays the terminal at the far end of a
// serial line (for example the second end of a socat pty pair). It reads a framed request (STX,
// data, ETX, LRC: the XOR of STX, data and ETX), answers ACK, sends the framed response
// "1APPROVED " + the request, and reads the reply. Mode "nak" answers NAK instead; mode "badlrc"
// sends the response with a wrong LRC.
package eft;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EftTerminal {
	static final int STX = 0x02, ETX = 0x03, ACK = 0x06, NAK = 0x15;

	/**
	 * Usage: EftTerminal LINE [nak|badlrc]; serves requests until stopped.
	 */
	public static void main(String[] args) throws IOException {
		while (true)
			System.out.println(serve(args[0], args.length > 1 ? args[1] : ""));
	}

	/**
	 * Serves one request on the line and tells what passed.
	 */
	public static String serve(String line, String mode) throws IOException {
		try (InputStream in = new FileInputStream(line); OutputStream out = new FileOutputStream(line)) {
			while (read(in) != STX) {
			}
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			for (int b = read(in); b != ETX; b = read(in))
				data.write(b);
			boolean lrcOk = read(in) == lrc(data.toByteArray());
			String request = data.toString("ISO-8859-1");
			String told = "request \"" + request + "\" LRC " + (lrcOk ? "ok" : "wrong");
			if (mode.equals("nak")) {
				out.write(NAK);
				return told + ", answered NAK";
			}
			out.write(ACK);
			byte[] response = ("1APPROVED " + request).getBytes("ISO-8859-1");
			out.write(STX);
			out.write(response);
			out.write(ETX);
			out.write(mode.equals("badlrc") ? ~lrc(response) : lrc(response));
			out.flush();
			return told + ", answered ACK and \"1APPROVED " + request + "\", reply " + (read(in) == ACK ? "ACK" : "NAK");
		}
	}

	private static int read(InputStream in) throws IOException {
		int b = in.read();
		if (b < 0)
			throw new EOFException("serial line closed");
		return b;
	}

	private static int lrc(byte[] data) {
		int lrc = STX ^ ETX;
		for (byte b : data)
			lrc ^= b;
		return lrc & 0xFF;
	}
}
