package services;

/**
 * The states of FPOS_Serial's exchange with the EFT terminal.
 */
public enum FPOS_ServiceState {
	/**
	 * The RC_ names cover a send, its acknowledgement, and the reply up to its LRC.
	 */
	IDLE, RC_SEND_DATA, RC_WAIT_ACK_AFTER_SEND, RC_WAIT_STX, RC_RECEIVING_DATA, RC_WAIT_LRC, STOP
}
