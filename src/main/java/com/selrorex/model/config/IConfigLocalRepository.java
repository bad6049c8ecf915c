/*
 * Storage contract for one config and the time it was last loaded.
 */
package com.selrorex.model.config;

public interface IConfigLocalRepository<C extends Config> {
    C getConfig();

    void setConfig(C config);

    long getLastLoadTimeMillis();

    void setLastLoadTimeMillis(long lastLoadTimeMillis);
}
