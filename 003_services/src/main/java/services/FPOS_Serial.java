/*
 * Runs one request and reply with a serial device on a 9600-baud 8N1 port, using a background
 * thread that polls a state machine. The constructor opens the port and starts the thread.
 * sendData formats a request into dataToSend, which the idle state picks up, frames as STX, data,
 * ETX and an XOR LRC, and then waits for ACK. The reply is read byte by byte between STX and ETX
 * and its LRC is checked. Callers blocked in waitData are then released through the shared
 * DataWaiter, and getData returns the reply or an error text starting with '0'.
 */
package services;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;

import uvterm.interfaces.IEmulationService;
import uvterm.ui.Terminal;
import uvterm.utils.DataWaiter;

public class FPOS_Serial implements Runnable, IEmulationService {

	/**
	 * Volatile because the state thread and destroy write it from different threads; STOP ends the
	 * run loop and the retry loop in receiveChar.
	 */
	private volatile FPOS_ServiceState state = FPOS_ServiceState.IDLE;
	private SerialPort serialPort;
	/**
	 * Written by the caller's thread in sendData and read by the state thread; an empty array
	 * means no request is pending.
	 */
	private volatile byte[] dataToSend = new byte[0];
	/**
	 * Holds reply bytes without STX, ETX or LRC, or, after sendError, '0' followed by the error
	 * message.
	 */
	private volatile byte[] dataReceived = new byte[0];

	/**
	 * Timeouts count 100 ms polling ticks, not milliseconds: 40 minutes is 2,400,000 ms / 100 =
	 * 24,000 ticks, and 10 seconds is 10,000 / 100 = 100 ticks.
	 */
	private long longTimeout = TimeUnit.MINUTES.toMillis(40) / 100;
	private long shortTimeout = TimeUnit.SECONDS.toMillis(10) / 100;

	private boolean busy;
	private long timeOut;
	/**
	 * Counts idle ticks spent waiting for sendData; more than shortTimeout of them ends the
	 * exchange with an error.
	 */
	private int busyCount;
	private boolean readState = true;
	private Thread stateThread;

	/**
	 * Hands results from the state thread to waitData callers; it is notified after a verified
	 * reply and on each sendError.
	 */
	private final DataWaiter dataWaiter = new DataWaiter();

	/**
	 * Reads the port name from the eftDevice property; 'Off' or an unknown name fails before
	 * anything is opened. open waits up to 2000 ms for ownership, and the state thread starts only
	 * after the port is configured. Messages start with '0', like the error replies from
	 * sendError.
	 */
	public FPOS_Serial(Terminal container) throws Exception {
		String eftPort = String.valueOf(container.properties.get("eftDevice"));

		if (eftPort.equalsIgnoreCase("Off")) {
			throw new Exception("0EFT Port Not Configured in Preferences");
		}

		CommPortIdentifier portId = null;
		try {
			portId = CommPortIdentifier.getPortIdentifier(eftPort);
		} catch (Exception exc) {
			throw new Exception("0Invalid Port - " + eftPort + " - Please check your Settings");
		}

		try {
			this.serialPort = (SerialPort) portId.open(this.getClass().getName(), 2000);

			serialPort.notifyOnDataAvailable(true);

			serialPort.setSerialPortParams(9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);

			this.busy = true;

			this.stateThread = new Thread(this);
			this.stateThread.start();

		} catch (PortInUseException e) {
			throw new Exception("0Port in use");
		}
	}

