/*
 * Stand-in for the recipient chips library (com.android.ex.chips, the patched fork the old app was
 * built on), not the real one: the published chips library has no getChosenRecipients() nor
 * addRecipient(entry, boolean). A MultiAutoCompleteTextView that keeps the list of chosen
 * recipients: those picked from the suggestions and those added with addRecipient. Addresses are
 * shown as plain comma-separated text rather than drawn as chips.
 */
package com.android.ex.chips;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RecipientEditTextView extends MultiAutoCompleteTextView {

    private final List<RecipientEntry> recipients = new ArrayList<RecipientEntry>();
    private RecipientEntry pendingEntry;

    public RecipientEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a recipient. Its address is appended to the text unless the text already holds it (an
     * address typed by hand is taken over as it stands). This stand-in has no change listeners, so
     * the flag has nothing to notify.
     */
    public void addRecipient(RecipientEntry entry, boolean alsoNotifyAboutDataChanges) {
        String destination = entry.getDestination() == null ? "" : entry.getDestination().trim();
        recipients.add(entry);
        if (!getText().toString().contains(destination)) {
            String text = getText().toString().trim();
            if (text.length() > 0 && !text.endsWith(",")) {
                append(", ");
            } else if (text.length() > 0) {
                append(" ");
            }
            append(destination + ", ");
        }
    }

    /** The chosen recipients whose address is still in the text, in the order they were chosen. */
    public Collection<RecipientEntry> getChosenRecipients() {
        String text = getText().toString();
        List<RecipientEntry> chosen = new ArrayList<RecipientEntry>();
        for (RecipientEntry entry : recipients) {
            String destination = entry.getDestination();
            if (destination != null && text.contains(destination.trim())) {
                chosen.add(entry);
            }
        }
        recipients.retainAll(chosen);
        return chosen;
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        pendingEntry = selectedItem instanceof RecipientEntry ? (RecipientEntry) selectedItem : null;
        return super.convertSelectionToString(selectedItem);
    }

    /** A suggestion picked from the drop-down becomes a chosen recipient. */
    @Override
    protected void replaceText(CharSequence text) {
        super.replaceText(text);
        if (pendingEntry != null) {
            recipients.add(pendingEntry);
            pendingEntry = null;
        }
    }
}
