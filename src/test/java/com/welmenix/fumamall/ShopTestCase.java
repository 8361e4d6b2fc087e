package com.welmenix.fumamall;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.welmenix.fumamall.utils.AppConfig;
import com.welmenix.fumamall.utils.UserSP;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;
import shopserver.Store;

/**
 * Runs each test against a fresh stand-in shop server on this machine. The port stays the same
 * for the whole test JVM, since some screens keep the server root in static final fields.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        String port = System.getProperty("shop.test.port");
        server = ShopServer.start(port == null ? 0 : Integer.parseInt(port));
        System.setProperty("shop.test.port", String.valueOf(server.port()));
        AppConfig.SERVER_ROOT = server.root();
    }

    /**
     * A test's screens are never destroyed: their EventBus registrations would receive the next
     * test's events, and ButterKnife's static click debounce may be left shut. Reset both.
     */
    @After
    public void stopServer() throws Exception {
        server.stop();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the seeded user with this phone in, as a login answer would: the app holds its token. */
    protected Store.User login(String phone) {
        Store.User user = server.store.userByPhone(phone);
        UserSP.setToken(app(), server.store.login(user));
        return user;
    }

    /**
     * The main looper is paused: results posted from the io threads wait in its queue until the
     * test (on the main thread) idles it. Idle, check, sleep a little, until the condition holds.
     */
    protected static void idleUntil(BooleanSupplier condition) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > deadline) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
