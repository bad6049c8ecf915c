package com.selrorex.model.events;

/**
 * Event action whose type stays null until setType is called after construction.
 */
public class EventAction implements IEventAction {
    private String type;

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
