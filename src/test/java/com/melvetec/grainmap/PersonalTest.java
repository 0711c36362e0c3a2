package com.melvetec.grainmap;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static com.melvetec.grainmap.TestSupport.click;
import static com.melvetec.grainmap.TestSupport.waitFor;
import static com.melvetec.grainmap.TestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the personal drawer. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // permissions already granted: the login screen starts no permission request
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET, Manifest.permission.CAMERA);
    }

    @Test
    public void drawerShowsThePhoneOpensEachEntryAndLogoutReturnsToLogin() {
        TestSupport.login("13800000001", "123456");
        GrainMapActivity map = Robolectric.buildActivity(GrainMapActivity.class).setup().get();
        final DrawerLayout drawer = (DrawerLayout) map.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        click(map.getWindow().getDecorView(), R.id.tv_personal);
        waitFor("drawer open", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // a frame of the slide: Robolectric does not draw, so step the drawer's scroller as a draw would
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
                drawer.computeScroll();
                return drawer.isDrawerOpen(GravityCompat.START);
            }
        });

        Fragment personal = map.getSupportFragmentManager().findFragmentById(R.id.fl_container_left);
        assertTrue(personal instanceof PersonalFragment);
        View root = personal.getView();
        assertEquals("13800000001", ((TextView) root.findViewById(R.id.tv_phone)).getText().toString());

        // the phone row is not an entry
        click(root, R.id.tv_phone);
        assertNull(shadowOf(map).getNextStartedActivity());

        int[] entries = {R.id.tv_favorite, R.id.ll_invite, R.id.tv_auth, R.id.ll_changepass, R.id.tv_help, R.id.ll_about};
        Class<?>[] screens = {FavoriteActivity.class, InviteActivity.class, AuthActivity.class,
                ChangePassActivity.class, HelpActivity.class, AboutActivity.class};
        ChangePassActivity open = null;
        for (int i = 0; i < entries.length; i++) {
            click(root, entries[i]);
            Intent next = shadowOf(map).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (screens[i] == ChangePassActivity.class) {
                open = Robolectric.buildActivity(ChangePassActivity.class, next).setup().get();
            }
        }

        click(root, R.id.tv_logout);
        waitForStart(map, WLoginActivity.class);
        assertTrue(map.isFinishing());
        assertTrue(open.isFinishing());
    }
}
