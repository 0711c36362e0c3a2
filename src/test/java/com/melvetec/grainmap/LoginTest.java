/*
 * Drives WLoginActivity against the test server. An empty phone and then an empty password are
 * each refused with a toast that is read at once, without waiting. A wrong password waits for the
 * server's message, and the right one opens the home map and fills MapApplication's token and
 * invite code. A second test checks what the device stores: after one login not remembered and one
 * remembered, neither password key holds the typed password, yet a fresh login screen shows the
 * phone.
 */
package com.melvetec.grainmap;

import android.view.View;

import com.melvetec.grainmap.activity.GrainMapActivity;
import com.melvetec.grainmap.activity.WLoginActivity;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.melvetec.grainmap.TestSupport.click;
import static com.melvetec.grainmap.TestSupport.text;
import static com.melvetec.grainmap.TestSupport.type;
import static com.melvetec.grainmap.TestSupport.waitForStart;
import static com.melvetec.grainmap.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** Log in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void emptyFieldsAreRefusedWrongPasswordShowsTheServerMessageAndSuccessOpensTheMap() {
        WLoginActivity login = Robolectric.buildActivity(WLoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();

        type(root, R.id.login_number, "");
        click(root, R.id.bt_login);
        // The toast is read right after click's idle, with no polling, so this refusal has to come
        // before any request.
        assertEquals(login.getString(R.string.phone_check), ShadowToast.getTextOfLatestToast());

        type(root, R.id.login_number, "13800000001");
        type(root, R.id.login_pwd, "");
        click(root, R.id.bt_login);
        assertEquals(login.getString(R.string.password_check), ShadowToast.getTextOfLatestToast());

        type(root, R.id.login_pwd, "wrong");
        click(root, R.id.bt_login);
        // waitForToast polls because this message comes back from the server only after the
        // request finishes.
        waitForToast("用户名或密码错误");

        type(root, R.id.login_pwd, "123456");
        click(root, R.id.bt_login);
        waitForStart(login, GrainMapActivity.class);
        assertFalse(MapApplication.getInstance().token.isEmpty());
        assertEquals("INV001", MapApplication.getInstance().inviteCode);
    }

    @Test
    public void theDeviceKeepsTheLoginNameButNeverThePassword() {
        PreferenceUtil prefs = PreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        // Zeroing the stored _rememberme time makes the next login count as a fresh one.
        prefs.setPreference("_rememberme", 0L);
        TestSupport.login("13800000001", "123456"); // first login: not remembered
        // Only inequality is asserted: the key may hold another form or nothing, but never the
        // plain password.
        assertNotEquals("123456", prefs.getPreference("password", ""));
        TestSupport.login("13800000001", "123456"); // again within two days: remembered
        assertNotEquals("123456", prefs.getPreference("password", ""));
        assertNotEquals("123456", prefs.getPreference("passold", ""));

        WLoginActivity again = Robolectric.buildActivity(WLoginActivity.class).setup().get();
        // The phone shown here comes from storage, since nothing was typed into this new screen.
        assertEquals("13800000001", text(again.getWindow().getDecorView(), R.id.login_number));
    }
}
