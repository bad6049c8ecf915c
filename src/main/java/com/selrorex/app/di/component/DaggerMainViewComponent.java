/*
 * Builds the component that gives a BaseMainActivity its presenter from a MainViewModule and three
 * bindings of an ApplicationComponent. build checks its inputs and passes the builder to the
 * constructor. initialize wires providers that forward to the application component on each call
 * into the module's presenter factory, wrapped in DoubleCheck so one presenter is made per
 * component on first request. inject passes the activity to a members injector that draws on that
 * cached provider.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.MainViewModule;
import com.selrorex.app.di.module.MainViewModule_ProvideMainPresenterFactory;
import com.selrorex.app.view.BaseMainActivity;
import com.selrorex.app.view.BaseMainActivity_MembersInjector;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.presenter.IMainPresenter;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects a BaseMainActivity with its presenter, built from bindings of an ApplicationComponent.
 */
public final class DaggerMainViewComponent implements MainViewComponent {
    /**
     * These three providers query the application component on every get and cache nothing.
     */
    private Provider<IVpnStatePresenter> getVpnStatePresenterProvider;
    private Provider<IUserTypePresenter> getUserTypePresenterProvider;
    private Provider<IEventsUseCase> getEventsUseCaseProvider;
    private Provider<IMainPresenter> provideMainPresenterProvider;
    private MembersInjector<BaseMainActivity> baseMainActivityMembersInjector;

    private DaggerMainViewComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The application component is copied from the builder when initialize runs; changing the
        // builder later does not reach this provider, and a null result from the component throws
        // NullPointerException on get.
        this.getVpnStatePresenterProvider =
            new Factory<IVpnStatePresenter>() {
              private final ApplicationComponent applicationComponent = builder.applicationComponent;

              @Override
              public IVpnStatePresenter get() {
                return Preconditions.checkNotNull(
                    applicationComponent.getVpnStatePresenter(),
                    "Cannot return null from a non-@Nullable component method");
              }
            };
        this.getUserTypePresenterProvider =
            new Factory<IUserTypePresenter>() {
              private final ApplicationComponent applicationComponent = builder.applicationComponent;

              @Override
              public IUserTypePresenter get() {
                return Preconditions.checkNotNull(
                    applicationComponent.getUserTypePresenter(),
                    "Cannot return null from a non-@Nullable component method");
              }
            };
        this.getEventsUseCaseProvider =
            new Factory<IEventsUseCase>() {
              private final ApplicationComponent applicationComponent = builder.applicationComponent;

              @Override
              public IEventsUseCase get() {
                return Preconditions.checkNotNull(
                    applicationComponent.getEventsUseCase(),
                    "Cannot return null from a non-@Nullable component method");
              }
            };
        // Providers are passed in the order vpn state, user type, events, and must be assigned
        // before this line since their values are captured here; DoubleCheck keeps the first
        // presenter built and returns it on every later get.
        this.provideMainPresenterProvider =
            DoubleCheck.provider(
                MainViewModule_ProvideMainPresenterFactory.create(
                    builder.mainViewModule,
                    getVpnStatePresenterProvider, getUserTypePresenterProvider, getEventsUseCaseProvider));
        this.baseMainActivityMembersInjector = BaseMainActivity_MembersInjector.create(provideMainPresenterProvider);
    }

    @Override
    public void inject(BaseMainActivity target) {
        // Every activity injected through the same component receives that one cached presenter.
        baseMainActivityMembersInjector.injectMembers(target);
    }

    public static final class Builder {
        private MainViewModule mainViewModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public MainViewComponent build() {
            // A missing module is replaced by a default MainViewModule, so
            // builder().applicationComponent(c).build() succeeds, while a missing application
            // component still throws IllegalStateException.
            if (mainViewModule == null) {
                this.mainViewModule = new MainViewModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMainViewComponent(this);
        }

        public Builder mainViewModule(MainViewModule mainViewModule) {
            // Null fails here with NullPointerException rather than falling back to the default
            // module in build.
            this.mainViewModule = Preconditions.checkNotNull(mainViewModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
