package com.pelvanor.everything;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the screen tests share: the stored lists, starting screens as the app starts them, and reading them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String SEP = "~%#&z";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static long createList(String title, int color, String items, String subitems) {
        ListsDbAdapter db = new ListsDbAdapter(app()).open();
        long id = db.createList(title, Integer.toString(color), items, subitems);
        db.close();
        return id;
    }

    /** title, res_id, items and subitems of a stored list, or null when it is gone. */
    static String[] storedList(long id) {
        ListsDbAdapter db = new ListsDbAdapter(app()).open();
        Cursor c = db.fetchList(id);
        String[] row = c.getCount() == 0 ? null : new String[] {
                c.getString(1), c.getString(2), c.getString(3), c.getString(4) };
        c.close();
        db.close();
        return row;
    }

    static int listCount() {
        ListsDbAdapter db = new ListsDbAdapter(app()).open();
        Cursor c = db.fetchAllLists();
        int n = c.getCount();
        c.close();
        db.close();
        return n;
    }

    /** The launcher activity, started from the launcher intent. */
    static MainListActivity startApp() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(MainListActivity.class, launch);
    }

    /** The items screen of a list, started as a row tap on the lists screen starts it. */
    static ItemsViewActivity openItems(long id) {
        return start(ItemsViewActivity.class, new Intent(app(), ItemsViewActivity.class).putExtra("id", id));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that the last startActivity asked for, checking that it is of the given type. */
    static <T extends Activity> T startNext(Class<T> type) {
        return start(type, nextStarted(type));
    }

    static Intent nextStarted(Class<?> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }

    static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Long-presses a row of the lists screen and picks an item of the context menu that shows. */
    static void longPressAndChoose(Activity activity, int position, String title) {
        row(activity, position).performLongClick();
        idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(items.getItem(i).toString())) {
                shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no context menu item " + title);
    }

    static View row(Activity activity, int position) {
        ListView list = activity.findViewById(android.R.id.list);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static int rowCount(Activity activity) {
        return ((ListView) activity.findViewById(android.R.id.list)).getChildCount();
    }

    static int drawableId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    static int backgroundId(View view) {
        return drawableId(view.getBackground());
    }
}
