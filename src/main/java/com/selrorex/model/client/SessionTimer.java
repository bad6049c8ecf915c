/*
 * A countdown driven by one Runnable posted to a main-looper Handler: start fixes a finish time on
 * the elapsed-realtime clock and posts the tick, and each tick reposts itself until no time is
 * left. The tick, start, cancel and getLeftTimeMillis share the running flag and finishMillis.
 */
package com.selrorex.model.client;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Counts a duration down on the main thread, telling its listener the time left every second and
 * once more at 0.
 */
public final class SessionTimer {

    private static final long TICK_MILLIS = 1000L;

    private final long durationMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    private Listener listener;
    private boolean running;
    private long finishMillis;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            final long left = getLeftTimeMillis();
            if (left > 0L) {
                // Waits the lesser of one second and the time left, so the last tick lands at the
                // finish: with 2500 ms it posts 1000, then 1000, then 500, and that tick sees 0.
                handler.postDelayed(this, Math.min(TICK_MILLIS, left));
            } else {
                // Cleared before the listener call, so a listener reading getLeftTimeMillis gets
                // 0.
                running = false;
            }
            if (listener != null) {
                listener.onSessionTimerTick(SessionTimer.this, left);
            }
        }
    };

    public SessionTimer(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /**
     * Counts the whole duration from now.
     */
    public void start() {
        // Drops any pending tick so that a restart doesn't leave two tick chains running.
        handler.removeCallbacks(tick);
        running = true;
        // elapsedRealtime keeps counting through deep sleep and ignores changes to the wall clock.
        finishMillis = SystemClock.elapsedRealtime() + durationMillis;
        handler.postDelayed(tick, Math.min(TICK_MILLIS, durationMillis));
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        running = false;
    }

    /**
     * 0 once finished or cancelled.
     */
    public long getLeftTimeMillis() {
        // Clamped at 0 because a tick may run slightly after the finish time.
        return running ? Math.max(0L, finishMillis - SystemClock.elapsedRealtime()) : 0L;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public interface Listener {
        void onSessionTimerTick(@NonNull SessionTimer timer, long millisUntilFinished);
    }
}
