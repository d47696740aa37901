/*
 * Direction of a transfer; fromInt maps an ordinal back, giving null at two or above.
 */
package no.valtenor.filemail.app.data.enums;

public enum TransferTypeEnum {
	Sent,
	Received;

	public static TransferTypeEnum fromInt(int i) {
		if (i >= TransferTypeEnum.values().length)
			return null;

		return TransferTypeEnum.values()[i];
	}
}
