/*
 * Tests AdsUseCase against a factory of fake ad views that write every load, show and destroy into
 * one log, so each test compares the exact call order. One test swaps banner providers and checks
 * that both the main and the disconnect banner are replaced only when the unit id changes. The
 * other shows an interstitial with a minimum interval and counts the shows.
 */
package com.selrorex.model.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AdsUseCaseTest {

    /**
     * Written by every fake view in call order; the tests assert on the full sequence.
     */
    private final List<String> log = new ArrayList<>();

    /**
     * Ad views that log what is done to them; an interstitial loads at once.
     */
    private final AdsFactory factory = new AdsFactory() {
        @Override
        public IBannerAdView createBanner(@NonNull AdProvider provider) {
            return new Banner("banner " + provider.getUnitId());
        }

        @Override
        public IBannerAdView createDisconnectBanner(@NonNull AdProvider provider) {
            return new Banner("disconnect " + provider.getUnitId());
        }

        @Override
        public IInterstitialAdView createInterstitial(@NonNull final AdProvider provider) {
            // load only sets a flag, so the interstitial is loaded at once without any listener
            // callback.
            return new IInterstitialAdView() {
                private boolean loaded;

                // The listener is ignored, so no load or close events ever reach the use case from
                // this view.
                @Override
                public void setListener(@Nullable Listener listener) {
                }

                @Override
                public void show() {
                    log.add("show " + provider.getUnitId());
                }

                @Override
                public void load() {
                    loaded = true;
                }

                @Override
                public boolean isLoading() {
                    return false;
                }

                @Override
                public boolean isLoaded() {
                    return loaded;
                }

                @NonNull
                @Override
                public Ad.Type getType() {
                    return Ad.Type.INTERSTITIAL;
                }

                @NonNull
                @Override
                public AdNetwork.Type getNetworkType() {
                    return AdNetwork.Type.AD_MOB;
                }
            };
        }
    };

    /**
     * Logs under its name, such as "banner a" or "disconnect a", so the two banner kinds can be
     * told apart in the log; isLoaded is always false.
     */
    private final class Banner implements IBannerAdView {
        private final String name;
        /**
         * banner() must return a non-null View, so each fake holds a real one built on the test
         * application.
         */
        private final View view = new View(RuntimeEnvironment.getApplication());

        private Banner(String name) {
            this.name = name;
        }

        @Override
        public void setListener(@Nullable Listener listener) {
        }

        @NonNull
        @Override
        public View banner() {
            return view;
        }

        @Override
        public void destroy() {
            log.add("destroy " + name);
        }

        @Override
        public void load() {
            log.add("load " + name);
        }

        @Override
        public boolean isLoading() {
            return false;
        }

        @Override
        public boolean isLoaded() {
            return false;
        }

        @NonNull
        @Override
        public Ad.Type getType() {
            return Ad.Type.BANNER;
        }

        @NonNull
        @Override
        public AdNetwork.Type getNetworkType() {
            return AdNetwork.Type.AD_MOB;
        }
    }

    /**
     * Gives the ad a single AdMob provider with the given unit id and returns the same ad, so it
     * can be used inline.
     */
    private static <T extends Ad> T ad(T ad, String unitId) {
        ad.setProviders(new AdProvider[]{new AdProvider(AdNetwork.Type.AD_MOB, unitId)});
        return ad;
    }

    @Test
    public void bannersAreSwappedOnlyWhenTheProviderChanges() {
        final AdsUseCase useCase = new AdsUseCase(factory);
        useCase.setBannerAd(ad(new BannerAd(), "a"));
        final IBannerAdView banner = useCase.getBannerAdView();
        // The same unit id again: the view stays the same instance and nothing new is logged.
        useCase.setBannerAd(ad(new BannerAd(), "a"));
        assertSame(banner, useCase.getBannerAdView());
        useCase.setBannerAd(ad(new BannerAd(), "b"));
        // Setting "a" loads both banners. Switching to "b" destroys and reloads the main banner
        // first, then the disconnect banner.
        assertEquals(Arrays.asList("load banner a", "load disconnect a",
                "destroy banner a", "load banner b", "destroy disconnect a", "load disconnect b"), log);
    }

    @Test
    public void interstitialKeepsItsMinimumInterval() {
        final AdsUseCase useCase = new AdsUseCase(factory);
        final InterstitialAd ad = ad(new InterstitialAd(), "i");
        // The 60000 ms interval is far longer than the test runs, so no show is freed by time
        // passing.
        ad.setMinIntervalMillis(60000L);
        useCase.setInterstitialAd(ad);
        useCase.showInterstitialAdView(false);
        useCase.showInterstitialAdView(false);
        // Three calls and two expected shows: the repeated false call inside the interval is held
        // back, and the call passing true is shown.
        useCase.showInterstitialAdView(true);
        assertEquals(Arrays.asList("show i", "show i"), log);
    }
}
