/*
 * Checks that each setter of SettingsFreePresenter stores its value and shows that setting again
 * on the view, and that a new config narrows the client types and protocols offered while keeping
 * the chosen values.
 */
package com.selrorex.presenter;

import com.android.lib_vpn.Protocol;
import com.selrorex.model.client.VpnClientType;
import com.selrorex.model.client.VpnClientsConfig;
import com.selrorex.model.config.Config;
import com.selrorex.view.ISettingsFreeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SettingsPresenterTest {

    @Test
    public void eachSettingIsKeptAndComesBackToTheView() {
        final Graph graph = new Graph();
        final SettingsFreePresenter presenter = new SettingsFreePresenter(graph.vpnStatePresenter, graph.configUseCase, graph.settingsUseCase);
        presenter.create();
        presenter.attachView(graph.view(ISettingsFreeView.class, "settings"));
        // The first render logs onSettings plus five show calls; each setter below then adds only
        // the show call for its own setting, in the same order.
        presenter.setOneClickConnect(true);
        presenter.setConnectOnBoot(false);
        presenter.setVpnClientType(VpnClientType.IPSEC);
        presenter.setProtocol(Protocol.TCP);
        presenter.setSplitTunneling(true);

        // The config now offers OPEN_VPN and IPSEC and only TCP for OpenVPN; setting it re-shows
        // just those two lists, keeping IPSEC and TCP selected.
        final Config config = new Config();
        final VpnClientsConfig clients = new VpnClientsConfig();
        clients.setVpnClientTypes(new VpnClientType[]{VpnClientType.OPEN_VPN, VpnClientType.IPSEC});
        clients.getOpenVpnClientConfig().setProtocols(new Protocol[]{Protocol.TCP});
        config.setVpnClientsConfig(clients);
        graph.configUseCase.setConfig(config);

        assertEquals(Arrays.asList("settings onSettings settings", "settings showOneClickConnect false", "settings showConnectOnBoot true",
                "settings showVpnClientTypes [OPEN_VPN] OPEN_VPN", "settings showProtocols [UDP, TCP] UDP", "settings showSplitTunneling false",
                "settings showOneClickConnect true", "settings showConnectOnBoot false", "settings showVpnClientTypes [OPEN_VPN] IPSEC",
                "settings showProtocols [UDP, TCP] TCP", "settings showSplitTunneling true",
                "settings showVpnClientTypes [OPEN_VPN, IPSEC] IPSEC", "settings showProtocols [TCP] TCP"), graph.log);
        // The protocol is kept in the settings use case, not only shown on the view.
        assertEquals(Protocol.TCP, graph.settingsUseCase.getSettings().getProtocol());
    }
}
