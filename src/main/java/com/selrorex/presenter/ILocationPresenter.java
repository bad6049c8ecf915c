/*
 * Presenter for the location screen, with two actions: choosing one location and adding more
 * locations.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.IPresenter;
import com.selrorex.model.application.ILocation;
import com.selrorex.view.ILocationView;

public interface ILocationPresenter extends IPresenter<ILocationView> {

    void selectLocation(@NonNull ILocation location);

    void addMoreLocations();
}
