package com.selrorex.model.config.mapper;

import com.selrorex.model.events.IEventAction;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

/**
 * A Gson adapter for one kind of event action.
 */
public interface IEventActionMapper<T extends IEventAction> extends JsonDeserializer<T>, JsonSerializer<T> {
}
