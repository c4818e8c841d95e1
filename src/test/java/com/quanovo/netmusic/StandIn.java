package com.quanovo.netmusic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import musicstub.MusicServiceStub;

import org.robolectric.RuntimeEnvironment;

/**
 * Test support: starts the music service stand-in once, points the JVM's HTTP proxy at it and
 * initialises the library as an app does; records callbacks and waits for them on the main looper.
 */
public final class StandIn {
    private static MusicServiceStub stub;

    public static synchronized void start() throws Exception {
        if (stub == null) {
            stub = MusicServiceStub.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.port()));
        NetMusicApi.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Idles the main looper until done holds, for ten seconds at most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer in time", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Idles the main looper for a while, long enough for any answer in flight to arrive. */
    public static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() >= end);
    }

    /** Records each call on a callback interface as its method name followed by its arguments. */
    public static final class Calls {
        public final List<Object[]> calls = new CopyOnWriteArrayList<>();

        public <T> T as(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
                Object[] call = new Object[args == null ? 1 : args.length + 1];
                call[0] = method.getName();
                for (int i = 1; i < call.length; i++) {
                    // lists are live and grow with later pages: keep what this call saw
                    call[i] = args[i - 1] instanceof List ? new ArrayList<>((List<?>) args[i - 1]) : args[i - 1];
                }
                calls.add(call);
                return null;
            }));
        }

        /** Waits for the n-th call (from 1) and returns it. */
        public Object[] await(int n) throws InterruptedException {
            idleUntil(() -> calls.size() >= n);
            return calls.get(n - 1);
        }
    }
}
