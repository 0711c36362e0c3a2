package com.melvetec.grainmap;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.melvetec.grainmap.activity.RegisterActivity;
import com.melvetec.grainmap.activity.WLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;
import java.util.concurrent.Callable;

import static com.melvetec.grainmap.TestSupport.click;
import static com.melvetec.grainmap.TestSupport.type;
import static com.melvetec.grainmap.TestSupport.waitFor;
import static com.melvetec.grainmap.TestSupport.waitForStart;
import static com.melvetec.grainmap.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: register with an SMS code, back to login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // permissions already granted: the login screen starts no permission request
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET, Manifest.permission.CAMERA);
    }

    @Test
    public void wrongCodeIsRefusedRightCodeRegistersAndTheNewUserLogsIn() {
        final String phone = "139" + (10000000 + new Random().nextInt(90000000));
        WLoginActivity login = Robolectric.buildActivity(WLoginActivity.class).setup().get();
        TextView toRegister = (TextView) login.findViewById(R.id.tv_right);
        assertEquals("注册", toRegister.getText().toString());
        click(login.getWindow().getDecorView(), R.id.tv_right);
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                waitForStart(login, RegisterActivity.class)).setup().get();
        View root = register.getWindow().getDecorView();
        final TextView vercode = (TextView) root.findViewById(R.id.tv_vercode);
        assertEquals("获取验证码", vercode.getText().toString());

        type(root, R.id.forget_number, phone);
        click(root, R.id.tv_vercode);
        waitForToast("验证码已发送");
        waitFor("countdown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vercode.getText().toString().endsWith("秒后重新获取") && !vercode.isClickable();
            }
        });
        String code = TestSupport.server().lastSmsCode(phone);
        assertNotNull(code);

        type(root, R.id.forget_code, code.equals("111111") ? "222222" : "111111");
        type(root, R.id.forget_pwd, "abc123");
        click(root, R.id.bt_reset);
        waitForToast("验证码错误");
        assertFalse(register.isFinishing());

        type(root, R.id.forget_code, code);
        click(root, R.id.bt_reset);
        waitForToast("注册成功");
        assertTrue(register.isFinishing());

        TestSupport.login(phone, "abc123");
    }
}
