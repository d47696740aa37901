/*
 * Binds a list of transfers, received or sent according to the type given at construction, to rows
 * that show the other party's addresses, a coloured letter badge, a short date and the message.
 * Callers insert with add, which skips duplicates and places the new item by creation date, and
 * can reorder the whole list with sortCollection. While binding, getView also looks up a stored
 * transfer with the same remote id in the repository to decide whether the row is shown.
 */
package no.valtenor.filemail.app.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.data.enums.TransferStateEnum;
import no.valtenor.filemail.app.data.enums.TransferTypeEnum;
import no.valtenor.filemail.app.data.models.Transfer;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.views.LetterCircleView;
import no.valtenor.filemail.app.ui.views.ListTextView;

import org.joda.time.DateTime;

public class TransferAdapter extends ArrayAdapter<Transfer> 
{
    private LayoutInflater vi;
    private Resources resources;
    private Context context;
    /**
     * The same list the superclass was given; getCount, add and getView read and change it
     * directly.
     */
    private List<Transfer> transfers;
    private TransferTypeEnum type;
    private Repository repository;
    public static ArrayList<String> cancelledTransfers = new ArrayList<String>();
    
    public TransferAdapter(Context context, List<Transfer> objects, Repository repository, Resources resources, TransferTypeEnum type) 
    {
        super(context, 0, objects);
        this.context = context;
        this.resources = resources;
        this.transfers = objects;
        this.repository = repository;
        this.type = type;
        vi =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() 
    {
        return this.transfers.size();
    }
    
    /**
     * Skips the transfer if one with the same id, or with the same non-null remote id, is already
     * listed. Otherwise it is inserted before the first transfer with an older create date, so a
     * list kept newest first stays that way: dates 10, 8, 5 plus a new 7 give 10, 8, 7, 5. With no
     * older entry it is appended, and no change notification is sent here.
     */
    public void add(Transfer transfer)
    {
    	boolean add = true;
    	for(Transfer existingTr : transfers)
    	{
    		if(existingTr.getId()==transfer.getId())
    		{
    			add = false;
    			break;
    		}
    		else if(existingTr.getRemoteId()!=null && transfer.getRemoteId()!=null && existingTr.getRemoteId().equals(transfer.getRemoteId()))
    		{
    			add = false;
    			break;
    		}
    	}
    	
    	if(add)
    	{
    		boolean exist = false;
    		
    		for(int i=0;i<transfers.size();i++)
    		{
    			if(transfer.getCreateDate().after(transfers.get(i).getCreateDate()))
    			{
    				transfers.add(i, transfer);
    				exist = true;
    				break;
    			}
    		}
    		if(exist==false)
    		{
    			transfers.add(transfer);
    		}
    		
    	}
    }

    public void sortCollection()
    {
    	// Sorts in place, then notifies so visible rows are bound again.
    	Collections.sort(transfers, new TransferComparable());
        notifyDataSetChanged();
    }

	private class TransferComparable implements Comparator<Transfer>
	{
		@Override
		public int compare(Transfer f1, Transfer f2)
		{	
			if(f1.getTransferState() == TransferStateEnum.Complete && f2.getTransferState() == TransferStateEnum.Complete) 
			{
			    return f2.getCreateDate().compareTo(f1.getCreateDate());
			}
			else if(f2.getTransferState() == TransferStateEnum.Complete) 
			{
			    return -1;
			}
			else if(f1.getTransferState() == TransferStateEnum.Complete) 
			{
			    return 1;
			}
			else 
			{
				return f2.getCreateDate().compareTo(f1.getCreateDate());
			}			
		}
	}
	
	public int getTransferPosition(int transferId)
	{
		// Linear scan by local id that returns -1 when no transfer matches.
		for(int i=0;i<transfers.size();i++)
		{
			if(transfers.get(i).getId()==transferId)
			{
				return i;
			}
		}			
		
		return -1;
	}
	
    class FeedViewHolder 
    {
       ListTextView tvMessage;
       TextView tvDate;
       ListTextView tvEmail;
       LetterCircleView circleTv;     
     }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FeedViewHolder holder;   
        View v = convertView;
        
        
        Transfer transfer = this.transfers.get(position);
        
        Transfer toRemove = null;
        
        // A stored transfer with the same remote id, if any, decides the row's visibility at the
        // end.
        if(transfer.getRemoteId()!=null)
        {
        	toRemove = repository.getTransfer(transfer.getRemoteId());	        	
        }

	    // A new row looks up its child views once, while a recycled row reuses the holder that the
	    // final setTag stored on it.
	    if (convertView == null) 
	    {       	
	        holder = new FeedViewHolder();
	
	        v = vi.inflate(R.layout.row_transfer, parent, false);
	        holder.tvMessage = (ListTextView)v.findViewById(R.id.row_transfer_message_short);
	        holder.tvEmail = (ListTextView)v.findViewById(R.id.row_transfer_to);
	        holder.circleTv = (LetterCircleView) v.findViewById(R.id.letter_circle_text);     
	        holder.tvDate = (TextView)v.findViewById(R.id.row_transfer_date);
		} 
		else 
		{
		    holder = (FeedViewHolder) v.getTag();
		}
       
        
        String item = "";
        
        // Received transfers show the sender addresses and all other types show the recipients; an
        // empty string falls back to the localized unknown label.
        if (type == TransferTypeEnum.Received)
        {
        	item =  transfer.getFromEmails(true).equals("") ? resources.getString(R.string.common_unknown) : transfer.getFromEmails(true);
        }
        else
        {
        	item =  transfer.getToEmails(true).equals("") ? resources.getString(R.string.common_unknown) : transfer.getToEmails(true);
        }

        holder.tvEmail.setText(item);
        
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse; an
        // empty colour uses the accent colour.
        int color = !TextUtils.isEmpty(transfer.getIconColor()) ? Color.parseColor(transfer.getIconColor()) : context.getResources().getColor(R.color.background_accent);
        
        holder.circleTv.setCircleColor(color);
        
        String letter = "";
        if(!TextUtils.isEmpty(transfer.getIconLetter()))
        {
        	letter = transfer.getIconLetter();
        	// A "?" icon letter is replaced by a fixed glyph character.
        	if(letter.equals("?"))
        	{
        		letter = "\uf0c1";
        	}
        }
        else
        {
        	// Without an icon letter, the badge uses the first character of the address text shown
        	// above.
        	letter = item.substring(0, 1);
        }
        
        
        
        holder.circleTv.setText(letter);
       
        // short month and day, with the first letter in title case
        String dateString = new DateTime(transfer.getCreateDate().getTime()).toString("MMM d");
        dateString = Character.toTitleCase(dateString.charAt(0)) + dateString.substring(1);
        
        holder.tvDate.setText(dateString);
        
        String msg;
        
        // An empty message falls back to the subject.
        if(TextUtils.isEmpty(transfer.getMessage()))
        {
        	msg = transfer.getSubject();
        }
        else
        {
        	msg = transfer.getMessage();
        }
        
        holder.tvMessage.setText(msg);
        
        // Hides the row while the repository holds a transfer with this remote id that is not
        // Complete, and shows it when there is no such transfer or it has completed.
        v.setVisibility(toRemove == null || toRemove.getTransferState() == TransferStateEnum.Complete ? View.VISIBLE : View.GONE);
        
        // Stores the holder so a recycled view can skip the child view lookups.
        v.setTag(holder);
        
        return v;
    }
}
