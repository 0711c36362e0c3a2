/*
 * Registers a new 139 number through the login screen's register link. It asks for an SMS code and
 * reads the code the test server recorded, then tries a different code, which is refused. It then
 * submits the right code, which shows a success toast and finishes the screen. Logging in with the
 * new phone and password proves the account was created.
 */
package com.melvetec.grainmap;

import android.view.View;

import com.melvetec.grainmap.activity.RegisterActivity;
import com.melvetec.grainmap.activity.WLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

import static com.melvetec.grainmap.TestSupport.click;
import static com.melvetec.grainmap.TestSupport.requestSmsCode;
import static com.melvetec.grainmap.TestSupport.text;
import static com.melvetec.grainmap.TestSupport.type;
import static com.melvetec.grainmap.TestSupport.waitForStart;
import static com.melvetec.grainmap.TestSupport.waitForToast;
import static com.melvetec.grainmap.TestSupport.wrongSmsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Register with an SMS code, back to login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void wrongCodeIsRefusedRightCodeRegistersAndTheNewUserLogsIn() {
        // 10000000 + nextInt(90000000) falls in 10000000..99999999, always eight digits, so the
        // phone is eleven digits starting with 139.
        final String phone = "139" + (10000000 + new Random().nextInt(90000000));
        WLoginActivity login = Robolectric.buildActivity(WLoginActivity.class).setup().get();
        assertEquals("注册", text(login.getWindow().getDecorView(), R.id.tv_right));
        click(login.getWindow().getDecorView(), R.id.tv_right);
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                waitForStart(login, RegisterActivity.class)).setup().get();
        View root = register.getWindow().getDecorView();
        assertEquals("获取验证码", text(root, R.id.tv_vercode));

        // requestSmsCode types the phone, taps for a code, and waits for the sent toast and the
        // countdown before asking the server for the code.
        String code = requestSmsCode(root, phone);
        assertNotNull(code);
        // Types 111111, or 222222 if that was the real code, together with password abc123. The
        // password stays in its field for the real submit below.
        wrongSmsCode(root, code, "abc123");
        assertFalse(register.isFinishing());

        type(root, R.id.forget_code, code);
        click(root, R.id.bt_reset);
        waitForToast("注册成功");
        assertTrue(register.isFinishing());

        // login also asserts that MapApplication's phone is the new number.
        TestSupport.login(phone, "abc123");
    }
}
