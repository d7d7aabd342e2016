package com.garritia.smarthomeapi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Records the events it is registered for, and waits for one while the main looper runs.
 */
public class Events {
    public final CopyOnWriteArrayList<CallbackEvent> received = new CopyOnWriteArrayList<CallbackEvent>();

    public Events(String... names) {
        for (String name : names) {
            EventBus.getInstance().register(this, name, "onEvent");
        }
    }

    private void onEvent(CallbackEvent event) {
        received.add(event);
    }

    public void close() {
        EventBus.getInstance().unregister(this);
    }

    /**
     * The first event of that name not yet taken; it is taken.
     */
    public CallbackEvent await(String name) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (CallbackEvent event : received) {
                if (event.name.equals(name)) {
                    received.remove(event);
                    return event;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no " + name + " in " + received);
    }

    /**
     * Runs the main looper until the condition holds, for up to about eight seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 8);
    }

    /**
     * Runs the main looper until the condition holds, for up to about that many seconds.
     */
    public static void waitFor(BooleanSupplier condition, int seconds) {
        for (int i = 0; i < seconds * 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
