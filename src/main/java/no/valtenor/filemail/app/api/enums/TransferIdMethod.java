/*
 * Maps each way of identifying a transfer to a one-letter code and back. parse matches
 * case-insensitively, so "T" yields TrackId, and it returns null for an empty, null or unknown
 * key.
 */
package no.valtenor.filemail.app.api.enums;

import android.text.TextUtils;

public enum TransferIdMethod {
    TransferId("d"),
    TrackId("t");

    String code;

    TransferIdMethod(String code){
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static TransferIdMethod parse(String key){
        if (TextUtils.isEmpty(key))
            return null;

        for(TransferIdMethod method : TransferIdMethod.values()){
            if (method.code.equalsIgnoreCase(key))
                return method;
        }

        return null;
    }

}
