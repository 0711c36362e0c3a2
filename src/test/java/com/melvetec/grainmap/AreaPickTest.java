/*
 * Tests the area picker popup. The first test opens it from the home screen's search, drags the
 * province, city and county wheels and reads their labels. After confirming, it checks that the
 * depot list screen was started, that the chosen area travels as a sticky EventBus event, and that
 * the list shows the expected depot. The second test shows the popup at the bottom of a plain
 * activity and checks the gravity its window got.
 */
package com.melvetec.grainmap;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.melvetec.grainmap.activity.GrainMapActivity;
import com.melvetec.grainmap.activity.GrainMapAndListActivity;
import com.melvetec.grainmap.event.AddressInfoStickyEvent;
import com.melvetec.grainmap.views.AddressChosePopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.melvetec.grainmap.TestSupport.click;
import static com.melvetec.grainmap.TestSupport.drag;
import static com.melvetec.grainmap.TestSupport.expectList;
import static com.melvetec.grainmap.TestSupport.popup;
import static com.melvetec.grainmap.TestSupport.sure;
import static com.melvetec.grainmap.TestSupport.waitForStart;
import static com.melvetec.grainmap.TestSupport.wheel;
import static com.melvetec.grainmap.TestSupport.wheels;
import static org.junit.Assert.assertEquals;

/** An area chosen on the three wheels opens its depot list. */
@RunWith(RobolectricTestRunner.class)
public class AreaPickTest {
    @Rule
    public final TestSupport.Screens screens = TestSupport.home();

    @Test
    public void theWheelsOfferProvinceCityAndCountyAndTheChosenCountyListsItsDepots() {
        GrainMapActivity home = screens.open(Robolectric.buildActivity(GrainMapActivity.class));
        click(home.getWindow().getDecorView(), R.id.tv_search);
        View popup = popup();
        // Each wheel starts on "全部" before any drag.
        assertEquals("全部 全部 全部", wheels(popup));
        // Drags are cumulative: one step on the left wheel moves from 全部 to 河南省, and a second step
        // reaches 山东省. Two steps on the middle wheel then give 青岛市, and two on the right wheel
        // give 市北区.
        drag(wheel(popup, R.id.view_left_picker), 1);
        assertEquals("河南省 全部 全部", wheels(popup));
        drag(wheel(popup, R.id.view_left_picker), 1);
        drag(wheel(popup, R.id.view_middle_picker), 2);
        assertEquals("山东省 青岛市 全部", wheels(popup));
        drag(wheel(popup, R.id.view_right_picker), 2);
        assertEquals("山东省 青岛市 市北区", wheels(popup));
        sure();

        // The area does not come back through this intent; it is read from the sticky event that
        // confirming posted.
        Intent list = waitForStart(home, GrainMapAndListActivity.class);
        AddressChosePopupWindow.AddressInformation chosen =
                EventBus.getDefault().getStickyEvent(AddressInfoStickyEvent.class).information;
        assertEquals("山东省 青岛市 市北区", chosen.province + " " + chosen.city + " " + chosen.county);
        // The list screen is built from the same intent the home screen started, so it sees what
        // the real launch would.
        expectList(screens.open(Robolectric.buildActivity(GrainMapAndListActivity.class, list)),
                "2", "2470.00", "褚建军", "卫东");
    }

    @Test
    public void theAreaPopupShownAtAPlaceShowsThere() {
        Activity activity = screens.open(Robolectric.buildActivity(Activity.class));
        AddressChosePopupWindow window = new AddressChosePopupWindow(activity);
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Once shown, the popup's root view carries WindowManager.LayoutParams, whose gravity must
        // equal the one passed to showAtLocation.
        assertEquals(Gravity.BOTTOM, ((WindowManager.LayoutParams) window.getContentView().getRootView().getLayoutParams()).gravity);
        window.dismiss(true);
    }
}
