/*
 * Builds the trial settings screen's presenter from the VPN state presenter, the config use case
 * and the settings use case.
 */
package com.selrorex.app.di.module;

import com.selrorex.app.di.PerView;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.presenter.ISettingsTrialPresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.presenter.SettingsTrialPresenter;

import dagger.Provides;

@dagger.Module
public final class SettingsTrialViewModule {

    @Provides
    @PerView
    ISettingsTrialPresenter provideSettingsTrialPresenter(IVpnStatePresenter vpnStatePresenter,
                                                      IConfigUseCase<IConfig> configUseCase,
                                                      ISettingsUseCase settingsUseCase) {
        // A new presenter per call. The settings use case given here was itself built on a config
        // use case, so config is reachable both directly and through settings.
        return new SettingsTrialPresenter(vpnStatePresenter, configUseCase, settingsUseCase);
    }
}
