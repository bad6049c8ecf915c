/*
 * Declares the free user's main screen, which adds a session timer, a remove-timer button and a
 * banner slot to the shared location and VPN state calls. Three view states each keep the values
 * behind one of these and push them in apply: whether the timer shows, the time left, and whether
 * the remove-timer button shows. Each setter only stores its value and returns the state for
 * chaining, so nothing reaches the view until apply runs.
 */
package com.selrorex.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;
import com.selrorex.model.ads.IBannerAdView;
import com.selrorex.model.client.RemoveTimerFlow;

public interface IMainFreeView extends IMainTypeView {

    void showRemoveTimer(boolean removeTimer);

    void showTimer(boolean showTimer);

    /**
     * Receives milliseconds exactly as TimerTickViewState holds them.
     */
    void onTimerTick(long timeMillis);

    /**
     * Null removes the banner shown.
     */
    void showBanner(@Nullable IBannerAdView bannerAdView);

    /**
     * The timer shows only while connected and enabled.
     */
    final class TimerViewState extends ViewState<IMainFreeView> {

        private boolean connected;
        private boolean show;

        public TimerViewState(@NonNull Presenter<IMainFreeView> presenter, boolean connected, boolean show) {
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
        public void apply(@NonNull IMainFreeView view) {
            // Connection and the show flag are kept apart so either can change alone. For example,
            // connected true with show false hides the timer, and a later setShow(true) shows it
            // on the next apply.
            view.showTimer(connected && show);
        }
    }

    final class TimerTickViewState extends ViewState<IMainFreeView> {

        /**
         * Passed to onTimerTick with no conversion or clamping, so a negative value reaches the
         * view as it is.
         */
        private long leftTimeMillis;

        public TimerTickViewState(@NonNull Presenter<IMainFreeView> presenter, long leftTimeMillis) {
            super(presenter);
            this.leftTimeMillis = leftTimeMillis;
        }

        public TimerTickViewState setLeftTimeMillis(long leftTimeMillis) {
            this.leftTimeMillis = leftTimeMillis;
            return this;
        }

        @Override
        public void apply(@NonNull IMainFreeView view) {
            view.onTimerTick(leftTimeMillis);
        }
    }

    /**
     * The remove-timer button shows unless the config disables its flow.
     */
    final class RemoveTimerViewState extends ViewState<IMainFreeView> {

        @NonNull
        private RemoveTimerFlow flow;

        public RemoveTimerViewState(@NonNull Presenter<IMainFreeView> presenter, @NonNull RemoveTimerFlow flow) {
            super(presenter);
            this.flow = flow;
        }

        public RemoveTimerViewState setFlow(@NonNull RemoveTimerFlow flow) {
            this.flow = flow;
            return this;
        }

        @Override
        public void apply(@NonNull IMainFreeView view) {
            // Any flow other than DISABLED shows the button.
            view.showRemoveTimer(RemoveTimerFlow.DISABLED != flow);
        }
    }
}
