/*
 * Robolectric tests of the lists screen, the app's launcher. They cover what each row shows, and
 * that the scroll position survives the screen being stopped and restarted. They also cover the
 * context menu's Delete and Edit, the delete mode turned on and off by the delete button, the
 * colour badge that cycles when tapped, and Back sending the task to the background.
 */
package com.pelvanor.everything;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

public class MainListActivityTest extends AppTest {

    @Test
    public void startShowsStoredListsOnStoredBackground() {
        createList("Groceries", R.drawable.color_bg_2_xml, "Milk" + SEP + "Bread" + SEP, " " + SEP + " " + SEP);
        createList("Chores", R.drawable.color_bg_4_xml, "", "");

        MainListActivity activity = startApp();

        assertEquals(R.drawable.lime_bg, backgroundId(activity.findViewById(R.id.main_view_parent)));
        assertEquals(2, rowCount(activity));
        assertEquals("Groceries", text(row(activity, 0), R.id.list_title_text));
        // The badge shows the number of items: two for Groceries and zero for an empty item
        // string.
        assertEquals("2", text(row(activity, 0), R.id.row_icon_background));
        assertEquals(R.drawable.color_bg_2_xml, backgroundId(row(activity, 0).findViewById(R.id.row_icon_background)));
        assertEquals("Chores", text(row(activity, 1), R.id.list_title_text));
        assertEquals("0", text(row(activity, 1), R.id.row_icon_background));
    }

    @Test
    public void scrollPositionIsKeptWhenTheScreenComesBack() {
        // Thirty rows are enough to scroll, so the first visible position can be set to 12.
        for (int i = 0; i < 30; i++) {
            createList("List " + i, R.drawable.color_bg_0_xml, "", "");
        }
        ActivityController<MainListActivity> controller =
                Robolectric.buildActivity(MainListActivity.class).setup();
        idle();
        ListView list = controller.get().findViewById(android.R.id.list);
        list.setSelectionFromTop(12, 0);
        idle();

        // Runs the activity through the full pause, stop and restart cycle. The same ListView must
        // still start at row 12 afterwards.
        controller.pause().stop().restart().start().resume();
        idle();

        assertEquals(12, list.getFirstVisiblePosition());
    }

    @Test
    public void contextMenuDeletesOrEditsTheRow() {
        long keep = createList("Keep", R.drawable.color_bg_0_xml, "", "");
        long gone = createList("Gone", R.drawable.color_bg_1_xml, "", "");
        MainListActivity activity = startApp();

        longPressAndChoose(activity, 1, "Delete");

        assertEquals(1, rowCount(activity));
        assertEquals("Keep", text(row(activity, 0), R.id.list_title_text));
        // Delete removes the database row as well as the on-screen row.
        assertNull(storedList(gone));

        longPressAndChoose(activity, 0, "Edit");
        // Edit starts the new-list screen with the row's id in the "id" extra.
        assertEquals(keep, nextStarted(AddNewListActivity.class).getLongExtra("id", -1));
    }

    @Test
    public void deleteModeDeletesRowsAndOkShowsThemAgain() {
        long first = createList("First", R.drawable.color_bg_0_xml, "", "");
        long second = createList("Second", R.drawable.color_bg_3_xml, "", "");
        MainListActivity activity = startApp();
        ListView list = activity.findViewById(android.R.id.list);

        // The first press switches the list to the deleting adapter, and the button shows the OK
        // background. Each row then shows a delete label that removes that list.
        click(activity, R.id.delete_button);
        assertTrue(list.getAdapter() instanceof DeleteListsListAdapter);
        assertEquals(R.drawable.selector_for_ok_button, backgroundId(activity.findViewById(R.id.delete_button)));
        TextView delete = row(activity, 0).findViewById(R.id.row_icon_delete_button);
        assertEquals("delete", delete.getText().toString());
        delete.performClick();
        idle();
        assertNull(storedList(first));
        assertEquals(1, rowCount(activity));
        assertEquals("Second", text(row(activity, 0), R.id.list_title_text));

        // A second press switches back to the normal adapter. There, a badge tap cycles the
        // colour, from 3 to 4 here, and a row tap opens that list's items.
        click(activity, R.id.delete_button);
        assertTrue(list.getAdapter() instanceof ReorderedListsListAdapter);
        assertEquals(R.drawable.selector_for_delete_button, backgroundId(activity.findViewById(R.id.delete_button)));
        row(activity, 0).findViewById(R.id.row_icon_background).performClick();
        assertEquals(Integer.toString(R.drawable.color_bg_4_xml), storedList(second)[1]);
        row(activity, 0).performClick();
        assertEquals(second, nextStarted(ItemsViewActivity.class).getLongExtra("id", -1));
    }

    @Test
    public void badgeTapCyclesTheColourAndStoresIt() {
        long id = createList("Groceries", R.drawable.color_bg_4_xml, "", "");
        MainListActivity activity = startApp();

        // Colour 4 goes to 5, then wraps to 0. Each step is stored and the badge is redrawn.
        row(activity, 0).findViewById(R.id.row_icon_background).performClick();
        idle();
        assertEquals(Integer.toString(R.drawable.color_bg_5_xml), storedList(id)[1]);
        row(activity, 0).findViewById(R.id.row_icon_background).performClick();
        idle();
        assertEquals(Integer.toString(R.drawable.color_bg_0_xml), storedList(id)[1]);
        assertEquals(R.drawable.color_bg_0_xml, backgroundId(row(activity, 0).findViewById(R.id.row_icon_background)));
    }

    @Test
    public void backMovesTheTaskToTheBack() {
        MainListActivity activity = startApp();

        pressBack(activity);

        // Back moves the task to the background instead of finishing the launcher screen.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }
}
