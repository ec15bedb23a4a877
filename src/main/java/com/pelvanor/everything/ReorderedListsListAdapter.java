/*
 * Binds four parallel string lists (list titles, item counts, color drawable ids and database row
 * ids) to rows inflated from the title_rows layout, all indexed by the same position. Tapping a
 * row's color badge moves its drawable one step through six color backgrounds, saves the new id
 * with ListsDbAdapter.updateResids and redraws the list. Tapping anywhere else on the row starts
 * ItemsViewActivity with that row's database id. getView either inflates a fresh row or refills a
 * recycled one, and in both cases attaches new click listeners bound to the current position.
 */
package com.pelvanor.everything;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ReorderedListsListAdapter extends BaseAdapter {

    /**
     * The four lists are read at the same index, but getCount uses only the size of titles, so the
     * others must be at least that long or get() throws.
     */
    private ArrayList<String> titles;
    private ArrayList<String> numbers;
    /**
     * Each entry is a drawable resource id held as a decimal string and parsed with
     * Integer.parseInt; text that is not a number throws NumberFormatException when the row is
     * drawn or clicked.
     */
    private ArrayList<String> colors;
    /**
     * Database row ids held as decimal strings, parsed to long for the database update and for the
     * intent extra.
     */
    private ArrayList<String> rowIds;
    private Context context;
    /**
     * Both animations are rebuilt only when a new row is inflated, not when one is recycled.
     */
    private Animation mSlideIn;
    private Animation mSlideOut;
    /**
     * Reassigned on every getView call; the click listeners reach this field at click time, so
     * they use whichever instance was assigned last.
     */
    private ListsDbAdapter mDb;

    /**
     * The lists are stored by reference, so the color changes made in the click handler also
     * change the caller's list.
     */
    public ReorderedListsListAdapter(Context c, ArrayList<String> title,
            ArrayList<String> numberOfItems, ArrayList<String> color,
            ArrayList<String> rowId) {
        titles = title;
        numbers = numberOfItems;
        colors = color;
        rowIds = rowId;
        context = c;
    }

    public int getCount() {
        return titles.size();
    }

    public Object getItem(int position) {
        return titles.get(position);
    }

    /**
     * The row id is simply the position.
     */
    public long getItemId(int id) {
        return id;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        mDb = new ListsDbAdapter(context);
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // animations are set up.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.title_rows, null);
            TextView list_title = (TextView) v
                    .findViewById(R.id.list_title_text);
            TextView color = (TextView) v
                    .findViewById(R.id.row_icon_background);
            TextView delete = (TextView) v
                    .findViewById(R.id.row_icon_delete_button);
            TextView row_id = (TextView) v.findViewById(R.id.rowid_holder);
            RelativeLayout main = (RelativeLayout) v
                    .findViewById(R.id.title_rows_relativelayout);

            // Slides the delete label from its own position to 1.2 of its width to the right over
            // 600 ms; setFillAfter keeps it at the end point.
            mSlideOut = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    1.2f, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            mSlideOut.setDuration(600);
            mSlideOut.setFillAfter(true);
            // The reverse move: the color badge starts 1.2 widths to the right and ends in place.
            mSlideIn = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            mSlideIn.setDuration(600);
            mSlideIn.setFillAfter(true);

            String title = titles.get(position);
            list_title.setText(title);
            String number = numbers.get(position);
            color.setText(number);
            String colorOfIcon = colors.get(position);
            // The stored string is used directly as the badge's background resource id.
            color.setBackgroundResource(Integer.parseInt(colorOfIcon));
            String rowId = rowIds.get(position);
            row_id.setText(rowId);
            delete.setText("delete");

            // Only freshly inflated rows run these animations; the recycled branch below never
            // starts them.
            color.startAnimation(mSlideIn);
            delete.startAnimation(mSlideOut);

            // Cycles the badge color 0→1→2→3→4→5→0; for example, a row holding color_bg_2_xml
            // becomes color_bg_3_xml. An id outside these six matches no case, so it stays
            // unchanged but is still written back.
            color.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    switch (Integer.parseInt(colors.get(position))) {
                    case R.drawable.color_bg_0_xml:
                        colors.set(position,
                                Integer.toString(R.drawable.color_bg_1_xml));
                        break;
                    case R.drawable.color_bg_1_xml:
                        colors.set(position,
                                Integer.toString(R.drawable.color_bg_2_xml));
                        break;
                    case R.drawable.color_bg_2_xml:
                        colors.set(position,
                                Integer.toString(R.drawable.color_bg_3_xml));
                        break;
                    case R.drawable.color_bg_3_xml:
                        colors.set(position,
                                Integer.toString(R.drawable.color_bg_4_xml));
                        break;
                    case R.drawable.color_bg_4_xml:
                        colors.set(position,
                                Integer.toString(R.drawable.color_bg_5_xml));
                        break;
                    case R.drawable.color_bg_5_xml:
                        colors.set(position,
                                Integer.toString(R.drawable.color_bg_0_xml));
                        break;
                    }
                    // The database is opened only for this one update and closed right after;
                    // notifyDataSetChanged then redraws the rows so the new background appears.
                    mDb.open();
                    mDb.updateResids(Long.parseLong(rowIds.get(position)),
                            colors.get(position));
                    mDb.close();
                    notifyDataSetChanged();
                }

            });

            main.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The receiving activity reads the list's database id from the "id" extra as a
                    // long.
                    bundle.putLong("id", Long.parseLong(rowIds.get(position)));
                    Intent i = new Intent(context, ItemsViewActivity.class);
                    i.putExtras(bundle);
                    // Starting an activity from a Context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK, so the adapter works with any Context it is given.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }

            });
        } else {
            // A recycled row may have held another position, so every field and both listeners are
            // replaced; the new listeners capture the current position, and the old ones are
            // dropped.
            v = convertView;
            TextView list_title = (TextView) v
                    .findViewById(R.id.list_title_text);
            TextView color = (TextView) v
                    .findViewById(R.id.row_icon_background);
            TextView delete = (TextView) v
                    .findViewById(R.id.row_icon_delete_button);
            TextView row_id = (TextView) v.findViewById(R.id.rowid_holder);
            RelativeLayout main = (RelativeLayout) v
                    .findViewById(R.id.title_rows_relativelayout);
            String title = titles.get(position);
            list_title.setText(title);
            String number = numbers.get(position);
            color.setText(number);
            String colorOfIcon = colors.get(position);
            color.setBackgroundResource(Integer.parseInt(colorOfIcon));
            String rowId = rowIds.get(position);
            row_id.setText(rowId);
            delete.setText("delete");

            color.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    switch (Integer.parseInt(colors.get(position))) {
                    case R.drawable.color_bg_0_xml:
                        colors.set(position,
                                Integer.toString(R.drawable.color_bg_1_xml));
                        break;
                    case R.drawable.color_bg_1_xml:
                        colors.set(position,
                                Integer.toString(R.drawable.color_bg_2_xml));
                        break;
                    case R.drawable.color_bg_2_xml:
                        colors.set(position,
                                Integer.toString(R.drawable.color_bg_3_xml));
                        break;
                    case R.drawable.color_bg_3_xml:
                        colors.set(position,
                                Integer.toString(R.drawable.color_bg_4_xml));
                        break;
                    case R.drawable.color_bg_4_xml:
                        colors.set(position,
                                Integer.toString(R.drawable.color_bg_5_xml));
                        break;
                    case R.drawable.color_bg_5_xml:
                        colors.set(position,
                                Integer.toString(R.drawable.color_bg_0_xml));
                        break;
                    }
                    mDb.open();
                    mDb.updateResids(Long.parseLong(rowIds.get(position)),
                            colors.get(position));
                    mDb.close();
                    notifyDataSetChanged();
                }

            });

            main.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", Long.parseLong(rowIds.get(position)));
                    Intent i = new Intent(context, ItemsViewActivity.class);
                    i.putExtras(bundle);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }

            });
        }
        return v;
    }
}
