package com.melvetec.grainmap;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.melvetec.grainmap.activity.ForgetPwdActivity;
import com.melvetec.grainmap.activity.WLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.melvetec.grainmap.TestSupport.click;
import static com.melvetec.grainmap.TestSupport.type;
import static com.melvetec.grainmap.TestSupport.waitFor;
import static com.melvetec.grainmap.TestSupport.waitForStart;
import static com.melvetec.grainmap.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: reset a forgotten password with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {
    private static final String PHONE = "13800000005";

    @Before
    public void setUp() {
        TestSupport.server();
        // permissions already granted: the login screen starts no permission request
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET, Manifest.permission.CAMERA);
    }

    @Test
    public void wrongCodeIsRefusedRightCodeResetsAndOnlyTheNewPasswordLogsIn() {
        WLoginActivity login = Robolectric.buildActivity(WLoginActivity.class).setup().get();
        click(login.getWindow().getDecorView(), R.id.tv_forget_pwd);
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class,
                waitForStart(login, ForgetPwdActivity.class)).setup().get();
        View root = forget.getWindow().getDecorView();
        final TextView vercode = (TextView) root.findViewById(R.id.tv_vercode);

        type(root, R.id.forget_number, PHONE);
        click(root, R.id.tv_vercode);
        waitForToast("验证码已发送");
        waitFor("countdown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vercode.getText().toString().endsWith("秒后重新获取") && !vercode.isClickable();
            }
        });
        String code = TestSupport.server().lastSmsCode(PHONE);

        type(root, R.id.forget_code, code.equals("111111") ? "222222" : "111111");
        type(root, R.id.forget_pwd, "reset55");
        click(root, R.id.bt_reset);
        waitForToast("验证码错误");
        assertFalse(forget.isFinishing());

        type(root, R.id.forget_code, code);
        click(root, R.id.bt_reset);
        waitForStart(forget, WLoginActivity.class);
        assertTrue(forget.isFinishing());

        WLoginActivity again = Robolectric.buildActivity(WLoginActivity.class).setup().get();
        View loginRoot = again.getWindow().getDecorView();
        type(loginRoot, R.id.login_number, PHONE);
        type(loginRoot, R.id.login_pwd, "123456");
        click(loginRoot, R.id.bt_login);
        waitForToast("用户名或密码错误");

        TestSupport.login(PHONE, "reset55");
    }
}
