/*
 * Uses the home() rule: state is reset, 13800000001 is logged in, and the opened screens are
 * destroyed after the test. The untouched wheels, "全部 全部 全部", list all 16 depots. On the list
 * screen's own wheels, 山东省 gives 5 depots, and 河南省 郑州市 gives 3. expectList checks the count, the
 * average and the first owners, and expects at most 10 rows.
 */
package com.melvetec.grainmap;

import android.view.View;

import com.melvetec.grainmap.activity.GrainMapActivity;
import com.melvetec.grainmap.activity.GrainMapAndListActivity;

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

/** Rule: the wheels' texts give the region level ("全部" widens it), and the depot list asks for that region. */
@RunWith(RobolectricTestRunner.class)
public class RegionLevelTest {
    @Rule
    public final TestSupport.Screens screens = TestSupport.home();

    @Test
    public void allProvinceAndCityChoicesListTheDepotsOfThatRegion() {
        GrainMapActivity home = screens.open(Robolectric.buildActivity(GrainMapActivity.class));
        click(home.getWindow().getDecorView(), R.id.tv_search);
        // sure taps confirm without moving any wheel, so the default choice is submitted.
        sure(); // 全部 全部 全部: the whole country
        GrainMapAndListActivity list = screens.open(
                Robolectric.buildActivity(GrainMapAndListActivity.class, waitForStart(home, GrainMapAndListActivity.class)));
        // With a count of 16, expectList also expects min(10, 16) = 10 rows in the adapter.
        expectList(list, "16", "2350.00", "陈建国");

        View root = list.getWindow().getDecorView();
        click(root, R.id.tv_search); // the list screen's own wheels
        // drag moves the wheel by 40dp per row. Two rows up on the province wheel give the choice
        // asserted next.
        drag(wheel(popup(), R.id.view_left_picker), 2);
        assertEquals("山东省 全部 全部", wheels(popup()));
        sure();
        expectList(list, "5", "2462.00", "吴国华", "郑凯", "冯涛", "褚建军", "卫东");

        // The popup reopens at the last confirmed choice, so the drags below are counted from 山东省.
        click(root, R.id.tv_search); // shown again at 山东省
        drag(wheel(popup(), R.id.view_left_picker), -1);
        drag(wheel(popup(), R.id.view_middle_picker), 1);
        assertEquals("河南省 郑州市 全部", wheels(popup()));
        sure();
        expectList(list, "3", "2380.00", "陈建国", "刘卫东", "王志强");
    }
}
