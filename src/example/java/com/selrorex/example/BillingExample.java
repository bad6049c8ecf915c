/*
 * Builds a billing app inside Robolectric and drives its purchase flow. App wires the dependency
 * graph, its own BillingUseCase and UserBillingUseCase, and a BillingService, and hands them to
 * onBillingCreate. The test registers observers on billing, config and user, waits for the first
 * config and user, then connects the billing service by hand. A PremiumPresenter with a printing
 * router and view loads the products and subscribes to the first one, after which two purchases
 * are answered through buy(). Finally the service reports billing unsupported and the test prints
 * the latest toast.
 */
package com.selrorex.example;

import android.content.ComponentName;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.lib_vpn.Protocol;
import com.android.support.mvp.IView;
import com.selrorex.BillingVpnApplication;
import com.selrorex.app.AppConfig;
import com.selrorex.app.BuildConfig;
import com.selrorex.app.VpnApplication;
import com.selrorex.app.di.component.ApplicationComponent;
import com.selrorex.app.di.component.DaggerApplicationComponent;
import com.selrorex.app.di.module.AnalyticsModule;
import com.selrorex.app.di.module.ApplicationModule;
import com.selrorex.app.di.module.ConfigModule;
import com.selrorex.app.di.module.UserModule;
import com.selrorex.crypt.AesCrypt;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.Await;
import com.selrorex.model.billing.BillingUseCase;
import com.selrorex.model.billing.IBillingUseCase;
import com.selrorex.model.billing.IProduct;
import com.selrorex.model.billing.IPurchase;
import com.selrorex.model.browser_popup.BrowserPopupUseCase;
import com.selrorex.model.client.RemoveTimerFlow;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.user.User;
import com.selrorex.model.user.UserBillingRemoteRepository;
import com.selrorex.model.user.UserBillingUseCase;
import com.selrorex.model.user.UserLocalRepository;
import com.selrorex.model.user.UserType;
import com.selrorex.presenter.PremiumPresenter;
import com.selrorex.presenter.UserTypePresenter;
import com.selrorex.view.IPremiumView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import billing.BillingService;
import services.StandIns;

import static org.robolectric.Shadows.shadowOf;

