/*
 * Billing tests that bind an in-process BillingService where the Play store's billing component
 * would be. An observer writes "prepared", "not supported" and one entry per purchase into heard.
 * The tests cover product details, purchase checks and buys through the service, and the premium
 * presenter opening the chosen subscription. They also cover an ecommerce event built from a
 * purchase, and purchases reported to a ServicesServer, after which the buyer's timer is off.
 */
package com.selrorex.model.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IView;
import com.selrorex.app.BuildConfig;
import com.selrorex.crypt.AesCrypt;
import com.selrorex.model.Await;
import com.selrorex.model.ResponseCallback;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.ConfigLocalRepository;
import com.selrorex.model.config.ConfigRemoteRepository;
import com.selrorex.model.config.ConfigUseCase;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.user.UserBillingRemoteRepository;
import com.selrorex.model.user.UserNoBillingRemoteRepository;
import com.selrorex.model.user.IUserTimer;
import com.selrorex.presenter.PremiumPresenter;
import com.selrorex.view.IPremiumView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import billing.BillingService;
import services.ServicesServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillingUseCaseTest {

    /**
     * Shared by the billing observer and the premium view and navigator, so one list shows the
     * order of all their calls.
     */
    private final List<String> heard = new ArrayList<>();
    private BillingService service;
    private BillingUseCase billing;

    @Before
    public void setUp() throws Exception {
        service = new BillingService(RuntimeEnvironment.getApplication());
        // A bind to the "com.android.vending" component with class "Billing" now returns this
        // service, so BillingUseCase talks to it in-process.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), service);
        billing = new BillingUseCase(RuntimeEnvironment.getApplication(), "payload");
        billing.register(new IBillingUseCase.Observer() {
            @Override
            public void onBillingPrepared() {
                heard.add("prepared");
            }

            @Override
            public void onBillingNotSupported() {
                heard.add("not supported");
            }

            @Override
            public void onPurchase(@NonNull IPurchase[] purchases) {
                for (IPurchase purchase : purchases) {
                    heard.add(purchase.getId() + (purchase.isPurchased() ? " bought " + purchase.getToken() : " not bought"));
                }
            }
        });
        // Idling lets the binding finish, so "prepared" is already in heard when each test starts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void detailsPurchasesAndBuysComeFromTheService() {
        // Three ids are asked for and two come back, because remove_timer is not among the
        // subscription details. details[1] is premium_monthly at 4990000 micros, which is 4.99
        // currency units.
        final IProduct[] details = billing.getSubscriptionDetails("premium_yearly", "remove_timer", "premium_monthly");
        assertEquals("premium_yearly premium_monthly 4990000", details[0].getId() + " " + details[1].getId() + " " + details[1].getPriceMicros());

        service.setBought("premium_yearly", true);
        // Adds "premium_monthly not bought" and then "premium_yearly bought" with its token, in
        // the order the ids were passed.
        billing.checkSubscription("premium_monthly", "premium_yearly");
        // Before remove_timer is marked bought, its buy result yields null and adds nothing to
        // heard.
        assertNull(billing.onBillingResult(service.buyResult("remove_timer")));
        service.setBought("remove_timer", true);
        // The service forms order ids as "order-" plus the product id. This result also adds the
        // first "remove_timer bought" entry.
        assertEquals("order-remove_timer", billing.onBillingResult(service.buyResult("remove_timer")).getOrderId());
        // Buying the already-bought product reports it a second time, which is the last entry
        // expected below.
        billing.purchase(Robolectric.buildActivity(Activity.class).setup().get(), "remove_timer", 1);
        assertEquals(java.util.Arrays.asList("prepared", "premium_monthly not bought", "premium_yearly bought token-premium_yearly",
                "remove_timer bought token-remove_timer", "remove_timer bought token-remove_timer"), heard);
    }

    @Test
    public void premiumScreenShowsTheProductsAndOpensTheChosenSubscription() throws Exception {
        final Config config = new Config();
        final BillingConfig ids = new BillingConfig();
        ids.setActivePremiumMonthlyId("premium_monthly");
        ids.setActivePremiumYearlyId("premium_yearly");
        config.setBillingConfig(ids);
        final AesCrypt crypt = new AesCrypt("test-secret");
        // The remote repository gets no domain here, so the presenter works only from this
        // config's billing ids.
        final ConfigUseCase<IConfig, Config, ConfigLocalRepository<Config>, ConfigRemoteRepository<Config>> configUseCase = new ConfigUseCase<>(config,
                new ConfigLocalRepository<Config>(crypt, RuntimeEnvironment.getApplication().getSharedPreferences("premium", 0)),
                new ConfigRemoteRepository<Config>(crypt, BuildConfig.APPLICATION_NAME, "device", "android", "model", "1.0"));
        // The navigator records the simple name of the view class it opens and the productId
        // passed to it.
        final PremiumPresenter presenter = new PremiumPresenter((viewClazz, data) -> heard.add("open " + viewClazz.getSimpleName()
                + " " + data.getString("productId")), billing, configUseCase);
        presenter.create();
        presenter.attachView(new IPremiumView() {
            @Override
            public void onShowLoading() {
                heard.add("loading");
            }

            @Override
            public void onShowProducts(@Nullable IProduct[] products) {
                heard.add(products[0].getId() + " " + products[1].getId());
                // Choosing products[1], the yearly plan, from inside the view callback triggers
                // the navigation recorded next.
                presenter.subscription(products[1]);
            }
        });
        // Four entries: prepared, loading, the product list, and the opened subscription view.
        Await.until(() -> heard.size() == 4);
        // The products arrive monthly first, then yearly, so products[1] above is premium_yearly.
        assertEquals(java.util.Arrays.asList("prepared", "loading", "premium_monthly premium_yearly", "open ISubscriptionView premium_yearly"), heard);

        final List<Object[]> events = new ArrayList<>();
        // The task gets the purchase's product from billing and passes the event name, the
        // purchase and the product as its first two parameters.
        new EcommercePurchaseEventAsyncTask(billing, new IAnalyticsUseCase() {
            @Override
            public void event(@NonNull String name, Object... params) {
                events.add(new Object[]{name, params[0], params[1]});
            }

            @Override
            public void screen(@Nullable String name) {
            }
        }).execute(new Purchase("remove_timer"));
        Await.until(() -> !events.isEmpty());
        // The product title comes from the BillingService's product details.
        assertEquals("ecommerce_purchase remove_timer Remove the timer", events.get(0)[0] + " " + ((IPurchase) events.get(0)[1]).getId()
                + " " + ((IProduct) events.get(0)[2]).getTitle());
    }

    @Test
    public void purchasesAreReportedToTheServiceWithTheirCode() throws Exception {
        final AesCrypt crypt = new AesCrypt("test-secret");
        // Port 0 lets the server pick a free port, which getPort then reports.
        final ServicesServer server = new ServicesServer(0, crypt);
        try {
            final UserBillingRemoteRepository repository = new UserBillingRemoteRepository(crypt, BuildConfig.APPLICATION_NAME, "buyer", "", "android", "model", "1.0");
            final List<Object> results = new ArrayList<>();
            final ResponseCallback<Integer> callback = new ResponseCallback<Integer>() {
                @Override
                public void onSuccess(@NonNull Integer result) {
                    results.add(result);
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    results.add("error");
                }
            };
            // Before setDomain the repository has no server to reach, so this first report ends in
            // an error.
            repository.purchases(new IPurchase[]{new Purchase("remove_timer", "order", null, "token", true)}, callback);
            repository.setDomain("https://us.app-host.example:" + server.getPort() + "/");
            repository.purchases(new IPurchase[]{new Purchase("remove_timer", "order", null, "token", true)}, callback);
            Await.until(() -> results.size() == 2);
            // The error and then status 200 show that only the report sent after setDomain
            // succeeded.
            assertEquals("[error, 200]", results.toString());

            // The service read the purchase: the buyer's timer is off.
            final UserNoBillingRemoteRepository user = new UserNoBillingRemoteRepository(crypt, BuildConfig.APPLICATION_NAME, "buyer", "", "android", "model", "1.0");
            // The same device id, "buyer", ties this user's timer to the purchase reported above.
            user.setDomain("https://us.app-host.example:" + server.getPort() + "/");
            final List<IUserTimer> timers = new ArrayList<>();
            user.timer(new ResponseCallback<IUserTimer>() {
                @Override
                public void onSuccess(@NonNull IUserTimer result) {
                    timers.add(result);
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                }
            });
            Await.until(() -> !timers.isEmpty());
            // The reported remove_timer purchase has switched the buyer's timer off on the server.
            assertTrue(!timers.get(0).isEnabled());
        } finally {
            // Closed in finally, so a failed assertion still frees the port for other tests.
            server.close();
        }
    }
}
