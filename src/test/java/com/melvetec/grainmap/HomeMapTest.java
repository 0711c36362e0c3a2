package com.melvetec.grainmap;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.melvetec.grainmap.activity.GrainMapActivity;
import com.melvetec.grainmap.activity.GrainMapAndListActivity;
import com.melvetec.grainmap.event.LocationIDStickyEvent;
import com.melvetec.grainmap.utils.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.melvetec.grainmap.TestSupport.waitFor;
import static com.melvetec.grainmap.TestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the home map: province markers, drilling down by taps, up by back, both ways by zoom; the location. */
@RunWith(RobolectricTestRunner.class)
// A tablet-sized screen: its first view holds every depot, so the first load (all provinces) and
// the reload for the view show the same markers whichever answer comes last.
@Config(qualifiers = "w800dp-h1000dp")
public class HomeMapTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        reset();
        login();
    }

    @After
    public void tearDown() {
        close(opened);
        reset();
    }

    @Test
    public void provinceMarkersDrillDownByTapsGoUpByBackFollowTheZoomAndACountyOpensItsDepots() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.7581);
        here.setLongitude(113.6249);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        final GrainMapActivity home = open(opened, Robolectric.buildActivity(GrainMapActivity.class));
        final MapView map = (MapView) home.findViewById(R.id.mapView);
        String[] provinces = {"河南省｜￥2338.33", "山东省｜￥2462.00", "黑龙江省｜￥2252.00"};
        String[] henanCities = {"￥2380.00", "￥2296.67"};
        String[] zhengzhouCounties = {"2｜￥2365.00", "1｜￥2410.00"};
        expect(map, provinces);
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
        back(home); // the provinces in view at zoom 7: of 山东省 only 济南's two depots
        expect(map, "河南省｜￥2338.33", "山东省｜￥2435.00");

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
        assertEquals(410102, EventBus.getDefault().getStickyEvent(LocationIDStickyEvent.class).location);
        expectList(open(opened, Robolectric.buildActivity(GrainMapAndListActivity.class, list)),
                "2", "2365.00", "陈建国", "刘卫东");
    }

    /** Logs in as 13800000001, with the login screen's permissions granted so it starts only the home screen. */
    static void login() {
        TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET, Manifest.permission.CAMERA);
        TestSupport.login("13800000001", "123456");
    }

    /** What a new app process starts with: no sticky events, no area or filter of an earlier list screen. */
    static void reset() {
        EventBus.getDefault().removeAllStickyEvents();
        GrainMapAndListActivity.addressParamMap.clear();
        GrainMapAndListActivity.filterParamMap.clear();
    }

    static <T extends Activity> T open(List<ActivityController<?>> opened, ActivityController<T> controller) {
        opened.add(controller.setup());
        return controller.get();
    }

    /** Ends the activities still running, so they stop listening to events. */
    static void close(List<ActivityController<?>> opened) {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    /** Waits until the depot list shows this count and average price and these owners first. */
    static void expectList(Activity activity, final String count, final String average, String... owners) {
        final View root = activity.getWindow().getDecorView();
        waitFor("list of " + count + " at " + average, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count.equals(((TextView) root.findViewById(R.id.tv_count)).getText().toString())
                        && average.equals(((TextView) root.findViewById(R.id.tv_avgprice)).getText().toString());
            }
        });
        ListView list = (ListView) root.findViewById(R.id.listview);
        assertEquals(Math.min(10, Integer.parseInt(count)), list.getAdapter().getCount());
        for (int i = 0; i < owners.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(owners[i], ((TextView) row.findViewById(R.id.tv_owner_name)).getText().toString());
        }
    }

    private static void expect(final MapView map, String... texts) {
        final String want = Arrays.toString(texts);
        Callable<Boolean> shown = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<CharSequence> markers = new ArrayList<>();
                for (int i = 0; i < map.getChildCount(); i++) {
                    markers.add(((TextView) map.getChildAt(i).findViewById(R.id.tv_tips)).getText());
                }
                return want.equals(markers.toString());
            }
        };
        waitFor("markers " + want, shown);
        try {
            Thread.sleep(200); // a level change reloads twice: let the second answer come too
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        waitFor("markers still " + want, shown);
    }

    private static void tap(MapView map, int marker) {
        map.getChildAt(marker).performClick();
    }

    private static void zoom(MapView map, float zoom) {
        map.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