	/**
	 * Calls the handler for the current state until STOP. Each handler makes one step or sleeps
	 * one 100 ms tick, so the loop does not spin. Exceptions from handlers (NAK, timeouts, bad
	 * LRC) end the loop and become an error reply through sendError.
	 */
	@Override
	public void run() {

		initWriteToPort();

		try {
			while (readState) {
				switch (this.state) {
				case IDLE:
					processIdle();
					break;

				case RC_WAIT_LRC:
					processWaitForLRC();
					break;

				case RC_RECEIVING_DATA:
					processReceiveData();
					break;

				case RC_WAIT_STX:
					processWaitForSTX();
					break;

				case RC_SEND_DATA:
					processSendData();
					break;

				case RC_WAIT_ACK_AFTER_SEND:
					processWaitForAck();
					break;

				case STOP:
					this.readState = false;
					break;

				default:
					System.err.print("ERROR UNEXCPECTED STATE" + this.state);
					sendError("Invalid EFT Comms State");
					break;
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			sendError("Interrupt Error");
		} catch (IOException e) {
			handleCommsError(e);
		} catch (Exception e) {
			e.printStackTrace();
			sendError(e.getLocalizedMessage());
		}
	}

	/**
	 * A failure here is only logged, so the exchange still goes ahead.
	 */
	private void initWriteToPort() {
		try {
			serialPort.notifyOnOutputEmpty(true);
		} catch (Exception e) {
			System.out.println("Error setting event notification");
			System.out.println(e.toString());

		}
	}

	/**
	 * Replaces any partial reply with the error, stops the state machine and wakes waitData
	 * callers, so a blocked caller is released on failure as well as on success.
	 */
	private void sendError(String error) {
		this.dataReceived = ("0" + error).getBytes();
		this.state = FPOS_ServiceState.STOP;
		this.dataWaiter.notifyData();

	}

	/**
	 * Needs at least two fields separated by character 253. Builds '1', '123', the first field
	 * zero-padded to 10, two spaces and the second field, e.g. '1500' and 'X' give '11230000001500
	 * X'. A non-empty third field is zero-padded to 10 and starts at index 37 after space-padding.
	 * Only stores the bytes; the state thread sends them from IDLE.
	 */
	@Override
	public void sendData(String data) throws Exception {

		String[] splitData = data.split(String.valueOf((char) 253));

		String sendString = "1";

		sendString += "123";

		sendString += StringUtils.leftPad(splitData[0], 10, "0");
		sendString += " ";

		sendString += " ";
		sendString += splitData[1];

		if (splitData.length > 2 && !splitData[2].isEmpty()) {
			sendString = StringUtils.rightPad(sendString, 37, " ");
			sendString += StringUtils.leftPad(splitData[2], 10, "0");
		}

		this.dataToSend = sendString.getBytes();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see uvterm.interfaces.IEmulationService#waitData()
	 */
	@Override
	public void waitData() throws Exception {
		dataWaiter.waitData();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see uvterm.interfaces.IEmulationService#getData()
	 */
	@Override
	public String getData() throws Exception {
		if ((this.dataReceived != null) && (this.dataReceived.length > 0))
			return new String(this.dataReceived);
		else
			return "";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see uvterm.interfaces.IEmulationService#destroy()
	 */
	@Override
	public void destroy() throws Exception {
		// STOP lets the loops exit. An interrupt during the sleep in processIdle ends run with an
		// 'Interrupt Error' reply, while increaseTimeOut swallows it.
		if (this.stateThread != null) {
			this.state = FPOS_ServiceState.STOP;
			this.stateThread.interrupt();
		}
		if (this.serialPort != null)
			serialPort.close();
	}

	/**
	 * XOR of every byte, e.g. 0x02, 0x41, 0x03 gives 0x43 and then 0x40; empty input gives 0.
	 */
	public static byte calculateLRC(byte[] bytes) {
		byte LRC = 0;
		for (int i = 0; i < bytes.length; i++) {
			LRC ^= bytes[i];
		}
		return LRC;
	}

	/**
	 * Frames the payload as STX, payload, 0x03 (ETX) and then the LRC of all preceding bytes
	 * including STX, so a 3-byte payload becomes 6 bytes. A write failure becomes an error reply
	 * instead of an exception.
	 */
	private void sendMessage(byte[] datas) {
		byte[] datasToSend = new byte[datas.length + 2];

		datasToSend[0] = 0x02; // add STX
		System.arraycopy(datas, 0, datasToSend, 1, datas.length);
		datasToSend[datas.length + 1] = 0x03;

		byte[] sendArray = new byte[datasToSend.length + 1];
		System.arraycopy(datasToSend, 0, sendArray, 0, datasToSend.length);

		sendArray[sendArray.length - 1] = calculateLRC(datasToSend);

		try {
			this.serialPort.getOutputStream().write(sendArray);
		} catch (IOException e) {
			handleCommsError(e);
		}
	}

	private void sendChar(byte character) {
		try {
			this.serialPort.getOutputStream().write(character);
		} catch (IOException e) {
			handleCommsError(e);
		}
	}

	/**
	 * Retries until a byte arrives or the state becomes STOP; on STOP it returns (byte) -1, that
	 * is 0xFF. Callers check available() first, so one read normally suffices.
	 */
	private byte receiveChar() {
		int res = -1;
		do {
			try {
				res = this.serialPort.getInputStream().read();
			} catch (IOException e) {
				handleCommsError(e);
			}
		} while (res == -1 && this.state != FPOS_ServiceState.STOP);
		return (byte) res;
	}

	private void handleCommsError(Exception e) {
		sendError("Communication Error");
		e.printStackTrace();
	}

	/**
	 * One tick: sleeps 100 ms, ignoring interrupts, and counts it against the current timeout.
	 */
	private void increaseTimeOut() {
		try {
			Thread.sleep(100);
		} catch (Exception e) {
		}

		this.timeOut++;
	}

	/**
	 * Starts sending as soon as data is pending and resets the counters. Otherwise it waits one
	 * tick and fails on the 101st idle tick, about 10 s.
	 */
	private void processIdle() throws Exception {
		if (this.dataToSend.length != 0) {
			busyCount = 0;

			this.busy = true;
			this.state = FPOS_ServiceState.RC_SEND_DATA;
			this.timeOut = 0;
		} else {
			Thread.sleep(100);
			busyCount++;
			if (busyCount > this.shortTimeout) {
				sendError("Idle State Timeout");
			}
		}
	}

	/**
	 * ACK (0x06) clears pending data and moves to waiting for the reply's STX; NAK (0x15) fails
	 * the exchange; any other byte is dropped. With no input it fails after shortTimeout ticks.
	 */
	private void processWaitForAck() throws Exception {
		if (serialPort.getInputStream().available() > 0) {
			byte received = receiveChar();
			if (received == 0x06) {
				this.timeOut = 0;
				this.state = FPOS_ServiceState.RC_WAIT_STX;
				this.dataToSend = new byte[0];
			}
			if (received == 0x15)
				throw new Exception("NAK Message received from Device");
		} else {
			if (this.timeOut > this.shortTimeout) {
				throw new Exception("Timeout waiting for ACK");
			}
			increaseTimeOut();
		}
	}

	/**
	 * Writes the whole frame at once, then clears dataToSend so IDLE would not resend it.
	 */
	private void processSendData() throws Exception {
		sendMessage(this.dataToSend);
		this.state = FPOS_ServiceState.RC_WAIT_ACK_AFTER_SEND;
		this.timeOut = 0;
		this.dataToSend = new byte[0];
	}

	/**
	 * Bytes before STX are discarded, and STX starts a fresh reply buffer. The wait for the reply
	 * uses longTimeout, about 40 minutes.
	 */
	private void processWaitForSTX() throws Exception {
		if (serialPort.getInputStream().available() > 0) {
			byte received = receiveChar();
			if (received == 0x02) {
				this.state = FPOS_ServiceState.RC_RECEIVING_DATA;
				this.timeOut = 0;
				this.dataReceived = new byte[0];
			}
		} else {
			if (this.timeOut > this.longTimeout) {
				throw new Exception("Timeout waiting for STX");
			}
			increaseTimeOut();
		}
	}

	/**
	 * Appends each byte by copying into an array one element larger until ETX arrives, which moves
	 * to reading the LRC.
	 */
	private void processReceiveData() throws Exception {
		if (serialPort.getInputStream().available() > 0) {
			byte received = receiveChar();
			if (received == 0x03) {
				this.state = FPOS_ServiceState.RC_WAIT_LRC;
				this.timeOut = 0;
			} else {
				byte[] newData = new byte[this.dataReceived.length + 1];
				System.arraycopy(this.dataReceived, 0, newData, 0, this.dataReceived.length);
				newData[newData.length - 1] = received;
				this.dataReceived = newData;
			}
		} else {
			if (this.timeOut > this.longTimeout)
				throw new Exception("Timeout waiting for Received Data");
			increaseTimeOut();
		}
	}

	/**
	 * Recomputes the LRC over STX, payload and ETX, as sendMessage does. A mismatch sends NAK and
	 * fails; a match sends ACK, wakes waiters with the reply in dataReceived and stops.
	 */
	private void processWaitForLRC() throws Exception {
		if (serialPort.getInputStream().available() > 0) {
			byte lrcReceived = receiveChar();
			byte[] lrcBytes = new byte[dataReceived.length + 2];

			lrcBytes[0] = 0x02;
			System.arraycopy(this.dataReceived, 0, lrcBytes, 1, this.dataReceived.length);

			lrcBytes[lrcBytes.length - 1] = 0x03;

			if (calculateLRC(lrcBytes) != lrcReceived) {
				sendChar((byte) 0x15);
				throw new Exception("Invalid Receipt LRC");
			}
			sendChar((byte) 0x6);
			this.dataWaiter.notifyData();

			this.timeOut = 0;
			this.state = FPOS_ServiceState.STOP;
		} else {
			if (this.timeOut > this.shortTimeout)
				throw new Exception("Timeout waiting for LRC Data");
			increaseTimeOut();
		}
	}
}
