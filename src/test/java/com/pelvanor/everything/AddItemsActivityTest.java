/*
 * Robolectric tests of the add-items screen reached from a list's items screen. Each test seeds
 * one list through the shared database helpers, opens the items screen and presses its add button,
 * then edits the text box. The first test checks how Done turns typed lines into stored items and
 * subitems and then shows them again. The second checks that both ways back leave the stored row
 * unchanged.
 */
package com.pelvanor.everything;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;

public class AddItemsActivityTest extends AppTest {

    /**
     * Starts the launcher screen first, so the items screen opens on top of it as in normal use,
     * then takes the add screen that the add button asked for.
     */
    private static AddItemsActivity openFromItemsScreen(long id) {
        startApp();
        click(openItems(id), R.id.additems_button);
        return startNext(AddItemsActivity.class);
    }

    private static EditText lines(AddItemsActivity activity) {
        return activity.findViewById(R.id.add_items_view_text);
    }

    @Test
    public void doneStoresOneItemALineAndTheItemsScreenShowsThem() {
        long id = createList("Groceries", R.drawable.color_bg_0_xml, "", "");
        AddItemsActivity activity = openFromItemsScreen(id);
        assertEquals("", lines(activity).getText().toString());

        // One line per case: the first slash splits item from subitem, so whole/wheat keeps its
        // inner slash. Blank lines, a line with nothing before the slash and a line of two slashes
        // store nothing. An empty subitem is stored as a single space, as the next assertions
        // show.
        lines(activity).setText("Milk\nBread / whole/wheat\n\n\n/ no item\n//\nEggs /\n");
        click(activity, R.id.add_items_done_button);

        assertEquals("Milk" + SEP + "Bread" + SEP + "Eggs" + SEP, storedList(id)[2]);
        assertEquals(" " + SEP + "whole/wheat" + SEP + " " + SEP, storedList(id)[3]);
        ItemsViewActivity items = startNext(ItemsViewActivity.class);
        // Three rows for Milk, Bread and Eggs, which is all that the six typed lines left.
        assertEquals(3, rowCount(items));
        assertEquals("whole/wheat", text(row(items, 1), R.id.subitems_text));

        click(items, R.id.additems_button);
        // Reopening the add screen writes the stored list back as lines, adding " / subitem" only
        // where the subitem is not blank.
        assertEquals("Milk\nBread / whole/wheat\nEggs\n", lines(startNext(AddItemsActivity.class)).getText().toString());
    }

    @Test
    public void backButtonAndBackKeyReturnWithoutSaving() {
        long id = createList("Groceries", R.drawable.color_bg_0_xml, "Milk" + SEP, " " + SEP);
        AddItemsActivity activity = openFromItemsScreen(id);
        lines(activity).setText("Tea");

        click(activity, R.id.add_items_back_button);
        // The back button reopens the items screen with the same list id in the "id" extra.
        assertEquals(id, nextStarted(ItemsViewActivity.class).getLongExtra("id", -1));
        pressBack(activity);
        nextStarted(ItemsViewActivity.class);
        // Each way back started exactly one items screen, and nothing else was queued.
        assertNull(shadowOf(app()).getNextStartedActivity());

        assertEquals("Milk" + SEP, storedList(id)[2]);
    }
}
