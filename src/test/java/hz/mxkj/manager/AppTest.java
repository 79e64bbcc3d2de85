package hz.mxkj.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import hz.mxkj.manager.activity.LdentitySelectionActivity;
import hz.mxkj.manager.activity.LoginActivity;
import hz.mxkj.manager.activity.MainActivity;
import hz.mxkj.manager.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.example.hz.mxkj.manager.R;

/** Starts the backend stand-in for each test, points the app at it, and drives the real screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = BackendServer.start();
        // The app reads the server addresses from preferences, so they are set before any screen
        // launches.
        SPUtils.put(app, "url_key", server.rpcUrl());
        SPUtils.put(app, "pic_upload_url", server.picUploadUrl());
        SPUtils.put(app, "pic_download_url", server.picDownloadUrl());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (xUtils posts its callbacks there). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Capped at 30 s so a missing reply fails the test instead of hanging it.
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            // Runs work posted to the main looper; network threads post their callbacks there
            // while this thread sleeps.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app, cls));
    }

    /** Waits for the intent of the screen that {@code from} starts (earlier, unrelated starts are passed over). */
    protected static Intent started(Activity from, Class<? extends Activity> expected) {
        final Intent[] next = new Intent[1];
        waitFor(expected.getSimpleName(), () -> {
            // Each call consumes one recorded start, so unrelated starts are dropped and not seen
            // again.
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && expected.getName().equals(i.getComponent().getClassName())) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    /** Waits for the screen that {@code from} starts and opens it with that intent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return launch(expected, started(from, expected));
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        // Runs what the click handler posted before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No looper idle here; text watchers run during setText.
     */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text shown under a view, in layout order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Hidden views and all their children are left out.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Logs in from the launcher in password mode and returns the next screen's intent target. */
    protected LoginActivity passwordLogin(String phone, String pwd) {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.pwd_btn);
        type(login, R.id.login_phone_text, phone);
        // In password mode the code field takes the password.
        type(login, R.id.login_code_text, pwd);
        click(login, R.id.login_btn);
        return login;
    }

    /** From the launcher: password login, then the role's button on the identity screen (role already certified). */
    protected MainActivity loginAs(String phone, int role) {
        LdentitySelectionActivity select = follow(passwordLogin(phone, "abc123"), LdentitySelectionActivity.class);
        // Role 4 is the consignee; any other value picks the carrier button.
        click(select, role == 4 ? R.id.consignee_btn : R.id.carrier_btn);
        MainActivity main = follow(select, MainActivity.class);
        // Default 0, so a missing role fails the check.
        assertEquals(role, (int) (Integer) SPUtils.get(app, "role", 0));
        return main;
    }
}
