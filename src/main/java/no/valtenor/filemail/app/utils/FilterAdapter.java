/*
 * ArrayAdapter whose shown list is replaced on each filter pass. performFiltering runs keepObject
 * over a private copy of the original objects, and publishResults clears the shown list and
 * refills it with the objects kept.
 */
package no.valtenor.filemail.app.utils;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayAdapter for auto-complete suggestions: the typed text keeps the objects for which
 * {@link #keepObject} answers true. Rows show the object's toString() in the layout's TextView.
 *
 * Written in Java so that Kotlin subclasses may declare keepObject's parameters nullable or not.
 */
public abstract class FilterAdapter<T> extends ArrayAdapter<T> {

    /**
     * A separate copy that filtering never changes, so clearing the shown list loses nothing.
     */
    private final List<T> allObjects;

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<T> kept = new ArrayList<>();
            // With no text typed, every object is a suggestion.
            if (constraint == null) {
                // Only a null constraint skips keepObject; any typed text goes through it.
                kept.addAll(allObjects);
            } else {
                String mask = constraint.toString();
                for (T object : allObjects) {
                    if (keepObject(object, mask)) kept.add(object);
                }
            }
            FilterResults results = new FilterResults();
            results.values = kept;
            results.count = kept.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Stops clear() and addAll() from each notifying. The single notifyDataSetChanged
            // below reports the change and, as ArrayAdapter does, switches notifying back on.
            setNotifyOnChange(false);
            clear();
            if (results.values != null) addAll((List<T>) results.values);
            notifyDataSetChanged();
        }
    };

    public FilterAdapter(Context context, @LayoutRes int resource, List<T> objects) {
        // The adapter and allObjects get separate copies, so later changes to the caller's list
        // show in neither.
        super(context, resource, new ArrayList<>(objects));
        this.allObjects = new ArrayList<>(objects);
    }

    /**
     * Whether object stays in the suggestions for the typed text mask. Runs on a worker thread.
     */
    protected abstract boolean keepObject(T object, String mask);

    @Override
    public Filter getFilter() {
        return filter;
    }
}
