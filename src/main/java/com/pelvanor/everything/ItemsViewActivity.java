/*
 * Shows one stored list's items as a checklist, reading from and writing to its database row by
 * the id passed as the "id" extra. Items and subitems are each kept in one text column, joined by
 * the separator "~%#&z". fillData splits them into two parallel lists, and each change, whether
 * toggling a row or clearing done rows, rebuilds both strings, writes them with updateItems and
 * updateSubitems, and rebinds the list. The scroll position is saved as "position/top" on pause,
 * on stop and before each change, and restored after each rebind. The three database adapters are
 * opened in onCreate and closed in onDestroy.
 */
package com.pelvanor.everything;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class ItemsViewActivity extends ListActivity {

	private RelativeLayout mMain;
	private Context mContext;

	private ListsDbAdapter mDb;
	private BgDbAdapter mBgDb;
	private ScrollDbAdapter mScrollAdapter;

	private ArrayList<String> subitemsList;
	private ArrayList<String> itemsList;
	private ItemsListAdapter itemsAdapter;
	private ItemsListAdapter reorderAdapter;

	/**
	 * Auto-unboxed for fetchList and the outgoing intents, so it must hold a value before onStart
	 * runs fillData.
	 */
	private Long RowId; // id of current list you are working on
	/**
	 * The background is always read from row 1 of BgDbAdapter's table.
	 */
	private Long mBgDbId = 1L;

	private int MAIN_LIST_ACTIVITY = 1;
	private int ADD_ITEMS_ACTIVITY = 5;
	private int scrollPosition;

	private ImageView mAddItemsButton;
	private ImageView mDeleteItemsButton;
	private ImageView mItemsHomeButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.items_view);

		mContext = getApplicationContext();
		mDb = new ListsDbAdapter(mContext);
		mBgDb = new BgDbAdapter(mContext);
		mScrollAdapter = new ScrollDbAdapter(mContext);

		mMain = (RelativeLayout) findViewById(R.id.items_view_parent);

		mDb.open();
		mScrollAdapter.open();

		mBgDb.open();
		// This cursor is read without moveToFirst, so it must come back already on a row; its Bg
		// column holds a drawable resource id as decimal text.
		Cursor c = mBgDb.fetchBg(mBgDbId);
		startManagingCursor(c);
		int bgId = Integer.parseInt(c.getString(c.getColumnIndex("Bg")));
		mMain.setBackgroundResource(bgId);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getLong returns 0 when the extras lack "id".
			RowId = bundle.getLong("id");
		}

		mAddItemsButton = (ImageView) findViewById(R.id.additems_button);
		mDeleteItemsButton = (ImageView) findViewById(R.id.deleteitems_button);
		mItemsHomeButton = (ImageView) findViewById(R.id.itemshome_button);

		registerForContextMenu(getListView());

		clickListener();
	}

	@Override
	protected void onPause() { // save scroll positions
		saveScrollPosition();
		super.onPause();
	}

	@Override
	protected void onResume() { // fill data and restore from saved scroll positions
		// onStart runs first and onResume right after, so a fresh start reloads and restores
		// twice, while returning from a pause runs only this one.
		fillData();
		setScrollPosition();
		super.onResume();
	}

	@Override
	protected void onStart() {
		fillData();
		setScrollPosition();
		super.onStart();
	}

	@Override
	protected void onStop() { // save
		saveScrollPosition();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mScrollAdapter.close();
		mDb.close();
		mBgDb.close();
		super.onDestroy();
	}

	private void setScrollPosition() { // restore the saved scroll position

		// Row 1 holds one position for every list, so opening any list restores the position last
		// saved from whichever list was open.
		Cursor c = mScrollAdapter.fetchPosition(1L);
		startManagingCursor(c);
		String strPos = c.getString(c.getColumnIndex("PosItem"));
		// For example "12/-30" selects row 12 with its top edge 30 pixels above the list's top; a
		// string with no "/" makes tempArray[1] throw.
		String[] tempArray = strPos.split("/");
		scrollPosition = Integer.parseInt(tempArray[0]);
		int top = Integer.parseInt(tempArray[1]);
		getListView().setSelectionFromTop(scrollPosition, top);

	}

	private void saveScrollPosition() { // save the scroll position as "position/top"
		scrollPosition = getListView().getFirstVisiblePosition();
		View v = getListView().getChildAt(0);
		// The first visible child's top is zero or negative when it is partly scrolled off; an
		// empty list has no child, so it falls back to 0.
		int top = (v == null) ? 0 : (v.getTop());

		String temp = Integer.toString(scrollPosition) + "/" + Integer.toString(top);
		mScrollAdapter.updatePositionItem(1L, temp);
	}

	private void clickListener() {
		mDeleteItemsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saved before the rebuild so the setScrollPosition call in deleteCheckedItems
				// returns to where the user was.
				saveScrollPosition();
				deleteCheckedItems();
			}
		});

		mAddItemsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editItems();
			}
		});

		mItemsHomeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBackToListsView();
			}
		});
	}

	private void deleteCheckedItems() {
		// Keeps only rows whose item lacks the "+" prefix, copying the subitem at the same index
		// so both lists stay aligned; if itemsList is null, nothing is changed or written.
		ArrayList<String> temp = new ArrayList<String>();
		ArrayList<String> tempSubitems = new ArrayList<String>();
		if (itemsList != null) {
			for (int i = 0; i < itemsList.size(); i++) {
				if (!itemsList.get(i).startsWith("+")) { // not a done item
					temp.add(itemsList.get(i));
					tempSubitems.add(subitemsList.get(i));
				}
			}
			itemsList = temp;
			subitemsList = tempSubitems;
			String appendedItemsString = "";
			String appendedSubitemsString = "";
			for (int j = 0; j < itemsList.size(); j++) {
				appendedItemsString += itemsList.get(j) + "~%#&z";
				// Every entry is followed by the separator, and each subitem is trimmed and gets one
				// space. Items "a","b" with subitems "x ","" become "a~%#&zb~%#&z" and
				// "x ~%#&z ~%#&z". The space keeps empty subitems from being dropped when split()
				// removes trailing empty strings, giving "x " and " ", and the trim keeps it from
				// adding up over saves.
				appendedSubitemsString += subitemsList.get(j).trim() + " ~%#&z";
			}
			// If every item was done, both columns become empty strings, and fillData then finds
			// no items and leaves itemsList null.
			mDb.updateItems(RowId, appendedItemsString);
			mDb.updateSubitems(RowId, appendedSubitemsString);
			fillData();
			setScrollPosition();
		}
	}

	private void editItems() {
		Intent i = new Intent(mContext,AddItemsActivity.class);
		Bundle b = new Bundle();
		// The id is sent twice, under "Rowid_for_add_items_view" and under the column name
		// ListsDbAdapter.ROWID.
		b.putLong("Rowid_for_add_items_view", RowId);
		i.putExtra(ListsDbAdapter.ROWID, RowId);
		i.putExtras(b);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivityForResult(i, ADD_ITEMS_ACTIVITY);
	}

	private void fillData() {
		String[] splitItems = null;
		String[] splitSubitems = null;

		Cursor c = mDb.fetchList(RowId);
		startManagingCursor(c);

		String items = "";
		String subitems = "";
		String color = "";
		String title = "";

		// fetchList already moved to the first row; calling moveToFirst again also reports whether
		// a row with this id exists. With no row, all four strings stay empty and parseInt(color)
		// throws.
		if (c.moveToFirst()) {
			items = c.getString(c.getColumnIndex(ListsDbAdapter.ITEMS));
			subitems = c.getString(c.getColumnIndex(ListsDbAdapter.SUBITEMS));
			color = c.getString(c.getColumnIndex(ListsDbAdapter.RESID));
			title = c.getString(c.getColumnIndex(ListsDbAdapter.TITLE));
		}

		// split drops trailing empty strings, so "a~%#&zb~%#&z" gives ["a","b"]; a blank column
		// leaves splitItems null, because "".split would yield one empty item.
		if (items.trim().length()>0){ // if there are items
			splitItems = items.split("~%#&z");
		}
		// With no items, "" splits into one empty subitem, which the adapter never reads because
		// getCount is 0.
		splitSubitems =subitems.split("~%#&z");

		TextView mTitle = (TextView) findViewById(R.id.title_for_items_view);
		// Maps the list's icon colour resource to its matching title background; an id outside
		// these six cases leaves the title background as it was.
		switch (Integer.parseInt(color)) {
		case R.drawable.color_bg_0_xml:
			mTitle.setBackgroundResource(R.drawable.title_bg_0);
			break;
		case R.drawable.color_bg_1_xml:
			mTitle.setBackgroundResource(R.drawable.title_bg_1);
			break;
		case R.drawable.color_bg_2_xml:
			mTitle.setBackgroundResource(R.drawable.title_bg_2);
			break;
		case R.drawable.color_bg_3_xml:
			mTitle.setBackgroundResource(R.drawable.title_bg_3);
			break;
		case R.drawable.color_bg_4_xml:
			mTitle.setBackgroundResource(R.drawable.title_bg_4);
			break;
		case R.drawable.color_bg_5_xml:
			mTitle.setBackgroundResource(R.drawable.title_bg_5);
			break;
		}

		mTitle.setText(title);
		mTitle.setSingleLine();
		mTitle.setEllipsize(TextUtils.TruncateAt.END);

		if(splitItems==null){ //if no items
			itemsList=null;
		} else {
			// Copied into an ArrayList because Arrays.asList is fixed-size, and onListItemClick
			// and deleteCheckedItems remove and insert entries.
			itemsList = new ArrayList<String>(Arrays.asList(splitItems));
		}
		subitemsList = new ArrayList<String>(Arrays.asList(splitSubitems));

		itemsAdapter = new ItemsListAdapter(mContext, itemsList, subitemsList);
		getListView().setAdapter(itemsAdapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // On back pressed, go to Lists View
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackToListsView();
		}
		// The lists screen is started first, and the default back handling still runs afterwards.
		return super.onKeyDown(keyCode, event);
	}

	private void goBackToListsView(){
		Intent i = new Intent(mContext,MainListActivity.class);
		Bundle b = new Bundle();
		// The current list id goes back to the lists screen under "id".
		b.putLong("id", RowId);
		i.putExtras(b);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivityForResult(i, MAIN_LIST_ACTIVITY);
	}

	@Override
	protected void onListItemClick(ListView parent, View v, int position, long id) {
		super.onListItemClick(parent, v, position, id);

		saveScrollPosition();

		// Unchecking moves a row to the top and checking moves it to the bottom: with a, +b, c,
		// tapping c gives a, +b, +c, and tapping +b then gives b, a, +c.
		String toggledItem="";

		// itemsList is non-null here whenever a row exists to be clicked, because getCount is 0
		// for a null list.
		if (itemsList.get(position).startsWith("+")) { // done -> pending

			toggledItem = itemsList.get(position).substring(1);
			String tempSubitem = subitemsList.get(position);

			itemsList.remove(position);
			subitemsList.remove(position);

			itemsList.add(0, toggledItem);
			subitemsList.add(0, tempSubitem);

		} else { // if pending -> mark as done

			toggledItem = "+"+itemsList.get(position);
			String tempSubitem = subitemsList.get(position);

			itemsList.remove(position);
			subitemsList.remove(position);

			itemsList.add(toggledItem);
			subitemsList.add(tempSubitem);

		}

		// Serialised the same way as in deleteCheckedItems, so fillData splits it back into the
		// same two lists.
		String appendedItemsString = "";
		String appendedSubitemsString = "";
		for (int i = 0; i < itemsList.size(); i++) {
			appendedItemsString += itemsList.get(i) + "~%#&z";
			appendedSubitemsString += subitemsList.get(i).trim() + " ~%#&z";
		}
		mDb.updateItems(RowId, appendedItemsString);
		mDb.updateSubitems(RowId, appendedSubitemsString);

		// A new adapter over the same lists replaces the old one, and setScrollPosition then
		// restores the position saved at the start of this click.
		reorderAdapter = new ItemsListAdapter(mContext, itemsList, subitemsList);
		getListView().setAdapter(reorderAdapter);
		setScrollPosition();
	}
}
