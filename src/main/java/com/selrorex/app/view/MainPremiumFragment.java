/*
 * Premium variant of the main-screen fragment: on attach it builds a view component from the
 * application component and a router-backed module and injects its presenter, then it inflates the
 * premium layout.
 */
package com.selrorex.app.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.support.mvp.IViewRouter;
import com.selrorex.app.R;
import com.selrorex.app.di.component.DaggerMainPremiumViewComponent;
import com.selrorex.app.di.module.MainPremiumViewModule;
import com.selrorex.presenter.IMainPremiumPresenter;
import com.selrorex.view.IMainPremiumView;

/**
 * Premium main screen: the shared VPN controls alone, with no timer and no ads.
 */
public final class MainPremiumFragment extends MainTypeFragment<IMainPremiumPresenter> implements IMainPremiumView {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IViewRouter or this cast throws; injection runs here,
        // before onCreateView.
        DaggerMainPremiumViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .mainPremiumViewModule(new MainPremiumViewModule((IViewRouter) context))
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here: the container adds the view itself, as the false flag requires.
        return inflater.inflate(R.layout.view_main_premium, container, false);
    }
}
