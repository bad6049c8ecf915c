/*
 * Builds one location presenter from four use cases taken from an ApplicationComponent and sets it
 * on a LocationDialog. Each use case reaches the presenter factory through a small adapter that
 * calls the matching application getter on every get. The presenter itself is cached for this
 * component's life. A Builder takes a module and the application component, and both are required.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.LocationViewModule;
import com.selrorex.app.di.module.LocationViewModule_ProvideLocationPresenterFactory;
import com.selrorex.app.view.LocationDialog;
import com.selrorex.app.view.LocationDialog_MembersInjector;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.ILocationPresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects a LocationDialog with its presenter, built from bindings of an ApplicationComponent.
 */
public final class DaggerLocationViewComponent implements LocationViewComponent {
    /**
     * These fields are adapters for the application getters; they cache nothing, because the
     * caching lives in the application component.
     */
    private Provider<IEventsUseCase> getEventsUseCaseProvider;
    private Provider<IApplicationUseCase> getApplicationUseCaseProvider;
    private Provider<IUserUseCase> getUserUseCaseProvider;
    private Provider<IConfigUseCase<IConfig>> getConfigUseCaseProvider;
    private Provider<ILocationPresenter> provideLocationPresenterProvider;
    private MembersInjector<LocationDialog> locationDialogMembersInjector;

    /**
     * The constructor is private, so components come only from Builder.build, which has already
     * checked both inputs.
     */
    private DaggerLocationViewComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each adapter copies builder.applicationComponent into its own field when it is created, so
     * changing or reusing the builder after build does not affect this component. The adapters
     * must be assigned before the presenter provider, which receives them as arguments.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.getEventsUseCaseProvider =
            new Factory<IEventsUseCase>() {
              private final ApplicationComponent applicationComponent = builder.applicationComponent;

              @Override
              public IEventsUseCase get() {
                // A null from the application getter fails here with a NullPointerException
                // carrying this message, so it never reaches the presenter.
                return Preconditions.checkNotNull(
                    applicationComponent.getEventsUseCase(),
                    "Cannot return null from a non-@Nullable component method");
              }
            };
        this.getApplicationUseCaseProvider =
            new Factory<IApplicationUseCase>() {
              private final ApplicationComponent applicationComponent = builder.applicationComponent;

              @Override
              public IApplicationUseCase get() {
                return Preconditions.checkNotNull(
                    applicationComponent.getApplicationUseCase(),
                    "Cannot return null from a non-@Nullable component method");
              }
            };
        this.getUserUseCaseProvider =
            new Factory<IUserUseCase>() {
              private final ApplicationComponent applicationComponent = builder.applicationComponent;

              @Override
              public IUserUseCase get() {
                return Preconditions.checkNotNull(
                    applicationComponent.getUserUseCase(),
                    "Cannot return null from a non-@Nullable component method");
              }
            };
        this.getConfigUseCaseProvider =
            new Factory<IConfigUseCase<IConfig>>() {
              private final ApplicationComponent applicationComponent = builder.applicationComponent;

              @Override
              public IConfigUseCase<IConfig> get() {
                return Preconditions.checkNotNull(
                    applicationComponent.getConfigUseCase(),
                    "Cannot return null from a non-@Nullable component method");
              }
            };
        // DoubleCheck keeps one presenter per component. Two dialogs injected by the same
        // component share it, while a component built again makes a new presenter over the same
        // application use cases.
        this.provideLocationPresenterProvider =
            DoubleCheck.provider(
                LocationViewModule_ProvideLocationPresenterFactory.create(
                    builder.locationViewModule,
                    getEventsUseCaseProvider, getApplicationUseCaseProvider, getUserUseCaseProvider, getConfigUseCaseProvider));
        this.locationDialogMembersInjector = LocationDialog_MembersInjector.create(provideLocationPresenterProvider);
    }

    /**
     * The first call builds the presenter; later calls hand back the cached one.
     */
    @Override
    public void inject(LocationDialog target) {
        locationDialogMembersInjector.injectMembers(target);
    }

    /**
     * Holds the module and the application component until build; neither has a default.
     */
    public static final class Builder {
        private LocationViewModule locationViewModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public LocationViewComponent build() {
            // The module is checked first, so when both are missing the message names
            // LocationViewModule.
            if (locationViewModule == null) {
                throw new IllegalStateException(LocationViewModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerLocationViewComponent(this);
        }

        public Builder locationViewModule(LocationViewModule locationViewModule) {
            this.locationViewModule = Preconditions.checkNotNull(locationViewModule);
            return this;
        }

        /**
         * Null is rejected here at once with a NullPointerException, not later at build.
         */
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
