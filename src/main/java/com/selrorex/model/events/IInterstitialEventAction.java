/*
 * Event action carrying ad providers and a force-show flag.
 */
package com.selrorex.model.events;

import com.selrorex.model.ads.AdProvider;

public interface IInterstitialEventAction extends IEventAction {
    boolean isShowForce();

    AdProvider[] getAdProviders();
}
