/*
 * Creates a new list, or edits the title and colour of an existing one, depending on whether the
 * starting intent carries extras. A ListsDbAdapter is opened in onCreate and kept open until
 * onDestroy. In edit mode, getSelectedList fills the title and colour from the row named by the
 * "id" extra. The six swatches set mSelectedColor, and Enter, the centre key or Done validate the
 * title and call saveState. saveState inserts or updates the row and then starts MainListActivity
 * with FLAG_ACTIVITY_CLEAR_TOP, as Back also does, while an empty title only raises an alert.
 */
package com.pelvanor.everything;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

public class AddNewListActivity extends Activity {

    private static final int MAIN_LIST_ACTIVITY = 1;
    private ImageView mDoneButton, mBackButton, mColor0, mColor1, mColor2, mColor3, mColor4, mColor5;
    private EditText mTitle;
    /**
     * Drawable resource id of the chosen colour; it is saved as its decimal string in res_id and
     * read back with Integer.parseInt.
     */
    private int mSelectedColor;    
    private Long rowId;
    private ListsDbAdapter mDbAdapter;
    private Context mContext;
    /**
     * Intent extras; null means a new list, and saveState tests it again to choose between insert
     * and update.
     */
    private Bundle bundle;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_list);
        mContext = getApplicationContext();      
        
        mDoneButton = (ImageView) findViewById(R.id.add_items_done_button);        
        mBackButton = (ImageView) findViewById(R.id.add_items_back_button);  
        
        mDbAdapter = new ListsDbAdapter(mContext);
        // Opened once here and closed in onDestroy, so every query and write in between uses this
        // connection.
        mDbAdapter.open();
        
        mColor0 = (ImageView) findViewById(R.id.color0);
        mColor1 = (ImageView) findViewById(R.id.color1);
        mColor2 = (ImageView) findViewById(R.id.color2);
        mColor3 = (ImageView) findViewById(R.id.color3);
        mColor4 = (ImageView) findViewById(R.id.color4);
        mColor5 = (ImageView) findViewById(R.id.color5);
        
        mTitle = (EditText) findViewById(R.id.title);
        // Colour used when no swatch is tapped. In edit mode getSelectedList replaces it with the
        // stored colour, so saving an edit keeps that colour unless a swatch is tapped.
        mSelectedColor = R.drawable.color_bg_5_xml;
        
        bundle = getIntent().getExtras();                
        
        if (bundle != null) {
            rowId = bundle.getLong("id");
            getSelectedList(rowId);
        }  
        
        keyboardAlwaysOn();
        clickListener();
    }  
    
    @Override
    protected void onDestroy() {
        mDbAdapter.close();
        super.onDestroy();
    }
    
    /**
     * Reads title and res_id from the cursor's current row without moving it, so it needs
     * fetchList to return the cursor already on the row; startManagingCursor lets the activity
     * manage the cursor's lifecycle.
     */
    private void getSelectedList(Long rid) {
        Cursor list = mDbAdapter.fetchList(rid);
        startManagingCursor(list);
        mTitle.setText(list.getString(list.getColumnIndex("title")));
        mSelectedColor = Integer.parseInt(list.getString(list.getColumnIndex("res_id")));
    }
    
    /**
     * Each swatch handler shows its own selected image, resets the other five to their plain
     * images and records the matching _xml drawable id, which is what gets saved.
     */
    private void clickListener() {
        mColor0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mColor0.setImageResource(R.drawable.selected_color_bg_0);
                mColor1.setImageResource(R.drawable.color_bg_1);
                mColor2.setImageResource(R.drawable.color_bg_2);
                mColor3.setImageResource(R.drawable.color_bg_3);
                mColor4.setImageResource(R.drawable.color_bg_4);
                mColor5.setImageResource(R.drawable.color_bg_5);
                mSelectedColor = R.drawable.color_bg_0_xml;
            }            
        });
        
        mColor1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mColor0.setImageResource(R.drawable.color_bg_0);
                mColor1.setImageResource(R.drawable.selected_color_bg_1);
                mColor2.setImageResource(R.drawable.color_bg_2);
                mColor3.setImageResource(R.drawable.color_bg_3);
                mColor4.setImageResource(R.drawable.color_bg_4);
                mColor5.setImageResource(R.drawable.color_bg_5);
                mSelectedColor = R.drawable.color_bg_1_xml;
            }            
        });
        
        mColor2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mColor0.setImageResource(R.drawable.color_bg_0);
                mColor1.setImageResource(R.drawable.color_bg_1);
                mColor2.setImageResource(R.drawable.selected_color_bg_2);
                mColor3.setImageResource(R.drawable.color_bg_3);
                mColor4.setImageResource(R.drawable.color_bg_4);
                mColor5.setImageResource(R.drawable.color_bg_5);
                mSelectedColor = R.drawable.color_bg_2_xml;
            }            
        });
        
        mColor3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mColor0.setImageResource(R.drawable.color_bg_0);
                mColor1.setImageResource(R.drawable.color_bg_1);
                mColor2.setImageResource(R.drawable.color_bg_2);
                mColor3.setImageResource(R.drawable.selected_color_bg_3);
                mColor4.setImageResource(R.drawable.color_bg_4);
                mColor5.setImageResource(R.drawable.color_bg_5);
                mSelectedColor = R.drawable.color_bg_3_xml;
            }            
        });
        
        mColor4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mColor0.setImageResource(R.drawable.color_bg_0);
                mColor1.setImageResource(R.drawable.color_bg_1);
                mColor2.setImageResource(R.drawable.color_bg_2);
                mColor3.setImageResource(R.drawable.color_bg_3);
                mColor4.setImageResource(R.drawable.selected_color_bg_4);
                mColor5.setImageResource(R.drawable.color_bg_5);
                mSelectedColor = R.drawable.color_bg_4_xml;
            }            
        });
        
        mColor5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mColor0.setImageResource(R.drawable.color_bg_0);
                mColor1.setImageResource(R.drawable.color_bg_1);
                mColor2.setImageResource(R.drawable.color_bg_2);
                mColor3.setImageResource(R.drawable.color_bg_3);
                mColor4.setImageResource(R.drawable.color_bg_4);
                mColor5.setImageResource(R.drawable.selected_color_bg_5);
                mSelectedColor = R.drawable.color_bg_5_xml;
            }            
        });
        
        // Only key-down Enter or centre presses are acted on and consumed, so they never insert a
        // line break into the title; every other key, and every key-up, returns false and reaches
        // the EditText as normal.
        mTitle.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {                    
                if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // A title that is empty after trimming, such as three spaces, is
                            // refused with the alert instead of being saved.
                            if(mTitle.getText().toString().trim().length() < 1) {
                                inflateAlert();
                                return true;
                            }
                            else {                     
                                saveState();
                                return true;
                            }
                            
                    }
                }
                return false;
            }
        });
        
        mDoneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(mTitle.getText().toString().trim().length() < 1) {
                    inflateAlert();
                }
                else {                    
                    saveState();
                }                
            }            
        });
        
        mBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                goBackToListsView();
            }
        });
    }
    
    /**
     * Back returns to the lists view without saving, and Menu toggles the keyboard; in both cases
     * the event still goes on to the default handling.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                goBackToListsView();                
                break;
            case KeyEvent.KEYCODE_MENU:
                keyboardAlwaysOn();
        }
        return super.onKeyUp(keyCode, event);
    }
    
    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainListActivity in the
     * task, this one included, instead of stacking another list screen on top.
     */
    private void goBackToListsView() {
        Intent i = new Intent(mContext, MainListActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);      
        startActivityForResult(i, MAIN_LIST_ACTIVITY);
    }
    
    /**
     * Both callers check the title first, so it is never empty here. A new list gets the colour
     * and empty strings for the remaining two arguments; an edit changes only the title and colour
     * and leaves the row's items as they are.
     */
    private void saveState() {                  
        String title = mTitle.getText().toString().trim();
        String resid = String.valueOf(mSelectedColor);
        
        if(bundle == null) {
            mDbAdapter.createList(title, resid, "", "");
        }
        else {            
            mDbAdapter.updateTitle(rowId, title);
            mDbAdapter.updateResids(rowId, resid);
        }

        // Then leaves for the lists view the same way goBackToListsView does.
        Intent i = new Intent(mContext, MainListActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);      
        startActivityForResult(i, MAIN_LIST_ACTIVITY);
    }
    
    /**
     * The dialog can only be closed with Ok, which selects the title text so the next keystroke
     * replaces it, and which toggles the keyboard.
     */
    private void inflateAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please enter a title")
        .setCancelable(false)
        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {                                
                mTitle.selectAll();
                keyboardAlwaysOn();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Toggles rather than forces. When the keyboard is hidden, it is shown with SHOW_FORCED; when
     * it is showing, HIDE_IMPLICIT_ONLY hides it only if it was shown implicitly. onCreate, Menu,
     * the search key and the alert's Ok all go through this toggle.
     */
    private void keyboardAlwaysOn() {
        InputMethodManager mgr = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);        
    }
    
    @Override
    public boolean onSearchRequested() {
        keyboardAlwaysOn();
        return true;
    }    
}
