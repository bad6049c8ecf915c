/*
 * Adds in-app billing to the VPN application base. Configured product ids are mapped to two
 * actions: one switches the connection timer off or back on, the other grants or revokes premium.
 * onBillingCreate sets the billing use case that the observer methods call, builds the id map,
 * registers this object as the billing observer and then runs the base onCreate. Subscriptions are
 * checked when billing reports it is ready and on the first config load. Remove-timer purchases
 * are checked on each VPN connect for non-premium users, and the map is rebuilt on every config
 * load.
 */
package com.selrorex;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.android.lib_vpn.VpnState;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ResponseCallback;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.billing.IBillingConfig;
import com.selrorex.model.billing.IBillingUseCase;
import com.selrorex.model.billing.IPurchase;
import com.selrorex.model.browser_popup.IBrowserPopupUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.client.TimerConfig;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.model.user.IUserBillingUseCase;
import com.selrorex.model.user.UserType;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.utils.LoggerUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BillingVpnApplication<C extends IConfig, CUC extends IConfigUseCase<C>>
        extends BaseVpnApplication<C, CUC, IUserBillingUseCase>
        implements IBillingUseCase.Observer {

    interface BillingAction {
        void onPurchase(@NonNull IPurchase[] purchases);
    }

    private IBillingUseCase billingUseCase;

    /**
     * Maps each product id to its action. An id listed as both remove-timer and premium ends up
     * with the premium action, because premium ids are inserted second.
     */
    private final Map<String, BillingAction> billingActions = new HashMap<>();
    private final BillingAction removeTimerBillingAction = new RemoveTimerBillingAction();
    private final BillingAction premiumBillingAction = new PremiumBillingAction();

    /**
     * One-shot flag: only the first config load triggers a subscription check here.
     */
    private boolean checkSubscription = true;

    @Override
    public void onConfigLoaded(@NonNull C config) {
        super.onConfigLoaded(config);
        // The map is rebuilt before any check so that ids from the new config are matched.
        onBillingConfigChanged(config.getBillingConfig());
        if (checkSubscription) {
            checkSubscription = false;

            String[] premiumIds = config.getBillingConfig().getPremiumIds();
            if (null != premiumIds && premiumIds.length > 0) {
                billingUseCase.checkSubscription(premiumIds);
            }
        }
    }

    @Override
    public void onVpnClientStateChanged(@NonNull VpnState state) {
        super.onVpnClientStateChanged(state);

        if (state instanceof VpnState.Connected) {
            // Premium users skip the remove-timer check.
            if (!UserType.isPremium(getUserUseCase().getUser().getType())) {
                String[] removeTimerIds = getConfigUseCase().getConfig().getBillingConfig().getRemoveTimerIds();
                if (null != removeTimerIds && removeTimerIds.length > 0) {
                    billingUseCase.checkPurchase(removeTimerIds);
                }
            }
        }
    }

    @Override
    public void onBillingPrepared() {
        String[] premiumIds = getConfigUseCase().getConfig().getBillingConfig().getPremiumIds();
        if (null != premiumIds && premiumIds.length > 0) {
            billingUseCase.checkSubscription(premiumIds);
        }
    }

    @Override
    public void onBillingNotSupported() {
        getAnalyticsUseCase().event("billing_not_supported");
        Toast.makeText(this, "Billing not supported", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPurchase(@NonNull IPurchase[] purchases) {
        // The first purchase whose id has an action decides, that action receives the whole array,
        // and the loop stops. For example, [timerId, premiumId] runs only the remove-timer action.
        for (IPurchase purchase : purchases) {
            BillingAction action = billingActions.get(purchase.getId());
            if (null != action) {
                action.onPurchase(purchases);
                break;
            }
        }
    }

    protected final IBillingUseCase getBillingUseCase() {
        return billingUseCase;
    }

    protected final void onBillingCreate(@NonNull ICrypt crypt,
                                         @NonNull IBrowserPopupUseCase browserPopupUseCase,
                                         @NonNull IAdsUseCase adsUseCase,
                                         @NonNull IAnalyticsUseCase analyticsUseCase,
                                         @NonNull IEventsUseCase eventUseCase,
                                         @NonNull IBillingUseCase billingUseCase,
                                         @NonNull IApplicationUseCase applicationUseCase,
                                         @NonNull CUC configUseCase,
                                         @NonNull IUserBillingUseCase userUseCase,
                                         @NonNull ISettingsUseCase settingsUseCase,
                                         @NonNull IVpnClientUseCase clientUseCase,
                                         @NonNull IVpnStatePresenter vpnStatePresenter,
                                         @NonNull IUserTypePresenter userTypePresenter
    ) {
        // The use case is stored and the map built before registering, so callbacks that arrive
        // right after registration can use both.
        this.billingUseCase = billingUseCase;
        onBillingConfigChanged(configUseCase.getConfig().getBillingConfig());
        this.billingUseCase.register(this);
        onCreate(crypt,
                browserPopupUseCase,
                adsUseCase,
                analyticsUseCase,
                eventUseCase,
                applicationUseCase,
                configUseCase,
                userUseCase,
                settingsUseCase,
                clientUseCase,
                vpnStatePresenter,
                userTypePresenter
        );
    }

    private void onBillingConfigChanged(@Nullable IBillingConfig billingConfig) {
        // Cleared first so that ids dropped from the config stop matching.
        billingActions.clear();

        if (null != billingConfig) {
            if (null != billingConfig.getRemoveTimerIds()) {
                for (String productId : billingConfig.getRemoveTimerIds()) {
                    billingActions.put(productId, removeTimerBillingAction);
                }
            }
            if (null != billingConfig.getPremiumIds()) {
                for (String productId : billingConfig.getPremiumIds()) {
                    billingActions.put(productId, premiumBillingAction);
                }
            }
        }
    }

    /**
     * True if any purchase is marked purchased; an empty array gives false. Each purchase is
     * logged up to the first purchased one.
     */
    private boolean isPurchased(@NonNull IPurchase[] purchases) {
        boolean result = false;
        for (IPurchase purchase : purchases) {
            LoggerUtils.debug("BillingVpnApplication<isPurchased>: " + purchase.getId() + " = " + purchase.isPurchased());
            if (purchase.isPurchased()) {
                result = true;
                break;
            }
        }
        return result;
    }

    private final class RemoveTimerBillingAction implements BillingAction {

        @Override
        public void onPurchase(@NonNull IPurchase[] purchases) {
            boolean purchased = isPurchased(purchases);
            // Acts only when the timer state disagrees with the purchase. If purchased and the
            // timer is still enabled, the timer is switched off; if not purchased and the timer is
            // off, it is switched back on. When purchased and already off, nothing happens.
            if (getConfigUseCase().getConfig()
                    .getTimerConfig()
                    .isEnabled() == purchased) {
                getAnalyticsUseCase().event(purchased ? "billing_remove_timer_purchased" : "billing_remove_timer_refunded");
                C config = getConfigUseCase().getConfig();
                ((TimerConfig) config.getTimerConfig()).setEnabled(!purchased);
                getConfigUseCase().setConfig(config);

                // After the local change, the purchases go to the user use case, and the config is
                // reloaded only if it answers with 200.
                getUserUseCase().purchase(purchases, new ResponseCallback<Integer>() {
                    @Override
                    public void onSuccess(@NonNull Integer result) {
                        if (200 == result) {
                            getConfigUseCase().loadConfig(true);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // Errors are only printed, and the local timer change made above stays in
                        // place.
                        throwable.printStackTrace();
                    }
                });
            }
        }
    }

    private final class PremiumBillingAction implements BillingAction {

        @Override
        public void onPurchase(@NonNull IPurchase[] purchases) {
            boolean purchased = isPurchased(purchases);
            if (purchased) {
                // Granted only if the user is not yet premium, so the event and the subscription
                // call are not repeated for existing premium users.
                if (!UserType.isPremium(getUserUseCase().getUser().getType())) {
                    getAnalyticsUseCase().event("billing_subscription_purchased");
                    getUserUseCase().setType(UserType.PREMIUM);
                    getUserUseCase().subscription(purchases);
                }
            } else if (UserType.isPremium(getUserUseCase().getUser().getType())) {
                getAnalyticsUseCase().event("billing_subscription_refunded");
                getUserUseCase().subscription(purchases);
            }
        }
    }
}
