/*
 * Tests AuthActivity's company verification against the test server. The first test waits for the
 * unverified state, checks that each empty field is refused, and sets the photo twice: once
 * through PhotoPickerActivity and once through a camera intent. After submitting, it checks that
 * the server stored the camera photo and that a freshly opened screen shows the review state with
 * locked fields. The second test edits and resends a rejected verification. The helpers drive the
 * photo's bottom menu, find a ListView, compare drawables by identity and move bytes between
 * assets, files and HTTP.
 */
package com.melvetec.grainmap;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvetec.grainmap.activity.AuthActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.Callable;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;
import me.iwf.photopicker.utils.ImageCaptureManager;

import static com.melvetec.grainmap.TestSupport.click;
import static com.melvetec.grainmap.TestSupport.idle;
import static com.melvetec.grainmap.TestSupport.text;
import static com.melvetec.grainmap.TestSupport.type;
import static com.melvetec.grainmap.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Company verification with a photo from the picker or the camera. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    private static final String PHONE = "13800000004"; // userId 4, not verified

    @Before
    public void setUp() {
        // Each test therefore starts as this user; the second test logs in again as another user
        // before opening the screen.
        TestSupport.login(PHONE, "123456");
    }

    @Test
    public void stateFromServerEmptyFieldsRefusedPhotoFromPickerAndCameraThenSubmitPutsItUnderReview() throws Exception {
        final AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        View root = auth.getWindow().getDecorView();
        final Button post = (Button) root.findViewById(R.id.btn_post);
        // The state loads asynchronously; the button reading "确定" shows it has arrived before
        // anything is asserted.
        waitFor("state 0", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "确定".equals(post.getText().toString());
            }
        });
        assertTrue(post.isEnabled());
        assertEquals("", text(root, R.id.tv_auth_state));
        assertEquals(PHONE, text(root, R.id.tv_username));

        // Each click stops at the first empty field in the order name, address, licence number, so
        // every toast names the next missing field.
        click(root, R.id.btn_post);
        assertEquals("企业名不能为空", ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_company_name, "洛阳丰谷粮贸有限公司");
        click(root, R.id.btn_post);
        assertEquals("企业地址不能为空", ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_company_address, "洛阳市西工区中州路9号");
        click(root, R.id.btn_post);
        assertEquals("企业营业执照号不能为空", ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_company_id, "91410300MA00000004");

        // the picker lists the image files in the app's files folder; the user taps ours
        File picked = new File(auth.getExternalFilesDir(null), "licence.jpg");
        write(picked, asset("welc1.jpg"));
        ImageView pic = (ImageView) root.findViewById(R.id.auth_pic);
        // Kept so waitForImageChange can tell a newly set drawable from the old one by identity.
        Drawable before = pic.getDrawable();
        menu(root, "从相册选取");
        ShadowActivity.IntentForResult toPicker = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(PhotoPicker.REQUEST_CODE, toPicker.requestCode);
        // Built with the exact intent the screen sent, so the picker runs with the options the
        // screen chose.
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, toPicker.intent).setup().get();
        ListView photos = list(picker.getWindow().getDecorView());
        int row = -1;
        // Finds the position whose adapter item is the file name just written; with several
        // matches the last one wins.
        for (int i = 0; i < photos.getCount(); i++) {
            if ("licence.jpg".equals(photos.getItemAtPosition(i))) {
                row = i;
            }
        }
        photos.performItemClick(photos.getChildAt(row), row, row);
        assertTrue(picker.isFinishing());
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals(picked.getAbsolutePath(), chosen.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS).get(0));
        // Robolectric does not pass the result between separately built activities, so the
        // picker's result code and intent are handed to the screen here.
        shadowOf(auth).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), chosen);
        waitForImageChange(pic, before);

        // the camera writes its photo to the file named in the intent
        before = pic.getDrawable();
        // Registered under the MediaStore authority "media" before the camera option is tapped, so
        // the call made about the photo file reaches MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, "media");
        menu(root, "拍照");
        ShadowActivity.IntentForResult toCamera = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(ImageCaptureManager.REQUEST_TAKE_PHOTO, toCamera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.intent.getAction());
        final byte[] photo = asset("welc2.jpg");
        // Acts as the camera: the photo bytes are written to the file named in EXTRA_OUTPUT, and
        // the result then carries no data intent.
        write(new File(((Uri) toCamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), photo);
        shadowOf(auth).receiveResult(toCamera.intent, Activity.RESULT_OK, null);
        waitForImageChange(pic, before);

        click(root, R.id.btn_post);
        waitFor("under review", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "认证审核中".equals(post.getText().toString());
            }
        });
        // Under review the button is locked as well as relabelled.
        assertFalse(post.isEnabled());
        // the server keeps the camera photo under uploadfiles/auth<userId>_<n>.jpg
        waitFor("photo stored", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The upload's sequence number is not known, so the first ten names are probed.
                // get returns null for any non-200 answer, which Arrays.equals treats as no match.
                for (int n = 1; n <= 10; n++) {
                    if (Arrays.equals(photo, get(TestSupport.server().baseUrl() + "uploadfiles/auth4_" + n + ".jpg"))) {
                        return true;
                    }
                }
                return false;
            }
        });

        // A new screen reloads the state from the server, so the values below show what the server
        // kept, not what the first screen still holds.
        AuthActivity fresh = Robolectric.buildActivity(AuthActivity.class).setup().get();
        final View freshRoot = fresh.getWindow().getDecorView();
        waitFor("fresh screen under review", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "认证审核中".equals(text(freshRoot, R.id.btn_post));
            }
        });
        assertEquals("洛阳丰谷粮贸有限公司", text(freshRoot, R.id.et_company_name));
        assertEquals("洛阳市西工区中州路9号", text(freshRoot, R.id.et_company_address));
        assertEquals("91410300MA00000004", text(freshRoot, R.id.et_company_id));
        assertFalse(freshRoot.findViewById(R.id.et_company_name).isEnabled());
    }

    @Test
    public void aRejectedVerificationCanBeCorrectedAndSentAgain() {
        TestSupport.login("13800000007", "123456"); // userId 7, rejected
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        View root = auth.getWindow().getDecorView();
        // The button reading "修改" marks the rejected state.
        waitFor("state 3", TestSupport.hasText(root, R.id.btn_post, "修改"));
        assertEquals("身份认证审核不通过", text(root, R.id.tv_auth_state));
        assertEquals("91410700MA00000007", text(root, R.id.et_company_id));
        // In the rejected state all three fields stay editable, unlike under review.
        for (int id : new int[]{R.id.et_company_name, R.id.et_company_address, R.id.et_company_id}) {
            assertTrue(root.findViewById(id).isEnabled());
        }
        type(root, R.id.et_company_id, "91410700MA00000077");
        click(root, R.id.btn_post);
        waitFor("under review", TestSupport.hasText(root, R.id.btn_post, "认证审核中"));
        // The edited licence number remains in the field after resending.
        assertEquals("91410700MA00000077", text(root, R.id.et_company_id));
    }

    /** The device's media scanner, which Android asks about a camera intent's file uri: it keeps the file's uri. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers every call with a Bundle whose EXTRA_STREAM is a file uri for the path in arg.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only call gives an answer; the query and insert methods return null and the delete
            // and update methods report 0 rows.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the photo, then the bottom menu's row with this text. */
    private static void menu(View root, String item) {
        click(root, R.id.auth_pic);
        // The dialog's content frame holds the vertical layout BottomMenuFragment builds, whose
        // children are the item rows followed by the cancel row.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (item.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
                // Lets the dismissal and the item's work, such as starting the picker, run before
                // the caller looks for the started activity.
                idle();
                return;
            }
        }
        // Reached only when no row's text matches.
        throw new AssertionError("no menu item " + item);
    }

    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Depth-first; the first ListView found in child order wins. Because the loop re-checks
        // instanceof, a non-group view falls straight through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void waitForImageChange(final ImageView pic, final Drawable before) {
        waitFor("photo shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A null drawable does not count, so a cleared image is not taken for the new
                // photo.
                return pic.getDrawable() != null && pic.getDrawable() != before;
            }
        });
    }

    private static byte[] asset(String name) throws Exception {
        // Reads from the assets of the app under test.
        return read(RuntimeEnvironment.getApplication().getAssets().open(name));
    }

    private static byte[] get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        return c.getResponseCode() == 200 ? read(c.getInputStream()) : null;
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies in 8 KB chunks until read reports no more bytes, then closes the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void write(File file, byte[] data) throws Exception {
        // Creates any missing folders first; its result is ignored when they already exist.
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
    }
}
