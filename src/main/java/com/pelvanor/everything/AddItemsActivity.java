/*
 * Lets the user edit one list's items as plain text, one line per item with an optional subitem
 * after a slash. onCreate takes the row id from the intent. fillEditText then loads that row's
 * items and subitems columns through ListsDbAdapter and shows them as "item / subitem" lines. The
 * Done button runs saveState, which parses the text back into two separator-joined strings, writes
 * them to the same row and starts ItemsViewActivity. Loading, saving and navigation all use RowId,
 * which comes only from the intent extra.
 */
package com.pelvanor.everything;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;

public class AddItemsActivity extends Activity {

    private ImageView mDoneButton, mBackButton; 
    private EditText mItems;    
    private ListsDbAdapter mDbHelper;
    /**
     * Row of the list being edited, taken from the intent extra; it stays null when the intent has
     * no extras.
     */
    private Long RowId;
    private Context mContext;
    private static final int ITEMS_VIEW_ACTIVITY = 4;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_items);
        mContext = getApplicationContext();      
        
        mDoneButton = (ImageView) findViewById(R.id.add_items_done_button);        
        mBackButton = (ImageView) findViewById(R.id.add_items_back_button);
        mItems = (EditText) findViewById(R.id.add_items_view_text);

        mDbHelper = new ListsDbAdapter(mContext);    
        
        Bundle extras = getIntent().getExtras();            
        if (extras != null) {
            RowId = extras.getLong("Rowid_for_add_items_view");
        }

        fillEditText();
        keyboardAlwaysOn();        
        clickListener();
    }

    /**
     * The two columns hold parallel lists, so the i-th subitem belongs to the i-th item. For
     * example, items Milk and Bread with subitems of a single space and "whole" split (the
     * trailing empty piece is dropped) and are shown as "Milk\nBread / whole\n".
     */
    private void fillEditText() {
        mDbHelper.open();
        
        String allItems = "";
        String allSubitems = "";
            
        String all = "";
        Cursor cursor = mDbHelper.fetchList(RowId);
        int pos = cursor.getPosition();
            
        // Reads from whatever position fetchList left the cursor at; if that position is not a
        // valid row, moveToPosition fails and both strings stay empty.
        if (cursor.moveToPosition(pos)) {
            allItems = cursor.getString(cursor.getColumnIndexOrThrow("items"));
            allSubitems = cursor.getString(cursor.getColumnIndexOrThrow("subitems"));
                
        }           
            
        // items and subitems are each stored as one string joined by this separator
        String[] sepItems = allItems.split("~%#&z");
        String[] sepSubitems = allSubitems.split("~%#&z");
            
        // An empty items column would still split into one empty piece, so the length is checked
        // first; the field is then set to null, which shows no text.
        if(allItems.length() > 0) {
            for(int i=0; i<sepItems.length; i++) {
                // A subitem that is blank after trimming, such as the single space saveState
                // stores for an item without one, shows the item alone.
                if(sepSubitems[i].trim().length() < 1) {
                    all = all + sepItems[i] + "\n";
                }
                else {
                    all = all + sepItems[i].trim() + " / " + sepSubitems[i].trim() + "\n";
                }
            }       
        }
        else {
            all = null;
        }
        mItems.setText(all);        
        
        cursor.close();
        mDbHelper.close();
    }
  
    /**
     * SOFT_INPUT_STATE_VISIBLE asks the window to show the soft keyboard when it gains focus, so
     * typing can start at once.
     */
    private void keyboardAlwaysOn() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
    
    /**
     * Done saves and then navigates, because saveState ends by calling goBackToItemsView; Back
     * navigates without saving.
     */
    private void clickListener() {
        mDoneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {  
                saveState();
            }            
        });
            
        mBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                goBackToItemsView();
            }
        });        
    }  
    
    /**
     * Back goes to the items view here, on key down only, and the event still goes on to the
     * default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                goBackToItemsView();                
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Key up for Back does nothing of its own, so one press starts the items view only once.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:  
                // the items view was already started on key down
                break;
        }
        return super.onKeyUp(keyCode, event);
    }  
    
    /**
     * Starts ItemsViewActivity for the same row, passing it as a long under "id"; nothing here
     * finishes this activity.
     */
    private void goBackToItemsView() {
        Intent i = new Intent(mContext, ItemsViewActivity.class);
        Bundle b = new Bundle();
        b.putLong("id", RowId);    
        i.putExtras(b);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(i, ITEMS_VIEW_ACTIVITY);
    }
    
    /**
     * Parses the text back into the two parallel column strings and writes both to RowId's row
     * before returning to the items view.
     */
    private void saveState() {
        mDbHelper.open();     
        
        String allItems = mItems.getText().toString().trim();
        // Each pass turns a run of n newlines into ceil(n/2), so six passes collapse runs of up to
        // 64 into one. Blank lines left by longer runs are dropped by the check on parts[0].
        allItems = allItems.replaceAll("\n\n", "\n");
        allItems = allItems.replaceAll("\n\n", "\n");
        allItems = allItems.replaceAll("\n\n", "\n");
        allItems = allItems.replaceAll("\n\n", "\n");
        allItems = allItems.replaceAll("\n\n", "\n");
        allItems = allItems.replaceAll("\n\n", "\n");
        
        // Splits on \n or \r\n. A fully empty text gives one empty line, which the parts[0] check
        // then drops, so the list is saved with no items.
        String[] lines =  allItems.split("\\r?\\n");
        
        ArrayList<String> items = new ArrayList<String>();
        ArrayList<String> subitems = new ArrayList<String>();
        ArrayList<String> all = new ArrayList<String>();
        
        String[] parts = null;
        
        // each line is "item / subitem"; item and subitem are added to all in turn
        for(int i=0; i<lines.length; i++) {
            // String.split drops trailing empty pieces, so "Milk/" and "Milk" both give one piece.
            // Slashes after the first stay in the subitem: "Bread / whole/wheat" stores "Bread"
            // and "whole/wheat". Lines that split into more than nine pieces, or have nothing
            // before the first slash (a line of slashes alone splits into no pieces), are dropped.
            parts = lines[i].split("/");
            
            if(parts.length > 0 && parts[0].trim().length() > 0) {
                // Every accepted line adds exactly two entries, item then subitem, with a single
                // space when there is no subitem; this keeps the items and subitems lists the same
                // length.
                if(parts.length == 1) {
                    all.add(parts[0].trim());
                    all.add(" ");
                }
                
                if(parts.length == 2) {                            
                    all.add(parts[0].trim());                    
                    
                    // "Milk / " splits into "Milk " and " ", and the blank second piece is stored
                    // as a single space, like a missing subitem.
                    if(parts[1].trim().length() > 0) {                        
                        all.add(parts[1].trim());
                    }
                    else {
                        all.add(" ");
                    }                    
                }
                
                if(parts.length == 3) {
                    all.add(parts[0].trim());
                    // Only the first subitem piece is trimmed, and later pieces are kept as typed:
                    // "A / b / c" splits into "A ", " b ", " c" and stores "b/ c".
                    all.add(parts[1].trim() + "/" + parts[2]);
                }
                
                if(parts.length == 4) {
                    all.add(parts[0].trim());
                    all.add(parts[1].trim() + "/" + parts[2] + "/" + parts[3]);
                }
                
                if(parts.length == 5) {
                    all.add(parts[0].trim());
                    all.add(parts[1].trim() + "/" + parts[2] + "/" + parts[3] + "/" + parts[4]);
                }
                
                if(parts.length == 6) {
                    all.add(parts[0].trim());
                    all.add(parts[1].trim() + "/" + parts[2] + "/" + parts[3] + "/" + parts[4] + "/" + parts[5]);
                }
                
                if(parts.length == 7) {
                    all.add(parts[0].trim());
                    all.add(parts[1].trim() + "/" + parts[2] + "/" + parts[3] + "/" + parts[4] + "/" + parts[5] + "/" + parts[6]);
                }
                
                if(parts.length == 8) {
                    all.add(parts[0].trim());
                    all.add(parts[1].trim() + "/" + parts[2] + "/" + parts[3] + "/" + parts[4] + "/" + parts[5] + "/" + parts[6] + "/" + parts[7]);
                }
                
                if(parts.length == 9) {
                    all.add(parts[0].trim());
                    all.add(parts[1].trim() + "/" + parts[2] + "/" + parts[3] + "/" + parts[4] + "/" + parts[5] + "/" + parts[6] + "/" + parts[7] + "/" + parts[8]);
                }
            }
        }
        
        // Even positions of all are items and odd positions are their subitems, because each
        // accepted line added an item and then a subitem.
        for(int i=0; i<all.size();i++) {
                    
            if((i&1)==0) { 
                items.add(all.get(i));
            }
            else {  
                subitems.add(all.get(i));
            }
        }
        
        String joinedItems = "";         
        
        // Every entry, the last included, is followed by the separator, and fillEditText relies on
        // split dropping the trailing empty piece this leaves. With no items, both columns are
        // saved as empty strings.
        for(int i=0; i<items.size();i++) {
            joinedItems = joinedItems + items.get(i) + "~%#&z";
        }
        String joinedSubitems = "";  
          
        for(int i=0; i<subitems.size();i++) {
            joinedSubitems = joinedSubitems + subitems.get(i) + "~%#&z";
        }
      
        mDbHelper.updateItems(RowId, joinedItems);
        mDbHelper.updateSubitems(RowId, joinedSubitems);         
        mDbHelper.close();
        goBackToItemsView();
    }
}
