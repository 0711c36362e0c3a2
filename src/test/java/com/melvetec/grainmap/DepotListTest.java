/*
 * Robolectric tests of the depot list screen, each run after logging in with a fixed account. The
 * first opens one city's list, checks its totals and row texts, switches to the map in place, taps
 * a marker to open the detail, then switches back. The second checks that totals count every match
 * while rows arrive ten per page, that scrolling to the last row appends the next page, and that
 * switching twice reloads page 1. The third fails a load more while offline and checks that a
 * later pull asks for the same page again.
 */
package com.melvetec.grainmap;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.melvetec.grainmap.activity.GrainDepoDetailActivity;
import com.melvetec.grainmap.activity.GrainMapAndListActivity;
import com.melvetec.grainmap.event.LocationIDStickyEvent;
import com.melvetec.grainmap.event.mapandlist.ToDepoDetailStickyEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static com.melvetec.grainmap.TestSupport.click;
import static com.melvetec.grainmap.TestSupport.expectList;
import static com.melvetec.grainmap.TestSupport.hasText;
import static com.melvetec.grainmap.TestSupport.openList;
import static com.melvetec.grainmap.TestSupport.rowText;
import static com.melvetec.grainmap.TestSupport.rows;
import static com.melvetec.grainmap.TestSupport.text;
import static com.melvetec.grainmap.TestSupport.waitFor;
import static com.melvetec.grainmap.TestSupport.waitForStart;
import static com.melvetec.grainmap.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The depot list and the depot map of an area, switched in place. */
@RunWith(RobolectricTestRunner.class)
public class DepotListTest {

    /**
     * Every screen here needs a session, so each test starts logged in.
     */
    @Before
    public void setUp() {
        TestSupport.login("13800000001", "123456");
    }

    @Test
    public void listShowsTheCityDepotsAndTheMapInPlaceOpensTheDetail() {
        GrainMapAndListActivity activity = openList("河南省", "开封市", "全部");
        View root = activity.getWindow().getDecorView();
        ListView list = (ListView) root.findViewById(R.id.listview);
        // The list loads asynchronously, so the test waits for the average before reading the
        // count and the rows.
        waitFor("average", hasText(root, R.id.tv_avgprice, "2296.67"));
        assertEquals("3", text(root, R.id.tv_count));
        // All three matches fit on one page, so the adapter count equals the shown total.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("赵明", rowText(list, 0, R.id.tv_owner_name));
        assertEquals("预估出厂价：￥2330元/吨", rowText(list, 0, R.id.tv_factory_price));
        // Row 0 has a to-factory price, shown with one decimal; row 1 has none and shows the
        // placeholder text instead.
        assertEquals("预估到厂价：￥2390.0元/吨", rowText(list, 0, R.id.tv_tofactory_price));
        assertEquals("预估到厂价：暂无报价", rowText(list, 1, R.id.tv_tofactory_price));
        assertEquals("容重:720.0(g/L)", rowText(list, 2, R.id.tv_unitweight));
        assertEquals("水分:15.5(%)", rowText(list, 2, R.id.tv_watercontent));

        // The switch swaps list and map inside this activity; no other activity is started.
        click(root, R.id.tv_switch);
        final MapView map = (MapView) root.findViewById(R.id.mapView);
        // Markers are added as children of the MapView, so three children means one marker per
        // depot.
        waitFor("markers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.getChildCount() == 3;
            }
        });
        assertTrue(map.isShown());
        assertFalse(list.isShown());
        assertEquals("￥2290", text(map.getChildAt(1), R.id.tv_tips));
        map.getChildAt(1).performClick();
        // The depot id of the tapped marker travels to the detail screen in a sticky event, read
        // back below.
        waitForStart(activity, GrainDepoDetailActivity.class);
        assertEquals("5", EventBus.getDefault().getStickyEvent(ToDepoDetailStickyEvent.class).depoID);

        // Switching back only changes visibility, so nothing is waited for.
        click(root, R.id.tv_switch);
        assertTrue(list.isShown());
        assertFalse(map.isShown());
    }

    /** Totals count every match, not only the page; load more appends the next page, a refresh replaces it with page 1. */
    @Test
    public void totalsCoverAllMatchesLoadMoreAppendsAndRefreshReplaces() {
        // a list's area ends with it: the next list, opened as the home's "列表" does, shows every depot
        TestSupport.reset();
        // Posted before the activity is built, this sticky event scopes the list to that area,
        // which holds a single depot.
        EventBus.getDefault().postSticky(new LocationIDStickyEvent(230103, 3)); // as 南岗区's marker does
        ActivityController<GrainMapAndListActivity> county = Robolectric.buildActivity(GrainMapAndListActivity.class).setup();
        expectList(county.get(), "1", "2300.00", "沈丽");
        county.pause().stop().destroy();
        // Built with no area event, this list covers all 16 depots, of which the first page shows
        // 10.
        GrainMapAndListActivity activity = Robolectric.buildActivity(GrainMapAndListActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ListView list = (ListView) root.findViewById(R.id.listview);
        waitFor("first page", rows(list, 10));
        assertEquals("2350.00", text(root, R.id.tv_avgprice));
        // The total reads 16 while only 10 rows are loaded, because it counts all matches and not
        // just the page.
        assertEquals("16", text(root, R.id.tv_count));
        assertEquals("褚建军", rowText(list, 9, R.id.tv_owner_name));

        // Selecting row 9, the last loaded row, triggers a load more; page 2 brings the other 6
        // rows, so 10 + 6 = 16.
        list.setSelection(9);
        waitFor("second page", rows(list, 16));
        assertEquals("卫东", rowText(list, 10, R.id.tv_owner_name));
        assertEquals("朱红", rowText(list, 15, R.id.tv_owner_name));
        assertEquals("16", text(root, R.id.tv_count));

        list.setSelection(0);
        // Switching to the map and back refreshes the list, which replaces the 16 rows with page
        // 1's 10.
        click(root, R.id.tv_switch);
        click(root, R.id.tv_switch);
        waitFor("page 1 again", rows(list, 10));
        assertEquals("陈建国", rowText(list, 0, R.id.tv_owner_name));
    }

    /** A load more that fails says why, stops loading, and the next one asks for the same page again. */
    @Test
    public void failedLoadMoreSaysWhyAndTheNextOneAsksForThatPageAgain() {
        TestSupport.reset();
        View root = Robolectric.buildActivity(GrainMapAndListActivity.class).setup().get().getWindow().getDecorView();
        ListView list = (ListView) root.findViewById(R.id.listview);
        waitFor("first page", rows(list, 10));
        // Offline is undone in finally so that a failed wait does not leave the network off.
        TestSupport.offline(true);
        try {
            list.setSelection(9);
            waitForToast(TestSupport.NO_NETWORK);
        } finally {
            TestSupport.offline(false);
        }
        // After the failure the refresh layout has left its loading state and no rows were
        // appended.
        assertFalse(((SmartRefreshLayout) root.findViewById(R.id.refreshlayout)).isLoading());
        assertEquals(10, list.getAdapter().getCount());

        // Drags the list up 150 pixels, from y 300 to y 150 over 40 ms, before selecting the last
        // row again.
        long t = SystemClock.uptimeMillis(); // a finger pulls up again
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 150, 0));
        list.setSelection(9);
        waitFor("second page", rows(list, 16));
        // Row 10 is the first row of page 2, so the retry asked for page 2 rather than for page 3.
        assertEquals("卫东", rowText(list, 10, R.id.tv_owner_name));
    }
}
