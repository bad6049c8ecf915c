/*
 * Binds the common settings behaviour of SettingsTypePresenter to ISettingsTrialView; it adds no
 * logic and hands its three dependencies straight to the base constructor.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.view.ISettingsTrialView;

public final class SettingsTrialPresenter extends SettingsTypePresenter<ISettingsTrialView> implements ISettingsTrialPresenter {

    public SettingsTrialPresenter(@NonNull IVpnStatePresenter vpnStatePresenter, @NonNull IConfigUseCase<IConfig> configUseCase, @NonNull ISettingsUseCase settingsUseCase) {
        super(vpnStatePresenter, configUseCase, settingsUseCase);
    }

}