/**
 * The core library's billing, run as a billing app would run it, in Robolectric as its host: the
 * smallest concrete BillingVpnApplication on the app's parts, with the Play billing and the
 * services stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BillingExample.App.class)
public class BillingExample {

    /**
     * The intent action an app binds with to reach the Play in-app billing service.
     */
    public static final String ACTION_BILLING_BIND = "com.android.vending.billing.InAppBillingService.BIND";

    /**
     * The smallest billing app: the app's graph for what fits, its own billing and user use cases.
     * The Play billing service connects when its host says so (connect()), as a slow service does.
     */
    public static final class App extends BillingVpnApplication<IConfig, IConfigUseCase<IConfig>> {

        public ApplicationComponent component;
        public BillingService billingService;
        public BillingUseCase billingUseCase;
        public UserBillingUseCase userUseCase;

        @Override
        public void onCreate() {
            super.onCreate();
            // In Robolectric, a bindService with this action now fails, so the billing service is
            // handed over by connect() instead of being bound.
            shadowOf(this).declareActionUnbindable(ACTION_BILLING_BIND);
            try {
                // BillingService's constructor can throw IOException; the app can't go on without
                // the service, so the failure is rethrown unchecked from onCreate.
                billingService = new BillingService(this);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }

            // nanoTime makes the device id differ between runs; the same id goes to the config,
            // analytics and user modules and to the user's remote repository.
            final String deviceId = "billing-" + System.nanoTime();
            component = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(this, VpnApplication.CRYPT_KEY))
                    .configModule(new ConfigModule(new AppConfig(RemoveTimerFlow.PURCHASE), BuildConfig.APPLICATION_NAME,
                            deviceId, AppConfig.OS, AppConfig.DEVICE, AppConfig.VERSION))
                    .analyticsModule(new AnalyticsModule(BuildConfig.APPLICATION_NAME, deviceId))
                    .userModule(new UserModule(BuildConfig.APPLICATION_NAME, deviceId, "", AppConfig.OS, AppConfig.DEVICE, AppConfig.VERSION))
                    .build();
            // Keyed with the same CRYPT_KEY as the ApplicationModule above, and shared by the
            // user's remote repository and onBillingCreate.
            final ICrypt crypt = new AesCrypt(VpnApplication.CRYPT_KEY);
            billingUseCase = new BillingUseCase(this, null);
            // The user starts FREE with no username and is stored in the billing_user preferences.
            userUseCase = new UserBillingUseCase(new User(null, UserType.FREE),
                    new UserLocalRepository(getSharedPreferences("billing_user", MODE_PRIVATE)),
                    new UserBillingRemoteRepository(crypt, BuildConfig.APPLICATION_NAME, deviceId, "", AppConfig.OS, AppConfig.DEVICE, AppConfig.VERSION));
            // Takes the app's own billing and user use cases and a UserTypePresenter on that user
            // use case; every other part comes from the component, so both use cases must be built
            // before this call.
            onBillingCreate(crypt, new BrowserPopupUseCase(), component.getAdsUseCase(), component.getAnalyticsUseCase(),
                    component.getEventsUseCase(), billingUseCase, component.getApplicationUseCase(), component.getConfigUseCase(),
                    userUseCase, component.getSettingsUseCase(), component.getClientUseCase(), component.getVpnStatePresenter(),
                    new UserTypePresenter(userUseCase));
        }

        /**
         * The host connects the Play billing service to BillingUseCase.
         */
        public void connect() {
            // Hands BillingService to BillingUseCase as if the bind had succeeded; calling it
            // again delivers the connection again, which the test does after changing billing
            // support.
            billingUseCase.onServiceConnected(new ComponentName("com.android.vending", "InAppBillingService"), billingService);
        }

        /**
         * The host hands back what the buy screen answered for productId.
         */
        public void buy(String productId) {
            // billingService.buyResult builds the answer the buy screen would return for
            // productId, and BillingUseCase takes it as the billing result.
            billingUseCase.onBillingResult(billingService.buyResult(productId));
        }

        @NonNull
        @Override
        protected String getPort(@NonNull Protocol protocol) {
            // Any protocol but TCP gets the UDP port.
            return Protocol.TCP == protocol ? AppConfig.PORT_OPEN_VPN_TCP : AppConfig.PORT_OPEN_VPN_UDP;
        }
    }

    @BeforeClass
    public static void startStandIns() throws IOException {
        StandIns.start();
    }

    @Test
    public void run() throws InterruptedException {
        final App app = (App) org.robolectric.RuntimeEnvironment.getApplication();
        // Registered before connect(), so the observer hears billing prepared or not supported
        // when the service arrives.
        app.billingUseCase.register(new IBillingUseCase.Observer() {
            @Override
            public void onBillingPrepared() {
                System.out.println("billing prepared");
            }

            @Override
            public void onBillingNotSupported() {
                System.out.println("billing not supported");
            }

            @Override
            public void onPurchase(@NonNull IPurchase[] purchases) {
                final StringBuilder line = new StringBuilder("billing checked:");
                for (IPurchase purchase : purchases) {
                    line.append(' ').append(purchase.getId()).append(purchase.isPurchased() ? " bought" : " not bought");
                }
                System.out.println(line);
            }
        });
        // Final holders the lambdas below can count in; the wait reads them.
        final AtomicInteger configs = new AtomicInteger();
        final AtomicInteger users = new AtomicInteger();
        app.component.getConfigUseCase().register(config -> System.out.println("config " + configs.incrementAndGet()
                + ", timer " + (config.getTimerConfig().isEnabled() ? "on" : "off")));
        app.userUseCase.register((user, typeChanged) -> System.out.println("user " + users.incrementAndGet() + ", " + user.getType()));
        // Each registration is expected to report once at the start; the flow waits for exactly
        // one config and one user before connecting billing.
        Await.until(() -> configs.get() == 1 && users.get() == 1);

        System.out.println("-- the Play billing service connects");
        app.connect();

        System.out.println("-- the premium screen");
        // Whatever view the presenter opens is only printed, with the productId taken from its
        // Bundle.
        final PremiumPresenter premium = new PremiumPresenter(new com.android.support.mvp.IViewRouter() {
            @Override
            public void openView(@NonNull Class<? extends IView> viewClazz, @Nullable Bundle data) {
                System.out.println("open " + viewClazz.getSimpleName() + " for " + data.getString("productId"));
            }
        }, app.billingUseCase, app.component.getConfigUseCase());
        // A one-element holder, so the view callback can pass the products out to the wait below.
        final IProduct[][] shown = new IProduct[1][];
        premium.create();
        premium.attachView(new IPremiumView() {
            @Override
            public void onShowLoading() {
                System.out.println("products loading");
            }

            @Override
            public void onShowProducts(@Nullable IProduct[] products) {
                shown[0] = products;
                for (IProduct product : products) {
                    // Prices arrive in micros: 4990000 micros divided by 1,000,000 prints 4.99.
                    System.out.println("product " + product.getId() + ": " + product.getTitle() + ", "
                            + product.getPriceMicros() / 1000000.0 + " " + product.getCurrencyCode());
                }
            }
        });
        // Waits until the view has been handed products; the first product shown is then passed to
        // subscription.
        Await.until(() -> shown[0] != null);
        premium.subscription(shown[0][0]);

        System.out.println("-- remove_timer and the monthly subscription are bought, and the service answers unpaid");
        // Each buy answers for one product, in the order given; the line after prints the timer
        // and user type once both answers are in.
        app.buy("remove_timer");
        app.buy("premium_monthly");
        System.out.println("timer " + (app.component.getConfigUseCase().getConfig().getTimerConfig().isEnabled() ? "on" : "off")
                + ", user " + app.userUseCase.getUser().getType());

        System.out.println("-- the service says billing is not supported");
        // Support is turned off before connect() hands the service over again; the observer's line
        // and the latest toast show how BillingUseCase answers.
        app.billingService.setBillingSupported(false);
        app.connect();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
