/*
 * Robolectric tests of the screen that shows one list's items. Lists are seeded as strings joined
 * by SEP, where a leading "+" marks a ticked item and a subitem of a single space means the item
 * has none. The tests check how a row shows its title colour, subitem and tick. They also check
 * that a tap moves an item and rewrites both stored strings, that the clear button drops ticked
 * items, and that both ways out go to the lists screen.
 */
package com.pelvanor.everything;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class ItemsViewActivityTest extends AppTest {

    /**
     * Goes through the ListView's item click with the row's position as both position and id, as a
     * user tap on the row would.
     */
    private static void tap(ItemsViewActivity activity, int position) {
        ListView list = activity.findViewById(android.R.id.list);
        list.performItemClick(row(activity, position), position, position);
        idle();
    }

    @Test
    public void rowTapOpensTheListWithItsColourItemsAndChecks() {
        // Bread is ticked and has no subitem, while Milk is unticked and keeps "2 litres ".
        createList("Groceries", R.drawable.color_bg_1_xml,
                "Milk" + SEP + "+Bread" + SEP, "2 litres " + SEP + " " + SEP);
        row(startApp(), 0).performClick();

        ItemsViewActivity activity = startNext(ItemsViewActivity.class);

        TextView title = activity.findViewById(R.id.title_for_items_view);
        assertEquals("Groceries", title.getText().toString());
        // Colour index 1 sets the title background to title_bg_1. The screen background is lime_bg
        // because no background has been chosen in this test.
        assertEquals(R.drawable.title_bg_1, backgroundId(title));
        assertEquals(R.drawable.lime_bg, backgroundId(activity.findViewById(R.id.items_view_parent)));
        assertEquals(2, rowCount(activity));
        assertEquals("Milk", text(row(activity, 0), R.id.items_text));
        assertEquals("2 litres ", text(row(activity, 0), R.id.subitems_text));
        // An unticked row keeps its check's space but hides it. A blank subitem removes the
        // subitem view from the row.
        assertEquals(View.INVISIBLE, row(activity, 0).findViewById(R.id.item_rows_check).getVisibility());
        assertEquals("Bread", text(row(activity, 1), R.id.items_text));
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.subitems_text).getVisibility());
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.item_rows_check).getVisibility());
    }

    @Test
    public void tapTicksAnItemToTheBottomAndUnticksItToTheTop() {
        long id = createList("L", R.drawable.color_bg_0_xml,
                "a" + SEP + "b" + SEP + "c" + SEP, "x" + SEP + "y" + SEP + "z" + SEP);
        startApp();
        ItemsViewActivity activity = openItems(id);

        // Ticking b, at position 1, moves it to the end with a "+" prefix. Every stored subitem
        // comes back with a space appended, so "x" becomes "x ".
        tap(activity, 1);
        assertEquals("a" + SEP + "c" + SEP + "+b" + SEP, storedList(id)[2]);
        assertEquals("x " + SEP + "z " + SEP + "y " + SEP, storedList(id)[3]);
        assertEquals("b", text(row(activity, 2), R.id.items_text));
        assertEquals(View.VISIBLE, row(activity, 2).findViewById(R.id.item_rows_check).getVisibility());

        // Unticking b, now at position 2, moves it to the top without the prefix. Its subitem
        // moves with it, so "y " leads the subitem string.
        tap(activity, 2);
        assertEquals("b" + SEP + "a" + SEP + "c" + SEP, storedList(id)[2]);
        assertEquals("y " + SEP + "x " + SEP + "z " + SEP, storedList(id)[3]);
        assertEquals(View.INVISIBLE, row(activity, 0).findViewById(R.id.item_rows_check).getVisibility());
    }

    @Test
    public void clearDoneRemovesTickedItemsAndTheRestKeepTheirSubitems() {
        // a and c are ticked, so clearing should keep only b and d, with their subitems y and z in
        // order.
        long id = createList("L", R.drawable.color_bg_0_xml,
                "+a" + SEP + "b" + SEP + "+c" + SEP + "d" + SEP, "x" + SEP + "y" + SEP + " " + SEP + "z" + SEP);
        startApp();
        ItemsViewActivity activity = openItems(id);

        click(activity, R.id.deleteitems_button);

        assertEquals("b" + SEP + "d" + SEP, storedList(id)[2]);
        assertEquals("y " + SEP + "z " + SEP, storedList(id)[3]);
        assertEquals(2, rowCount(activity));
        assertEquals("d", text(row(activity, 1), R.id.items_text));
        assertEquals("z ", text(row(activity, 1), R.id.subitems_text));
    }

    @Test
    public void homeButtonAndBackKeyReturnToTheLists() {
        long id = createList("L", R.drawable.color_bg_0_xml, "", "");
        startApp();
        ItemsViewActivity activity = openItems(id);

        // The home button and the Back key each start the lists screen.
        click(activity, R.id.itemshome_button);
        nextStarted(MainListActivity.class);
        pressBack(activity);
        nextStarted(MainListActivity.class);
    }
}
