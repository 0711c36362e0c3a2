package com.melvetec.grainmap;

import android.Manifest;
import android.view.View;

import com.melvetec.grainmap.activity.ChangePassActivity;
import com.melvetec.grainmap.activity.WLoginActivity;
import com.melvetec.grainmap.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.Callable;

import static com.melvetec.grainmap.TestSupport.click;
import static com.melvetec.grainmap.TestSupport.type;
import static com.melvetec.grainmap.TestSupport.waitFor;
import static com.melvetec.grainmap.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: change the password. */
@RunWith(RobolectricTestRunner.class)
public class ChangePassTest {
    private static final String PHONE = "13800000002";

    @Before
    public void setUp() {
        TestSupport.server();
        // permissions already granted: the login screen starts no permission request
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET, Manifest.permission.CAMERA);
    }

    @Test
    public void emptyMismatchAndSameAsOldAreRefusedThenTheNewPasswordLogsIn() throws Exception {
        TestSupport.login(PHONE, "123456");
        final ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        View root = change.getWindow().getDecorView();

        click(root, R.id.tv_sure);
        assertEquals(change.getString(R.string.oldpassword_check), ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_oldpass, "123456");
        click(root, R.id.tv_sure);
        assertEquals(change.getString(R.string.newpassword_check), ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_newpass, "654321");
        click(root, R.id.tv_sure);
        assertEquals(change.getString(R.string.confirmpassword_check), ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_renewpass, "654320");
        click(root, R.id.tv_sure);
        assertEquals(change.getString(R.string.newpwd_check), ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_newpass, "123456");
        type(root, R.id.et_renewpass, "123456");
        click(root, R.id.tv_sure);
        assertEquals(change.getString(R.string.oldnewpwd_check), ShadowToast.getTextOfLatestToast());

        // a wrong old password is refused by the server
        type(root, R.id.et_oldpass, "111111");
        type(root, R.id.et_newpass, "654321");
        type(root, R.id.et_renewpass, "654321");
        click(root, R.id.tv_sure);
        waitForToast("原密码错误");

        type(root, R.id.et_oldpass, "123456");
        click(root, R.id.tv_sure);
        // the server answers the user with the new password's MD5, which the screen stores
        final String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest("654321".getBytes(StandardCharsets.UTF_8))));
        waitFor("password changed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return md5.equals(PreferenceUtil.getInstance(change).getPreference("password", ""));
            }
        });

        WLoginActivity login = Robolectric.buildActivity(WLoginActivity.class).setup().get();
        View loginRoot = login.getWindow().getDecorView();
        type(loginRoot, R.id.login_number, PHONE);
        type(loginRoot, R.id.login_pwd, "123456");
        click(loginRoot, R.id.bt_login);
        waitForToast("用户名或密码错误");
        TestSupport.login(PHONE, "654321");
    }
}
