package com.belretor.doctor;

import android.os.Looper;

import com.belretor.doctor.utils.SharePreUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.BackendStub;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the backend stand-in beside the app for one test on a fresh store, and waits on the app's main thread. */
public class StubBackend extends ExternalResource {

    public BackendStub server;

    @Override
    protected void before() throws Throwable {
        // SharePreUtil keeps its preferences in a static field, which outlives each test's app
        SharePreUtil.clearSpData(RuntimeEnvironment.getApplication());
        // ButterKnife ignores clicks until a task that it posts sets its static flag again; a task
        // still pending when the previous test ended was dropped with that test's looper
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = new BackendStub();
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Lets the main looper run (network replies arrive through it) until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
