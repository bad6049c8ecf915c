/*
 * Contract for publishing named events to observers, who are told of each event and are separately
 * handed any interstitial action configured for it.
 */
package com.selrorex.model.events;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IEventsUseCase {
    void register(@NonNull Observer observer);

    void unregister(@NonNull Observer observer);

    void setEvents(@Nullable IEvent[] events);

    void event(@NonNull IEvent.Name name);

    interface Observer {
        void onEvent(@NonNull IEvent.Name name);

        void onInterstitialEventAction(@NonNull IInterstitialEventAction interstitialEventAction);
    }
}
