/*
 * Keeps the current banner and interstitial ad views in step with the ad configuration it is
 * given, and reports opens, clicks and closes to registered observers. setBannerAd and
 * setInterstitialAd take the first provider of the new ad and, when it differs from the old one's,
 * ask the factory for fresh views; the banner path builds both a normal and a disconnect banner.
 * Old banners are destroyed at once or when they leave the window, and a busy old interstitial
 * stays current until it closes. showInterstitialAdView limits shows to the ad's minimum interval
 * unless forced.
 */
package com.selrorex.model.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AdsUseCase implements IAdsUseCase {

    private final AdsFactory factory;
    /**
     * Observers are notified in registration order; registering the same observer twice keeps one
     * entry.
     */
    private final Set<Observer> observers = new LinkedHashSet<>();

    @Nullable
    private BannerAd bannerAd;
    @Nullable
    private IBannerAdView bannerAdView;
    @Nullable
    private IBannerAdView disconnectBannerAdView;

    @Nullable
    private InterstitialAd interstitialAd;
    @Nullable
    private IInterstitialAdView interstitialAdView;
    /**
     * Wall-clock time of the last show; 0 means never shown or reset after a show attempt found no
     * loaded ad.
     */
    private long interstitialLastShowMillis;

    public AdsUseCase(@NonNull AdsFactory factory) {
        this.factory = factory;
    }

    @Override
    public void register(@NonNull Observer observer) {
        observers.add(observer);
    }

    @Override
    public void unregister(@NonNull Observer observer) {
        observers.remove(observer);
    }

    @Override
    public void setBannerAd(@Nullable BannerAd ad) {
        AdProvider providerOld = chooseAdProvider(bannerAd);
        AdProvider providerNew = chooseAdProvider(ad);
        this.bannerAd = ad;

        // Views are rebuilt only when there was no old provider or the first provider changed: old
        // providers [A, B] and new [A, C] keep the views and only swap bannerAd. A null or
        // provider-less new ad rebuilds with null, which destroys the old views and leaves none.
        if (providerOld == null || !providerOld.equals(providerNew)) {
            bannerAdView = updateBannerAdView(bannerAdView, providerNew != null ? factory.createBanner(providerNew) : null);
            disconnectBannerAdView = updateBannerAdView(disconnectBannerAdView, providerNew != null ? factory.createDisconnectBanner(providerNew) : null);
        }
    }

    @Override
    public void setInterstitialAd(@Nullable InterstitialAd ad) {
        AdProvider providerOld = chooseAdProvider(interstitialAd);
        AdProvider providerNew = chooseAdProvider(ad);
        this.interstitialAd = ad;

        // Same rule as the banner; the stored view may still be the old one if it was busy, see
        // updateInterstitialAdView.
        if (providerOld == null || !providerOld.equals(providerNew)) {
            interstitialAdView = updateInterstitialAdView(interstitialAdView, providerNew != null ? factory.createInterstitial(providerNew) : null);
        }
    }

    @Nullable
    @Override
    public IBannerAdView getBannerAdView() {
        return bannerAdView;
    }

    @Nullable
    @Override
    public IBannerAdView getDisconnectBannerAdView() {
        return disconnectBannerAdView;
    }

    @Override
    public void showInterstitialAdView(boolean force) {
        if (interstitialAdView != null) {
            long now = System.currentTimeMillis();
            // A null ad means no interval. Example: interval 60000, last show at 100000, call at
            // 130000 gives 30000 < 60000, so nothing happens unless forced. The initial 0 lets the
            // first call through.
            if (force || now - interstitialLastShowMillis >= (interstitialAd != null ? interstitialAd.getMinIntervalMillis() : 0L)) {
                if (interstitialAdView.isLoaded()) {
                    interstitialAdView.show();
                    interstitialLastShowMillis = now;
                } else {
                    if (!interstitialAdView.isLoading()) {
                        interstitialAdView.load();
                    }

                    // Reset so the first call after this load finishes is not held back by the
                    // interval.
                    interstitialLastShowMillis = 0L;
                }
            }
        }
    }

    @Nullable
    private AdProvider chooseAdProvider(@Nullable Ad ad) {
        // A null ad or null provider array yields no provider, which the callers treat as "rebuild
        // the views".
        AdProvider[] providers = ad != null ? ad.getProviders() : null;
        return providers != null ? chooseAdProvider(providers) : null;
    }

    @Nullable
    private AdProvider chooseAdProvider(@NonNull AdProvider[] providers) {
        // Only the first provider is ever used; an empty array counts as no provider.
        return providers.length > 0 ? providers[0] : null;
    }

    @Nullable
    private IBannerAdView updateBannerAdView(@Nullable IBannerAdView bannerAdViewOld, @Nullable IBannerAdView bannerAdViewNew) {
        // A banner still in a layout is destroyed only when DestroyBannerListener sees it detach;
        // one with no parent is destroyed now.
        if (bannerAdViewOld != null) {
            if (bannerAdViewOld.banner().getParent() == null) {
                bannerAdViewOld.destroy();
            } else {
                bannerAdViewOld.banner().addOnAttachStateChangeListener(new DestroyBannerListener(bannerAdViewOld));
            }
        }

        if (bannerAdViewNew != null) {
            // The listener goes on before load so load and click callbacks reach the observers.
            bannerAdViewNew.setListener(new BannerListener());
            bannerAdViewNew.load();
        }

        return bannerAdViewNew;
    }

    @Nullable
    private IInterstitialAdView updateInterstitialAdView(@Nullable IInterstitialAdView interstitialAdViewOld, @Nullable IInterstitialAdView interstitialAdViewNew) {
        if (interstitialAdViewNew != null) {
            interstitialAdViewNew.setListener(new InterstitialListener());
        }

        // A loading or loaded old view stays current and gets a listener that installs and loads
        // the new view when the old one closes; the new view already has its InterstitialListener
        // but is not loaded yet. If this runs again before that close, the old view's listener is
        // replaced again, so only the newest view is installed.
        if (interstitialAdViewOld != null && (interstitialAdViewOld.isLoading() || interstitialAdViewOld.isLoaded())) {
            interstitialAdViewOld.setListener(new ChangeInterstitialListener(interstitialAdViewNew));
        } else {
            if (interstitialAdViewNew != null) {
                interstitialAdViewNew.load();
            }

            interstitialAdViewOld = interstitialAdViewNew;
        }

        return interstitialAdViewOld;
    }

    /**
     * Forwards opens, clicks and closes to every observer with the view as the ad info; load
     * results and errors are ignored.
     */
    private class AdListener<T extends IAdView> implements IAdView.Listener<T> {

        @Override
        public void onLoaded(@NonNull T adView) {
            // no op
        }

        @Override
        public void onError(@NonNull T adView) {
            // no op
        }

        @Override
        public void onOpened(@NonNull T adView) {
            for (Observer observer : observers) {
                observer.onAdOpened(adView);
            }
        }

        @Override
        public void onClicked(@NonNull T adView) {
            for (Observer observer : observers) {
                observer.onAdClicked(adView);
            }
        }

        @Override
        public void onClosed(@NonNull T adView) {
            for (Observer observer : observers) {
                observer.onAdClosed(adView);
            }
        }

    }

    private class BannerListener extends AdListener<IBannerAdView> implements IBannerAdView.Listener {
    }

    private class InterstitialListener extends AdListener<IInterstitialAdView> implements IInterstitialAdView.Listener {

        @Override
        public void onClosed(@NonNull IInterstitialAdView adView) {
            super.onClosed(adView);
            // Reloads after each close so the next showInterstitialAdView finds an ad ready.
            adView.load();
        }

    }

    private final class ChangeInterstitialListener extends AdListener<IInterstitialAdView> implements IInterstitialAdView.Listener {
        @Nullable
        private final IInterstitialAdView interstitialAdView;

        private ChangeInterstitialListener(@Nullable IInterstitialAdView interstitialAdView) {
            this.interstitialAdView = interstitialAdView;
        }

        @Override
        public void onClosed(@NonNull IInterstitialAdView adView) {
            super.onClosed(adView);
            // Swaps the outer class's current interstitial for the pending one (possibly null)
            // once the old ad is dismissed.
            AdsUseCase.this.interstitialAdView = interstitialAdView;
            if (interstitialAdView != null) {
                interstitialAdView.load();
            }
        }
    }

    private final class DestroyBannerListener implements View.OnAttachStateChangeListener {
        private final IBannerAdView bannerAdView;

        private DestroyBannerListener(@NonNull IBannerAdView bannerAdView) {
            this.bannerAdView = bannerAdView;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            // no op
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Unregisters first so the destroy runs on the first detach only.
            bannerAdView.banner().removeOnAttachStateChangeListener(this);
            bannerAdView.destroy();
        }
    }
}
