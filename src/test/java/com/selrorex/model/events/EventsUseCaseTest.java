/*
 * Checks that EventsUseCase reports the name of each fired event to its observer, and passes on
 * just the last interstitial action of a configured event. After the events are cleared with null,
 * names are still reported but no action follows.
 */
package com.selrorex.model.events;

import android.support.annotation.NonNull;

import com.selrorex.model.ads.AdNetwork;
import com.selrorex.model.ads.AdProvider;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class EventsUseCaseTest {

    @Test
    public void dispatchesEventsWithTheirLastInterstitialAction() {
        final InterstitialEventAction first = new InterstitialEventAction();
        final InterstitialEventAction last = new InterstitialEventAction();
        // Only the last interstitial carries an ad provider, and the expected log shows it being
        // dispatched rather than the first.
        last.setAdProviders(new AdProvider[]{new AdProvider(AdNetwork.Type.AD_MOB, "unit")});
        final EventAction other = new EventAction();
        final List<String> heard = new ArrayList<>();
        final EventsUseCase useCase = new EventsUseCase();
        useCase.register(new IEventsUseCase.Observer() {
            @Override
            public void onEvent(@NonNull IEvent.Name name) {
                heard.add(name.name());
            }

            @Override
            public void onInterstitialEventAction(@NonNull IInterstitialEventAction action) {
                // The two interstitial actions are otherwise alike, so identity is the only way to
                // tell them apart.
                heard.add(action == last ? "last interstitial" : "other interstitial");
            }
        });

        useCase.setEvents(new IEvent[]{new Event(IEvent.Name.VPN_CONNECTED, new IEventAction[]{first, other, last})});
        useCase.event(IEvent.Name.VPN_CONNECTED);
        // No Event is configured for SHARE_CLICKED, yet its name is still expected in the log.
        useCase.event(IEvent.Name.SHARE_CLICKED);
        useCase.setEvents(null);
        // With the events cleared, this name is heard with no interstitial after it.
        useCase.event(IEvent.Name.VPN_CONNECTED);
        assertEquals(Arrays.asList("VPN_CONNECTED", "last interstitial", "SHARE_CLICKED", "VPN_CONNECTED"), heard);
    }
}
