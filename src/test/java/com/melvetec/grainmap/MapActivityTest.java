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
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static com.melvetec.grainmap.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** Job 17: MapActivity shows the province markers it loads through GetInterfaceUtil; a tap drills down. */
@RunWith(RobolectricTestRunner.class)
// wide enough for both cities of 河南省 at the zoom a tap on it sets
@Config(qualifiers = "w800dp-h1000dp")
public class MapActivityTest {
    @Rule
    public final TestSupport.Screens screens = new TestSupport.Screens();

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void provinceMarkersShowAndATapOnOneShowsItsCities() {
        MapActivity activity = screens.open(Robolectric.buildActivity(MapActivity.class));
        final MapView map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentByTag("0")).getMapView();
        waitFor("province markers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.getChildCount() == 3;
            }
        });
        // the markers' pictures are drawn from these
        StringBuilder loaded = new StringBuilder();
        for (Info info : Info.infos) {
            loaded.append(info.getLocationDesc()).append(' ').append(info.getDepotNum()).append(' ')
                    .append(info.getAveragePirce()).append(", ");
        }
        assertEquals("河南省 6 2338.33, 山东省 5 2462.00, 黑龙江省 5 2252.00, ", loaded.toString());

        map.getChildAt(0).performClick(); // 河南省
        // its two cities, each marker standing on the centre of the city's depots
        waitFor("markers on 郑州市 and 开封市", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.getChildCount() == 2 && near(spot(map, 0), 34.769433, 113.613400)
                        && near(spot(map, 1), 34.608667, 114.663667);
            }
        });
    }

    /** Where the marker's view points to: the middle of its bottom edge. */
    private static LatLng spot(MapView map, int marker) {
        View view = map.getChildAt(marker);
        return map.getMap().getProjection().fromScreenLocation(
                new Point(view.getLeft() + view.getWidth() / 2, view.getBottom()));
    }

    private static boolean near(LatLng spot, double latitude, double longitude) {
        return Math.abs(spot.latitude - latitude) < 0.01 && Math.abs(spot.longitude - longitude) < 0.01;
    }
}
