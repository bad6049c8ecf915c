/*
 * Declares the trial user's main screen: the shared location and VPN state calls plus a session
 * timer and a banner slot, with no remove-timer button. Its two view states keep whether the timer
 * shows and how much time is left, and push these to the view in apply. Setters only store a value
 * and return the state for chaining.
 */
package com.selrorex.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;
import com.selrorex.model.ads.IBannerAdView;

public interface IMainTrialView extends IMainTypeView {

    void showTimer(boolean showTimer);

    void onTimerTick(long timeMillis);

    /**
     * Null removes the banner shown.
     */
    void showBanner(@Nullable IBannerAdView bannerAdView);

    /**
     * The timer shows only while connected and enabled.
     */
    final class TimerViewState extends ViewState<IMainTrialView> {

        private boolean connected;
        private boolean show;

        public TimerViewState(@NonNull Presenter<IMainTrialView> presenter, boolean connected, boolean show) {
            super(presenter);
            this.connected = connected;
            this.show = show;
        }

        public TimerViewState setConnected(boolean connected) {
            this.connected = connected;
            return this;
        }

        public TimerViewState setShow(boolean show) {
            this.show = show;
            return this;
        }

        @Override
        public void apply(@NonNull IMainTrialView view) {
            // The timer stays hidden unless both flags are true, so being disconnected with show
            // true still hides it.
            view.showTimer(connected && show);
        }
    }

    final class TimerTickViewState extends ViewState<IMainTrialView> {

        /**
         * Handed to onTimerTick unchanged, in milliseconds.
         */
        private long leftTimeMillis;

        public TimerTickViewState(@NonNull Presenter<IMainTrialView> presenter, long leftTimeMillis) {
            super(presenter);
            this.leftTimeMillis = leftTimeMillis;
        }

        public TimerTickViewState setLeftTimeMillis(long leftTimeMillis) {
            this.leftTimeMillis = leftTimeMillis;
            return this;
        }

        @Override
        public void apply(@NonNull IMainTrialView view) {
            view.onTimerTick(leftTimeMillis);
        }
    }
}
