/*
 * Single-view presenter for the main screen. Attaching and detaching its view are forwarded to two
 * shared presenters, so the main view receives both the VPN state and the user type without this
 * class tracking either value.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.SinglePresenter;
import com.selrorex.model.events.IEvent;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.view.IMainView;

/**
 * The main screen's presenter: reports the screen shown, and hands its view to the VPN-state and
 * user-type presenters.
 */
public final class MainPresenter extends SinglePresenter<IMainView> implements IMainPresenter {

    private final IVpnStatePresenter vpnStatePresenter;
    private final IUserTypePresenter userTypePresenter;
    private final IEventsUseCase eventsUseCase;

    public MainPresenter(@NonNull IVpnStatePresenter vpnStatePresenter, @NonNull IUserTypePresenter userTypePresenter,
                         @NonNull IEventsUseCase eventsUseCase) {
        this.vpnStatePresenter = vpnStatePresenter;
        this.userTypePresenter = userTypePresenter;
        this.eventsUseCase = eventsUseCase;
    }

    @Override
    protected void onViewAttached(@NonNull IMainView view) {
        super.onViewAttached(view);
        // Each attach raises the event again, so reattaching the same view reports the screen once
        // more.
        eventsUseCase.event(IEvent.Name.SHOW_MAIN_VIEW);
        // The main view is passed both as an IVpnStateView and as an IUserTypeView, and each
        // presenter pushes its current value to it on attach.
        vpnStatePresenter.attachView(view);
        userTypePresenter.attachView(view);
    }

    @Override
    protected void onViewDetached(@NonNull IMainView view) {
        super.onViewDetached(view);
        // Detached from both shared presenters, matching the attach, so they stop pushing values
        // to a view that is gone.
        vpnStatePresenter.detachView(view);
        userTypePresenter.detachView(view);
    }
}
