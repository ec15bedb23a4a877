/*
 * Builds one list row per background label and pairs each label with the thumbnail whose resource
 * id is at the same index of a second list of decimal strings. Both lists are held by reference,
 * so the caller can refill them and call notifyDataSetChanged to redraw.
 */
package com.pelvanor.everything;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class OptionsListAdapter extends BaseAdapter
{
	private ArrayList<String> mBackgrounds;
	private ArrayList<String> mIcons;
	private Context context;
	
    public OptionsListAdapter(Context c, ArrayList<String> backgrounds, ArrayList<String> icons)
    {  
    	mBackgrounds = backgrounds;
    	mIcons = icons;
    	context = c;
    }
    
    public int getCount() 
    { 
        // The label list sets the row count, so mIcons needs at least as many entries.
        return mBackgrounds.size();  
    }
      
    public Object getItem(int position) 
    { 
        return mBackgrounds.get (position); 
    }

    public long getItemId(int id) 
    { 
        // Row ids are simply the positions.
        return id;  
    }
    
    /**
     * Inflates a fresh row on every call and ignores the recycled view. The icon string is parsed
     * back to an int and used as the bg_icon background. Example: position 5 shows label 5 with
     * icon entry 5.
     */
    public View getView(int position, View view, ViewGroup parent)
    {
        String bg = mBackgrounds.get(position);
        int iconRes = Integer.parseInt(mIcons.get(position));

        LayoutInflater inflater = LayoutInflater.from(context);

        RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.options_rows, parent, false);

        TextView bgText = (TextView) row.findViewById(R.id.bg_text);
        TextView iconColor = (TextView) row.findViewById(R.id.bg_icon);

        bgText.setText(bg);
        iconColor.setBackgroundResource(iconRes);

        parent.setDrawingCacheEnabled(true);

        return row;
    }
}
