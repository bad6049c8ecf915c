/*
 * Builds the component that gives a SettingsFreeFragment its presenter from a
 * SettingsFreeViewModule and three ApplicationComponent bindings: the vpn state presenter, the
 * config use case and the settings use case. The Builder supplies a default module if none was set
 * but requires the application component. initialize wires providers that ask the application
 * component on each get into the module's presenter factory. DoubleCheck keeps the first
 * presenter, so every fragment injected through one component shares it.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.SettingsFreeViewModule;
import com.selrorex.app.di.module.SettingsFreeViewModule_ProvideSettingsFreePresenterFactory;
import com.selrorex.app.view.SettingsFreeFragment;
import com.selrorex.app.view.SettingsFreeFragment_MembersInjector;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.presenter.ISettingsFreePresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects a SettingsFreeFragment with its presenter, built from bindings of an ApplicationComponent.
 */
public final class DaggerSettingsFreeViewComponent implements SettingsFreeViewComponent {
    /**
     * Forwarding providers: each get calls the application component again and rejects a null
     * result with NullPointerException.
     */
    private Provider<IVpnStatePresenter> getVpnStatePresenterProvider;
    private Provider<IConfigUseCase<IConfig>> getConfigUseCaseProvider;
    private Provider<ISettingsUseCase> getSettingsUseCaseProvider;
    private Provider<ISettingsFreePresenter> provideSettingsFreePresenterProvider;
    private MembersInjector<SettingsFreeFragment> settingsFreeFragmentMembersInjector;

    private DaggerSettingsFreeViewComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The application component is read from the builder once, when initialize runs, and kept
        // in the factory's final field.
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
        // Argument order is vpn state, config, settings; all three providers must be assigned
        // above because their values are captured now. The dependencies are first fetched on the
        // first presenter request, after which DoubleCheck returns the same instance.
        this.provideSettingsFreePresenterProvider =
            DoubleCheck.provider(
                SettingsFreeViewModule_ProvideSettingsFreePresenterFactory.create(
                    builder.settingsFreeViewModule,
                    getVpnStatePresenterProvider, getConfigUseCaseProvider, getSettingsUseCaseProvider));
        // Assigned last, since it captures the finished presenter provider.
        this.settingsFreeFragmentMembersInjector = SettingsFreeFragment_MembersInjector.create(provideSettingsFreePresenterProvider);
    }

    @Override
    public void inject(SettingsFreeFragment target) {
        // The presenter set on the fragment comes only from the cached provider, so repeated
        // inject calls on one component reuse it.
        settingsFreeFragmentMembersInjector.injectMembers(target);
    }

    public static final class Builder {
        private SettingsFreeViewModule settingsFreeViewModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public SettingsFreeViewComponent build() {
            // With no module set, a fresh SettingsFreeViewModule is made here and stored in the
            // builder, so a second build reuses that same module object.
            if (settingsFreeViewModule == null) {
                this.settingsFreeViewModule = new SettingsFreeViewModule();
            }
            // Checked after the module default, so a missing application component throws
            // IllegalStateException even though the module was filled in.
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSettingsFreeViewComponent(this);
        }

        public Builder settingsFreeViewModule(SettingsFreeViewModule settingsFreeViewModule) {
            this.settingsFreeViewModule = Preconditions.checkNotNull(settingsFreeViewModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
