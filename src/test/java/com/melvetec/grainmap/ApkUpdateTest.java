/*
 * Drives MyApkUpdate.doUpdate against the test server and records every message it sends to the
 * handler. When storage is removed, it only shows a toast. When started with false, it first shows
 * a confirmation dialog; after the positive button, the messages run: one what 11 carrying the
 * total size, a series of what 2 carrying chunk byte counts, and a final what 3 carrying the saved
 * file's path. A URL the server lacks ends with what 4. The last case starts with true and gets
 * there without clicking any dialog.
 */
package com.melvetec.grainmap;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.utils.MyApkUpdate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.melvetec.grainmap.TestSupport.idle;
import static com.melvetec.grainmap.TestSupport.waitFor;
import static com.melvetec.grainmap.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** MyApkUpdate.doUpdate downloads a package and reports its progress, or its failure, to its handler. */
@RunWith(RobolectricTestRunner.class)
public class ApkUpdateTest {
    /**
     * Copies of the handler's messages in arrival order; the checks below read them by position.
     */
    private final List<Message> messages = new ArrayList<>();

    @Before
    public void setUp() {
        // Touches the shared test server before the test builds its URL from it.
        TestSupport.server();
    }

    @Test
    public void downloadsThePackageWithProgressMessages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Stores a copy because the looper recycles the original message once
                // handleMessage returns, which would clear its fields in the list.
                messages.add(Message.obtain(msg));
            }
        };
        String url = TestSupport.server().baseUrl() + "download/grainmap-update.apk";

        // no SD card: refused with a toast, nothing downloaded
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        new MyApkUpdate(activity, handler, MapApplication.getInstance(), true).doUpdate(url);
        waitForToast(activity.getString(R.string.sd_card_no_exist));
        // An empty list shows the refusal happened before anything reached the handler.
        assertEquals(0, messages.size());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new MyApkUpdate(activity, handler, MapApplication.getInstance(), false).doUpdate(url);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.is_update), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work queued by the button click so the download starts.
        idle();
        waitFor("download finished", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A last message with what 3 marks a finished download.
                return !messages.isEmpty() && messages.get(messages.size() - 1).what == 3;
            }
        });

        long size = new File("stubs/server/data/grainmap-update.apk").length();
        assertEquals(11, messages.get(0).what);
        assertEquals(size, messages.get(0).arg1);
        int received = 0;
        // Skips the first (size) and last (done) messages. Every message in between must be a what
        // 2 progress report, and their Integer byte counts must add up to the file size; for
        // example, 8192 + 1808 for a 10000-byte file.
        for (Message m : messages.subList(1, messages.size() - 1)) {
            assertEquals(2, m.what);
            received += (Integer) m.obj;
        }
        assertEquals(size, received);
        File file = new File((String) messages.get(messages.size() - 1).obj);
        // The saved path does not follow the URL's file name; the package always lands at this
        // location under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "anycheck/androidphone2.apk"), file);
        assertEquals(size, file.length());

        // a package the server does not have: the handler hears that the download failed
        messages.clear();
        // The appended suffix makes the server miss the file, so the handler ends with what 4
        // instead of 3.
        new MyApkUpdate(activity, handler, MapApplication.getInstance(), true).doUpdate(url + ".missing");
        waitFor("download failed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !messages.isEmpty() && messages.get(messages.size() - 1).what == 4;
            }
        });
    }
}
