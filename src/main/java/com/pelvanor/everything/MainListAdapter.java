/*
 * Turns the parallel title, count, color and row-id lists into rows of the title_rows layout. The
 * count is shown on a colored icon whose background is the drawable id stored in colors, and the
 * row id sits in a holder view. Tapping the icon moves it to the next of six color drawables,
 * writes the new id to the database and redraws. Tapping the row opens ItemsViewActivity for that
 * list. The lists are kept by reference, so a color change also shows up in the caller's list.
 */
package com.pelvanor.everything;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MainListAdapter extends BaseAdapter {
	/**
	 * Reassigned on every getView. Click listeners read this field when clicked, so they use the
	 * most recently created instance.
	 */
	private ListsDbAdapter mDb;
	
	private Context context;
	private ArrayList<String> titles;
	private ArrayList<String> numbers;
	private ArrayList<String> colors;
	private ArrayList<String> rowIds;
	private TextView color;
	
	/**
	 * Keeps references, not copies; all four lists must be the same length, since getCount uses
	 * titles alone.
	 */
	public MainListAdapter(Context c, ArrayList<String> title, ArrayList<String> numberOfItems, ArrayList<String> color, ArrayList<String> rowId) {
		titles = title;
		numbers = numberOfItems;
		colors = color;
		rowIds = rowId;
		context = c;
	}

	/**
	 * @category Gets count of total items
	 */
	@Override
	public int getCount() {
		return titles.size();
	}

	/**
	 * @category Overrided for long press handling
	 */
	@Override
	public Object getItem(int position) {
		// Returns the row id string, not the title; the activity's context menu parses it to a
		// long.
		return rowIds.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The id is simply the position.
		return id;
	}
	
	/**
	 * @category Sets database items to listView rows
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		mDb = new ListsDbAdapter(context);
		
		View titleRowsLayout;
		// A recycled row is reused, and every view in it is set again below, so no earlier row's
		// values remain.
		if (convertView == null) {
			titleRowsLayout = LayoutInflater.from(context).inflate(R.layout.title_rows, null);
		} else {
			titleRowsLayout = convertView;
		}
		TextView list_title = (TextView) titleRowsLayout.findViewById(R.id.list_title_text);
		color = (TextView) titleRowsLayout.findViewById(R.id.row_icon_background);
		TextView delete = (TextView) titleRowsLayout.findViewById(R.id.row_icon_delete_button);
		TextView row_id = (TextView) titleRowsLayout.findViewById(R.id.rowid_holder);
		RelativeLayout main = (RelativeLayout) titleRowsLayout.findViewById(R.id.title_rows_relativelayout);
		String title = titles.get(position);
		list_title.setText(title);
		String number = numbers.get(position);
		color.setText(number);
		String colorOfIcon = colors.get(position);
		color.setBackgroundResource(Integer.parseInt(colorOfIcon));
		String rowId = rowIds.get(position);
		row_id.setText(rowId);
		// Hides the delete control in this mode by giving it a transparent background.
		delete.setBackgroundResource(android.R.color.transparent);
		/**
		 * @category When one of colored buttons are pressed, the color changes.
		 */
		color.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cycles 0→1→2→3→4→5→0. An id outside the six is left as is, but it is still
				// written back.
				int colorId = Integer.parseInt(colors.get(position));
				switch(colorId) {
					case R.drawable.color_bg_0_xml:
						colors.set(position, Integer.toString(R.drawable.color_bg_1_xml));
						break;
					case R.drawable.color_bg_1_xml:
						colors.set(position, Integer.toString(R.drawable.color_bg_2_xml));
						break;
					case R.drawable.color_bg_2_xml:
						colors.set(position, Integer.toString(R.drawable.color_bg_3_xml));
						break;
					case R.drawable.color_bg_3_xml:
						colors.set(position, Integer.toString(R.drawable.color_bg_4_xml));
						break;
					case R.drawable.color_bg_4_xml:
						colors.set(position, Integer.toString(R.drawable.color_bg_5_xml));
						break;
					case R.drawable.color_bg_5_xml:
						colors.set(position, Integer.toString(R.drawable.color_bg_0_xml));
						break;
				}
				// Opens and closes the database around this single update.
				mDb.open();
				mDb.updateResids(Long.parseLong(rowIds.get(position)), colors.get(position));
				mDb.close();
				// Redraws the rows so getView applies the new background.
				MainListAdapter.this.notifyDataSetChanged();
			}		
		});

		/**
		 * @category Clicking a row opens that list's items
		 */
		main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putLong("id", Long.parseLong(rowIds.get(position)));
				Intent i = new Intent(context, ItemsViewActivity.class);
				// NEW_TASK is needed because the context can be an application context, such as
				// the one MainListActivity passes, and starting an activity from a non-Activity
				// context requires it.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtras(b);
				context.startActivity(i);
			}		
		});
		
		titleRowsLayout.setLongClickable(true);
		
		return titleRowsLayout;
	}	
}
