/*
 * Three network states with an index lookup: fromInt returns null for an index at or past the end,
 * such as fromInt(3), and throws on a negative index.
 */
package no.valtenor.filemail.app.api.enums;

public enum NetworkTypeEnum {
    WIFI, MOBILE, NONE;

    public static NetworkTypeEnum fromInt(int i) {
        if (i >= NetworkTypeEnum.values().length)
            return null;

        return NetworkTypeEnum.values()[i];
    }
}
