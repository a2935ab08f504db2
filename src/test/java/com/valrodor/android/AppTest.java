package com.valrodor.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fz.utils.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrodor.android.api.HttpManager;
import com.valrodor.android.api.HttpManagerID;
import com.valrodor.android.ui.login.LoginActivity;
import com.valrodor.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the stub server on 127.0.0.1, the app pointed at it
 * the way ChooseIpActivity does, and helpers to drive the screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    /** A server of its own for each test, fresh from the seed, so tests do not see each other's records. */
    @Before
    public void pointAppAtStubServer() throws Exception {
        server = StubServer.start(0);
        HttpManager.BASE_URL = "http://127.0.0.1:" + server.port() + "/api/application/";
        HttpManager.DestroyInstance();
        HttpManagerID.BASE_URL = "http://127.0.0.1:" + server.port() + "/id/";
        HttpManagerID.DestroyInstance();
        // Screens of earlier tests stay registered on the default bus, which lives as long as the JVM.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopStubServer() {
        server.stop();
    }

    /** Asks the stub server directly, as another client would, with the given token; returns the answer. */
    protected static JsonObject askServer(String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        c.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** The data of what the stub server answers the logged-in user now. */
    protected static JsonElement serverData(String path, String json) throws Exception {
        return askServer(path, (String) SPUtils.get(RuntimeEnvironment.getApplication(), "AccessToken", ""), json).get("data");
    }

    /** Runs the main looper until the condition holds (requests come back on it), or fails. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Counted, not timed: Robolectric's clock does not run on its own.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the main looper's delayed posts (list pages, focus events) run. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Waits for the activity's fragment of this class to have its view; returns it. */
    protected static <T extends Fragment> T fragment(final FragmentActivity activity, final Class<T> cls) throws Exception {
        final Object[] found = new Object[1];
        waitFor(cls.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = find(activity.getSupportFragmentManager().getFragments(), cls);
                return found[0] != null;
            }
        });
        return cls.cast(found[0]);
    }

    /** Looks through these fragments and the fragments they hold (nested pagers). */
    private static Fragment find(List<Fragment> fragments, Class<?> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f) && f.getView() != null) {
                return f;
            }
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), cls) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Waits until the grid shows exactly this many cells (uploads come back as new cells). */
    protected static void waitForCells(final GridView grid, final int cells) throws Exception {
        waitFor(cells + " cells", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getCount() == cells;
            }
        });
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The activity that `from` started, which must be of class `cls`, created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the request an action sent, then takes the activity it started (as next). */
    protected static <T extends Activity> T await(final Activity from, Class<T> cls) throws Exception {
        waitFor(cls.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return next(from, cls);
    }

    /**
     * Takes the screen `from` started for a result. That start also heads the list of all started
     * screens, where it is taken too, so that the next screen a test awaits is the right one.
     */
    protected static ShadowActivity.IntentForResult startedForResult(Activity from) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        Intent plain = shadowOf(from).peekNextStartedActivity();
        if (started != null && plain != null && plain.filterEquals(started.intent)) {
            shadowOf(from).getNextStartedActivity();
        }
        return started;
    }

    /** The first view of this class under root, or null. */
    protected static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root that shows exactly this text, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view to click", view);
        view.performClick();
        // ButterKnife takes further clicks only once its re-enable, posted on the main looper, has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the log-in screen with the seeded company and account; returns home. */
    protected static MainActivity logIn(String account, String password) throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "CompanyNum", "100001");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, account);
        type(login, R.id.et_pwd, password);
        click(login, R.id.rl_login);
        return await(login, MainActivity.class);
    }

    /** Every text the screen shows, in order, one per line. */
    protected static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collectText(view, out);
        return out.toString();
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }
}
