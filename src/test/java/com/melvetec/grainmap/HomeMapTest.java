package com.melvetec.grainmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.melvetec.grainmap.activity.GrainMapActivity;
import com.melvetec.grainmap.activity.GrainMapAndListActivity;
import com.melvetec.grainmap.event.LocationIDStickyEvent;
import com.melvetec.grainmap.utils.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.melvetec.grainmap.TestSupport.expectList;
import static com.melvetec.grainmap.TestSupport.waitFor;
import static com.melvetec.grainmap.TestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home map: province markers, drilling down by taps, up by back, both ways by zoom; the location. */
@RunWith(RobolectricTestRunner.class)
// A tablet-sized screen: its first view holds every depot, so the first load (all provinces) and
// the reload for the view show the same markers whichever answer comes last.
@Config(qualifiers = "w800dp-h1000dp")
public class HomeMapTest {
    /**
     * Each test in this file starts its screens through this rule and opens the home map with
     * them.
     */
    @Rule
    public final TestSupport.Screens screens = TestSupport.home();

    @Test
    public void provinceMarkersDrillDownByTapsGoUpByBackFollowTheZoomAndACountyOpensItsDepots() {
        // These digits come back as the strings "34.7581" and "113.6249" in the stored-location
        // check below, so change both together. The fix is simulated before the screen is opened.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.7581);
        here.setLongitude(113.6249);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        final GrainMapActivity home = screens.open(Robolectric.buildActivity(GrainMapActivity.class));
        final MapView map = (MapView) home.findViewById(R.id.mapView);
        // Provinces show "name｜￥average", cities only the price, and counties "depot
        // count｜￥price". Zhengzhou's city price comes from its counties: (2 × 2365.00 + 1 ×
        // 2410.00) / 3 = 2380.00.
        String[] provinces = {"河南省｜￥2338.33", "山东省｜￥2462.00", "黑龙江省｜￥2252.00"};
        String[] henanCities = {"￥2380.00", "￥2296.67"};
        String[] zhengzhouCounties = {"2｜￥2365.00", "1｜￥2410.00"};
        // Each expect compares the markers in child order, so every tap(map, 0) below hits the
        // first text listed.
        expect(map, provinces);
        // The location is stored under "currentLat" and "currentLon". The empty default keeps a
        // missing value from matching.
        waitFor("stored location", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PreferenceUtil preferences = PreferenceUtil.getInstance(home);
                return "34.7581".equals(preferences.getPreference("currentLat", ""))
                        && "113.6249".equals(preferences.getPreference("currentLon", ""));
            }
        });

        tap(map, 0); // 河南省
        expect(map, henanCities);
        tap(map, 0); // 郑州市
        expect(map, zhengzhouCounties);
        back(home);
        expect(map, henanCities);
        back(home); // the provinces with a depot in view at zoom 7 (of 山东省 only 济南's), each over all its depots
        expect(map, provinces[0], provinces[1]);

        zoom(map, 8.5f); // a bigger pinch in goes one level down too (snapped back to zoom 8)
        expect(map, henanCities);
        back(home);
        expect(map, provinces[0], provinces[1]);

        zoom(map, 7.5f); // a pinch in goes one level down (snapped to zoom 8)
        expect(map, henanCities);
        zoom(map, 9f);
        expect(map, zhengzhouCounties);
        zoom(map, 9.5f); // a pinch out goes one level up
        expect(map, henanCities);
        tap(map, 0);
        expect(map, zhengzhouCounties);

        tap(map, 0); // 中原区
        Intent list = waitForStart(home, GrainMapAndListActivity.class);
        // The tapped county's id is left as a sticky event for the list screen to read.
        assertEquals(410102, EventBus.getDefault().getStickyEvent(LocationIDStickyEvent.class).location);
        // The list's count and price match the county's marker "2｜￥2365.00".
        expectList(screens.open(Robolectric.buildActivity(GrainMapAndListActivity.class, list)),
                "2", "2365.00", "陈建国", "刘卫东");
    }

    /**
     * All marker texts must match, in child order. The check runs, then runs again after a pause,
     * so a late answer that swaps the markers still fails the test.
     */
    private static void expect(final MapView map, String... texts) {
        final String want = Arrays.toString(texts);
        Callable<Boolean> shown = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<CharSequence> markers = new ArrayList<>();
                for (int i = 0; i < map.getChildCount(); i++) {
                    // Every child of the map is taken as a marker; a child without tv_tips would
                    // throw here.
                    markers.add(((TextView) map.getChildAt(i).findViewById(R.id.tv_tips)).getText());
                }
                return want.equals(markers.toString());
            }
        };
        waitFor("markers " + want, shown);
        try {
            Thread.sleep(200); // let a late answer come too
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        waitFor("markers still " + want, shown);
    }

    private static void tap(MapView map, int marker) {
        map.getChildAt(marker).performClick();
    }

    private static void zoom(MapView map, float zoom) {
        // Sets an absolute zoom, not a step, so each call is independent of the last.
        map.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
    }

    private static void back(Activity activity) {
        // Both down and up are sent, because Activity treats back as a press only when an up
        // follows a tracked down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
