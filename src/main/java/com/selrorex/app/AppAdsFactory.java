/*
 * Builds ad views on the Google Mobile Ads SDK for AdMob providers and turns SDK callbacks into
 * calls on the app's own listener interfaces. Each create method checks the provider type and
 * returns null for any other network. Banner and interstitial wrappers pass load, click, open and
 * close events to a listener that may be set or cleared at any time. Loads that fail with a
 * network error are not reported; they go to the factory's one NetworkBroadcastReceiver, which
 * reloads the view after a delay when online, or queues it until connectivity returns.
 */
package com.selrorex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.selrorex.model.ads.Ad;
import com.selrorex.model.ads.AdNetwork;
import com.selrorex.model.ads.AdProvider;
import com.selrorex.model.ads.AdsFactory;
import com.selrorex.model.ads.IAdView;
import com.selrorex.model.ads.IBannerAdView;
import com.selrorex.model.ads.IInterstitialAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

public final class AppAdsFactory implements AdsFactory {

    private final Context context;
    /**
     * Shared by every view this factory creates, so their network-error retries go through one
     * queue and one receiver registration.
     */
    private final NetworkBroadcastReceiver networkBroadcastReceiver;

    public AppAdsFactory(@NonNull final Context context) {
        this.context = context;
        this.networkBroadcastReceiver = new NetworkBroadcastReceiver(context);
    }

    @Nullable
    @Override
    public IBannerAdView createBanner(@NonNull AdProvider provider) {
        // Only AD_MOB providers get a banner; any other type yields null, so callers must handle a
        // missing view.
        return AdNetwork.Type.AD_MOB == provider.getType() ?
                new AdMobBannerView(context, provider.getUnitId(), getAdMobBannerSize()) : null;
    }

    @Nullable
    @Override
    public IBannerAdView createDisconnectBanner(@NonNull AdProvider provider) {
        // Unlike createBanner, the size here is always MEDIUM_RECTANGLE, whatever the screen
        // height.
        return AdNetwork.Type.AD_MOB == provider.getType() ?
                new AdMobBannerView(context, provider.getUnitId(), AdSize.MEDIUM_RECTANGLE) : null;
    }

    @Nullable
    @Override
    public IInterstitialAdView createInterstitial(@NonNull AdProvider provider) {
        return AdNetwork.Type.AD_MOB == provider.getType() ?
                new AdMobInterstitialView(context, provider.getUnitId()) : null;
    }

    /**
     * Reads the display metrics at call time and keeps MEDIUM_RECTANGLE unless its pixel height
     * would exceed 40% of the screen height.
     */
    @NonNull
    private AdSize getAdMobBannerSize() {
        final DisplayMetrics dm = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Example: MEDIUM_RECTANGLE is 250 dp tall, so at density 2.0 it is 500 px. On a 1280 px
        // screen the ratio is 0.39 and MEDIUM_RECTANGLE stays; on a 1200 px screen it is about
        // 0.42 and SMART_BANNER is used.
        final float adHeight = dm.density * AdSize.MEDIUM_RECTANGLE.getHeight();
        final float screenRatio = adHeight / dm.heightPixels;
        return screenRatio > 0.4f ? AdSize.SMART_BANNER : AdSize.MEDIUM_RECTANGLE;
    }

    /**
     * Holds the SDK object in ad and fixes the network type. It is an inner class, not static, so
     * the subclasses' listeners can reach the enclosing factory's networkBroadcastReceiver.
     */
    private abstract class AdMobView<T> implements IAdView {
        final T ad;

        AdMobView(@NonNull final T ad) {
            this.ad = ad;
        }

        @NonNull
        @Override
        public final AdNetwork.Type getNetworkType() {
            return AdNetwork.Type.AD_MOB;
        }
    }

    /**
     * Wraps an AdView, which is itself the View returned by banner(); open and close events come
     * from attaching and detaching that view, not from the SDK.
     */
    private final class AdMobBannerView extends AdMobView<AdView> implements IBannerAdView {

        @Nullable
        private IBannerAdView.Listener listener;
        /**
         * True only between a successful load and the next load() call or failure; it gates
         * onOpened and onClosed in the attach listener.
         */
        private boolean loaded;

        private AdMobBannerView(@NonNull final Context context, @NonNull final String unitId, @NonNull final AdSize size) {
            super(new AdView(context));
            this.ad.setAdUnitId(unitId);
            this.ad.setAdSize(size);
            this.ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Set before the listener is notified, so listener code sees isLoaded() as
                    // true. A banner that loads outside any view hierarchy stays paused until it
                    // is attached.
                    loaded = true;
                    if (ad.getParent() == null) {
                        ad.pause();
                    }
                    if (listener != null) {
                        listener.onLoaded(AdMobBannerView.this);
                        // A banner already on screen when loading finishes gets no later attach
                        // event, so onOpened is raised here right after onLoaded.
                        if (ad.getParent() != null) {
                            listener.onOpened(AdMobBannerView.this);
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(final int errorCode) {
                    loaded = false;
                    // Network errors do not reach the listener. The ad is retried after a pause,
                    // or once connectivity returns, so onError is raised only for other failures.
                    if (AdRequest.ERROR_CODE_NETWORK_ERROR == errorCode) {
                        networkBroadcastReceiver.load(AdMobBannerView.this);
                    } else if (listener != null) {
                        listener.onError(AdMobBannerView.this);
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    if (listener != null) {
                        listener.onClicked(AdMobBannerView.this);
                    }
                }
            });
            this.ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    ad.resume();
                    if (listener != null && loaded) {
                        listener.onOpened(AdMobBannerView.this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    ad.pause();
                    if (listener != null && loaded) {
                        listener.onClosed(AdMobBannerView.this);
                    }
                }
            });
        }

