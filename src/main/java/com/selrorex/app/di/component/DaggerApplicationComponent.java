/*
 * Builds the application-wide object graph. A Builder collects six modules, initialize wraps each
 * module's factory in a caching provider, and the getters and inject hand out the cached
 * instances. Providers are wired to one another, so asking for one binding first builds what it
 * depends on, and builds it once. The constructor creates no instances. Instances appear only on
 * the first get, through a getter, through inject, or through a view component that calls these
 * getters.
 */
package com.selrorex.app.di.component;

import android.content.Context;

import com.selrorex.app.VpnApplication;
import com.selrorex.app.VpnApplication_MembersInjector;
import com.selrorex.app.di.module.AnalyticsModule;
import com.selrorex.app.di.module.AnalyticsModule_ProvideAnalyticsUseCaseFactory;
import com.selrorex.app.di.module.AnalyticsModule_ProvidePiwikAnalyticsUseCaseFactory;
import com.selrorex.app.di.module.ApplicationModule;
import com.selrorex.app.di.module.ApplicationModule_ProvideContextFactory;
import com.selrorex.app.di.module.ApplicationModule_ProvideCryptFactory;
import com.selrorex.app.di.module.ConfigModule;
import com.selrorex.app.di.module.ConfigModule_ProvideConfigRemoteRepositoryFactory;
import com.selrorex.app.di.module.ConfigModule_ProvideConfigUseCaseFactory;
import com.selrorex.app.di.module.ConfigModule_ProvideLocalConfigRepositoryFactory;
import com.selrorex.app.di.module.UseCaseModule;
import com.selrorex.app.di.module.UseCaseModule_ProvideAdsUseCaseFactory;
import com.selrorex.app.di.module.UseCaseModule_ProvideApplicationUseCaseFactory;
import com.selrorex.app.di.module.UseCaseModule_ProvideBrowserPopupUseCaseFactory;
import com.selrorex.app.di.module.UseCaseModule_ProvideClientUseCaseFactory;
import com.selrorex.app.di.module.UseCaseModule_ProvideEventsUseCaseFactory;
import com.selrorex.app.di.module.UseCaseModule_ProvideSettingsUseCaseFactory;
import com.selrorex.app.di.module.UserModule;
import com.selrorex.app.di.module.UserModule_ProvideUserNoBillingUseCaseFactory;
import com.selrorex.app.di.module.UserModule_ProvideUserUseCaseFactory;
import com.selrorex.app.di.module.ViewModule;
import com.selrorex.app.di.module.ViewModule_ProvideVpnStatePresenterFactory;
import com.selrorex.app.di.module.ViewModule_ProvideUserTypePresenterFactory;
import com.selrorex.app.model.analytics.PiwikAnalyticsUseCase;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.browser_popup.IBrowserPopupUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigLocalRepository;
import com.selrorex.model.config.IConfigRemoteRepository;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.model.user.IUserNoBillingUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The application's graph: every binding is PerApp, so each is built once, on first use, and kept.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * The context provider feeds six of the factories below and the crypt provider feeds three, so
     * both must be set up first.
     */
    private Provider<Context> provideContextProvider;
    private Provider<ICrypt> provideCryptProvider;
    /**
     * Neither config repository has a getter; callers reach them only inside the config use case.
     */
    private Provider<IConfigLocalRepository<Config>> provideLocalConfigRepositoryProvider;
    private Provider<IConfigRemoteRepository<Config>> provideConfigRemoteRepositoryProvider;
    private Provider<IConfigUseCase<IConfig>> provideConfigUseCaseProvider;
    /**
     * The concrete analytics use case is kept as its own provider so that the interface binding
     * below can be built from it; only the interface binding has a getter.
     */
    private Provider<PiwikAnalyticsUseCase> providePiwikAnalyticsUseCaseProvider;
    private Provider<IAnalyticsUseCase> provideAnalyticsUseCaseProvider;
    private Provider<IUserNoBillingUseCase> provideUserNoBillingUseCaseProvider;
    private Provider<IUserUseCase> provideUserUseCaseProvider;
    /**
     * The browser popup use case has no getter, so it reaches VpnApplication only through the
     * members injector.
     */
    private Provider<IBrowserPopupUseCase> provideBrowserPopupUseCaseProvider;
    private Provider<IAdsUseCase> provideAdsUseCaseProvider;
    private Provider<IEventsUseCase> provideEventsUseCaseProvider;
    private Provider<IApplicationUseCase> provideApplicationUseCaseProvider;
    private Provider<ISettingsUseCase> provideSettingsUseCaseProvider;
    private Provider<IVpnClientUseCase> provideClientUseCaseProvider;
    private Provider<IUserTypePresenter> provideUserTypePresenterProvider;
    private Provider<IVpnStatePresenter> provideVpnStatePresenterProvider;
    /**
     * Holds the providers that fill VpnApplication's injected members.
     */
    private MembersInjector<VpnApplication> vpnApplicationMembersInjector;

    /**
     * The assert runs only when assertions are enabled. Builder.build is the only caller and
     * always passes its own builder, so the value is never null there.
     */
    private DaggerApplicationComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creates the providers in dependency order. Each factory is handed fields assigned above it,
     * so moving a line above a provider it uses would pass null instead; creating the config use
     * case before the local repository is one example. DoubleCheck.provider wraps each factory so
     * that the first get builds the instance and later gets, even from other threads, return the
     * same one. This method only wires providers; it builds no instance.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.provideContextProvider = DoubleCheck.provider(
                ApplicationModule_ProvideContextFactory.create(builder.applicationModule));
        this.provideCryptProvider = DoubleCheck.provider(
                ApplicationModule_ProvideCryptFactory.create(builder.applicationModule));
        this.provideLocalConfigRepositoryProvider = DoubleCheck.provider(
                ConfigModule_ProvideLocalConfigRepositoryFactory.create(builder.configModule, provideCryptProvider, provideContextProvider));
        this.provideConfigRemoteRepositoryProvider = DoubleCheck.provider(
                ConfigModule_ProvideConfigRemoteRepositoryFactory.create(builder.configModule, provideCryptProvider));
        // The config use case combines the local and remote repositories, and both repositories
        // are built with the same cached crypt instance.
        this.provideConfigUseCaseProvider = DoubleCheck.provider(
                ConfigModule_ProvideConfigUseCaseFactory.create(builder.configModule, provideLocalConfigRepositoryProvider, provideConfigRemoteRepositoryProvider));
        this.providePiwikAnalyticsUseCaseProvider = DoubleCheck.provider(
                AnalyticsModule_ProvidePiwikAnalyticsUseCaseFactory.create(builder.analyticsModule, provideContextProvider));
        // The interface binding is built from the concrete analytics provider, so the first
        // getAnalyticsUseCase can also build the concrete use case and the context.
        this.provideAnalyticsUseCaseProvider = DoubleCheck.provider(
                AnalyticsModule_ProvideAnalyticsUseCaseFactory.create(builder.analyticsModule, providePiwikAnalyticsUseCaseProvider));
        this.provideUserNoBillingUseCaseProvider = DoubleCheck.provider(
                UserModule_ProvideUserNoBillingUseCaseFactory.create(builder.userModule, provideCryptProvider, provideContextProvider));
        // getUserNoBillingUseCase and this factory draw from the same cached no-billing provider,
        // so both see one instance.
        this.provideUserUseCaseProvider = DoubleCheck.provider(
                UserModule_ProvideUserUseCaseFactory.create(builder.userModule, provideUserNoBillingUseCaseProvider));
        this.provideBrowserPopupUseCaseProvider = DoubleCheck.provider(
                UseCaseModule_ProvideBrowserPopupUseCaseFactory.create(builder.useCaseModule));
        this.provideAdsUseCaseProvider = DoubleCheck.provider(
                UseCaseModule_ProvideAdsUseCaseFactory.create(builder.useCaseModule, provideContextProvider));
        this.provideEventsUseCaseProvider = DoubleCheck.provider(
                UseCaseModule_ProvideEventsUseCaseFactory.create(builder.useCaseModule));
        this.provideApplicationUseCaseProvider = DoubleCheck.provider(
                UseCaseModule_ProvideApplicationUseCaseFactory.create(builder.useCaseModule, provideContextProvider));
        // Settings depends on the config use case, so its first get can also build the config use
        // case and both repositories if they do not exist yet.
        this.provideSettingsUseCaseProvider = DoubleCheck.provider(
                UseCaseModule_ProvideSettingsUseCaseFactory.create(builder.useCaseModule, provideContextProvider, provideConfigUseCaseProvider));
        this.provideClientUseCaseProvider = DoubleCheck.provider(
                UseCaseModule_ProvideClientUseCaseFactory.create(builder.useCaseModule));
        // Presenters are cached here too, so the view components that read getVpnStatePresenter
        // share one state presenter across the application.
        this.provideUserTypePresenterProvider = DoubleCheck.provider(
                ViewModule_ProvideUserTypePresenterFactory.create(builder.viewModule, provideUserUseCaseProvider));
        this.provideVpnStatePresenterProvider = DoubleCheck.provider(
                ViewModule_ProvideVpnStatePresenterFactory.create(builder.viewModule, provideClientUseCaseProvider));
        // Passes twelve providers rather than instances, so nothing is built until the injector
        // asks for the values.
        this.vpnApplicationMembersInjector = VpnApplication_MembersInjector.create(
                provideCryptProvider,
                provideBrowserPopupUseCaseProvider,
                provideAdsUseCaseProvider,
                provideAnalyticsUseCaseProvider,
                provideEventsUseCaseProvider,
                provideApplicationUseCaseProvider,
                provideConfigUseCaseProvider,
                provideUserNoBillingUseCaseProvider,
                provideSettingsUseCaseProvider,
                provideClientUseCaseProvider,
                provideVpnStatePresenterProvider,
                provideUserTypePresenterProvider);
    }

    /**
     * Returns the one cached instance. The first call runs the presenter factory with the cached
     * client use case provider, so both end up as single instances.
     */
    @Override
    public IVpnStatePresenter getVpnStatePresenter() {
        return provideVpnStatePresenterProvider.get();
    }

    @Override
    public IUserTypePresenter getUserTypePresenter() {
        return provideUserTypePresenterProvider.get();
    }

    @Override
    public IConfigUseCase<IConfig> getConfigUseCase() {
        return provideConfigUseCaseProvider.get();
    }

    @Override
    public ISettingsUseCase getSettingsUseCase() {
        return provideSettingsUseCaseProvider.get();
    }

    @Override
    public IAdsUseCase getAdsUseCase() {
        return provideAdsUseCaseProvider.get();
    }

    @Override
    public IAnalyticsUseCase getAnalyticsUseCase() {
        return provideAnalyticsUseCaseProvider.get();
    }

    @Override
    public IEventsUseCase getEventsUseCase() {
        return provideEventsUseCaseProvider.get();
    }

    @Override
    public IApplicationUseCase getApplicationUseCase() {
        return provideApplicationUseCaseProvider.get();
    }

    /**
     * This binding is built from the no-billing provider, so the first call here can also create
     * the no-billing use case, the crypt and the context.
     */
    @Override
    public IUserUseCase getUserUseCase() {
        return provideUserUseCaseProvider.get();
    }

    @Override
    public IUserNoBillingUseCase getUserNoBillingUseCase() {
        return provideUserNoBillingUseCaseProvider.get();
    }

    @Override
    public IVpnClientUseCase getClientUseCase() {
        return provideClientUseCaseProvider.get();
    }

    /**
     * The injector reads the cached providers, so calling this twice, or on two objects, hands out
     * the same instances.
     */
    @Override
    public void inject(VpnApplication application) {
        vpnApplicationMembersInjector.injectMembers(application);
    }

    /**
     * Holds the module choices until build. A builder can be reused, and each build makes a new
     * component with fresh caches.
     */
    public static final class Builder {
        private ApplicationModule applicationModule;
        private ConfigModule configModule;
        private AnalyticsModule analyticsModule;
        private UserModule userModule;
        private UseCaseModule useCaseModule;
        private ViewModule viewModule;

        private Builder() {
        }

        /**
         * The modules that hold values must be set; the others are created when left unset.
         */
        public ApplicationComponent build() {
            // Checks run in this order, so when several required modules are missing the message
            // names the first one. If only userModule is left out, build throws an
            // IllegalStateException with the message com.selrorex.app.di.module.UserModule must be
            // set.
            if (applicationModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
            }
            if (configModule == null) {
                throw new IllegalStateException(ConfigModule.class.getCanonicalName() + " must be set");
            }
            if (analyticsModule == null) {
                throw new IllegalStateException(AnalyticsModule.class.getCanonicalName() + " must be set");
            }
            if (userModule == null) {
                throw new IllegalStateException(UserModule.class.getCanonicalName() + " must be set");
            }
            // Defaults are stored back into the builder, so a second build from the same builder
            // reuses these module objects.
            if (useCaseModule == null) {
                this.useCaseModule = new UseCaseModule();
            }
            if (viewModule == null) {
                this.viewModule = new ViewModule();
            }
            return new DaggerApplicationComponent(this);
        }

        /**
         * Each setter rejects null with a NullPointerException, so a module cannot be unset;
         * calling a setter again replaces the earlier module.
         */
        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public Builder configModule(ConfigModule configModule) {
            this.configModule = Preconditions.checkNotNull(configModule);
            return this;
        }

        public Builder analyticsModule(AnalyticsModule analyticsModule) {
            this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
            return this;
        }

        public Builder userModule(UserModule userModule) {
            this.userModule = Preconditions.checkNotNull(userModule);
            return this;
        }

        public Builder useCaseModule(UseCaseModule useCaseModule) {
            this.useCaseModule = Preconditions.checkNotNull(useCaseModule);
            return this;
        }

        public Builder viewModule(ViewModule viewModule) {
            this.viewModule = Preconditions.checkNotNull(viewModule);
            return this;
        }
    }
}
