/*
 * Drives the location picker between create and destroy. It builds a list state and an add-more
 * state from the application and user use cases, replays them on each view attach, and keeps them
 * current through observer callbacks. Selecting a location only writes it to the application use
 * case; the shown selection changes when onLocationChanged arrives. Add-more either unlocks the
 * full list in the use case for a YES rating, or opens the rate screen and, from the third click,
 * swaps the list in this screen only.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IViewRouter;
import com.android.support.mvp.SinglePresenter;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.application.ILocation;
import com.selrorex.model.application.Rate;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEvent;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUser;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.view.ILocationView;
import com.selrorex.view.IRateView;

@SuppressWarnings({"unused"})
public final class LocationPresenter<C extends IConfig, CUC extends IConfigUseCase<C>>
        extends SinglePresenter<ILocationView>
        implements ILocationPresenter, IApplicationUseCase.Observer, IUserUseCase.Observer {

    private final IViewRouter viewRouter;
    private final IEventsUseCase eventsUseCase;
    private final IApplicationUseCase applicationUseCase;
    private final CUC configUseCase;
    private final IUserUseCase userUseCase;
    private ILocationView.LocationsViewState locationsViewState;
    private ILocationView.AddMoreLocationsViewState addMoreLocationsViewState;
    // Counts add-more clicks made without a YES rating; it is reset to 0 on every view attach, so
    // the three-click threshold counts per attach.
    private int addMoreLocationClicked;

    public LocationPresenter(@NonNull IViewRouter viewRouter,
                             @NonNull IEventsUseCase eventsUseCase,
                             @NonNull IApplicationUseCase applicationUseCase,
                             @NonNull IUserUseCase userUseCase,
                             @NonNull CUC configUseCase) {
        this.viewRouter = viewRouter;
        this.eventsUseCase = eventsUseCase;
        this.applicationUseCase = applicationUseCase;
        this.userUseCase = userUseCase;
        this.configUseCase = configUseCase;
    }

    @Override
    public void create() {
        super.create();
        // A null list hides the add-more row and triggers a config load below.
        ILocation[] locations = applicationUseCase.getLocations();
        locationsViewState = new ILocationView.LocationsViewState(this, locations, applicationUseCase.getLocation());
        addMoreLocationsViewState = new ILocationView.AddMoreLocationsViewState(this, userUseCase.getUser().getType(), locations != null && applicationUseCase.isAddMoreLocations());
        // Registered only after both states exist, since the callbacks dereference them.
        applicationUseCase.register(this);
        userUseCase.register(this);
        if (locations == null) {
            configUseCase.loadConfig(true);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistered before the states are nulled, so no later callback reaches a null field.
        applicationUseCase.unregister(this);
        userUseCase.unregister(this);
        locationsViewState = null;
        addMoreLocationsViewState = null;
    }

    @Override
    protected void onViewAttached(@NonNull ILocationView view) {
        super.onViewAttached(view);
        eventsUseCase.event(IEvent.Name.SHOW_LOCATION_VIEW);
        locationsViewState.apply(view);
        addMoreLocationsViewState.apply(view);
        addMoreLocationClicked = 0;
    }

    @Override
    public void selectLocation(@NonNull ILocation location) {
        eventsUseCase.event(IEvent.Name.LOCATION_SELECTED);
        applicationUseCase.setLocation(location);
    }

    @Override
    public void addMoreLocations() {
        eventsUseCase.event(IEvent.Name.ADD_MORE_LOCATIONS_CLICKED);
        // With a YES rating the unlock is stored in the application use case: the add-more flag is
        // cleared, the selection is reset to null and the full config list is set.
        if (Rate.YES == applicationUseCase.getRate()) {
            applicationUseCase.setAddMoreLocations(false);
            applicationUseCase.setLocation(null);
            applicationUseCase.setLocations(configUseCase.getConfig().getFullLocations());
        } else {
            // Example: clicks one and two only open the rate view; the third and later also show
            // the full list and hide the row, in these view states only.
            addMoreLocationClicked++;
            // after enough clicks without rating, show the full list anyway
            if (addMoreLocationClicked >= 3) {
                locationsViewState.setLocations(configUseCase.getConfig().getFullLocations()).apply();
                addMoreLocationsViewState.setAddMoreLocations(false).apply();
            }
            viewRouter.openView(IRateView.class, null);
        }
    }

    @Override
    public void onRateChanged(@NonNull Rate rate) {
    }

    @Override
    public void onLocationsChanged(@Nullable ILocation[] locations) {
        locationsViewState.setLocations(locations).apply();
        // Same rule as in create: the row shows only when a list exists and the use case still
        // allows adding more.
        addMoreLocationsViewState.setAddMoreLocations(locations != null && applicationUseCase.isAddMoreLocations()).apply();
    }

    @Override
    public void onLocationChanged(@Nullable ILocation location) {
        locationsViewState.setSelected(location).apply();
    }

    @Override
    public void onUserChanged(@NonNull IUser user, boolean isTypeChanged) {
        // Only a change of user type touches the add-more row.
        if (isTypeChanged) {
            addMoreLocationsViewState.setUserType(user.getType()).apply();
        }
    }
}
