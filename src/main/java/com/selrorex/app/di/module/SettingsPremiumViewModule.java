/*
 * Builds the premium settings screen's presenter from the same three inputs as the free and trial
 * settings screens, in the same order.
 */
package com.selrorex.app.di.module;

import com.selrorex.app.di.PerView;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.presenter.ISettingsPremiumPresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.presenter.SettingsPremiumPresenter;

import dagger.Provides;

@dagger.Module
public final class SettingsPremiumViewModule {

    @Provides
    @PerView
    ISettingsPremiumPresenter provideSettingsPremiumPresenter(IVpnStatePresenter vpnStatePresenter,
                                                      IConfigUseCase<IConfig> configUseCase,
                                                      ISettingsUseCase settingsUseCase) {
        // Each call returns a new presenter. The settings use case passed here already wraps a
        // config use case, so config reaches the presenter twice, once directly and once through
        // settings.
        return new SettingsPremiumPresenter(vpnStatePresenter, configUseCase, settingsUseCase);
    }
}
