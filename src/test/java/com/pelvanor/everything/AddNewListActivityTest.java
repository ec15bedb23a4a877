/*
 * Robolectric tests of the new-list screen, opened from the lists screen's add button, its options
 * menu or the Edit entry of a row's context menu. The tests cover saving with Done or Enter, the
 * alert for a blank title and both ways back without saving. They also cover editing, which keeps
 * the items, subitems and colour unless a colour swatch is tapped. Each test checks the stored row
 * through storedList or listCount, and checks the next screen through the intent that was started.
 */
package com.pelvanor.everything;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AddNewListActivityTest extends AppTest {

    private static AddNewListActivity openFromAddButton() {
        click(startApp(), R.id.add_button);
        return startNext(AddNewListActivity.class);
    }

    /**
     * Sets the title field directly, so no key events reach the screen while typing.
     */
    private static void type(AddNewListActivity activity, String title) {
        ((EditText) activity.findViewById(R.id.title)).setText(title);
    }

    /**
     * Reads which drawable resource the swatch image was last set from, which tells a selected
     * swatch from a plain one.
     */
    private static int swatch(AddNewListActivity activity, int id) {
        return drawableId(((ImageView) activity.findViewById(id)).getDrawable());
    }

    @Test
    public void doneSavesTitleAndTappedColourAndTheListsShowIt() {
        AddNewListActivity activity = openFromAddButton();
        // The padding is typed on purpose: the stored title is "Groceries", so the title is
        // trimmed before it is saved.
        type(activity, "  Groceries ");
        click(activity, R.id.color1);
        // Tapping a swatch gives it the selected image, and tapping another puts the first one
        // back to its plain image. Only the colour tapped last, 3, is stored, as its
        // color_bg_3_xml id.
        assertEquals(R.drawable.selected_color_bg_1, swatch(activity, R.id.color1));
        click(activity, R.id.color3);
        assertEquals(R.drawable.color_bg_1, swatch(activity, R.id.color1));
        assertEquals(R.drawable.selected_color_bg_3, swatch(activity, R.id.color3));

        click(activity, R.id.add_items_done_button);

        // A new list starts with empty items and subitems and gets id 1, because each test begins
        // with an empty database.
        assertArrayEquals(new String[] {"Groceries", Integer.toString(R.drawable.color_bg_3_xml), "", ""},
                storedList(1));
        MainListActivity lists = startNext(MainListActivity.class);
        assertEquals("Groceries", text(row(lists, 0), R.id.list_title_text));
        assertEquals(R.drawable.color_bg_3_xml, backgroundId(row(lists, 0).findViewById(R.id.row_icon_background)));
    }

    @Test
    public void enterSavesWithTheDefaultColour() {
        // Opens the screen from the options menu entry instead of the add button, to show that
        // both lead to the same screen.
        shadowOf(startApp()).clickMenuItem(R.id.menu_add);
        AddNewListActivity activity = startNext(AddNewListActivity.class);
        type(activity, "Chores");

        // Pressing Enter in the title field saves just as Done does. With no swatch tapped, the
        // colour saved is color_bg_5_xml.
        activity.findViewById(R.id.title).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        assertArrayEquals(new String[] {"Chores", Integer.toString(R.drawable.color_bg_5_xml), "", ""},
                storedList(1));
        nextStarted(MainListActivity.class);
    }

    @Test
    public void blankTitleShowsTheAlertAndStoresNothing() {
        AddNewListActivity activity = openFromAddButton();
        type(activity, "   ");

        click(activity, R.id.add_items_done_button);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please enter a title", shadowOf(alert).getMessage().toString());
        // After the alert is dismissed, Enter runs the same check again and shows the alert once
        // more.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.title).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // A blank title stores no row and starts no screen.
        assertEquals(0, listCount());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void backButtonAndBackKeyReturnWithoutSaving() {
        AddNewListActivity activity = openFromAddButton();
        type(activity, "Unsaved");

        click(activity, R.id.add_items_back_button);
        nextStarted(MainListActivity.class);
        pressBack(activity);
        nextStarted(MainListActivity.class);

        assertEquals(0, listCount());
    }

    @Test
    public void editFillsTheTitleAndKeepsTheColourUnlessASwatchIsTapped() {
        long id = createList("Groceries", R.drawable.color_bg_2_xml, "Milk" + SEP, " " + SEP);
        // Edit is chosen from the context menu of row 0 on the lists screen.
        longPressAndChoose(startApp(), 0, "Edit");
        AddNewListActivity activity = startNext(AddNewListActivity.class);
        assertEquals("Groceries", ((EditText) activity.findViewById(R.id.title)).getText().toString());

        type(activity, "Food");
        click(activity, R.id.add_items_done_button);
        // Only the title changes. The items, subitems and earlier colour 2 are written back
        // unchanged.
        assertArrayEquals(new String[] {"Food", Integer.toString(R.drawable.color_bg_2_xml), "Milk" + SEP, " " + SEP},
                storedList(id));

        longPressAndChoose(startNext(MainListActivity.class), 0, "Edit");
        activity = startNext(AddNewListActivity.class);
        // On a second edit, tapping swatch 0 replaces the stored colour.
        click(activity, R.id.color0);
        click(activity, R.id.add_items_done_button);
        assertEquals(Integer.toString(R.drawable.color_bg_0_xml), storedList(id)[1]);
    }
}
