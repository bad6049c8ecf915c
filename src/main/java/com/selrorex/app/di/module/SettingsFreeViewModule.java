/*
 * Builds the free settings screen's presenter from the VPN state presenter, the config use case
 * and the settings use case.
 */
package com.selrorex.app.di.module;

import com.selrorex.app.di.PerView;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.presenter.ISettingsFreePresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.presenter.SettingsFreePresenter;

import dagger.Provides;

@dagger.Module
public final class SettingsFreeViewModule {

    @Provides
    @PerView
    ISettingsFreePresenter provideSettingsFreePresenter(IVpnStatePresenter vpnStatePresenter,
                                                      IConfigUseCase<IConfig> configUseCase,
                                                      ISettingsUseCase settingsUseCase) {
        // A new presenter on each call. The settings use case it receives was itself built on a
        // config use case, so the presenter reaches config both directly and through settings.
        return new SettingsFreePresenter(vpnStatePresenter, configUseCase, settingsUseCase);
    }
}
