package com.melvetec.grainmap;

import android.Manifest;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.melvetec.grainmap.activity.GrainDepoDetailActivity;
import com.melvetec.grainmap.activity.GrainMapAndListActivity;
import com.melvetec.grainmap.event.AddressInfoStickyEvent;
import com.melvetec.grainmap.event.mapandlist.ToDepoDetailStickyEvent;
import com.melvetec.grainmap.views.AddressChosePopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.melvetec.grainmap.TestSupport.click;
import static com.melvetec.grainmap.TestSupport.waitFor;
import static com.melvetec.grainmap.TestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the depot list and the depot map of an area, switched in place. */
@RunWith(RobolectricTestRunner.class)
public class DepotListTest {

    @Before
    public void setUp() {
        login("13800000001");
    }

    /** Logs in with the login screen's permissions granted, so its permission request does not start first. */
    static void login(String phone) {
        TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET, Manifest.permission.CAMERA);
        TestSupport.login(phone, "123456");
    }

    /** Opens the list as GrainMapActivity's area pick does, with no filter left from an earlier test. */
    static GrainMapAndListActivity open(String province, String city, String county) {
        EventBus.getDefault().removeAllStickyEvents();
        GrainMapAndListActivity.filterParamMap.clear();
        AddressChosePopupWindow.AddressInformation info = new AddressChosePopupWindow.AddressInformation();
        info.province = province;
        info.city = city;
        info.county = county;
        EventBus.getDefault().postSticky(new AddressInfoStickyEvent(info));
        return Robolectric.buildActivity(GrainMapAndListActivity.class).setup().get();
    }

    static Callable<Boolean> text(final View root, final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) root.findViewById(id)).getText().toString());
            }
        };
    }

    static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheCityDepotsAndTheMapInPlaceOpensTheDetail() {
        GrainMapAndListActivity activity = open("河南省", "开封市", "全部");
        View root = activity.getWindow().getDecorView();
        ListView list = (ListView) root.findViewById(R.id.listview);
        waitFor("average", text(root, R.id.tv_avgprice, "2296.67"));
        assertEquals("3", ((TextView) root.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("赵明", rowText(list, 0, R.id.tv_owner_name));
        assertEquals("预估出厂价：￥2330元/吨", rowText(list, 0, R.id.tv_factory_price));
        assertEquals("预估到厂价：￥2390.0元/吨", rowText(list, 0, R.id.tv_tofactory_price));
        assertEquals("预估到厂价：暂无报价", rowText(list, 1, R.id.tv_tofactory_price));
        assertEquals("容重:720.0(g/L)", rowText(list, 2, R.id.tv_unitweight));
        assertEquals("水分:15.5(%)", rowText(list, 2, R.id.tv_watercontent));

        click(root, R.id.tv_switch);
        final MapView map = (MapView) root.findViewById(R.id.mapView);
        waitFor("markers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.getChildCount() == 3;
            }
        });
        assertTrue(map.isShown());
        assertFalse(list.isShown());
        assertEquals("￥2290", ((TextView) map.getChildAt(1).findViewById(R.id.tv_tips)).getText().toString());
        map.getChildAt(1).performClick();
        waitForStart(activity, GrainDepoDetailActivity.class);
        assertEquals("5", EventBus.getDefault().getStickyEvent(ToDepoDetailStickyEvent.class).depoID);

        click(root, R.id.tv_switch);
        assertTrue(list.isShown());
        assertFalse(map.isShown());
    }

    /** Totals count every match, not only the page; load more appends the next page, a refresh replaces it with page 1. */
    @Test
    public void totalsCoverAllMatchesLoadMoreAppendsAndRefreshReplaces() {
        GrainMapAndListActivity activity = open("全部", "全部", "全部");
        View root = activity.getWindow().getDecorView();
        ListView list = (ListView) root.findViewById(R.id.listview);
        waitFor("first page", rows(list, 10));
        assertEquals("2350.00", ((TextView) root.findViewById(R.id.tv_avgprice)).getText().toString());
        assertEquals("16", ((TextView) root.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("褚建军", rowText(list, 9, R.id.tv_owner_name));

        list.setSelection(9);
        waitFor("second page", rows(list, 16));
        assertEquals("卫东", rowText(list, 10, R.id.tv_owner_name));
        assertEquals("朱红", rowText(list, 15, R.id.tv_owner_name));
        assertEquals("16", ((TextView) root.findViewById(R.id.tv_count)).getText().toString());

        list.setSelection(0);
        click(root, R.id.tv_switch);
        click(root, R.id.tv_switch);
        waitFor("page 1 again", rows(list, 10));
        assertEquals("陈建国", rowText(list, 0, R.id.tv_owner_name));
    }

    static Callable<Boolean> rows(final ListView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == count;
            }
        };
    }
}
