package com.melvetec.grainmap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melvetec.grainmap.activity.GrainMapActivity;
import com.melvetec.grainmap.activity.WLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.GrainServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the server replacement on 127.0.0.1, waiting on the main looper, logging in. */
public final class TestSupport {
    private static GrainServer server;

    private TestSupport() {
    }

    /** Starts the server once per sandbox and points the app's base URL at it. */
    public static GrainServer server() {
        if (server == null) {
            server = GrainServer.start(0);
            System.setProperty("grainmap.baseUrl", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) {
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
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for the toast with this text. */
    public static void waitForToast(final String text) {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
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
                while (next != null && next.getComponent() == null) {
                    // the permission request that the login screen starts with
                    shadowOf(from).getNextStartedActivity();
                    next = shadowOf(from).peekNextStartedActivity();
                }
                return next != null && type.getName().equals(next.getComponent().getClassName());
            }
        });
        return shadowOf(from).getNextStartedActivity();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Logs in through the login screen, as a user would. */
    public static void login(String phone, String password) {
        server();
        WLoginActivity login = Robolectric.buildActivity(WLoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        type(root, R.id.login_number, phone);
        type(root, R.id.login_pwd, password);
        click(root, R.id.bt_login);
        waitForStart(login, GrainMapActivity.class);
        assertEquals(phone, com.melvetec.grainmap.application.MapApplication.getInstance().phone);
    }
}
