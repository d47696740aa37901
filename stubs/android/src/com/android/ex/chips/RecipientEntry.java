/*
 * Stand-in for the recipient chips library (com.android.ex.chips, the patched fork the old app was
 * built on), not the real one: the published chips library has a different API. One recipient: a
 * display name and its destination (e-mail address).
 */
package com.android.ex.chips;

public class RecipientEntry {

    private final String displayName;
    private final String destination;

    private RecipientEntry(String displayName, String destination) {
        this.displayName = displayName;
        this.destination = destination;
    }

    /**
     * An entry that is not backed by a contact, made from a name and an address. A missing name
     * shows the address instead. isValid is not kept.
     */
    public static RecipientEntry constructGeneratedEntry(String displayName, String destination, boolean isValid) {
        return new RecipientEntry(displayName != null ? displayName : destination, destination);
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDestination() {
        return destination;
    }
}
