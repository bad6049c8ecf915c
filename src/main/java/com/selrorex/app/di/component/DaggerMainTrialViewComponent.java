/*
 * Builds the component that gives a MainTrialFragment its presenter, taking eight dependencies
 * from an ApplicationComponent and the presenter recipe from a MainTrialViewModule. The Builder
 * collects both inputs, build checks that each was set and passes itself to the constructor, and
 * initialize turns the builder's contents into a chain of providers. Each dependency provider
 * forwards to the application component on every call. The presenter provider wraps the module's
 * factory in DoubleCheck, so the presenter is made once per component, on first use. inject then
 * hands the fragment to a members injector fed by that cached provider, so every fragment injected
 * through one component shares a presenter.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.MainTrialViewModule;
import com.selrorex.app.di.module.MainTrialViewModule_ProvideMainTrialPresenterFactory;
import com.selrorex.app.view.MainTrialFragment;
import com.selrorex.app.view.MainTrialFragment_MembersInjector;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.IMainTrialPresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects a MainTrialFragment with its presenter, built from bindings of an ApplicationComponent.
 */
public final class DaggerMainTrialViewComponent implements MainTrialViewComponent {
    /**
     * Each of these eight providers asks the application component afresh on every get and keeps
     * nothing itself; only provideMainTrialPresenterProvider below caches.
     */
    private Provider<IVpnStatePresenter> getVpnStatePresenterProvider;
    private Provider<IAdsUseCase> getAdsUseCaseProvider;
    private Provider<IAnalyticsUseCase> getAnalyticsUseCaseProvider;
    private Provider<IEventsUseCase> getEventsUseCaseProvider;
    private Provider<IApplicationUseCase> getApplicationUseCaseProvider;
    private Provider<IConfigUseCase<IConfig>> getConfigUseCaseProvider;
    private Provider<IUserUseCase> getUserUseCaseProvider;
    private Provider<IVpnClientUseCase> getClientUseCaseProvider;
    private Provider<IMainTrialPresenter> provideMainTrialPresenterProvider;
    private MembersInjector<MainTrialFragment> mainTrialFragmentMembersInjector;

    /**
     * Reached only through Builder.build, which has already rejected a missing module or
     * application component; the assert runs only when assertions are enabled.
     */
    private DaggerMainTrialViewComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Each anonymous factory copies builder.applicationComponent into its own final field when
        // initialize runs, so setting a different application component on the same builder
        // afterwards does not change this component.
        this.getVpnStatePresenterProvider =
            new Factory<IVpnStatePresenter>() {
              private final ApplicationComponent applicationComponent = builder.applicationComponent;

              @Override
              public IVpnStatePresenter get() {
                // checkNotNull throws NullPointerException with this message if the application
                // component returns null, at the moment the provider is asked, not when the
                // component is built.
                return Preconditions.checkNotNull(
                    applicationComponent.getVpnStatePresenter(),
                    "Cannot return null from a non-@Nullable component method");
              }
            };
        this.getAdsUseCaseProvider =
            new Factory<IAdsUseCase>() {
              private final ApplicationComponent applicationComponent = builder.applicationComponent;

              @Override
              public IAdsUseCase get() {
                return Preconditions.checkNotNull(
                    applicationComponent.getAdsUseCase(),
                    "Cannot return null from a non-@Nullable component method");
              }
            };
        this.getAnalyticsUseCaseProvider =
            new Factory<IAnalyticsUseCase>() {
              private final ApplicationComponent applicationComponent = builder.applicationComponent;

              @Override
              public IAnalyticsUseCase get() {
                return Preconditions.checkNotNull(
                    applicationComponent.getAnalyticsUseCase(),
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
        this.getClientUseCaseProvider =
            new Factory<IVpnClientUseCase>() {
              private final ApplicationComponent applicationComponent = builder.applicationComponent;

              @Override
              public IVpnClientUseCase get() {
                return Preconditions.checkNotNull(
                    applicationComponent.getClientUseCase(),
                    "Cannot return null from a non-@Nullable component method");
              }
            };
        // The eight providers must already be assigned, since their current values are passed
        // here; DoubleCheck memoizes the factory's first result, so the dependencies are fetched
        // and the presenter built only on the first request, and later requests get that same
        // instance.
        this.provideMainTrialPresenterProvider =
            DoubleCheck.provider(
                MainTrialViewModule_ProvideMainTrialPresenterFactory.create(
                    builder.mainTrialViewModule,
                    getVpnStatePresenterProvider, getAdsUseCaseProvider, getAnalyticsUseCaseProvider, getEventsUseCaseProvider, getApplicationUseCaseProvider, getConfigUseCaseProvider, getUserUseCaseProvider, getClientUseCaseProvider));
        // Must follow the presenter provider's assignment, because the injector holds the provider
        // value passed at this point.
        this.mainTrialFragmentMembersInjector = MainTrialFragment_MembersInjector.create(provideMainTrialPresenterProvider);
    }

    @Override
    public void inject(MainTrialFragment target) {
        // The presenter the injector sets comes only from the DoubleCheck provider, so fragments
        // injected through one component share one presenter instance.
        mainTrialFragmentMembersInjector.injectMembers(target);
    }

    /**
     * Setters reject null immediately and return the builder for chaining; build may be called
     * more than once, each time making a new component with its own presenter.
     */
    public static final class Builder {
        private MainTrialViewModule mainTrialViewModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public MainTrialViewComponent build() {
            // The module has no default here: builder().applicationComponent(c).build() throws
            // IllegalStateException naming MainTrialViewModule's canonical class name.
            if (mainTrialViewModule == null) {
                throw new IllegalStateException(MainTrialViewModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMainTrialViewComponent(this);
        }

        public Builder mainTrialViewModule(MainTrialViewModule mainTrialViewModule) {
            // checkNotNull makes a null argument fail here with NullPointerException, so build's
            // null checks only catch inputs that were never set.
            this.mainTrialViewModule = Preconditions.checkNotNull(mainTrialViewModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
