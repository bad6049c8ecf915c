/*
 * Immutable pairing of an event name with the actions to run for it; getActions returns the stored
 * array itself.
 */
package com.selrorex.model.events;

public final class Event implements IEvent {
    private final Name name;
    private final IEventAction[] actions;

    public Event(Name name, IEventAction[] actions) {
        this.name = name;
        this.actions = actions;
    }

    @Override
    public Name getName() {
        return name;
    }

    @Override
    public IEventAction[] getActions() {
        return actions;
    }
}
