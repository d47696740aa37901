/*
 * Retained fragment that keeps a Bundle across activity recreation. It holds the first pushed
 * bundle itself and merges later pushes into it, and popData returns that bundle without clearing
 * it.
 */
package no.valtenor.filemail.app.ui.helpers;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SavedInstanceFragment extends Fragment
{
    private String TAG = "";

    private Bundle mInstanceBundle = null;

    public SavedInstanceFragment()
    {
        setRetainInstance(true);
    }

    public SavedInstanceFragment pushData(Bundle instanceBundle)
    {
         if(mInstanceBundle == null) {
             mInstanceBundle = instanceBundle;
         }
        else
         {
             // Keys in the new bundle overwrite same-named keys already in the kept bundle.
             mInstanceBundle.putAll(instanceBundle);
         }

        return this;
    }

    public Bundle popData()
    {
        return mInstanceBundle;
    }

    public String getTAG()
    {
        return TAG;
    }

    public void setTAG(String TAG)
    {
        this.TAG = TAG;
    }
}
