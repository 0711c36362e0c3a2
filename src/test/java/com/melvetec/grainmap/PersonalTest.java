/*
 * Opens the home map as a logged-in user, taps the personal button and draws frames until the
 * drawer is fully open, then inspects the PersonalFragment in the left container. Each of six
 * entries must start its own screen, in order, while the phone row starts nothing. The
 * change-password screen is built from its intent so the test can see logout finish it along with
 * the map while starting the login screen.
 */
package com.melvetec.grainmap;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.melvetec.grainmap.activity.AboutActivity;
import com.melvetec.grainmap.activity.AuthActivity;
import com.melvetec.grainmap.activity.ChangePassActivity;
import com.melvetec.grainmap.activity.FavoriteActivity;
import com.melvetec.grainmap.activity.GrainMapActivity;
import com.melvetec.grainmap.activity.HelpActivity;
import com.melvetec.grainmap.activity.InviteActivity;
import com.melvetec.grainmap.activity.WLoginActivity;
import com.melvetec.grainmap.fragment.PersonalFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.melvetec.grainmap.TestSupport.click;
import static com.melvetec.grainmap.TestSupport.frames;
import static com.melvetec.grainmap.TestSupport.text;
import static com.melvetec.grainmap.TestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal drawer. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    @Before
    public void setUp() {
        TestSupport.login("13800000001", "123456");
    }

    @Test
    public void drawerShowsThePhoneOpensEachEntryAndLogoutReturnsToLogin() {
        GrainMapActivity map = Robolectric.buildActivity(GrainMapActivity.class).setup().get();
        DrawerLayout drawer = (DrawerLayout) map.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        click(map.getWindow().getDecorView(), R.id.tv_personal);
        // frames draws 25 frames 20 ms apart so the drawer's slide runs to its end. Without this,
        // isDrawerOpen below would still be false.
        frames(map.getWindow().getDecorView());
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        Fragment personal = map.getSupportFragmentManager().findFragmentById(R.id.fl_container_left);
        assertTrue(personal instanceof PersonalFragment);
        View root = personal.getView();
        assertEquals("13800000001", text(root, R.id.tv_phone));

        // the phone row is not an entry
        click(root, R.id.tv_phone);
        assertNull(shadowOf(map).getNextStartedActivity());

        // The two arrays run in parallel: a tap on entries[i] must start screens[i].
        int[] entries = {R.id.tv_favorite, R.id.ll_invite, R.id.tv_auth, R.id.ll_changepass, R.id.tv_help, R.id.ll_about};
        Class<?>[] screens = {FavoriteActivity.class, InviteActivity.class, AuthActivity.class,
                ChangePassActivity.class, HelpActivity.class, AboutActivity.class};
        ChangePassActivity open = null;
        for (int i = 0; i < entries.length; i++) {
            click(root, entries[i]);
            // getNextStartedActivity removes the intent it returns, so each turn of the loop sees
            // only the start caused by its own tap.
            Intent next = shadowOf(map).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (screens[i] == ChangePassActivity.class) {
                // Only this screen is actually created. The others stay as recorded intents.
                open = Robolectric.buildActivity(ChangePassActivity.class, next).setup().get();
            }
        }

        click(root, R.id.tv_logout);
        // waitForStart skips intents with no component, such as a permission request, before it
        // matches the login screen.
        waitForStart(map, WLoginActivity.class);
        assertTrue(map.isFinishing());
        // open is non-null because ChangePassActivity is in the list. Its finishing shows that
        // logout also closes a screen other than the one tapped.
        assertTrue(open.isFinishing());
    }
}
