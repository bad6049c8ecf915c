/*
 * Loads the user's timer when created, copies its enabled flag into the shared config, and then
 * either shows the referrer or closes the dialog. The presenter passes itself to
 * userUseCase.timer, so onSuccess or onError may run before or after a view attaches. The outcome
 * is kept in timer or failed and replayed by onViewAttached. onTimer is the one place that picks
 * between showing the referrer and closing, and it logs a matching event for each branch.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.IViewRouter;
import com.android.support.mvp.SinglePresenter;
import com.selrorex.model.ResponseCallback;
import com.selrorex.model.client.TimerConfig;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEvent;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserNoBillingUseCase;
import com.selrorex.model.user.IUserTimer;
import com.selrorex.view.IRemoveTimerReferrerView;
import com.selrorex.view.IShareView;

public final class RemoveTimerReferrerPresenter extends SinglePresenter<IRemoveTimerReferrerView> implements IRemoveTimerReferrerPresenter, ResponseCallback<IUserTimer> {

    private final IViewRouter viewRouter;
    private final IEventsUseCase eventsUseCase;
    private final IConfigUseCase<IConfig> configUseCase;
    private final IUserNoBillingUseCase userUseCase;

    /**
     * Null until onSuccess stores a result, and cleared again by destroy; while it is non-null,
     * onViewAttached replays it instead of showing loading.
     */
    private IUserTimer timer;
    /**
     * Set only by onError; it makes a later attach close the view rather than wait on loading
     * forever.
     */
    private boolean failed;

    @SuppressWarnings("unchecked")
    public RemoveTimerReferrerPresenter(@NonNull IViewRouter viewRouter, @NonNull IEventsUseCase eventsUseCase, @NonNull IConfigUseCase<IConfig> configUseCase, @NonNull IUserNoBillingUseCase userUseCase) {
        this.viewRouter = viewRouter;
        this.eventsUseCase = eventsUseCase;
        this.configUseCase = configUseCase;
        this.userUseCase = userUseCase;
    }

    @Override
    public void create() {
        super.create();
        // This presenter is the callback, so the outcome comes back through onSuccess or onError.
        userUseCase.timer(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Dropping the cached timer or failure means a later attach shows loading again until
        // create fetches it anew.
        timer = null;
        failed = false;
    }

    @Override
    protected void onViewAttached(@NonNull IRemoveTimerReferrerView view) {
        super.onViewAttached(view);
        // The timer or a failure may arrive before any view attaches, so a cached result is
        // replayed here; until then the view shows loading.
        if (this.timer != null) {
            onTimer(view, this.timer);
        } else if (failed) {
            view.close();
        } else {
            view.onShowLoading();
        }
    }

    @Override
    public void canceled() {
        eventsUseCase.event(IEvent.Name.REMOVE_TIMER_CANCELED);
    }

    @Override
    public void share() {
        eventsUseCase.event(IEvent.Name.REMOVE_TIMER_SHARE_CLICKED);
        // The share view is opened with a null data bundle, so it gets no arguments from here.
        viewRouter.openView(IShareView.class, null);
    }

    @Override
    public void onSuccess(@NonNull IUserTimer timer) {
        this.timer = timer;

        // Reads the current config, sets the timer config's enabled flag to the user's value, and
        // stores the config back so other config readers see it; the cast requires getTimerConfig
        // to return a TimerConfig.
        final IConfig config = configUseCase.getConfig();
        ((TimerConfig) config.getTimerConfig()).setEnabled(this.timer.isEnabled());
        configUseCase.setConfig(config);

        // With no view attached, the result waits in the timer field until onViewAttached.
        if (getView() != null) {
            onTimer(getView(), this.timer);
        }
    }

    @Override
    public void onError(@NonNull Throwable error) {
        // Any failure ends the dialog rather than leaving it stuck on loading; with no view
        // attached, onViewAttached closes it.
        error.printStackTrace();
        failed = true;
        if (getView() != null) {
            getView().close();
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void onTimer(@NonNull IRemoveTimerReferrerView view, @NonNull IUserTimer timer) {
        // An enabled timer keeps the dialog open with the referrer; a disabled one counts as
        // removed, so the dialog closes.
        if (timer.isEnabled()) {
            eventsUseCase.event(IEvent.Name.REMOVE_TIMER_DIALOG_LOADED);
            view.onShowReferrer(timer.getReferrer());
        } else {
            eventsUseCase.event(IEvent.Name.TIMER_REMOVED);
            view.close();
        }
    }

}
