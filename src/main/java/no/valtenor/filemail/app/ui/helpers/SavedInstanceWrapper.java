/*
 * Process-wide, lazily created registry that maps tags to SavedInstanceFragment objects. Callers
 * asking for the same tag get the same fragment and therefore its stored bundle.
 */
package no.valtenor.filemail.app.ui.helpers;

import java.util.HashMap;

public class SavedInstanceWrapper
{
    private HashMap<String, SavedInstanceFragment> mFragments;

    private static SavedInstanceWrapper ourInstance;

    public static SavedInstanceWrapper getInstance()
    {
        if(ourInstance == null)
        {
            ourInstance = new SavedInstanceWrapper();
        }
        return ourInstance;
    }

    private SavedInstanceWrapper()
    {

    }

    /**
     * Creates the map on first use, and creates a new fragment labelled with the tag when the tag
     * is unknown. Entries are never removed.
     */
    public SavedInstanceFragment getFragment(String tag)
    {
        if(mFragments == null)
        {
            mFragments = new HashMap<String, SavedInstanceFragment>();
        }

        SavedInstanceFragment result = null;

        if(mFragments.containsKey(tag))
        {
            result = mFragments.get(tag);
        }

        if(result == null)
        {
            result = new SavedInstanceFragment();
            result.setTAG(tag);
            mFragments.put(tag, result);
        }

        return result;
    }
}
