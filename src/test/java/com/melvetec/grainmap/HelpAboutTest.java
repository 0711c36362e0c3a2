/*
 * Robolectric tests of the help page, the about page and the update check, each run after logging
 * in. Every version answer leaves one entry under the Version log tag, and waitForCheck counts
 * these entries cumulatively within a test, so its argument is the number of checks so far. The
 * first test dismisses the check at home start, loads help, then accepts the update in about and
 * compares the downloaded file with the served APK. The second ignores the version at home start,
 * sees it offered again in about, and then raises the installed versionCode to 2 so that neither
 * check shows a dialog.
 */
package com.melvetec.grainmap;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.melvetec.grainmap.activity.AboutActivity;
import com.melvetec.grainmap.activity.GrainMapActivity;
import com.melvetec.grainmap.activity.HelpActivity;
import com.melvetec.grainmap.config.NetConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.concurrent.Callable;

import ezy.boost.update.UpdateUtil;

import static com.melvetec.grainmap.TestSupport.click;
import static com.melvetec.grainmap.TestSupport.idle;
import static com.melvetec.grainmap.TestSupport.text;
import static com.melvetec.grainmap.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Help page, about page with the update check and download, update check at home start; update rules. */
@RunWith(RobolectricTestRunner.class)
public class HelpAboutTest {
    /**
     * This is the APK the stub server serves; the downloaded file is compared with it.
     */
    private static final File APK = new File("stubs/server/data/grainmap-update.apk");

    @Before
    public void setUp() {
        TestSupport.login("13800000001", "123456");
    }

    @Test
    public void helpLoadsItsPageAboutShowsTheVersionAndInstallsTheServersUpdate() throws Exception {
        Robolectric.buildActivity(GrainMapActivity.class).setup();
        // The first version answer comes from the check that home runs at start.
        AlertDialog home = waitForCheck(1);
        assertTrue(home.isShowing());
        home.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        WebView web = (WebView) help.findViewById(R.id.webview);
        assertEquals(NetConfig.HELPCENTER, shadowOf(web).getLastLoadedUrl());
        // The help URL is built from the stub server's base URL.
        assertEquals(TestSupport.server().baseUrl() + "mapHelp.html", NetConfig.HELPCENTER);

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View root = about.getWindow().getDecorView();
        assertEquals("v1.0", text(root, R.id.tv_version));
        click(root, R.id.tv_checknew);
        // The second answer comes from the about page's manual check.
        AlertDialog dialog = waitForCheck(2);
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.contains("最新版本：2.0"));
        assertTrue(message, message.contains("更新内容\n• 粮库地图显示优化\n• 修复已知问题"));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("install intent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The install intent is started from the application, so it is looked for on the
                // application's shadow.
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data path points to the downloaded file; matching length and md5 show the
        // whole APK arrived intact.
        File file = new File(install.getData().getPath());
        assertEquals(APK.length(), file.length());
        assertEquals(UpdateUtil.md5(APK), UpdateUtil.md5(file));
    }

    @Test
    public void anIgnoredUpdateIsSkippedAtHomeStartButNotInAboutAndTheSameVersionShowsNoDialog() {
        Robolectric.buildActivity(GrainMapActivity.class).setup();
        AlertDialog home = waitForCheck(1);
        // The neutral button ignores this version for later start-up checks.
        home.getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // 忽略该版
        idle();
        assertFalse(home.isShowing());

        Robolectric.buildActivity(GrainMapActivity.class).setup();
        // The second home start logs answer 2 but shows no dialog, because that version was
        // ignored.
        assertNoDialogAfterCheck(2);

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about.getWindow().getDecorView(), R.id.tv_checknew);
        // The manual check in about still offers the ignored version.
        AlertDialog manual = waitForCheck(3);
        assertTrue(manual.isShowing());
        manual.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        // the installed app at the server's versionCode 2: neither check offers an update
        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).versionCode = 2;
        // At versionCode 2, home's check logs answer 4 and about's check logs answer 5, and
        // neither shows a dialog.
        Robolectric.buildActivity(GrainMapActivity.class).setup();
        assertNoDialogAfterCheck(4);
        click(about.getWindow().getDecorView(), R.id.tv_checknew);
        assertNoDialogAfterCheck(5);
    }

    /** Waits until the app has logged its n-th version answer, then returns the latest dialog. */
    private static AlertDialog waitForCheck(final int n) {
        waitFor("version answer " + n, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowLog.getLogsForTag("Version").size() >= n;
            }
        });
        // The latest dialog may belong to an earlier check, which is why assertNoDialogAfterCheck
        // also accepts one that is no longer showing.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void assertNoDialogAfterCheck(int n) {
        AlertDialog latest = waitForCheck(n);
        // Passes when no dialog was ever shown or when the latest one has already been dismissed.
        assertTrue(latest == null || !latest.isShowing());
    }
}
