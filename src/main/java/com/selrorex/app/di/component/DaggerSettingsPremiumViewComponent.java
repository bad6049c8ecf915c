/*
 * Builds the dependency graph that supplies SettingsPremiumFragment with its presenter. The
 * Builder collects a required ApplicationComponent and an optional SettingsPremiumViewModule, then
 * build() creates the component and initialize wires the providers. Three providers fetch the VPN
 * state presenter, config use case and settings use case from the ApplicationComponent. The
 * module's presenter factory takes those three, and DoubleCheck wraps it so each component makes
 * one presenter. inject() passes that presenter to the fragment through the members injector, so
 * call it before the fragment touches its presenter.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.SettingsPremiumViewModule;
import com.selrorex.app.di.module.SettingsPremiumViewModule_ProvideSettingsPremiumPresenterFactory;
import com.selrorex.app.view.SettingsPremiumFragment;
import com.selrorex.app.view.SettingsPremiumFragment_MembersInjector;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.presenter.ISettingsPremiumPresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingsPremiumViewComponent implements SettingsPremiumViewComponent {
    /**
     * These fields are assigned once in initialize, which the constructor calls, and are only read
     * afterwards by inject.
     */
    private Provider<IVpnStatePresenter> getVpnStatePresenterProvider;
    private Provider<IConfigUseCase<IConfig>> getConfigUseCaseProvider;
    private Provider<ISettingsUseCase> getSettingsUseCaseProvider;
    private Provider<ISettingsPremiumPresenter> provideSettingsPremiumPresenterProvider;
    private MembersInjector<SettingsPremiumFragment> settingsPremiumFragmentMembersInjector;
    private DaggerSettingsPremiumViewComponent(Builder builder) {
        // Checked only when the JVM runs with assertions enabled; build() is the sole caller and
        // always passes itself.
        assert builder != null;
        initialize(builder);
    }

    /**
     * Entry point: set applicationComponent on the returned Builder, then call build(), or build()
     * throws.
     */
    public static Builder builder() {
        return new Builder();
    }
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Each get() asks the ApplicationComponent again and caches nothing. A null result throws
        // NullPointerException with the given message instead of reaching the presenter.
        this.getVpnStatePresenterProvider =
          new Factory<IVpnStatePresenter>() {
            // The field initializer copies the Builder's value when this factory is created, so
            // calling the Builder's setter after build() does not change this provider.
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
        // Must follow the three providers above because it receives them as arguments. DoubleCheck
        // keeps the first presenter it creates and returns it on every later get(), so repeated
        // inject calls on one component share one presenter.
        this.provideSettingsPremiumPresenterProvider =
            DoubleCheck.provider(
                SettingsPremiumViewModule_ProvideSettingsPremiumPresenterFactory.create(
                    builder.settingsPremiumViewModule,
                  getVpnStatePresenterProvider, getConfigUseCaseProvider, getSettingsUseCaseProvider));
        // Built last because it needs the memoized presenter provider; each injectMembers call
        // reads from that provider.
        this.settingsPremiumFragmentMembersInjector =
          SettingsPremiumFragment_MembersInjector.create(provideSettingsPremiumPresenterProvider);
    }

    @Override
    public void inject(SettingsPremiumFragment settingsPremiumFragment) {
      settingsPremiumFragmentMembersInjector.injectMembers(settingsPremiumFragment);
    }

    public static final class Builder {
        private SettingsPremiumViewModule settingsPremiumViewModule;
        private ApplicationComponent applicationComponent;
        private Builder() {
        }

        /**
         * A missing module is replaced by a new default instance, but the ApplicationComponent has
         * no default. If it was never set, build() throws IllegalStateException naming its class.
         */
        public SettingsPremiumViewComponent build() {
            if (settingsPremiumViewModule == null) {
                this.settingsPremiumViewModule = new SettingsPremiumViewModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName()
                  + " must be set");
            }
            return new DaggerSettingsPremiumViewComponent(this);
        }

        public Builder settingsPremiumViewModule(SettingsPremiumViewModule settingsPremiumViewModule) {
            // Null is rejected here with a NullPointerException, so build() never sees a null
            // module that was passed in explicitly.
            this.settingsPremiumViewModule = Preconditions.checkNotNull(settingsPremiumViewModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            // Rejects null right away; leaving this setter uncalled is caught later by build()
            // instead.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
