package com.melvetec.grainmap;

import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.melvetec.grainmap.activity.GrainMapActivity;
import com.melvetec.grainmap.activity.GrainMapAndListActivity;
import com.melvetec.grainmap.event.AddressInfoStickyEvent;
import com.melvetec.grainmap.views.AddressChosePopupWindow;
import com.melvetec.grainmap.views.WheelView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.melvetec.grainmap.TestSupport.click;
import static com.melvetec.grainmap.TestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: an area chosen on the three wheels opens its depot list. */
@RunWith(RobolectricTestRunner.class)
public class AreaPickTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        HomeMapTest.reset();
        HomeMapTest.login();
    }

    @After
    public void tearDown() {
        HomeMapTest.close(opened);
        HomeMapTest.reset();
    }

    @Test
    public void theWheelsOfferProvinceCityAndCountyAndTheChosenCountyListsItsDepots() {
        GrainMapActivity home = HomeMapTest.open(opened, Robolectric.buildActivity(GrainMapActivity.class));
        click(home.getWindow().getDecorView(), R.id.tv_search);
        View popup = popup();
        assertEquals("全部 全部 全部", wheels(popup));
        drag(wheel(popup, R.id.view_left_picker), 1);
        assertEquals("河南省 全部 全部", wheels(popup));
        drag(wheel(popup, R.id.view_left_picker), 1);
        drag(wheel(popup, R.id.view_middle_picker), 2);
        assertEquals("山东省 青岛市 全部", wheels(popup));
        drag(wheel(popup, R.id.view_right_picker), 2);
        assertEquals("山东省 青岛市 市北区", wheels(popup));
        sure();

        Intent list = waitForStart(home, GrainMapAndListActivity.class);
        AddressChosePopupWindow.AddressInformation chosen =
                EventBus.getDefault().getStickyEvent(AddressInfoStickyEvent.class).information;
        assertEquals("山东省 青岛市 市北区", chosen.province + " " + chosen.city + " " + chosen.county);
        HomeMapTest.expectList(HomeMapTest.open(opened, Robolectric.buildActivity(GrainMapAndListActivity.class, list)),
                "2", "2470.00", "褚建军", "卫东");
    }

    /** The content of the area popup shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Confirms the wheels' choice. */
    static void sure() {
        View popup = popup();
        popup.findViewById(R.id.tv_sure).performClick();
        // The popup closes, then starts its closing animation on the content, which has left the
        // window; a device never plays it, but Robolectric would, and its end closes the popup
        // again, which starts it again, without end.
        popup.clearAnimation();
        TestSupport.idle();
    }

    static WheelView wheel(View popup, int id) {
        return (WheelView) popup.findViewById(id);
    }

    static String wheels(View popup) {
        return wheel(popup, R.id.view_left_picker).getValueText() + " " + wheel(popup, R.id.view_middle_picker).getValueText()
                + " " + wheel(popup, R.id.view_right_picker).getValueText();
    }

    /** Drags the wheel up by this many rows (down for a negative count), as a finger would. */
    static void drag(WheelView wheel, int rows) {
        // a row is a fifth of the 200dp wheel
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, wheel.getResources().getDisplayMetrics());
        long down = SystemClock.uptimeMillis();
        float x = 20;
        float y = 100;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < Math.abs(rows); i++) {
            y -= Math.signum(rows) * row;
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i + 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * Math.abs(rows) + 40, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.idle();
    }
}
