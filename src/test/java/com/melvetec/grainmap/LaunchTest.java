/*
 * Follows the launcher intent to WelcomeActivity on a first run, with the guide flag in
 * preferences set to "false". The guide pager has three pages, and only a tap on the last page
 * moves on to login, finishing the welcome screen and storing "true". A second launch reads that
 * flag and goes straight to login, without giving the pager an adapter.
 */
package com.melvetec.grainmap;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.melvetec.grainmap.activity.WLoginActivity;
import com.melvetec.grainmap.activity.WelcomeActivity;
import com.melvetec.grainmap.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.melvetec.grainmap.TestSupport.idle;
import static com.melvetec.grainmap.TestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, the guide pages on a first run, straight to login later. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        // Only the server is started: no one logs in, because the login screen is where the launch
        // should end.
        TestSupport.server();
    }

    @Test
    public void firstRunShowsThreeGuidePagesAndTheLastGoesToLoginLaterRunsGoStraightToLogin() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melvetec.grainmap");
        // The manifest's launcher entry must be the welcome screen, so building from this intent
        // matches a real launch.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        // a fresh install: the guide has not been shown yet
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setPreference("prefer_isNavigated", "false");

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.pager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, pages.getCount());
        assertFalse(welcome.isFinishing());

        // a tap on the first page's image does not leave the guide
        pages.getItem(0).getView().performClick();
        // idle runs the queued main-looper work, so any start the tap posted would be recorded
        // before the null check.
        idle();
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.isFinishing());

        // Index 2 is the last of the three pages.
        pager.setCurrentItem(2);
        idle();
        assertEquals(2, pager.getCurrentItem());
        pages.getItem(2).getView().performClick();
        idle();
        waitForStart(welcome, WLoginActivity.class);
        assertTrue(welcome.isFinishing());
        // Finishing and then storing "true" is what lets the next launch skip the guide.
        assertEquals("true", PreferenceUtil.getInstance(welcome).getPreference("prefer_isNavigated", ""));

        // the next run skips the guide
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        waitForStart(again, WLoginActivity.class);
        assertTrue(again.isFinishing());
        // A null adapter shows the guide pages were never set up on this run.
        assertNull(((ViewPager) again.findViewById(R.id.pager)).getAdapter());
    }
}
