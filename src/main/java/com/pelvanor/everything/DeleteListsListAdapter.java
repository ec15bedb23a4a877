/*
 * Backs a list view of saved lists with one row per index across four parallel string lists:
 * title, number text, icon background resource id stored as decimal text, and database row id.
 * getView either inflates a new row or reuses an old one, then fills it from the same index of
 * each list. It also wires a delete button that removes that row's list from the database through
 * ListsDbAdapter, then from all four lists, and calls notifyDataSetChanged so the view redraws.
 * The constructor keeps the caller's lists by reference, so removals made here show up in the
 * caller's lists too.
 */
package com.pelvanor.everything;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class DeleteListsListAdapter extends BaseAdapter {
	/**
	 * Parallel lists indexed by row position; getCount looks only at titles, so the other three
	 * must be at least as long.
	 */
	private ArrayList<String> titles;
	private ArrayList<String> numbers;
	private ArrayList<String> colors;
	private ArrayList<String> rowIds;
	private Context context;
	
	/**
	 * Replaced by a new ListsDbAdapter on every getView call; delete listeners read this field at
	 * click time, so they use whichever instance was created last.
	 */
	private ListsDbAdapter mDb;
	/**
	 * Built only when a new row is inflated, so recycled rows never replay the icon slide.
	 */
	private Animation mSlideOut;
	
	public DeleteListsListAdapter(Context c, ArrayList<String> Title, ArrayList<String> Numbers, ArrayList<String> Colors,ArrayList<String> RowIds){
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

		mDb = new ListsDbAdapter(context);
		
		// A null convertView means a new row must be inflated, and only that path runs the icon
		// and delete-button animations; otherwise the old row is refilled.
		if(convertView == null) {
			final LayoutInflater inflater = LayoutInflater.from(context);
			titleRowsLayout = inflater.inflate(R.layout.title_rows, null);

			parentLayout = (RelativeLayout) titleRowsLayout.findViewById(R.id.title_rows_relativelayout);

			list_title = (TextView) titleRowsLayout.findViewById(R.id.list_title_text);
			color = (TextView) titleRowsLayout.findViewById(R.id.row_icon_background);
			delete = (TextView) titleRowsLayout.findViewById(R.id.row_icon_delete_button);
			row_id = (TextView) titleRowsLayout.findViewById(R.id.rowid_holder);

			parentLayout.setBackgroundResource(R.drawable.background_for_rows);

			// Moves the icon right by 1.2 times its own width with no vertical shift, so a
			// 50-pixel icon travels 60 pixels over 600 ms; fillAfter keeps it at the end point
			// instead of snapping back.
			mSlideOut = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.2F,
					Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F
					);
			mSlideOut.setDuration(600);
			mSlideOut.setFillAfter(true);		

			final String title = titles.get(position);
			list_title.setText(title);
			final String number = numbers.get(position);
			color.setText(number);
			String colorOfIcon = colors.get(position);
			// The colour entry is a drawable resource id written as decimal text; a non-numeric
			// string makes parseInt throw NumberFormatException.
			color.setBackgroundResource(Integer.parseInt(colorOfIcon));
			
			color.startAnimation(mSlideOut);
			
			String row = rowIds.get(position);
			row_id.setText(row);

			delete.setOnClickListener(new View.OnClickListener() {   //Delete button's onclick event
				@Override
				public void onClick(View v) {
					// Deletes by the database id stored at this row's position, then removes that
					// same index from all four lists so they stay aligned; notifyDataSetChanged
					// makes the list ask getCount and getView again.
					mDb.open();
					mDb.deleteList(Integer.parseInt(rowIds.get(position))); //from Db
					mDb.close();
					
					titles.remove(position); //from row
					numbers.remove(position);
					colors.remove(position);
					rowIds.remove(position);

					notifyDataSetChanged();
				}
			});

			delete.setText("delete");
			delete.setBackgroundResource(R.drawable.selector_for_title_delete_button);
			// setAnimation attaches the slide-in to run when the button is next drawn, while the
			// icon uses startAnimation to begin at once.
			delete.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in));
			delete.setFocusable(true);
		} else {
			titleRowsLayout = convertView;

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
			color.setBackgroundResource(Integer.parseInt(colorOfIcon));
			
			String row = rowIds.get(position);
			row_id.setText(row);

			// A new listener replaces the one left from the row's previous position, so a click on
			// a recycled row acts on its current position.
			delete.setOnClickListener(new View.OnClickListener() {  //Delete button's onclick event
				@Override
				public void onClick(View v) {
					mDb.open();
					mDb.deleteList(Integer.parseInt(rowIds.get(position))); //from Db
					mDb.close();
					
					titles.remove(position); //from row
					numbers.remove(position);
					colors.remove(position);
					rowIds.remove(position);

					notifyDataSetChanged();
				}
			});

			delete.setText("delete");
			delete.setBackgroundResource(R.drawable.selector_for_title_delete_button);
			delete.setFocusable(true);
		}
		return titleRowsLayout;
	}
}
