/*
 * Robolectric test of the find-grain flow: home, then the list, then the guide, the conditions,
 * and back to a filtered list. Robolectric does not run an activity stack, so each screen is built
 * from the intent the previous one started, and covered screens are paused and stopped by hand.
 * The test also checks that the guide appears only once and that returning home from the list
 * starts none of the app's screens.
 */
package com.melvetec.grainmap;

import android.content.Intent;
import android.view.View;

import com.melvetec.grainmap.activity.GrainMapActivity;
import com.melvetec.grainmap.activity.GrainMapAndListActivity;
import com.melvetec.grainmap.activity.IntelligentGrainConditionActivity;
import com.melvetec.grainmap.activity.IntelligentGrainGuideActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.melvetec.grainmap.TestSupport.click;
import static com.melvetec.grainmap.TestSupport.expectList;
import static com.melvetec.grainmap.TestSupport.text;
import static com.melvetec.grainmap.TestSupport.type;
import static com.melvetec.grainmap.TestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find grain for you, from the list's arrow: the guide, the conditions, then the list with those filters. */
@RunWith(RobolectricTestRunner.class)
public class FindGrainTest {
    @Rule
    public final TestSupport.Screens screens = TestSupport.home();

    @Test
    public void theListsArrowLeadsThroughTheGuideToConditionsThatFilterTheList() {
        // Home is only built here; screens.open drives it through setup.
        ActivityController<GrainMapActivity> home = Robolectric.buildActivity(GrainMapActivity.class);
        screens.open(home);
        click(home.get().getWindow().getDecorView(), R.id.tv_switch);
        // The list is built from the intent home started, so it gets whatever extras home put
        // there.
        ActivityController<GrainMapAndListActivity> list = Robolectric.buildActivity(GrainMapAndListActivity.class,
                waitForStart(home.get(), GrainMapAndListActivity.class));
        home.pause().stop(); // covered by the list
        expectList(screens.open(list), "16", "2350.00");
        click(list.get().getWindow().getDecorView(), R.id.imv_right_arrow);
        Intent guideStart = waitForStart(list.get(), IntelligentGrainGuideActivity.class);
        list.pause().stop(); // covered by the guide

        IntelligentGrainGuideActivity guide = Robolectric.buildActivity(IntelligentGrainGuideActivity.class, guideStart).setup().get();
        assertEquals("为你找粮", text(guide.getWindow().getDecorView(), R.id.tv_title));
        click(guide.getWindow().getDecorView(), R.id.tv_start);
        Intent next = waitForStart(guide, IntelligentGrainConditionActivity.class);
        // The guide finishes itself as it starts the conditions, so going back from the conditions
        // skips it.
        assertTrue(guide.isFinishing());

        IntelligentGrainConditionActivity conditions =
                Robolectric.buildActivity(IntelligentGrainConditionActivity.class, next).setup().get();
        View root = conditions.getWindow().getDecorView();
        // each bound leaves out some depot: price 2300..2450, unit weight >= 760, water <= 14, mildew <= 0.9
        type(root, R.id.et_low_price, "2300");
        type(root, R.id.et_high_price, "2450");
        type(root, R.id.et_low_rongzhong, "760");
        type(root, R.id.et_low_shuifen, "14");
        type(root, R.id.et_low_meibian, "0.9");
        click(root, R.id.tv_sure);
        // Confirming the conditions finishes that screen, so the test returns to the list by hand.
        assertTrue(conditions.isFinishing());

        list.start().resume(); // back on the list, which reloads with those conditions
        // Three depots pass every bound, with prices that sum to about 7280, so the average is
        // 2426.67.
        expectList(list.get(), "3", "2426.67", "王志强", "吴国华", "郑凯");

        // the guide is shown once: the arrow now opens the conditions
        click(list.get().getWindow().getDecorView(), R.id.imv_right_arrow);
        waitForStart(list.get(), IntelligentGrainConditionActivity.class);

        // going back from the list lands on home, which starts nothing
        list.get().finish();
        list.pause().stop().destroy();
        home.restart().resume();
        // Idling lets any work that home posts on resume run before the started intents are
        // drained.
        TestSupport.idle();
        // Each intent home started must have no component, so none of the app's own screens was
        // opened.
        for (Intent started; (started = shadowOf(home.get()).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }
}
