/*
 * Robolectric test of resetting a forgotten password with an SMS code, reached through the login
 * screen's link. A wrong code keeps the reset screen open. The right code returns to login and
 * finishes the reset screen, after which the old password is refused and the new one logs in.
 */
package com.melvetec.grainmap;

import android.view.View;

import com.melvetec.grainmap.activity.ForgetPwdActivity;
import com.melvetec.grainmap.activity.WLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.melvetec.grainmap.TestSupport.click;
import static com.melvetec.grainmap.TestSupport.requestSmsCode;
import static com.melvetec.grainmap.TestSupport.type;
import static com.melvetec.grainmap.TestSupport.waitForStart;
import static com.melvetec.grainmap.TestSupport.wrongSmsCode;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reset a forgotten password with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {
    /**
     * This account differs from the one the other tests log in with.
     */
    private static final String PHONE = "13800000005";

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void wrongCodeIsRefusedRightCodeResetsAndOnlyTheNewPasswordLogsIn() {
        WLoginActivity login = Robolectric.buildActivity(WLoginActivity.class).setup().get();
        click(login.getWindow().getDecorView(), R.id.tv_forget_pwd);
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class,
                waitForStart(login, ForgetPwdActivity.class)).setup().get();
        View root = forget.getWindow().getDecorView();

        // requestSmsCode hands back the code the server issued; the wrong-code attempt must leave
        // the screen open.
        String code = requestSmsCode(root, PHONE);
        wrongSmsCode(root, code, "reset55");
        assertFalse(forget.isFinishing());

        // Only the code is retyped; the password typed during the wrong attempt is the one that
        // the login below accepts.
        type(root, R.id.forget_code, code);
        click(root, R.id.bt_reset);
        waitForStart(forget, WLoginActivity.class);
        assertTrue(forget.isFinishing());

        // The old password must now fail and the new one succeed.
        TestSupport.loginRefused(PHONE, "123456");
        TestSupport.login(PHONE, "reset55");
    }
}
