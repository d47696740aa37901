/*
 * Supplies recipient suggestions for a chips recipient field by adding contacts stored for the
 * active user to the results the base adapter's filter produces. The user id is read once, at
 * construction. getFilter returns a filter whose performFiltering runs the base filtering first
 * and then appends the repository contacts that match the typed text.
 */
package no.valtenor.filemail.app.ui.adapters;

import android.content.Context;
import android.widget.Filter;

import com.android.ex.chips.BaseRecipientAdapter;
import com.android.ex.chips.RecipientEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.data.models.Contact;
import no.valtenor.filemail.app.data.models.User;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.helpers.LogHelper;

public class FileMailRecipentAdapter extends BaseRecipientAdapter
{
    /**
     * Stays 0 when there is no active user at construction, and then loadFileMailResults adds no
     * contacts.
     */
    long userId = 0;
    Repository repository = FileMailApplication.getRepository();
    
    public FileMailRecipentAdapter(int queryMode, Context context) 
    {              
        super(queryMode, context);
        User userActive = repository.getActiveUser();
        if(userActive!=null)
            this.userId = userActive.getId();
    }
   
    public Filter getFilter()
    {
        return new ExtendedFilter();        
    }

    @SuppressWarnings("unchecked")
    private DefaultFilterResult loadFileMailResults(CharSequence constraint, DefaultFilterResult previousResult) 
    {
        // Reuses the base filter's result so repository contacts go after its entries; when the
        // base produced no values, the method starts from empty collections.
        DefaultFilterResult result = previousResult;
        if(result==null)
        {
          result = new DefaultFilterResult(new ArrayList(), new LinkedHashMap<Long, List<RecipientEntry>>(),
                    new ArrayList<RecipientEntry>(), new HashSet<String>(), new ArrayList<RecipientEntry>());
        }
        
        // Looks up contacts only when an active user was found.
        if (userId!=0)
        {            
            for (Contact item : repository.getAllContacts(userId, constraint))
            {
                LogHelper.LogMessage("item.getName(): " + item.getName() 
                        + " item.getEmail(): " + item.getEmail());
                
                // Each contact becomes a generated entry built from its name and email, and its
                // email is also added to existingDestinations.
                RecipientEntry entry = RecipientEntry.constructGeneratedEntry(
                                                        item.getName(),
                                                        item.getEmail(), true);
                
                result.entries.add(entry);
                result.existingDestinations.add(item.getEmail());
            }
        }
       
        return result;      
    }

    private class ExtendedFilter extends BaseRecipientAdapter.DefaultFilter
    {            
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            // The base filtering has to run first because its values are the result that
            // repository contacts are appended to.
            FilterResults r = super.performFiltering(constraint);
            r.values = loadFileMailResults(constraint, (DefaultFilterResult)r.values);
            return r;
        }
    }
}
