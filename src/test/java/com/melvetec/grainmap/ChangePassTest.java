/*
 * Tests ChangePassActivity. The screen's own checks run in a fixed order: old password missing,
 * new missing, confirmation missing, new and confirmation different, and new equal to old. Next,
 * the server refuses a wrong old password. The successful change is confirmed by the new
 * password's MD5 appearing in preferences, and finally the old password fails to log in while the
 * new one works.
 */
package com.melvetec.grainmap;

import android.view.View;

import com.melvetec.grainmap.activity.ChangePassActivity;
import com.melvetec.grainmap.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

/** Change the password. */
@RunWith(RobolectricTestRunner.class)
public class ChangePassTest {
    private static final String PHONE = "13800000002";

    @Before
    public void setUp() {
        // Logs in with the old password, so the screen acts for this user.
        TestSupport.login(PHONE, "123456");
    }

    @Test
    public void emptyMismatchAndSameAsOldAreRefusedThenTheNewPasswordLogsIn() throws Exception {
        final ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        View root = change.getWindow().getDecorView();

        // Each click stops at the first failing check, so filling one field at a time walks
        // through the toasts in order.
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
        // With old, new and confirmation all "123456", only the new-equals-old check remains.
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
                // The default "" never equals a hash, so the wait lasts until the screen has
                // stored the new value.
                return md5.equals(PreferenceUtil.getInstance(change).getPreference("password", ""));
            }
        });

        // The old password must now fail and the new one succeed, which proves the change reached
        // the server.
        TestSupport.loginRefused(PHONE, "123456");
        TestSupport.login(PHONE, "654321");
    }
}
