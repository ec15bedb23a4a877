/*
 * Robolectric tests of the background options screen opened from the lists screen. The tests check
 * the eight named rows and their thumbnails, and that choosing a row stores that background. They
 * also check that the lists and items screens then draw the stored background, and that the screen
 * is told the current background through the "bgId" extra.
 */
package com.pelvanor.everything;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;

public class OptionsActivityTest extends AppTest {

    /**
     * Names in adapter order. Position 5, Lime, matches the lime_bg that the screens show before
     * anything is chosen.
     */
    private static final String[] NAMES =
            {"Stripes", "Starburst", "Sponge", "Leaves", "Flora", "Lime", "Dark Metal", "Light Metal"};

    private static OptionsActivity openFromLists() {
        click(startApp(), R.id.options_button);
        return startNext(OptionsActivity.class);
    }

    private static int thumbnail(OptionsActivity activity, int position) {
        return backgroundId(row(activity, position).findViewById(R.id.bg_icon));
    }

    @Test
    public void choosingABackgroundStoresItAndTheScreensShowIt() {
        long id = createList("L", R.drawable.color_bg_0_xml, "", "");
        OptionsActivity activity = openFromLists();
        ListAdapter rows = ((ListView) activity.findViewById(android.R.id.list)).getAdapter();
        assertEquals(NAMES.length, rows.getCount());
        for (int i = 0; i < NAMES.length; i++) {
            assertEquals(NAMES[i], rows.getItem(i));
        }
        assertEquals("Stripes", text(row(activity, 0), R.id.bg_text));
        // Only the current background's thumbnail uses its selected image.
        assertEquals(R.drawable.lime_bg_thumb_selected, thumbnail(activity, 5));
        assertEquals(R.drawable.stripes_bg_thumb, thumbnail(activity, 0));

        View stripes = row(activity, 0);
        ((ListView) activity.findViewById(android.R.id.list)).performItemClick(stripes, 0, 0);
        idle();

        assertEquals(R.drawable.stripes_bg_thumb_selected, thumbnail(activity, 0));
        assertEquals(R.drawable.lime_bg_thumb, thumbnail(activity, 5));
        click(activity, R.id.options_home_button);
        MainListActivity lists = startNext(MainListActivity.class);
        assertEquals(R.drawable.stripes_bg, backgroundId(lists.findViewById(R.id.main_view_parent)));
        ItemsViewActivity items = openItems(id);
        assertEquals(R.drawable.stripes_bg, backgroundId(items.findViewById(R.id.items_view_parent)));

        click(lists, R.id.options_button);
        // The options button passes the stored background's resource id as "bgId".
        assertEquals(R.drawable.stripes_bg, nextStarted(OptionsActivity.class).getIntExtra("bgId", 0));
    }

    @Test
    public void aStoredIdOfNoBackgroundShowsEveryThumbnailUnselected() {
        MainListActivity lists = startApp();
        BgDbAdapter bg = new BgDbAdapter(app()).open();
        // Stores a drawable id that is not one of the eight backgrounds, so no row matches it.
        bg.updateBg(1, Integer.toString(R.drawable.icon));
        bg.close();

        click(lists, R.id.options_button);
        OptionsActivity activity = startNext(OptionsActivity.class);

        assertEquals(R.drawable.stripes_bg_thumb, thumbnail(activity, 0));
        assertEquals(R.drawable.lime_bg_thumb, thumbnail(activity, 5));
    }

    @Test
    public void backKeyReturnsToTheLists() {
        pressBack(openFromLists());

        // Back returns to the lists screen and passes the current background, lime_bg here, as
        // "bgId".
        assertEquals(R.drawable.lime_bg, nextStarted(MainListActivity.class).getIntExtra("bgId", 0));
    }
}
