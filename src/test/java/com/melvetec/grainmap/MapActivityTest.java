package com.melvetec.grainmap;

import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.melvetec.grainmap.activity.MapActivity;
import com.melvetec.grainmap.model.Info;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static com.melvetec.grainmap.TestSupport.popup;
import static com.melvetec.grainmap.TestSupport.text;
import static com.melvetec.grainmap.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** MapActivity shows the province markers it loads through GetInterfaceUtil; a tap drills down to a depot's popup. */
@RunWith(RobolectricTestRunner.class)
// wide enough for both cities of 河南省 at the zoom a tap on it sets
@Config(qualifiers = "w800dp-h1000dp")
public class MapActivityTest {
    /**
     * A plain Screens, unlike the home() rule the home-map tests use.
     */
    @Rule
    public final TestSupport.Screens screens = new TestSupport.Screens();

    @Before
    public void setUp() {
        TestSupport.login("13800000001", "123456");
    }

    @Test
    public void provinceMarkersShowAndTapsDrillDownToADepotsPriceAndStock() {
        // Info.infos holds what the last load put there, in marker order.
        MapView map = provinceMarkers(screens.open(Robolectric.buildActivity(MapActivity.class)));
        // the markers' pictures are drawn from these
        StringBuilder loaded = new StringBuilder();
        for (Info info : Info.infos) {
            loaded.append(info.getLocationDesc()).append(' ').append(info.getDepotNum()).append(' ')
                    .append(info.getAveragePirce()).append(", ");
        }
        // 16 depots in all (6 + 5 + 5). Note the trailing ", " after the last entry.
        assertEquals("河南省 6 2338.33, 山东省 5 2462.00, 黑龙江省 5 2252.00, ", loaded.toString());
        // the map opens where it starts: 河南省 and 山东省 are in view
        assertTrue(inView(map, 0) && inView(map, 1));

        map.getChildAt(0).performClick(); // 河南省
        // its two cities, each marker standing on the centre of the city's depots
        expect(map, new double[][]{{34.769433, 113.613400}, {34.608667, 114.663667}});
        map.getChildAt(0).performClick(); // 郑州市, not the last city: its own counties
        expect(map, new double[][]{{34.753650, 113.587600}, {34.801000, 113.665000}});
        map.getChildAt(1).performClick(); // 金水区
        // 金水区's one depot stands on the county's own spot, 34.801000, 113.665000.
        expect(map, new double[][]{{34.801000, 113.665000}});
        map.getChildAt(0).performClick(); // its one depot: the popup shows its price and stock
        View popup = popup();
        assertEquals("价格:2410.00", text(popup, R.id.depot_price));
        assertEquals("库存:2.5万吨", text(popup, R.id.depot_weight));
    }

    /** Turned, the screen is made anew from its saved state, with its list never shown, and loads its markers again. */
    @Test
    public void recreatedScreenShowsItsProvinceMarkersAgain() {
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class);
        provinceMarkers(screens.open(controller));
        // The same controller is recreated, so the second check runs on the new instance.
        provinceMarkers(controller.recreate().get());
    }

    private static MapView provinceMarkers(MapActivity activity) {
        // The map fragment is looked up by the tag "0".
        final MapView map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentByTag("0")).getMapView();
        waitFor("province markers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three children: one per province in Info.infos.
                return map.getChildCount() == 3;
            }
        });
        return map;
    }

    /** Waits until the markers, each one shown, stand on these spots, and stay there. */
    private static void expect(final MapView map, final double[][] spots) {
        Callable<Boolean> shown = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                boolean all = map.getChildCount() == spots.length;
                for (int i = 0; all && i < spots.length; i++) {
                    // Alpha must be exactly 1, so a marker still fading in or out does not count
                    // as shown.
                    all = map.getChildAt(i).getAlpha() == 1f && near(spot(map, i), spots[i][0], spots[i][1]);
                }
                return all;
            }
        };
        waitFor("markers", shown);
        try {
            Thread.sleep(200); // a tap's own answer comes first, the reload for the view after it
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        waitFor("markers still there", shown);
    }

    /** Where the marker's view points to: the middle of its bottom edge. */
    private static LatLng spot(MapView map, int marker) {
        View view = map.getChildAt(marker);
        // The bottom centre of the view, turned back into a LatLng through the map's projection.
        return map.getMap().getProjection().fromScreenLocation(
                new Point(view.getLeft() + view.getWidth() / 2, view.getBottom()));
    }

    private static boolean inView(MapView map, int marker) {
        View view = map.getChildAt(marker);
        int x = view.getLeft() + view.getWidth() / 2;
        // Bounds are inclusive: a marker pointing exactly at the map's edge counts as in view.
        return x >= 0 && x <= map.getWidth() && view.getBottom() >= 0 && view.getBottom() <= map.getHeight();
    }

    private static boolean near(LatLng spot, double latitude, double longitude) {
        // 0.01 degrees on each axis; in latitude that is about 1.1 km.
        return Math.abs(spot.latitude - latitude) < 0.01 && Math.abs(spot.longitude - longitude) < 0.01;
    }
}
