/*
 * Checks MainFreePresenter's timer, banner and routing while a shared config's timer settings and
 * remove-timer flow change during the test. After a connection, renew and remove requests are
 * logged along with their routes, and each config change redraws the timer controls and the
 * banner. Detaching clears the screen name and the banner.
 */
package com.selrorex.presenter;

import com.selrorex.model.ads.AdNetwork;
import com.selrorex.model.ads.AdProvider;
import com.selrorex.model.ads.BannerAd;
import com.selrorex.model.billing.BillingConfig;
import com.selrorex.model.client.RemoveTimerFlow;
import com.selrorex.model.client.TimerConfig;
import com.selrorex.model.config.Config;
import com.selrorex.view.IMainFreeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainFreePresenterTest {

    private final Graph graph = new Graph();

    @After
    public void tearDown() throws Exception {
        graph.close();
    }

    /**
     * Sets the same TimerConfig on both the config use case and the client use case. The billing
     * id "remove_timer" shows up as the product id when the purchase view is opened.
     */
    private Config config(boolean timerEnabled, RemoveTimerFlow flow) {
        final Config config = new Config();
        config.setTimerConfig(new TimerConfig(timerEnabled, flow, 3000L, 500L, 0L, 1));
        final BillingConfig billingConfig = new BillingConfig();
        billingConfig.setActiveRemoveTimerId("remove_timer");
        config.setBillingConfig(billingConfig);
        graph.configUseCase.setConfig(config);
        graph.clientUseCase.setTimerConfig(config.getTimerConfig());
        return config;
    }

    @Test
    public void timerShowsWhileConnectedAndEnabledAndRenewsWithinItsLimits() throws Exception {
        config(true, RemoveTimerFlow.REFERRER);
        graph.clientUseCase.setTimerEnabled(true);
        final BannerAd bannerAd = new BannerAd();
        bannerAd.setProviders(new AdProvider[]{new AdProvider(AdNetwork.Type.AD_MOB, "banner-unit")});
        graph.adsUseCase.setBannerAd(bannerAd);
        final MainFreePresenter<?, ?, ?> presenter = new MainFreePresenter<>(graph, graph.vpnStatePresenter, graph.adsUseCase, graph,
                graph.eventsUseCase, graph.applicationUseCase, graph.configUseCase, graph.userUseCase, graph.clientUseCase);
        presenter.create();
        final IMainFreeView view = graph.view(IMainFreeView.class, "free");
        presenter.attachView(view);
        // Before connecting, the remove-timer control is shown but the timer is hidden, with a
        // tick of 0.
        assertEquals(Arrays.asList("free onLocationChanged null", "screen VpnFreeView", "free showRemoveTimer true",
                "free showTimer false", "free onTimerTick 0", "free showBanner banner"), graph.log);

        graph.connect(presenter);
        // Runs main-looper work posted during the connection before the log is cleared.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        graph.log.clear();
        // The first renewal is expected only to log its event; the second also opens the referrer
        // view.
        presenter.resetTimer();
        presenter.resetTimer();
        // With the REFERRER flow, removing the timer routes to the referrer view.
        presenter.removeTimer();
        // Changing the config is expected to redraw the remove-timer control, the timer and the
        // banner, and the PURCHASE flow then routes to the purchase view with the billing id.
        config(true, RemoveTimerFlow.PURCHASE);
        presenter.removeTimer();
        // A disabled timer hides both the timer and the remove-timer control.
        config(false, RemoveTimerFlow.DISABLED);
        // Detaching logs a null screen and clears the banner.
        presenter.detachView(view);
        assertEquals(Arrays.asList("event RENEW_FREE_SESSION_CLICKED", "event RENEW_FREE_SESSION_CLICKED", "open IRemoveTimerReferrerView",
                "event REMOVE_TIMER_CLICKED", "open IRemoveTimerReferrerView",
                "free showRemoveTimer true", "free showTimer true", "free showBanner banner",
                "event REMOVE_TIMER_CLICKED", "open IRemoveTimerPurchaseView remove_timer",
                "free showRemoveTimer false", "free showTimer false", "free showBanner banner",
                "screen null", "free showBanner null"), graph.log);
    }
}