        @NonNull
        @Override
        public Ad.Type getType() {
            return Ad.Type.BANNER;
        }

        @Override
        public void setListener(@Nullable IBannerAdView.Listener listener) {
            this.listener = listener;
        }

        @Override
        public void load() {
            // Clears loaded before the request, so isLoaded() is false while reloading and attach
            // or detach during the request raises no open or close event.
            loaded = false;
            ad.loadAd(new AdRequest.Builder().build());
        }

        @Override
        public boolean isLoading() {
            return ad.isLoading();
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @NonNull
        @Override
        public View banner() {
            return ad;
        }

        @Override
        public void destroy() {
            ad.destroy();
        }
    }

    /**
     * Keeps no loaded flag: isLoaded() asks the SDK, and open and close events come from the SDK
     * listener rather than from view attachment.
     */
    private final class AdMobInterstitialView extends AdMobView<InterstitialAd> implements IInterstitialAdView {

        @Nullable
        private IInterstitialAdView.Listener listener;

        private AdMobInterstitialView(@NonNull final Context context, @NonNull final String unitId) {
            super(new InterstitialAd(context));
            this.ad.setAdUnitId(unitId);
            this.ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (listener != null) {
                        listener.onLoaded(AdMobInterstitialView.this);
                    }
                }

                @Override
                public void onAdFailedToLoad(final int errorCode) {
                    if (AdRequest.ERROR_CODE_NETWORK_ERROR == errorCode) {
                        networkBroadcastReceiver.load(AdMobInterstitialView.this);
                    } else if (listener != null) {
                        listener.onError(AdMobInterstitialView.this);
                    }
                }

                @Override
                public void onAdOpened() {
                    if (listener != null) {
                        listener.onOpened(AdMobInterstitialView.this);
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    if (listener != null) {
                        listener.onClicked(AdMobInterstitialView.this);
                    }
                }

                @Override
                public void onAdClosed() {
                    if (listener != null) {
                        listener.onClosed(AdMobInterstitialView.this);
                    }
                }
            });
        }

        @NonNull
        @Override
        public Ad.Type getType() {
            return Ad.Type.INTERSTITIAL;
        }

        @Override
        public void setListener(@Nullable IInterstitialAdView.Listener listener) {
            this.listener = listener;
        }

        @Override
        public void load() {
            ad.loadAd(new AdRequest.Builder().build());
        }

        @Override
        public boolean isLoading() {
            return ad.isLoading();
        }

        @Override
        public boolean isLoaded() {
            return ad.isLoaded();
        }

        @Override
        public void show() {
            ad.show();
        }
    }

    /**
     * Static, so it keeps no reference to the factory and uses the given context for connectivity
     * checks and receiver registration.
     */
    private static final class NetworkBroadcastReceiver extends BroadcastReceiver {
        private static final long RETRY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(30);
        private final Context context;
        /**
         * Retries are posted to the main looper, so adView.load() runs on the main thread whatever
         * thread reported the failure.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Queue<IAdView> queue = new LinkedList<>();

        private NetworkBroadcastReceiver(@NonNull final Context context) {
            this.context = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while still offline are ignored and the receiver stays
            // registered. Once connected, every queued view is polled and reloaded.
            if(isNetworkAvailable()) {
                while (!queue.isEmpty()) {
                    queue.poll().load();
                }
                // Unregistering after the drain lets the next offline failure register again,
                // since load() registers only when the queue is empty. An exception here is
                // printed and swallowed.
                try {
                    context.unregisterReceiver(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Loads the ad after RETRY_DELAY_MILLIS when online, so a network error on a connected
         * network is not retried at once. Otherwise it queues the ad until connectivity returns.
         */
        public void load(@NonNull final IAdView adView) {
            if (isNetworkAvailable()) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adView.load();
                    }
                }, RETRY_DELAY_MILLIS);
            } else {
                // Registers only for the first queued view, and later ones share that
                // registration. If registering throws, the error is printed and the view is still
                // queued.
                if (queue.isEmpty()) {
                    try {
                        context.registerReceiver(this,
                                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                queue.add(adView);
            }
        }

        /**
         * A null ConnectivityManager, or no active network, counts as offline and sends failed
         * loads to the queue.
         */
        private boolean isNetworkAvailable() {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                return activeNetworkInfo != null && activeNetworkInfo.isConnected();
            }
            return false;
        }
    }
}
