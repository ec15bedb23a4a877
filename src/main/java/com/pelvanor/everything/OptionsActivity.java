/*
 * Lets the user pick one of eight list backgrounds, stores the choice as a drawable id in row 1 of
 * the background database, and hands it back to the main list. onCreate opens BgDbAdapter and
 * calls fillData, which reads the stored id, builds a thumbnail list with the chosen one marked,
 * and binds it to OptionsListAdapter together with the eight labels. A row tap writes the new id,
 * rebuilds that same icon list in place and tells the adapter to redraw. The home button and the
 * back key both pass the current id to MainListActivity, and onDestroy closes the database and
 * detaches drawables.
 */
package com.pelvanor.everything;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class OptionsActivity extends ListActivity {

	/**
	 * Application context, used to open the database, to build the adapter's inflater and to
	 * address the intent to MainListActivity.
	 */
	private Context mContext;
	private ImageView mBackButton;
	private ListView mList;
	private RelativeLayout mWrapper;
	/**
	 * Drawable id of the chosen background; it starts as the "bgId" extra, is replaced on each
	 * recognised tap and is sent back by goBackToMainView.
	 */
	private int bgId;
	/**
	 * Thumbnail drawable ids as decimal strings, one per label in fillData's order. The adapter
	 * keeps this same list object, so the list is only cleared and refilled, never reassigned; a
	 * new list object would leave the adapter drawing the old icons.
	 */
	private ArrayList<String> mIcons = new ArrayList<String>();
	/**
	 * Open from onCreate to onDestroy; fillData and the click handler both go through it to row 1.
	 */
	private BgDbAdapter mBgDb;
	private OptionsListAdapter bgAdapter;
	
	/**
	 * Request code passed with the intent to MainListActivity.
	 */
	private int MAIN_LIST_ACTIVITY = 1;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.options_view);
      
        mContext = getApplicationContext();
        mBackButton = (ImageView) findViewById(R.id.options_home_button);
        mList = (ListView) findViewById(android.R.id.list);
        mWrapper = (RelativeLayout) findViewById(R.id.options_wrapper);
        
        // The launching intent must carry an extras bundle; a missing "bgId" key reads as 0.
        Bundle extras = getIntent().getExtras();
        bgId = extras.getInt("bgId");
  
        // The database is opened before fillData, which queries it straight away.
        mBgDb = new BgDbAdapter(mContext);
        mBgDb.open();
        
        // fillData creates bgAdapter, so it has to run before any tap can reach the click
        // handler's notifyDataSetChanged.
        fillData();
        clickListener();
    }

    @Override
	protected void onDestroy() {
		// Closes the adapter opened in onCreate; unbindDrawables then walks the layout from its
		// root so drawables no longer point back at this activity's views.
		mBgDb.close();
		unbindDrawables(mWrapper);
		super.onDestroy();
	}
	
	/**
	 * Walks the tree depth first: each view's background drawable loses its callback, children are
	 * handled before their group is emptied, and only groups have their background resource reset
	 * to 0, while leaf views keep theirs.
	 */
	private void unbindDrawables(View view) 
    {
        if (view.getBackground() != null) 
        {
        	view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            	unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            // AdapterView subclasses such as ListView throw UnsupportedOperationException from
            // removeAllViews, so that exception is swallowed and the walk carries on.
            try { 
                ((ViewGroup) view).removeAllViews();
            }
            catch (UnsupportedOperationException exception) 
            {
            	
            }
        view.setBackgroundResource(0);
        }
    }
	
    /**
     * Wires both listeners; called once from onCreate after fillData has built bgAdapter.
     */
    private void clickListener() {
    	    	
    	mBackButton.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			// Hands back whatever bgId holds at this moment, which is still the intent's value
    			// if no row has been tapped.
    			goBackToMainView(bgId);
    		}
    	});
    	
    	mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    	    	// The choice is found by the row's label text, so these strings must match those
    	    	// added in fillData exactly; a label matching none of them changes neither bgId
    	    	// nor the database.
    	    	TextView bg = (TextView) v.findViewById(R.id.bg_text);
    	    	String bgText = bg.getText().toString();
    	    	
    	    	if("Stripes".equals(bgText))
    	    	{
    	    		bgId = R.drawable.stripes_bg;
    	    		// Row 1 stores the id as a decimal string, which is read back below with
    	    		// getInt.
    	    		mBgDb.updateBg(1, Integer.toString(R.drawable.stripes_bg));
    	    	}
    	    	
    	    	if("Starburst".equals(bgText))
    	    	{
    	    		bgId = R.drawable.starburst_bg;
    	    		mBgDb.updateBg(1, Integer.toString(R.drawable.starburst_bg));
    	    	}
    	    	
    	    	if("Sponge".equals(bgText))
    	    	{   
    	    		bgId = R.drawable.sponge_bg;
    	    		mBgDb.updateBg(1, Integer.toString(R.drawable.sponge_bg));
    	    	}
    	    	
    	    	if("Leaves".equals(bgText))
    	    	{   
    	    		bgId = R.drawable.leafs_bg;
    	    		mBgDb.updateBg(1, Integer.toString(R.drawable.leafs_bg));
    	    	}
    	    	
    	    	if("Flora".equals(bgText))
    	    	{   
    	    		bgId = R.drawable.flora_bg;
    	    		mBgDb.updateBg(1, Integer.toString(R.drawable.flora_bg));
    	    	}
    	    	
    	    	if("Lime".equals(bgText))
    	    	{
    	    		bgId = R.drawable.lime_bg;
    	    		mBgDb.updateBg(1, Integer.toString(R.drawable.lime_bg));
    	    	}
    	    	
    	    	if("Dark Metal".equals(bgText))
    	    	{
    	    		bgId = R.drawable.dark_metal_bg;
    	    		mBgDb.updateBg(1, Integer.toString(R.drawable.dark_metal_bg));
    	    	}
    	    	
    	    	if("Light Metal".equals(bgText))
    	    	{
    	    		bgId = R.drawable.light_metal_bg;
    	    		mBgDb.updateBg(1, Integer.toString(R.drawable.light_metal_bg));
    	    	}
    	    	
    	    	// Emptied before the re-read so the switch can rebuild all eight entries in the
    	    	// same order as the labels.
    	    	mIcons.clear();
    	    	
    	    	// The icons are rebuilt from what the database now holds rather than from bgId.
    	    	// Example: tapping "Lime" stores R.drawable.lime_bg, the re-read yields that id,
    	    	// and entry 5 becomes lime_bg_thumb_selected while the other seven stay plain.
    	    	Cursor c = mBgDb.fetchBg(1);
    	    	// Each click opens a new cursor, so it is closed as soon as its value is read.
    	    	int selectedBg = c.getInt(c.getColumnIndex("Bg"));
    	    	c.close();
    	    	
    	    	// Each case puts the _selected thumbnail at its own label's position and the plain
    	    	// thumbnail at every other position.
    	    	switch(selectedBg)
    	    	{
    	    		case R.drawable.stripes_bg:
    	    			mIcons.add(Integer.toString(R.drawable.stripes_bg_thumb_selected));
    	    			mIcons.add(Integer.toString(R.drawable.starburst_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.sponge_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.leafs_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.flora_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.lime_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.dark_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.light_bg_thumb));
    	    			break;
    	    		case R.drawable.starburst_bg:
    	    			mIcons.add(Integer.toString(R.drawable.stripes_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.starburst_bg_thumb_selected));
    	    			mIcons.add(Integer.toString(R.drawable.sponge_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.leafs_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.flora_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.lime_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.dark_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.light_bg_thumb));
    	    			break;
    	    		case R.drawable.sponge_bg:
    	    			mIcons.add(Integer.toString(R.drawable.stripes_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.starburst_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.sponge_bg_thumb_selected));
    	    			mIcons.add(Integer.toString(R.drawable.leafs_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.flora_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.lime_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.dark_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.light_bg_thumb));
    	    			break;
    	    		case R.drawable.leafs_bg:
    	    			mIcons.add(Integer.toString(R.drawable.stripes_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.starburst_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.sponge_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.leafs_bg_thumb_selected));
    	    			mIcons.add(Integer.toString(R.drawable.flora_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.lime_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.dark_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.light_bg_thumb));
    	    			break;
    	    		case R.drawable.flora_bg:
    	    			mIcons.add(Integer.toString(R.drawable.stripes_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.starburst_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.sponge_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.leafs_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.flora_bg_thumb_selected));
    	    			mIcons.add(Integer.toString(R.drawable.lime_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.dark_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.light_bg_thumb));
    	    			break;
    	    		case R.drawable.lime_bg:
    	    			mIcons.add(Integer.toString(R.drawable.stripes_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.starburst_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.sponge_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.leafs_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.flora_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.lime_bg_thumb_selected));
    	    			mIcons.add(Integer.toString(R.drawable.dark_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.light_bg_thumb));
    	    			break;
    	    		case R.drawable.dark_metal_bg:
    	    			mIcons.add(Integer.toString(R.drawable.stripes_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.starburst_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.sponge_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.leafs_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.flora_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.lime_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.dark_bg_thumb_selected));
    	    			mIcons.add(Integer.toString(R.drawable.light_bg_thumb));
    	    			break;
    	    		case R.drawable.light_metal_bg:
    	    			mIcons.add(Integer.toString(R.drawable.stripes_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.starburst_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.sponge_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.leafs_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.flora_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.lime_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.dark_bg_thumb));
    	    			mIcons.add(Integer.toString(R.drawable.light_bg_thumb_selected));
    	    			break;
    	    		default:
    	    			break;
    	    	}
    	    	
    	    			
    	    	// bgAdapter holds mIcons itself, so this redraws the rows from the refilled list.
    	    	bgAdapter.notifyDataSetChanged();
    	    }
    	});
    	
    }
    
    /**
     * Sends id under "bgId" to MainListActivity. With FLAG_ACTIVITY_CLEAR_TOP, if MainListActivity
     * is already in the task, the activities above it, this one included, are finished instead of
     * a second copy being stacked on top.
     */
    private void goBackToMainView(int id)
    {
    	final Bundle b = new Bundle();
    	b.putInt("bgId", id);

    	Intent i = new Intent(mContext, MainListActivity.class);
    	i.putExtras(b);
    	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivityForResult(i, MAIN_LIST_ACTIVITY);
    }

	/**
	 * The back key first launches the main list with the current bgId and then still falls through
	 * to the default handling, as every other key does.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{		
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			goBackToMainView(bgId);
		}
		return super.onKeyDown(keyCode, event);
	}
    
    private void fillData() {
    	    	
        // startManagingCursor ties this cursor to the activity's lifecycle, so it is not closed by
        // hand here, unlike the cursor in the click handler.
        Cursor c = mBgDb.fetchBg(1);
        startManagingCursor(c);
        
        // The column holds the drawable id that the click handler writes as a string.
        int selectedBg = c.getInt(c.getColumnIndex("Bg"));
        
        // Same mapping as the click handler, with the selected thumbnail following the label order
        // below. Example: a stored dark_metal_bg marks entry 6, the "Dark Metal" row.
        switch(selectedBg)
        {
	        case R.drawable.stripes_bg:
	        	mIcons.add(Integer.toString(R.drawable.stripes_bg_thumb_selected));
	        	mIcons.add(Integer.toString(R.drawable.starburst_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.sponge_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.leafs_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.flora_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.lime_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.dark_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.light_bg_thumb));
	        	break;
	        case R.drawable.starburst_bg:
	        	mIcons.add(Integer.toString(R.drawable.stripes_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.starburst_bg_thumb_selected));
	        	mIcons.add(Integer.toString(R.drawable.sponge_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.leafs_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.flora_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.lime_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.dark_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.light_bg_thumb));
	        	break;
	        case R.drawable.sponge_bg:
	        	mIcons.add(Integer.toString(R.drawable.stripes_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.starburst_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.sponge_bg_thumb_selected));
	        	mIcons.add(Integer.toString(R.drawable.leafs_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.flora_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.lime_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.dark_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.light_bg_thumb));
	        	break;
	        case R.drawable.leafs_bg:
	        	mIcons.add(Integer.toString(R.drawable.stripes_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.starburst_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.sponge_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.leafs_bg_thumb_selected));
	        	mIcons.add(Integer.toString(R.drawable.flora_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.lime_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.dark_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.light_bg_thumb));
	        	break;
	        case R.drawable.flora_bg:
	        	mIcons.add(Integer.toString(R.drawable.stripes_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.starburst_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.sponge_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.leafs_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.flora_bg_thumb_selected));
	        	mIcons.add(Integer.toString(R.drawable.lime_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.dark_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.light_bg_thumb));
	        	break;
	        case R.drawable.lime_bg:
	        	mIcons.add(Integer.toString(R.drawable.stripes_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.starburst_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.sponge_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.leafs_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.flora_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.lime_bg_thumb_selected));
	        	mIcons.add(Integer.toString(R.drawable.dark_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.light_bg_thumb));
	        	break;
	        case R.drawable.dark_metal_bg:
	        	mIcons.add(Integer.toString(R.drawable.stripes_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.starburst_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.sponge_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.leafs_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.flora_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.lime_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.dark_bg_thumb_selected));
	        	mIcons.add(Integer.toString(R.drawable.light_bg_thumb));
	        	break;
	        case R.drawable.light_metal_bg:
	        	mIcons.add(Integer.toString(R.drawable.stripes_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.starburst_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.sponge_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.leafs_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.flora_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.lime_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.dark_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.light_bg_thumb_selected));	        		        	
	        	break;
	        // An id not listed here, such as one stored before the resources were renumbered, shows
	        // every thumbnail unselected, as the adapter needs one icon per label. A new background
	        // needs a case here and in the click handler.
	        default:
	        	mIcons.add(Integer.toString(R.drawable.stripes_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.starburst_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.sponge_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.leafs_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.flora_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.lime_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.dark_bg_thumb));
	        	mIcons.add(Integer.toString(R.drawable.light_bg_thumb));
	        	break;
        }
    	    	      	
    	// Label order fixes the row positions, and it must match the thumbnail order in both
    	// switches, because the adapter pairs the two lists by index.
    	ArrayList<String> mBackgrounds = new ArrayList<String>();
    	mBackgrounds.add("Stripes");
    	mBackgrounds.add("Starburst");
    	mBackgrounds.add("Sponge");
    	mBackgrounds.add("Leaves");
    	mBackgrounds.add("Flora");
    	mBackgrounds.add("Lime");
    	mBackgrounds.add("Dark Metal");
    	mBackgrounds.add("Light Metal");

        ListView lv = (ListView) findViewById(android.R.id.list);
        // Passes mIcons itself, not a copy, which is what lets the click handler refresh the rows
        // by refilling it.
        bgAdapter = new OptionsListAdapter(mContext, mBackgrounds, mIcons);
      	lv.setAdapter(bgAdapter);
    }
}
