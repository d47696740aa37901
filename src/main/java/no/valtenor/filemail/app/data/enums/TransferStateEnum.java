/*
 * Lifecycle states of a transfer; fromInt restores one from its ordinal, so the order of constants
 * matters.
 */
package no.valtenor.filemail.app.data.enums;

public enum TransferStateEnum {

	New,
	SendingFiles,
	Completing,
	Complete,
	Initializing,
	Failed,
	Cancelled;

	public static TransferStateEnum fromInt(int i) {
		return TransferStateEnum.values()[i];
	}
}
