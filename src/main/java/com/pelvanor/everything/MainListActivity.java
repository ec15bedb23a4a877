/*
 * Shows the main screen of saved lists. Every row of the lists table is copied into four parallel
 * string lists, which are then bound to the ListView through one of three adapters:
 * MainListAdapter normally, DeleteListsListAdapter in delete mode, and ReorderedListsListAdapter
 * right after leaving delete mode. The screen background is a drawable id read from row 1 of the
 * background table. The scroll place is kept as "first/top" text in row 1 of the scroll table; it
 * is saved on pause, stop and before each adapter swap, and restored after each refill. The add
 * button, the menu and context-menu edit open AddNewListActivity, and the options button opens
 * OptionsActivity with the background id.
 */
package com.pelvanor.everything;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class MainListActivity extends ListActivity {

	/**
	 * Row of the background table that onCreate reads the wallpaper from.
	 */
	private Long mBgDbId = 1L;
	
	private ListsDbAdapter mDbHelper;
	private BgDbAdapter mBgDb;
	private ScrollDbAdapter mScrollAdapter;
	
	private Context mContext;
	
	private MainListAdapter titlesAdapter;
	private DeleteListsListAdapter deleteTitlesAdapter;
	private ReorderedListsListAdapter reorderedTitlesRemovedAdapter;
	
	private int bgId;
	private RelativeLayout mMain;
	
	private ListView mListView;
	
	private ImageView mAddButton;
	private ImageView mDeleteButton;
	private ImageView mOptionsButton;
	
	private Animation mAnimation;
	
	/**
	 * 1 while delete mode is on, 0 otherwise; the delete button toggles it and onResume reads it
	 * to choose the adapter.
	 */
	private int flag = 0;
	private int scrollPosition = 0;
	/**
	 * Parallel lists: index i of each describes the same database row. They are cleared and
	 * refilled in place, and the same list objects are passed to every adapter built below.
	 */
	private ArrayList<String> titles = new ArrayList<String>();
	private ArrayList<String> numbers = new ArrayList<String>();
	private ArrayList<String> colors = new ArrayList<String>();
	private ArrayList<String> rowIds = new ArrayList<String>();
	
	private final int ADD_NEW_LIST_ACTIVITY = 0;
	private final int OPTIONS_VIEW_ACTIVITY = 6;
	
	/**
	 * @category onCreate
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_list_view);
		mContext = getApplicationContext();
		mBgDb = new BgDbAdapter(mContext);
		mScrollAdapter = new ScrollDbAdapter(mContext);
		mDbHelper = new ListsDbAdapter(mContext);
		mAddButton = (ImageView) findViewById(R.id.add_button);
		mDeleteButton = (ImageView) findViewById(R.id.delete_button);
		mOptionsButton = (ImageView) findViewById(R.id.options_button);
		mMain = (RelativeLayout) findViewById(R.id.main_view_parent);
		bgId = 0;
		mDbHelper.open();
		mBgDb.open();
		// The Bg column holds a drawable resource id stored as text, which is parsed back to an
		// int below; a lime entry is created before row mBgDbId is fetched.
		mBgDb.createBg(Integer.toString(R.drawable.lime_bg));
		Cursor c = mBgDb.fetchBg(mBgDbId);
		startManagingCursor(c);
		bgId = Integer.parseInt(c.getString(c.getColumnIndex("Bg")));
		mMain.setBackgroundResource(0);
		mMain.setBackgroundResource(bgId);
		mListView = (ListView)findViewById(android.R.id.list);
		/* Animation properties */
		mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		mAnimation.setDuration(700);
		/* Creates the stored scroll position entry */
	    mScrollAdapter.open();	    
		// The scroll entry starts as "0/0": first visible row 0, offset 0 px.
		mScrollAdapter.createPosition("0/0", "0/0");
		registerForContextMenu(mListView);
		clickListener();
	}
	
	/**
	 * @category Saves current scroll position when activity is paused
	 */
	@Override
	protected void onPause() {
		saveScrollPosition();
		super.onPause();
	}
	
	/**
	 * @category Releases background drawables and child views.
	 * @param view
	 */
	private void unbindDrawables(View view) {
		// Clearing the callback detaches the background drawable from the view. Children are
		// handled recursively before they are removed, and only ViewGroups get their background
		// reset.
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
		// AdapterView subclasses such as ListView throw UnsupportedOperationException from
		// removeAllViews, so that case is caught and the walk goes on.
		try {
			((ViewGroup) view).removeAllViews();
		} catch (UnsupportedOperationException e) {
		}
		view.setBackgroundResource(0);
		}
	}

	/**
	 * @category Reloads lists, in delete mode with its delete buttons, and restores scroll position
	 */
	@Override
	protected void onResume() {
		// onStart has already filled the list with the normal adapter, so in delete mode this
		// replaces it and the delete rows survive a return to the screen.
		if(flag == 1) {
			fillDataForDelete();
		} else {
			fillData();
		}
		setScrollPosition();
		super.onResume();
	}
	
	/**
	 * @category Reloads lists and restores scroll position
	 */
	@Override
	protected void onStart() {
		// Always binds the normal adapter; onResume, which follows, may replace it.
		fillData();
		setScrollPosition();
		super.onStart();
	}
	
	/**
	 * @category Saves current scroll position when activity is stopped
	 */
	@Override
	protected void onStop() {
		saveScrollPosition();
		super.onStop();
	}
	
	/**
	 * @category Database adapters are closed
	 */
	@Override
	protected void onDestroy() {
		mScrollAdapter.close();
		mDbHelper.close();
		mBgDb.close();
		unbindDrawables(mMain);
		super.onDestroy();
	}
	
	/**
	 * @category Sets scroll position to saved data
	 */
	private void setScrollPosition() {
		// Parses the saved text, for example "12/-30", to row 12 placed 30 px above the list's top
		// edge, so it is partly scrolled off as it was when saved.
		Cursor c = mScrollAdapter.fetchPosition(1L);
		startManagingCursor(c);
		String[] tempArray = c.getString(c.getColumnIndex("PosMain")).split("/");
		scrollPosition = Integer.parseInt(tempArray[0]);
		int top = Integer.parseInt(tempArray[1]);
		getListView().setSelectionFromTop(scrollPosition, top);
	}
	
	/**
	 * @category This saves first and top scroll position parameters to database.
	 */
	private void saveScrollPosition() {
		scrollPosition = getListView().getFirstVisiblePosition();
		// Child 0 is the first visible row; an empty list has none, so top falls back to 0. For
		// example, row 5 shown 14 px above the top is stored as "5/-14".
		View v = getListView().getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		String temp = Integer.toString(scrollPosition) + "/" + Integer.toString(top);
		mScrollAdapter.updatePositionMain(1L, temp);
	}
	
	/**
	 * @category Copies titles data from database to any ArrayList
	 */
	private void copyDataFromDatabaseToArrayLists() {
		titles.clear();
		numbers.clear();
		colors.clear();
		rowIds.clear();
		Cursor cursor = mDbHelper.fetchAllLists();
		startManagingCursor(cursor);
		// On an empty cursor moveToFirst leaves isAfterLast true, so the loop does not run and all
		// four lists stay empty.
		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			String title = cursor.getString(cursor.getColumnIndex("title"));
			titles.add(title);
			String items = cursor.getString(cursor.getColumnIndex("items"));
			int numberOfItems = 0;
			// Items are joined with the "~%#&z" separator, so "milk~%#&zeggs" counts 2; a blank
			// string counts 0 instead of the 1 that split would give.
			if(items.trim().length() > 0) {
				numberOfItems = items.split("~%#&z").length;
			}
			numbers.add(Integer.toString(numberOfItems));
			String color = cursor.getString(cursor.getColumnIndex("res_id"));
			colors.add(color);
			String rowId = cursor.getString(cursor.getColumnIndex("_id"));
			rowIds.add(rowId);
			cursor.moveToNext();
		}
	}
	
	/**
	 * @category setOnClickListener for mAddButton, mDeleteButton, mOptionsButton
	 */
	private void clickListener() {
		mAddButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addNewList();
				
			}
		});
		
		mDeleteButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The position is saved before setAdapter swaps the rows and restored after, so
				// the new adapter opens at the same scroll place.
				saveScrollPosition();
				if(flag == 1) {
					// Leaving delete mode binds ReorderedListsListAdapter and turns long-press
					// back on; entering it shows the OK button and blocks long-press, so no
					// context menu opens in delete mode.
					mDeleteButton.setBackgroundResource(R.drawable.selector_for_delete_button);
					fillDataForDone();
					setScrollPosition();
					flag = 0;
					mListView.setLongClickable(true);
				} else {
					mDeleteButton.setBackgroundResource(R.drawable.selector_for_ok_button);
					fillDataForDelete();
					setScrollPosition();
					mListView.setLongClickable(false);
					flag = 1;
				}
			}
		});
		
		mOptionsButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Sends the background read in onCreate.
				switchToOptionsView(bgId);
			}
		});
	}
	
	/**
	 * @category Switches to OptionsActivity and sends current wallpaper ID to OptionsActivity using bgId.
	 * @param id
	 */
	private void switchToOptionsView(int id) {
		Bundle b = new Bundle();
		b.putInt("bgId", id);
		Intent i = new Intent(mContext, OptionsActivity.class);
		i.putExtras(b);
		// If an OptionsActivity is already in the task, the activities above it are cleared rather
		// than a new copy being stacked.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(i, OPTIONS_VIEW_ACTIVITY);
	}
	
	/**
	 * @category Fills listViews with titles data
	 */
	private void fillData() {
		copyDataFromDatabaseToArrayLists();
		titlesAdapter = new MainListAdapter(mContext, titles, numbers, colors, rowIds);
		mListView.setAdapter(titlesAdapter);
	}
	
	/**
	 * @category See DeleteListsListAdapter.
	 */
	private void fillDataForDelete() {
		copyDataFromDatabaseToArrayLists();
		deleteTitlesAdapter = new DeleteListsListAdapter(mContext, titles, numbers, colors, rowIds);
		mListView.setAdapter(deleteTitlesAdapter);
	}
	
	/**
	 * @category See ReorderedListsListAdapter.
	 */
	private void fillDataForDone() {
		copyDataFromDatabaseToArrayLists();
		reorderedTitlesRemovedAdapter = new ReorderedListsListAdapter(mContext, titles, numbers, colors, rowIds);
		mListView.setAdapter(reorderedTitlesRemovedAdapter);
	}
		
	/**
	 * @category Handles Android back button
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back sends the whole task to the background instead of finishing this activity;
				// returning true consumes the key.
				moveTaskToBack(true);
				break;
			default :
				returnValue = super.onKeyDown(keyCode, event);
				break;
		}
		return returnValue;
	}
	
	/**
	 * @category Switches to AddNewListActivity
	 */
	private void addNewList() {
		Intent i = new Intent(mContext, AddNewListActivity.class);
		startActivityForResult(i, ADD_NEW_LIST_ACTIVITY);
	}
	
	/**
	 * @category Switches to AddNewListActivity to edit the list
	 * @param rowid ID of selected view (title)
	 */
	private void editList(Long rowid) {
		Bundle b = new Bundle();
		// Passes the list's row id under "id", while addNewList starts the same activity with no
		// extras.
		b.putLong("id", rowid);
		Intent i = new Intent(mContext, AddNewListActivity.class);
		i.putExtras(b);
		startActivityForResult(i, ADD_NEW_LIST_ACTIVITY);
	}
	
	/**
	 * @category Classic options menu for list_menu.xml
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.list_menu, menu);
		return true;
	}

	/**
	 * @category Handles options menu event
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean retVal = true;
		switch (item.getItemId()) {
			case R.id.menu_add:
				addNewList();
				break;
			default:
				retVal = super.onMenuItemSelected(featureId, item);
				break;
		}
		return retVal;
	}
	
	/**
	 * @category Handles context menu (for long press)
	 */
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.lists_context_menu, menu);
	}

	/**
	 * @category Handles context menu (for long press) item selections
	 */
	public boolean onContextItemSelected(MenuItem item) {
		boolean retVal = true;
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The adapter's getItem gives the row id as a string, which is parsed to a long. The id is
		// read from titlesAdapter, the adapter that fillData builds.
		long id = Long.parseLong(titlesAdapter.getItem(info.position).toString());
		switch (item.getItemId()) {
			case R.id.context_menu_delete:
				mDbHelper.deleteList(id);
				// Refills from the database so the deleted row disappears.
				fillData();
				break;
			case R.id.context_menu_edit:
				editList(id);
				break;
			default:
				retVal = super.onContextItemSelected(item);
				break;
		}
		return retVal;
	}
}
