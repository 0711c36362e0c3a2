/*
 * Robolectric tests of the filter drawer on the all-depots list. Before each test, setUp logs in,
 * opens the list and waits until it counts all 16 depots, so every test starts unfiltered.
 * openFilter opens the drawer and checks that it is open, and search runs the filter and waits for
 * the new total before it compares the average. The second test also reads the activity's static
 * filterParamMap to see which fields reach the request.
 */
package com.melvetec.grainmap;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melvetec.grainmap.activity.GrainMapAndListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.melvetec.grainmap.TestSupport.click;
import static com.melvetec.grainmap.TestSupport.frames;
import static com.melvetec.grainmap.TestSupport.hasText;
import static com.melvetec.grainmap.TestSupport.openList;
import static com.melvetec.grainmap.TestSupport.rowText;
import static com.melvetec.grainmap.TestSupport.rows;
import static com.melvetec.grainmap.TestSupport.text;
import static com.melvetec.grainmap.TestSupport.type;
import static com.melvetec.grainmap.TestSupport.waitFor;
import static com.melvetec.grainmap.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The filter in the right drawer of the depot list. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    /**
     * These three fields are set afresh in setUp for each test.
     */
    private View root;
    private ListView list;
    private DrawerLayout drawer;

    @Before
    public void setUp() {
        TestSupport.login("13800000001", "123456");
        root = openList("全部", "全部", "全部").getWindow().getDecorView();
        list = (ListView) root.findViewById(R.id.listview);
        drawer = (DrawerLayout) root.findViewById(R.id.drawer_layout);
        waitFor("all depots", hasText(root, R.id.tv_count, "16"));
    }

    private void openFilter() {
        click(root, R.id.tv_filter);
        // The drawer's state is checked only after frames(root), not right after the click.
        frames(root);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
    }

    private void search(String count, String average) {
        click(root, R.id.search);
        frames(root);
        // The total is waited for first; the average is then compared without another wait.
        waitFor(count + " depots", hasText(root, R.id.tv_count, count));
        assertEquals(average, text(root, R.id.tv_avgprice));
    }

    @Test
    public void wrongPriceRangeIsRefusedFilterShowsMatchingDepotsAndResetShowsAll() {
        openFilter();
        type(root, R.id.et_low_price, "2450");
        type(root, R.id.et_highprice, "2300");
        // A low price above the high price is refused with the price_check toast, and the drawer
        // stays open.
        click(root, R.id.search);
        assertEquals(root.getContext().getString(R.string.price_check), ShadowToast.getTextOfLatestToast());
        frames(root);
        assertTrue(drawer.isDrawerOpen(Gravity.END));

        type(root, R.id.et_low_price, "2300");
        type(root, R.id.et_highprice, "2450");
        type(root, R.id.et_low_unit_weight, "760");
        type(root, R.id.et_low_water, "14");
        type(root, R.id.et_low_mildew, "1.2");
        // Choosing train shows the station field, which is checked next.
        click(root, R.id.rb_train);
        final AutoCompleteTextView station = (AutoCompleteTextView) root.findViewById(R.id.act_search);
        assertTrue(station.isShown());
        // The field is focused before its text is set, and the test then waits until the
        // suggestions adapter holds two entries.
        station.requestFocus();
        station.setText("郑州");
        waitFor("station suggestions", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter a = station.getAdapter();
                return a != null && a.getCount() == 2;
            }
        });
        assertEquals("郑州站", station.getAdapter().getItem(0));
        assertEquals("郑州东站", station.getAdapter().getItem(1));
        // Price, unit weight, water, mildew and train together leave 2 of the 16 depots.
        search("2", "2395.00");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("陈建国", rowText(list, 0, R.id.tv_owner_name));
        assertEquals("王志强", rowText(list, 1, R.id.tv_owner_name));

        openFilter();
        // Reset empties every field, station included; closing the drawer then reloads the
        // unfiltered list.
        click(root, R.id.reset);
        assertEquals("", text(root, R.id.et_low_price));
        assertEquals("", text(root, R.id.et_low_mildew));
        assertEquals("", station.getText().toString());
        GrainMapAndListActivity.closeRightDraw();
        frames(root);
        waitFor("all again", hasText(root, R.id.tv_count, "16"));
        assertEquals("2350.00", text(root, R.id.tv_avgprice));
    }

    /** Empty fields stay out of the filter map, the station goes with transType=train, totals count all matches; none: the map says so. */
    @Test
    public void filterMapLeavesOutEmptyFieldsAndSendsTheStationWithTrain() {
        // Each search keeps the fields typed earlier, so the expected map grows step by step.
        Map<String, String> expected = new HashMap<>();
        openFilter();
        type(root, R.id.et_low_water, "15");
        click(root, R.id.rb_train);
        // Only water is typed and train is chosen with no station, so the map holds maxWet alone,
        // with no station and no transType.
        search("12", "2387.50");
        expected.put("maxWet", "15");
        assertEquals(expected, GrainMapAndListActivity.filterParamMap);
        // Twelve matches: page 1 shows 10, and a load more brings the count to 12.
        assertEquals(10, list.getAdapter().getCount());
        list.setSelection(9);
        waitFor("second page", rows(list, 12));

        openFilter();
        type(root, R.id.act_search, "青岛");
        // A typed station adds both station and transType=train, while maxWet stays from the
        // earlier search.
        search("3", "2480.00");
        expected.put("station", "青岛");
        expected.put("transType", "train");
        assertEquals(expected, GrainMapAndListActivity.filterParamMap);
        assertEquals("褚建军", rowText(list, 1, R.id.tv_owner_name));

        openFilter();
        type(root, R.id.et_low_price, "2600");
        // A low price of 2600 matches no depot, so the total is 0 and the average reads 0.00.
        search("0", "0.00");
        assertEquals(0, list.getAdapter().getCount());
        // With nothing listed, switching to the map shows the error_null toast.
        click(root, R.id.tv_switch);
        waitForToast(root.getContext().getString(R.string.error_null));
    }
}
