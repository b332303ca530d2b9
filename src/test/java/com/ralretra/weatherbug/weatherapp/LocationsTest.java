/*
 * Robolectric tests of the saved-city flows: the add-location screen opened from the menu, and the
 * saved-cities panel inside the main activity. Searches go through the search helper, which types
 * a name into the autocomplete fragment and presses its button. The tests then check three things:
 * the list rows, the main screen's pager pages and what UtilMyData has stored. A change to how
 * cities are added or removed must keep those three in step.
 */
package com.ralretra.weatherbug.weatherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralretra.weatherbug.weatherapp.activity.AddLocationActivity;
import com.ralretra.weatherbug.weatherapp.fragment.AddCityFragment;
import com.ralretra.weatherbug.weatherapp.model.CityLocation;
import com.ralretra.weatherbug.weatherapp.utils.UtilMyData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 7 and 8: managing the saved cities, and the saved-cities panel on the main screen. */
public class LocationsTest extends AppTestCase {

    /**
     * Types into the first child of the autocomplete fragment's view, which must be an EditText,
     * and clicks the second child. It then idles the main looper so work posted by the click runs
     * before the caller checks the list.
     */
    private static void search(AddLocationActivity activity, String name) {
        ViewGroup box = (ViewGroup) activity.getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment).getView();
        ((EditText) box.getChildAt(0)).setText(name);
        box.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addByNameDuplicateDeleteAndPick() throws Exception {
        MainActivity main = startMain();
        menu(main, R.id.action_add_location);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        AddLocationActivity add = Robolectric.buildActivity(AddLocationActivity.class, intent).setup().get();
        RecyclerView list = add.findViewById(R.id.recycle_view);

        // Two hits give two rows, and the prefix "par" is expected to resolve to Paris, France.
        search(add, "Hanoi");
        search(add, "par");
        assertEquals(2, list.getChildCount());
        assertEquals("Paris", text(list.getChildAt(1), R.id.name));
        assertEquals("France", text(list.getChildAt(1), R.id.country));
        // Searching again for a saved city in another letter case is rejected with the toast
        // "Exits". An unknown name adds no row, so the count stays at 2.
        search(add, "hanoi");
        assertEquals("Exits", ShadowToast.getTextOfLatestToast());
        search(add, "Atlantis");
        assertEquals(2, list.getChildCount());

        // Deleting row 0 removes Hanoi, and clicking the remaining Paris row picks it and finishes
        // the screen with RESULT_OK.
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Hands the add screen's result back to main, which is expected to add Paris as page 1 and
        // move the pager there.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals(2, pages(main).getCount());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("Paris", pages(main).getPageTitle(1));
        loadedPage(main, 1);

        // Only Paris is stored, because Hanoi was deleted before the pick; the latitude is
        // compared within 1e-4.
        List<CityLocation> stored = new UtilMyData(app).getCityLocationList();
        assertEquals(1, stored.size());
        assertEquals("Paris", stored.get(0).getName());
        assertEquals(48.8566, stored.get(0).getLat(), 1e-4);
    }

    @Test
    public void savedCitiesPanelSearchesAndDeletesAndThePagesFollow() throws Exception {
        // Stored before the activity is built, so the panel lists Paris from the start.
        UtilMyData.getIntanse(app).putCityLocation(new CityLocation("paris", "Paris", "France", 48.8566, 2.3522));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View panel = ((AddCityFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_add_city)).getView();
        RecyclerView list = panel.findViewById(R.id.recycle_view);
        // Idles so the panel's list lays out its rows before the children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("Paris", text(list.getChildAt(0), R.id.name));

        panel.findViewById(R.id.btn_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddLocationActivity.class.getName(), intent.getComponent().getClassName());
        // Main is paused and stopped while the add screen runs, then restarted and resumed after
        // back is pressed. After the resume, the panel and the pager are expected to include
        // Hanoi.
        controller.pause().stop();
        AddLocationActivity add = Robolectric.buildActivity(AddLocationActivity.class, intent).setup().get();
        search(add, "Hanoi");
        add.onBackPressed();
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        assertEquals("Hanoi", text(list.getChildAt(1), R.id.name));
        assertEquals(3, pages(main).getCount());
        assertEquals("Hanoi", pages(main).getPageTitle(2));

        // Deleting Hanoi from the panel is expected to drop its page too, leaving My location and
        // Paris.
        list.getChildAt(1).findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals(2, pages(main).getCount());
        assertEquals("Paris", pages(main).getPageTitle(1));
    }
}
