/*
 * Stand-in for the recipient chips library (com.android.ex.chips, the patched fork the old app was
 * built on), not the real one: the published chips library keeps DefaultFilter and
 * DefaultFilterResult private. Suggestion adapter for RecipientEditTextView: DefaultFilter looks
 * the typed text up in the device's e-mail contacts (none when the app may not read contacts), and
 * subclasses may add entries to its DefaultFilterResult.
 */
package com.android.ex.chips;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class BaseRecipientAdapter extends BaseAdapter implements Filterable {

    private static final int MAX_RESULTS = 10;

    private final Context context;
    private List<RecipientEntry> entries = new ArrayList<RecipientEntry>();

    /**
     * queryMode is dropped: this stub always searches e-mail addresses, where the chips library
     * searches phone numbers in phone mode.
     */
    public BaseRecipientAdapter(int queryMode, Context context) {
        this.context = context;
    }

    @Override
    public Filter getFilter() {
        return new DefaultFilter();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public RecipientEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A plain two-line row of name and address; the chips library draws its own rows with
        // contact photos.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        RecipientEntry entry = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(entry.getDisplayName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(entry.getDestination());
        return view;
    }

    /**
     * The result of one filtering run. entries is what the drop-down shows; existingDestinations
     * holds the addresses already in it. The other arguments are not kept.
     */
    protected static class DefaultFilterResult {
        public final List<RecipientEntry> entries;
        public final Set<String> existingDestinations;

        public DefaultFilterResult(List<RecipientEntry> entries,
                LinkedHashMap<Long, List<RecipientEntry>> entryMap,
                List<RecipientEntry> nonAggregatedEntries,
                Set<String> existingDestinations,
                List<RecipientEntry> otherEntries) {
            this.entries = entries;
            this.existingDestinations = existingDestinations;
        }
    }

    protected class DefaultFilter extends Filter {

        public DefaultFilter() {
        }

        /** Device contacts whose name or address matches the text; values is a DefaultFilterResult. */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            DefaultFilterResult result = new DefaultFilterResult(new ArrayList<RecipientEntry>(), null, null,
                    new HashSet<String>(), null);
            if (!TextUtils.isEmpty(constraint)) {
                addContacts(constraint, result);
            }
            FilterResults results = new FilterResults();
            results.values = result;
            results.count = result.entries.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results != null && results.values instanceof DefaultFilterResult) {
                entries = new ArrayList<RecipientEntry>(((DefaultFilterResult) results.values).entries);
            } else {
                entries = new ArrayList<RecipientEntry>();
            }
            if (entries.isEmpty()) {
                notifyDataSetInvalidated();
            } else {
                notifyDataSetChanged();
            }
        }

        /** What a picked suggestion puts in the text: its address. */
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            if (resultValue instanceof RecipientEntry) {
                return ((RecipientEntry) resultValue).getDestination();
            }
            return super.convertResultToString(resultValue);
        }
    }

    private void addContacts(CharSequence constraint, DefaultFilterResult result) {
        Uri uri = ContactsContract.CommonDataKinds.Email.CONTENT_FILTER_URI.buildUpon()
                .appendPath(constraint.toString()).build();
        String[] projection = {ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.ADDRESS};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // Only device contacts are searched, at most ten distinct addresses; the chips library
            // also queries other directories and groups entries by contact.
            while (cursor != null && cursor.moveToNext() && result.entries.size() < MAX_RESULTS) {
                String address = cursor.getString(1);
                if (address != null && result.existingDestinations.add(address)) {
                    result.entries.add(RecipientEntry.constructGeneratedEntry(cursor.getString(0), address, true));
                }
            }
        } catch (RuntimeException e) {
            // No permission to read contacts, or no contacts provider: no device suggestions.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
