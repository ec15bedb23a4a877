/*
 * Turns two parallel string lists, item text and subitem text, into checklist rows. An item stored
 * with a leading "+" counts as done: the "+" is stripped for display, the check mark is shown, and
 * the right padding grows to leave room for it. When a subitem is blank, the subitem line is
 * hidden and the item text is centred vertically instead.
 */
package com.pelvanor.everything;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemsListAdapter extends BaseAdapter {
	private ArrayList<String> items;
	private ArrayList<String> subitems;
	private Context context;
	
	public ItemsListAdapter(Context c, ArrayList<String> Items, ArrayList<String> SubItems){
		items = Items;
		subitems = SubItems;
		context = c;
	}

	@Override
	public int getCount() {
		// A null items list, which ItemsViewActivity passes for a list with no items, counts as
		// zero rows, so getView is never called in that case.
		return items!=null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items!=null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		RelativeLayout itemsLayout;
		TextView itemsText;
		TextView subitemsText;
		TextView mCheck;

		final LayoutInflater inflater = LayoutInflater.from(context);
		itemsLayout = (RelativeLayout) inflater.inflate(R.layout.item_rows,null);

		itemsText = (TextView) itemsLayout.findViewById(R.id.items_text);
		subitemsText = (TextView) itemsLayout.findViewById(R.id.subitems_text);
		mCheck = (TextView) itemsLayout.findViewById(R.id.item_rows_check);

		ViewGroup.LayoutParams params = itemsText.getLayoutParams();
		params.height+=16;

		String item = items.get(position);
		// subitems must have an entry at every position that items has, or get throws
		// IndexOutOfBoundsException.
		String subitem = subitems.get(position);

		// Whitespace-only subitems count as blank, such as the single space ItemsViewActivity
		// saves for an empty one: " " trims to length 0 and takes the else branch.
		if(subitem.trim().length()>0) {
			subitemsText.setText(subitem);
			if(item.startsWith("+")) { //done items
				// substring(1) drops only the leading "+", so "+buy milk" displays as "buy milk".
				itemsText.setText(item.substring(1));
				mCheck.setVisibility(View.VISIBLE);
				itemsText.setPadding(10, 0, 40, 0);
				subitemsText.setPadding(10, 0, 50, 0);
			} else { //pending items
				itemsText.setText(item);
				mCheck.setVisibility(View.INVISIBLE);
				itemsText.setPadding(10, 0, 10, 0);
				subitemsText.setPadding(10, 0, 10, 0);
			}
			itemsText.setSingleLine();
			itemsText.setEllipsize(TextUtils.TruncateAt.END);
			subitemsText.setSingleLine();
			subitemsText.setEllipsize(TextUtils.TruncateAt.END);

		} else { //if subitems is empty:
			if(item.startsWith("+")) { //done
				itemsText.setText(item.substring(1));
				mCheck.setVisibility(View.VISIBLE);
				itemsText.setPadding(10, 0, 40, 3);
			} else { //pending items without subitems
				itemsText.setText(item);
				mCheck.setVisibility(View.INVISIBLE);
				itemsText.setPadding(10, 0, 10, 3);
			}
			// GONE rather than INVISIBLE, so the empty subitem line takes up no space and the item
			// can centre in the row.
			subitemsText.setVisibility(View.GONE);
			itemsText.setSingleLine();
			itemsText.setEllipsize(TextUtils.TruncateAt.END);
			itemsText.setGravity(Gravity.CENTER_VERTICAL);
		}

		return itemsLayout;
	}
}
