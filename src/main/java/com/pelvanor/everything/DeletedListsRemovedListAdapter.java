/*
 * Backs a list view from the same four parallel string lists and row layout as the delete-mode
 * adapter, but opens no database, runs no animations and attaches no click handler. Every getView
 * call inflates a new row, ignoring convertView, and fills it from the same index of each list.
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

public class DeletedListsRemovedListAdapter extends BaseAdapter {
	private ArrayList<String> titles;
	private ArrayList<String> numbers;
	private ArrayList<String> colors;
	private ArrayList<String> rowIds;
	private Context context;

	public DeletedListsRemovedListAdapter(Context c, ArrayList<String> Title, ArrayList<String> Numbers, ArrayList<String> Colors,ArrayList<String> RowIds){
		titles = Title;
		numbers = Numbers;
		colors = Colors;
		rowIds = RowIds;
		context = c;
	}
	
	@Override
	public int getCount() {
		return	titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The position is returned as the id; the database id only ends up as text in the
		// rowid_holder view.
		return id;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View titleRowsLayout;
		RelativeLayout parentLayout;
		TextView list_title;
		TextView color;
		TextView delete;
		TextView row_id;

		final LayoutInflater inflater = LayoutInflater.from(context);
		titleRowsLayout = inflater.inflate(R.layout.title_rows, null);

		parentLayout = (RelativeLayout) titleRowsLayout.findViewById(R.id.title_rows_relativelayout);

		list_title = (TextView) titleRowsLayout.findViewById(R.id.list_title_text);
		color = (TextView) titleRowsLayout.findViewById(R.id.row_icon_background);
		delete = (TextView) titleRowsLayout.findViewById(R.id.row_icon_delete_button);
		row_id = (TextView) titleRowsLayout.findViewById(R.id.rowid_holder);

		parentLayout.setBackgroundResource(R.drawable.background_for_rows);

		final String title = titles.get(position);
		list_title.setText(title);
		final String number = numbers.get(position);
		color.setText(number);
		String colorOfIcon = colors.get(position);
		// colors holds drawable resource ids as decimal text, and parseInt throws on anything
		// else.
		color.setBackgroundResource(Integer.parseInt(colorOfIcon));
		
		String row = rowIds.get(position);
		row_id.setText(row);

		// The label only gets its text here; with no listener attached, tapping it does nothing
		// through this adapter.
		delete.setText("delete");
		
		return titleRowsLayout;
	}

}
