package com.telvitix.cloudedge;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.telvitix.cloudedge.bean.Model.UserModel;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.server.BackendServer;
import com.telvitix.cloudedge.utils.AppSharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import rx.Subscriber;

/** Runs the app under Robolectric against the backend stand-in on the proxy port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final int PORT = Integer.getInteger("http.proxyPort", 38080);
    protected BackendServer server;
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        // an image load that outlived the last test may have left Glide's init flag set
        Field initializing = Glide.class.getDeclaredField("isInitializing");
        initializing.setAccessible(true);
        initializing.setBoolean(null, false);
        Glide.tearDown();
        server = BackendServer.start(PORT);
    }

    @After
    public void stopServer() {
        // runs what the test left queued, e.g. ButterKnife's click re-enable
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        controllers.clear();
        BackendServer.paid = false;
        Glide.tearDown();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the paused main looper until cond holds (replies arrive on worker threads). */
    protected static void idleUntil(String what, Callable<Boolean> cond) throws Exception {
        Instant deadline = Instant.now().plusSeconds(20);
        while (!cond.call()) {
            if (Instant.now().isAfter(deadline)) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    /** Lets the main looper run a frame: layout, and ButterKnife's click re-enable after a click. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Calls the backend through the app's HttpMethods (setup and re-query) and returns the reply's data. */
    protected static Object call(Consumer<Subscriber<Object>> request) throws Exception {
        Object[] got = new Object[2];
        request.accept(new Subscriber<Object>() {
            @Override public void onCompleted() { got[1] = true; }
            @Override public void onError(Throwable e) { got[1] = e; }
            @Override public void onNext(Object o) { got[0] = o; }
        });
        idleUntil("reply", () -> got[1] != null);
        if (got[1] instanceof Throwable) throw new AssertionError((Throwable) got[1]);
        return got[0];
    }

    protected static void idleUntilToast(final String text) throws Exception {
        idleUntil("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static <A extends Activity> A start(Class<A> cls) {
        return start(cls, new Intent(app(), cls));
    }

    protected static <A extends Activity> A start(Class<A> cls, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(c.get(), c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Sends a screen from start() to the background and brings it back. */
    protected static void leaveAndReturn(Activity a) {
        controllers.get(a).pause().stop().restart().start().resume();
        idle();
    }

    /** Recreates a screen from start() as a rotation does: its state saved, it destroyed, a new one restored. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A recreate(A a) {
        ActivityController<A> c = (ActivityController<A>) controllers.remove(a);
        A again = c.recreate().get();
        controllers.put(again, c);
        idle();
        return again;
    }

    /** Logs a member in the way the stored user is kept: USER_INFO from codeLogin, chat account made by the backend. */
    protected UserModel logIn(String phone) throws Exception {
        UserModel user = (UserModel) call(s -> HttpMethods.getInstance().loginWithCode(s, phone, "", ""));
        AppSharePreferenceUtils.setObject(app(), "USER_INFO", user.getUserInfo());
        chatAccount(user.getUserInfo().getId());
        return user;
    }

    protected static void chatAccount(String id) {
        try {
            EMClient.getInstance().createAccount(id, id);
        } catch (HyphenateException e) {
            // made in an earlier test
        }
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static <A extends Activity> A next(Activity from, Class<A> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null || !cls.getName().equals(i.getComponent().getClassName())) {
            fail("expected " + cls.getSimpleName() + " to start, got " + i);
        }
        return start(cls, i);
    }

    /** Finds a visible view showing exactly this text. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void endAnimations(View v) {
        v.clearAnimation();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) endAnimations(((ViewGroup) v).getChildAt(i));
        }
    }

    protected static void screenshot(Activity a, String name) throws Exception {
        String dir = System.getProperty("screens.dir");
        if (dir == null) return;
        View decor = a.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot)); // starts pending layout animations; no frame clock runs them here
        endAnimations(decor);
        decor.draw(new Canvas(shot));
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
