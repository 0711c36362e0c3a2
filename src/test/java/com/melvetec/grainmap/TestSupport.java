package com.melvetec.grainmap;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvetec.grainmap.activity.GrainMapActivity;
import com.melvetec.grainmap.activity.GrainMapAndListActivity;
import com.melvetec.grainmap.activity.WLoginActivity;
import com.melvetec.grainmap.event.AddressInfoStickyEvent;
import com.melvetec.grainmap.utils.OkHttpClientManager;
import com.melvetec.grainmap.views.AddressChosePopupWindow;
import com.melvetec.grainmap.views.WheelView;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.GrainServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the server replacement on 127.0.0.1, waiting on the main looper, logging in, screens. */
public final class TestSupport {
    /**
     * The field is static, so one server serves every test run in the same Robolectric sandbox.
     */
    private static GrainServer server;

    private TestSupport() {
    }

    /** Starts the server once per sandbox and points the app's base URL at it. */
    public static GrainServer server() {
        if (server == null) {
            // Port 0 lets the system pick a free port, and baseUrl() carries the port it picked.
            server = GrainServer.start(0);
            System.setProperty("grainmap.baseUrl", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        // The deadline is wall-clock time. Each round idles the main looper, so replies posted
        // there run, then sleeps 10 ms so the server's threads can progress.
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < deadline) {
                shadowOf(getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // An exception thrown by the condition fails the test at once and carries the
            // description.
            throw new AssertionError(what, e);
        }
        // This is reached only when the deadline passes without the condition holding.
        fail("timed out waiting for " + what);
    }

    /** The message of every request while the app is offline. */
    public static final String NO_NETWORK = "network is unreachable";

    /**
     * There is one shared instance, so remove() can find it.
     */
    private static final Interceptor OFFLINE = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            throw new IOException(NO_NETWORK);
        }
    };

    /** Takes the app off the network (true) or back on it (false): meanwhile every request fails. */
    public static void offline(boolean off) {
        try {
            // The field is static, hence get(null). The test changes the client's interceptor list
            // in place, so later requests on that client see the change.
            Field client = OkHttpClientManager.class.getDeclaredField("mOkHttpClient");
            client.setAccessible(true);
            List<Interceptor> interceptors = ((OkHttpClient) client.get(null)).interceptors();
            // Removing before adding means offline(true) called twice still installs a single
            // interceptor.
            interceptors.remove(OFFLINE);
            if (off) {
                interceptors.add(OFFLINE);
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test instead of silently leaving the app
            // online.
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Draws frames for half a second, as the screen would, so slides (drawers) run to their end. */
    public static void frames(View root) {
        // The root must be laid out first: a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 25 steps of 20 ms give 500 ms of looper time, with a frame drawn after each step.
        for (int i = 0; i < 25; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(canvas);
        }
    }

    /** Waits for the toast with this text. */
    public static void waitForToast(final String text) {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast counts: a matching toast followed by another one does not
                // satisfy this.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the activity starts another one of this class, and returns its intent. */
    public static Intent waitForStart(final Activity from, final Class<?> type) {
        waitFor("start of " + type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(from).peekNextStartedActivity();
                // Only intents without a component are skipped. A start of some other class stays
                // at the head of the queue, so the wait then times out.
                while (next != null && next.getComponent() == null) {
                    // the permission request that the login screen starts with
                    shadowOf(from).getNextStartedActivity();
                    next = shadowOf(from).peekNextStartedActivity();
                }
                return next != null && type.getName().equals(next.getComponent().getClassName());
            }
        });
        // This consumes the matched intent, so the next waitForStart on the same activity sees the
        // start after it.
        return shadowOf(from).getNextStartedActivity();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling runs the work the click posted to the main looper. type() does not idle.
        idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Holds when the view shows this text. */
    public static Callable<Boolean> hasText(final View root, final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(root, id));
            }
        };
    }

