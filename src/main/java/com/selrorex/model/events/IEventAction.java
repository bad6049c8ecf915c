package com.selrorex.model.events;

/**
 * Something to do when an event is raised; its type tells which.
 */
public interface IEventAction {
    /**
     * May be null for an EventAction whose type was never set.
     */
    String getType();
}
