/*
 * Injects a VpnApplication by calling its onBestCreate method with twelve dependencies, each taken
 * from its own javax.inject Provider. The providers are stored at construction and resolved only
 * when injection runs, with get() called in parameter order, so nothing is obtained before
 * injectMembers or injectOnBestCreate is invoked. The instance method checks for a null target.
 * The static method skips that check and uses the providers passed to it instead of the stored
 * ones.
 */
package com.selrorex.app;

import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.browser_popup.IBrowserPopupUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.model.user.IUserNoBillingUseCase;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VpnApplication_MembersInjector implements MembersInjector<VpnApplication> {
  /**
   * One provider for each onBestCreate parameter, kept in the same order as that method's
   * arguments.
   */
  private final Provider<ICrypt> cryptProvider;

  private final Provider<IBrowserPopupUseCase> browserPopupUseCaseProvider;

  private final Provider<IAdsUseCase> adsUseCaseProvider;

  private final Provider<IAnalyticsUseCase> analyticsUseCaseProvider;

  private final Provider<IEventsUseCase> eventsUseCaseProvider;

  private final Provider<IApplicationUseCase> applicationUseCaseProvider;

  private final Provider<IConfigUseCase<IConfig>> configUseCaseProvider;

  private final Provider<IUserNoBillingUseCase> userUseCaseProvider;

  private final Provider<ISettingsUseCase> settingsUseCaseProvider;

  private final Provider<IVpnClientUseCase> clientUseCaseProvider;

  private final Provider<IVpnStatePresenter> vpnStatePresenterProvider;

  private final Provider<IUserTypePresenter> userTypePresenterProvider;

  /**
   * Each provider is checked and then stored without calling get().
   */
  public VpnApplication_MembersInjector(
      Provider<ICrypt> cryptProvider,
      Provider<IBrowserPopupUseCase> browserPopupUseCaseProvider,
      Provider<IAdsUseCase> adsUseCaseProvider,
      Provider<IAnalyticsUseCase> analyticsUseCaseProvider,
      Provider<IEventsUseCase> eventsUseCaseProvider,
      Provider<IApplicationUseCase> applicationUseCaseProvider,
      Provider<IConfigUseCase<IConfig>> configUseCaseProvider,
      Provider<IUserNoBillingUseCase> userUseCaseProvider,
      Provider<ISettingsUseCase> settingsUseCaseProvider,
      Provider<IVpnClientUseCase> clientUseCaseProvider,
      Provider<IVpnStatePresenter> vpnStatePresenterProvider,
      Provider<IUserTypePresenter> userTypePresenterProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null provider is stored,
    // and the NullPointerException comes later, from get() inside injectMembers.
    assert cryptProvider != null;
    this.cryptProvider = cryptProvider;
    assert browserPopupUseCaseProvider != null;
    this.browserPopupUseCaseProvider = browserPopupUseCaseProvider;
    assert adsUseCaseProvider != null;
    this.adsUseCaseProvider = adsUseCaseProvider;
    assert analyticsUseCaseProvider != null;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
    assert eventsUseCaseProvider != null;
    this.eventsUseCaseProvider = eventsUseCaseProvider;
    assert applicationUseCaseProvider != null;
    this.applicationUseCaseProvider = applicationUseCaseProvider;
    assert configUseCaseProvider != null;
    this.configUseCaseProvider = configUseCaseProvider;
    assert userUseCaseProvider != null;
    this.userUseCaseProvider = userUseCaseProvider;
    assert settingsUseCaseProvider != null;
    this.settingsUseCaseProvider = settingsUseCaseProvider;
    assert clientUseCaseProvider != null;
    this.clientUseCaseProvider = clientUseCaseProvider;
    assert vpnStatePresenterProvider != null;
    this.vpnStatePresenterProvider = vpnStatePresenterProvider;
    assert userTypePresenterProvider != null;
    this.userTypePresenterProvider = userTypePresenterProvider;
  }

  /**
   * Static factory that only forwards its arguments to the constructor, in the same order.
   */
  public static MembersInjector<VpnApplication> create(
      Provider<ICrypt> cryptProvider,
      Provider<IBrowserPopupUseCase> browserPopupUseCaseProvider,
      Provider<IAdsUseCase> adsUseCaseProvider,
      Provider<IAnalyticsUseCase> analyticsUseCaseProvider,
      Provider<IEventsUseCase> eventsUseCaseProvider,
      Provider<IApplicationUseCase> applicationUseCaseProvider,
      Provider<IConfigUseCase<IConfig>> configUseCaseProvider,
      Provider<IUserNoBillingUseCase> userUseCaseProvider,
      Provider<ISettingsUseCase> settingsUseCaseProvider,
      Provider<IVpnClientUseCase> clientUseCaseProvider,
      Provider<IVpnStatePresenter> vpnStatePresenterProvider,
      Provider<IUserTypePresenter> userTypePresenterProvider) {
    return new VpnApplication_MembersInjector(
        cryptProvider,
        browserPopupUseCaseProvider,
        adsUseCaseProvider,
        analyticsUseCaseProvider,
        eventsUseCaseProvider,
        applicationUseCaseProvider,
        configUseCaseProvider,
        userUseCaseProvider,
        settingsUseCaseProvider,
        clientUseCaseProvider,
        vpnStatePresenterProvider,
        userTypePresenterProvider);
  }

  /**
   * Every call resolves all providers again, so whether the same or new objects are passed depends
   * on how each provider was bound, not on this class.
   */
  @Override
  public void injectMembers(VpnApplication instance) {
    // A null target is rejected before any provider is resolved, so no dependency is obtained for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Java evaluates arguments left to right, so get() runs in the order crypt, browser popup,
    // ads, analytics, events, application, config, user, settings, client, VPN state, user type.
    // If one throws, onBestCreate is not called and the later providers are not resolved.
    instance.onBestCreate(
        cryptProvider.get(),
        browserPopupUseCaseProvider.get(),
        adsUseCaseProvider.get(),
        analyticsUseCaseProvider.get(),
        eventsUseCaseProvider.get(),
        applicationUseCaseProvider.get(),
        configUseCaseProvider.get(),
        userUseCaseProvider.get(),
        settingsUseCaseProvider.get(),
        clientUseCaseProvider.get(),
        vpnStatePresenterProvider.get(),
        userTypePresenterProvider.get());
  }

  /**
   * Injects from the providers passed in rather than from this object's fields, so a caller can
   * supply different providers for each instance. There is no null check on instance, so a null
   * target fails with a NullPointerException from the onBestCreate call after all providers have
   * been resolved.
   */
  public static void injectOnBestCreate(
      VpnApplication instance,
      Provider<ICrypt> cryptProvider,
      Provider<IBrowserPopupUseCase> browserPopupUseCaseProvider,
      Provider<IAdsUseCase> adsUseCaseProvider,
      Provider<IAnalyticsUseCase> analyticsUseCaseProvider,
      Provider<IEventsUseCase> eventsUseCaseProvider,
      Provider<IApplicationUseCase> applicationUseCaseProvider,
      Provider<IConfigUseCase<IConfig>> configUseCaseProvider,
      Provider<IUserNoBillingUseCase> userUseCaseProvider,
      Provider<ISettingsUseCase> settingsUseCaseProvider,
      Provider<IVpnClientUseCase> clientUseCaseProvider,
      Provider<IVpnStatePresenter> vpnStatePresenterProvider,
      Provider<IUserTypePresenter> userTypePresenterProvider) {
    // The resolution order and failure behavior match injectMembers: a throwing get() stops the
    // call before onBestCreate runs.
    instance.onBestCreate(
        cryptProvider.get(),
        browserPopupUseCaseProvider.get(),
        adsUseCaseProvider.get(),
        analyticsUseCaseProvider.get(),
        eventsUseCaseProvider.get(),
        applicationUseCaseProvider.get(),
        configUseCaseProvider.get(),
        userUseCaseProvider.get(),
        settingsUseCaseProvider.get(),
        clientUseCaseProvider.get(),
        vpnStatePresenterProvider.get(),
        userTypePresenterProvider.get());
  }
}
