/*
 * Covers three presenters through Graph: MainPremiumPresenter's routes and location updates,
 * MainFreePresenter's disconnect confirmation, and MainPresenter with UserTypePresenter passing
 * VPN state and user type to attached views. Each test compares the graph's ordered log, or the
 * client's state, with what is expected after connecting and disconnecting, attaching and
 * detaching views, and changing the user type or config.
 */
package com.selrorex.presenter;

import com.selrorex.model.application.Location;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.DisconnectAlertConfig;
import com.selrorex.model.config.PreferencesConfig;
import com.selrorex.model.config.VibrationConfig;
import com.selrorex.model.user.UserType;
import com.selrorex.view.IMainPremiumView;
import com.selrorex.view.IMainView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainPresentersTest {

    private final Graph graph = new Graph();

    @After
    public void tearDown() throws Exception {
        graph.close();
    }

    /**
     * Builds and creates a free presenter wired to the graph.
     */
    private MainFreePresenter<?, ?, ?> free() {
        final MainFreePresenter<?, ?, ?> presenter = new MainFreePresenter<>(graph, graph.vpnStatePresenter, graph.adsUseCase, graph,
                graph.eventsUseCase, graph.applicationUseCase, graph.configUseCase, graph.userUseCase, graph.clientUseCase);
        presenter.create();
        return presenter;
    }

    @Test
    public void actionsRouteToTheirViewsAndTheLocationFollowsTheApplication() throws Exception {
        final MainPremiumPresenter<?, ?, ?> presenter = new MainPremiumPresenter<>(graph, graph.vpnStatePresenter, graph,
                graph.eventsUseCase, graph.applicationUseCase, graph.configUseCase, graph.userUseCase, graph.clientUseCase);
        presenter.create();
        final IMainPremiumView view = graph.view(IMainPremiumView.class, "main");
        presenter.attachView(view);
        // Each action is expected to log its event and then route to its view.
        presenter.share();
        presenter.whatIsMyIp();
        presenter.encourageUs();
        // The location change reaches the view while it is attached; after detaching, the null
        // location adds nothing to the log.
        graph.applicationUseCase.setLocation(new Location("Germany", new String[]{"de1.vpn.app-host.example"}));
        presenter.detachView(view);
        graph.applicationUseCase.setLocation(null);
        assertEquals(Arrays.asList("main onLocationChanged null", "screen VpnPremiumView",
                "event SHARE_CLICKED", "open IShareView", "event WHAT_IS_MY_IP_CLICKED", "open IWhatIsMyIpView",
                "event ENCOURAGE_US_CLICKED", "open IRateView", "main onLocationChanged Germany", "screen null"), graph.log);
    }

    @Test
    public void disconnectAsksOnlyAConnectedFreeUserWhenTheConfigSaysSo() throws Exception {
        final MainFreePresenter<?, ?, ?> presenter = free();
        // Called before any connection; whatever it logs is cleared after connecting.
        presenter.disconnect();
        graph.connect(presenter);
        graph.log.clear();

        // With the default config, a connected free user is expected to get IDisconnectView
        // instead of being disconnected.
        presenter.disconnect();
        final Config config = new Config();
        config.setPreferencesConfig(new PreferencesConfig(false, true, new VibrationConfig(), new DisconnectAlertConfig(false)));
        // This config turns the disconnect alert off, so the next call disconnects without opening
        // a view.
        graph.configUseCase.setConfig(config);
        presenter.disconnect();
        assertEquals(Arrays.asList("open IDisconnectView"), graph.log);
        assertEquals("Disconnected", graph.clientUseCase.getState().getClass().getSimpleName());

        graph.configUseCase.setConfig(new Config());
        // A premium user with the default config is expected to disconnect straight away.
        graph.userUseCase.setType(UserType.PREMIUM);
        graph.connect(presenter);
        presenter.disconnect();
        assertEquals("Disconnected", graph.clientUseCase.getState().getClass().getSimpleName());
    }

    @Test
    public void vpnStateAndUserTypeReachEveryAttachedView() throws Exception {
        // One UserTypePresenter passes user-type changes to MainPresenter.
        final UserTypePresenter userTypePresenter = new UserTypePresenter(graph.userUseCase);
        userTypePresenter.create();
        final MainPresenter mainPresenter = new MainPresenter(graph.vpnStatePresenter, userTypePresenter, graph.eventsUseCase);
        mainPresenter.create();
        final IMainView activity = graph.view(IMainView.class, "activity");
        // Attaching is expected to log SHOW_MAIN_VIEW and the current type FREE.
        mainPresenter.attachView(activity);
        final MainPremiumPresenter<?, ?, ?> premium = new MainPremiumPresenter<>(graph, graph.vpnStatePresenter, graph,
                graph.eventsUseCase, graph.applicationUseCase, graph.configUseCase, graph.userUseCase, graph.clientUseCase);
        premium.create();
        premium.attachView(graph.view(IMainPremiumView.class, "fragment"));

        graph.connect(premium);
        // TRIAL reaches the activity; after it is detached, neither PREMIUM nor the disconnect
        // reaches it, and only the fragment hears the disconnect.
        graph.userUseCase.setType(UserType.TRIAL);
        mainPresenter.detachView(activity);
        graph.userUseCase.setType(UserType.PREMIUM);
        premium.disconnect();
        assertEquals(Arrays.asList("event SHOW_MAIN_VIEW", "activity onUserTypeChanged FREE",
                "fragment onLocationChanged null", "screen VpnPremiumView",
                "activity onVpnConnecting Connecting", "fragment onVpnConnecting Connecting",
                "activity onVpnConnected Connected", "fragment onVpnConnected Connected",
                "activity onUserTypeChanged TRIAL", "fragment onVpnDisconnected Disconnected"), graph.log);
    }
}
