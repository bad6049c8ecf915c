/*
 * Binds the common settings behaviour of SettingsTypePresenter to ISettingsPremiumView; it adds no
 * logic of its own and hands its three dependencies straight to the base constructor.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.view.ISettingsPremiumView;

public final class SettingsPremiumPresenter extends SettingsTypePresenter<ISettingsPremiumView> implements ISettingsPremiumPresenter {

    public SettingsPremiumPresenter(@NonNull IVpnStatePresenter vpnStatePresenter, @NonNull IConfigUseCase<IConfig> configUseCase, @NonNull ISettingsUseCase settingsUseCase) {
        super(vpnStatePresenter, configUseCase, settingsUseCase);
    }

}