    /** Holds when the latest dialog is showing with this text on its submit button. */
    public static Callable<Boolean> dialogWithButton(final String button) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && button.equals(text(d.getWindow().getDecorView(), R.id.tv_submit));
            }
        };
    }

    /**
     * Logs in through the login screen, as a user would, with its permissions granted before: a permission
     * request would stay queued under the home screen's start, where tests expecting no start would see it.
     */
    public static void login(String phone, String password) {
        server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET, Manifest.permission.CAMERA);
        waitForStart(tapLogin(phone, password), GrainMapActivity.class);
        // The login counts only if the application also records the phone number.
        assertEquals(phone, com.melvetec.grainmap.application.MapApplication.getInstance().phone);
    }

    /** Tries a wrong password on the login screen, which says so. */
    public static void loginRefused(String phone, String password) {
        tapLogin(phone, password);
        waitForToast("用户名或密码错误");
    }

    private static WLoginActivity tapLogin(String phone, String password) {
        WLoginActivity login = Robolectric.buildActivity(WLoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        type(root, R.id.login_number, phone);
        type(root, R.id.login_pwd, password);
        click(root, R.id.bt_login);
        return login;
    }

    /** On the register or reset screen: asks for an SMS code, waits for the countdown, returns the code sent. */
    public static String requestSmsCode(View root, String phone) {
        final TextView vercode = (TextView) root.findViewById(R.id.tv_vercode);
        type(root, R.id.forget_number, phone);
        click(root, R.id.tv_vercode);
        waitForToast("验证码已发送");
        waitFor("countdown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Countdown text alone is not enough: the button must also be unclickable, which
                // shows the request was accepted.
                return vercode.getText().toString().endsWith("秒后重新获取") && !vercode.isClickable();
            }
        });
        // The code comes from the server's record of what it sent, not from anything the app
        // shows.
        return server().lastSmsCode(phone);
    }

    /** On the register or reset screen: a code other than the one sent is refused. */
    public static void wrongSmsCode(View root, String code, String password) {
        // Typing "222222" when the sent code is "111111" guarantees a six-digit code that differs
        // from the one sent.
        type(root, R.id.forget_code, code.equals("111111") ? "222222" : "111111");
        type(root, R.id.forget_pwd, password);
        click(root, R.id.bt_reset);
        waitForToast("验证码错误");
    }

    /** What a new app process starts with: no sticky events, no area or filter of an earlier list screen. */
    public static void reset() {
        // The maps are static, so they outlive the activities and would carry an earlier test's
        // area or filter into the next one.
        EventBus.getDefault().removeAllStickyEvents();
        GrainMapAndListActivity.addressParamMap.clear();
        GrainMapAndListActivity.filterParamMap.clear();
    }

    /** A @Rule that sets up the activities a test opens and ends them after it, so they stop listening to events. */
    public static class Screens extends ExternalResource {
        private final List<ActivityController<?>> opened = new ArrayList<>();

        public <T extends Activity> T open(ActivityController<T> controller) {
            opened.add(controller.setup());
            return controller.get();
        }

        @Override
        protected void after() {
            // Activities are ended in reverse order of opening.
            for (int i = opened.size() - 1; i >= 0; i--) {
                if (!opened.get(i).get().isDestroyed()) { // a test may have closed it
                    opened.get(i).pause().stop().destroy();
                }
            }
            // Clearing the list lets the same rule instance run again without touching controllers
            // that are already destroyed.
            opened.clear();
        }
    }

    /** Screens of 13800000001, logged in on what a new app process starts with, and reset again after the test. */
    public static Screens home() {
        return new Screens() {
            @Override
            protected void before() {
                reset();
                login("13800000001", "123456");
            }

            @Override
            protected void after() {
                // The screens are ended before the state is cleared, so none is still open while
                // the reset runs.
                super.after();
                reset();
            }
        };
    }

    /** Opens the depot list as GrainMapActivity's area pick does, with no filter left from an earlier test. */
    public static GrainMapAndListActivity openList(String province, String city, String county) {
        // The reset runs first, so the event posted below is the only sticky one.
        reset();
        AddressChosePopupWindow.AddressInformation info = new AddressChosePopupWindow.AddressInformation();
        info.province = province;
        info.city = city;
        info.county = county;
        // A sticky event reaches a subscriber even if it registers after the post, so posting can
        // come before the screen is built.
        EventBus.getDefault().postSticky(new AddressInfoStickyEvent(info));
        return Robolectric.buildActivity(GrainMapAndListActivity.class).setup().get();
    }

    public static String rowText(ListView list, int position, int id) {
        // A null convertView builds a fresh row, which works for positions not on screen.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    public static Callable<Boolean> rows(final ListView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == count;
            }
        };
    }

    /** Waits until the depot list shows this count and average price and these owners first. */
    public static void expectList(Activity activity, final String count, final String average, String... owners) {
        final View root = activity.getWindow().getDecorView();
        waitFor("list of " + count + " at " + average, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count.equals(text(root, R.id.tv_count)) && average.equals(text(root, R.id.tv_avgprice));
            }
        });
        ListView list = (ListView) root.findViewById(R.id.listview);
        // The adapter is expected to hold at most ten rows. For example, count "23" expects 10
        // rows and count "4" expects 4. A count text that is not a number throws
        // NumberFormatException.
        assertEquals(Math.min(10, Integer.parseInt(count)), list.getAdapter().getCount());
        for (int i = 0; i < owners.length; i++) {
            assertEquals(owners[i], rowText(list, i, R.id.tv_owner_name));
        }
    }

    /** The content of the area popup shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Confirms the area wheels' choice; the popup closes at the end of its closing animation. */
    public static void sure() {
        popup().findViewById(R.id.tv_sure).performClick();
        idle();
    }

    public static WheelView wheel(View popup, int id) {
        return (WheelView) popup.findViewById(id);
    }

    public static String wheels(View popup) {
        return wheel(popup, R.id.view_left_picker).getValueText() + " " + wheel(popup, R.id.view_middle_picker).getValueText()
                + " " + wheel(popup, R.id.view_right_picker).getValueText();
    }

    /** Drags the wheel (or a list) up by this many rows (down for a negative count), as a finger would. */
    public static void drag(View wheel, int rows) {
        // a row is a fifth of the 200dp wheel
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, wheel.getResources().getDisplayMetrics());
        // Positions are in pixels. At density 1, rows = 2 moves the finger to y = 60 and then y =
        // 20, and lifts it at down + 80 ms. A negative count moves the finger down, below y = 100.
        long down = SystemClock.uptimeMillis();
        float x = 20;
        float y = 100;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < Math.abs(rows); i++) {
            y -= Math.signum(rows) * row;
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i + 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The lift comes 40 ms after the down when rows is 0, and otherwise 20 ms after the last
        // move.
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * Math.abs(rows) + 40, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
