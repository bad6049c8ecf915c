/*
 * Describes an event as a name plus the actions configured for it; EventsUseCase keys its lookup
 * by the name and scans the actions.
 */
package com.selrorex.model.events;

public interface IEvent {
    IEvent.Name getName();
    IEventAction[] getActions();

    /**
     * Keys for event lookup; EventsUseCase keeps at most one configured event per name.
     */
    enum Name {
        UNKNOWN,
        SHOW_MAIN_VIEW,
        SHOW_SETTINGS_VIEW,
        SHOW_PREMIUM_ACCOUNT_VIEW,
        SHOW_LOCATION_VIEW,
        LOCATION_SELECTED,
        ADD_MORE_LOCATIONS_CLICKED,
        RATE_YES_SELECTED,
        RATE_LATER_SELECTED,
        VPN_CONNECTED,
        VPN_DISCONNECTED,
        SHARE_CLICKED,
        WHAT_IS_MY_IP_CLICKED,
        ENCOURAGE_US_CLICKED,
        RENEW_FREE_SESSION_CLICKED,
        REMOVE_TIMER_CLICKED,
        REMOVE_TIMER_CANCELED,
        REMOVE_TIMER_DIALOG_LOADED,
        REMOVE_TIMER_SHARE_CLICKED,
        TIMER_REMOVED,
        INSTALLED_FROM_REFERRER
    }
}
