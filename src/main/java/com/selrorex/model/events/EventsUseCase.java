/*
 * Keeps the configured events, looked up by name, and when an event fires tells every registered
 * observer. If that event has an interstitial action, observers also receive it. A name with no
 * configured event still reaches observers through onEvent.
 */
package com.selrorex.model.events;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class EventsUseCase implements IEventsUseCase {

    /**
     * Insertion-ordered set, so observers are notified in registration order and registering the
     * same observer twice has no effect.
     */
    private final Set<Observer> observers = new LinkedHashSet<>();
    private final Map<IEvent.Name, IEvent> events = new HashMap<>();

    public void register(@NonNull Observer observer) {
        observers.add(observer);
    }

    public void unregister(@NonNull Observer observer) {
        observers.remove(observer);
    }

    public void setEvents(@Nullable IEvent[] events) {
        // Clearing first makes each call replace the whole configuration; null leaves no events,
        // and a later event with a duplicate name overwrites the earlier one.
        this.events.clear();
        if (events != null) {
            for (IEvent event : events) {
                this.events.put(event.getName(), event);
            }
        }
    }

    public void event(@NonNull IEvent.Name name) {
        IInterstitialEventAction interstitialEventAction = null;
        IEvent event = events.get(name);
        if (event != null) {
            IEventAction[] actions = event.getActions();
            if (actions != null) {
                // If several interstitial actions are listed, the last one in the array is the one
                // delivered.
                for (IEventAction action : actions) {
                    if (action instanceof IInterstitialEventAction) {
                        interstitialEventAction = (IInterstitialEventAction) action;
                    }
                }
            }
        }
        for (Observer observer : observers) {
            observer.onEvent(name);
            if (interstitialEventAction != null) {
                observer.onInterstitialEventAction(interstitialEventAction);
            }
        }
    }
}
