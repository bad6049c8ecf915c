package com.selrorex.model;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Waits for work on other threads (the services and VPN stand-ins) that ends on the main looper.
 */
public final class Await {

    private Await() {
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Tries up to 500 rounds of 10 ms, about five seconds. Each round idles the main looper so
        // callbacks posted there run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // One last check turns a timeout into an assertion failure.
        assertTrue(condition.getAsBoolean());
    }
}
