/*
 * Builds the dependency graph that supplies SettingsTrialFragment with its presenter. It is built
 * the same way as the premium settings component, but uses SettingsTrialViewModule and
 * ISettingsTrialPresenter. The Builder requires an ApplicationComponent, and the module gets a
 * default when it is not set. initialize creates three delegating providers, then a memoized
 * presenter provider, then the members injector. Each step uses the one before it, so that order
 * must hold.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.SettingsTrialViewModule;
import com.selrorex.app.di.module.SettingsTrialViewModule_ProvideSettingsTrialPresenterFactory;
import com.selrorex.app.view.SettingsTrialFragment;
import com.selrorex.app.view.SettingsTrialFragment_MembersInjector;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.presenter.ISettingsTrialPresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingsTrialViewComponent implements SettingsTrialViewComponent {
    /**
     * Assigned only in initialize and read afterwards by inject.
     */
    private Provider<IVpnStatePresenter> getVpnStatePresenterProvider;
    private Provider<IConfigUseCase<IConfig>> getConfigUseCaseProvider;
    private Provider<ISettingsUseCase> getSettingsUseCaseProvider;
    private Provider<ISettingsTrialPresenter> provideSettingsTrialPresenterProvider;
    private MembersInjector<SettingsTrialFragment> settingsTrialFragmentMembersInjector;
    private DaggerSettingsTrialViewComponent(Builder builder) {
        // Only enforced with assertions enabled; build() always supplies the Builder itself.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // No caching at this level: every get() calls the ApplicationComponent and turns a null
        // result into a NullPointerException with the message.
        this.getVpnStatePresenterProvider =
          new Factory<IVpnStatePresenter>() {
            // Captures the Builder's ApplicationComponent when the factory is created, so later
            // changes to the Builder are not seen here.
            private final ApplicationComponent applicationComponent = builder.applicationComponent;
            @Override
            public IVpnStatePresenter get() {
              return Preconditions.checkNotNull(
                      applicationComponent.getVpnStatePresenter(),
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
        this.getSettingsUseCaseProvider =
            new Factory<ISettingsUseCase>() {
              private final ApplicationComponent applicationComponent = builder.applicationComponent;

              @Override
              public ISettingsUseCase get() {
                return Preconditions.checkNotNull(
                    applicationComponent.getSettingsUseCase(),
                    "Cannot return null from a non-@Nullable component method");
              }
            };
        // Receives the three delegating providers, so it must be created after them. DoubleCheck
        // returns the first presenter for every later request, which gives one shared trial
        // presenter per component.
        this.provideSettingsTrialPresenterProvider =
            DoubleCheck.provider(
                SettingsTrialViewModule_ProvideSettingsTrialPresenterFactory.create(
                    builder.settingsTrialViewModule,
                  getVpnStatePresenterProvider, getConfigUseCaseProvider, getSettingsUseCaseProvider));
        // Depends on the presenter provider above, so it is created last.
        this.settingsTrialFragmentMembersInjector =
          SettingsTrialFragment_MembersInjector.create(provideSettingsTrialPresenterProvider);
    }

    @Override
    public void inject(SettingsTrialFragment settingsTrialFragment) {
      // Sets the fragment's presenter from the memoized provider; injecting two fragments through
      // one component gives both the same presenter.
      settingsTrialFragmentMembersInjector.injectMembers(settingsTrialFragment);
    }

    public static final class Builder {
        private SettingsTrialViewModule settingsTrialViewModule;
        private ApplicationComponent applicationComponent;
        private Builder() {
        }

        /**
         * The module falls back to a new SettingsTrialViewModule, while a missing
         * ApplicationComponent makes build() throw IllegalStateException with the class name.
         */
        public SettingsTrialViewComponent build() {
            if (settingsTrialViewModule == null) {
                this.settingsTrialViewModule = new SettingsTrialViewModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName()
                  + " must be set");
            }
            return new DaggerSettingsTrialViewComponent(this);
        }

        public Builder settingsTrialViewModule(SettingsTrialViewModule settingsTrialViewModule) {
            // Fails fast with NullPointerException on null instead of deferring to build().
            this.settingsTrialViewModule = Preconditions.checkNotNull(settingsTrialViewModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            // Null fails here; a setter that is never called is caught in build().
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
