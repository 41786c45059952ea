/*
 * Base for UI tests. A static block starts the API and pairing servers once per JVM and publishes
 * their addresses as system properties before any activity is built. Each test then gets a fresh
 * MainActivity, and click clears result, taps, and pumps the main looper until new text appears.
 */
package com.selranix.lpsp;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selranix.lpsp.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.ApiServer;
import standin.PairServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in servers once, points the app's settings at them, and drives MainActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final ApiServer api;
    protected static final PairServer pair;

    static {
        try {
            api = new ApiServer();
            pair = new PairServer(api);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("lpsp.api.url", api.url());
        System.setProperty("lpsp.pair.host", "127.0.0.1");
        System.setProperty("lpsp.pair.port", String.valueOf(pair.getPort()));
    }

    protected MainActivity activity;

    @Before
    public void startApp() {
        // The API server is reset before every test, so sign-ins and balances from one test are
        // not seen by the next.
        api.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected String shown() {
        return ((TextView) activity.findViewById(R.id.result)).getText().toString();
    }

    /** Clicks a control once its double-click guard has passed and waits for the next result. */
    protected String click(int id) {
        // Advancing the paused main-looper clock by one second also moves
        // SystemClock.elapsedRealtime forward, which is the clock NoDoubleClickListener compares
        // against.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((TextView) activity.findViewById(R.id.result)).setText("");
        activity.findViewById(id).performClick();
        waitFor(() -> !shown().isEmpty());
        return shown();
    }

    protected String signIn(String openid) {
        type(R.id.input_openid, openid);
        type(R.id.input_access_token, "wechat-access-token");
        return click(R.id.btn_login);
    }

    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Background replies reach the screen through runOnUiThread, so the main looper must
            // be idled for that posted work to run.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
