package com.selrorex.model.application;

import android.support.annotation.NonNull;

/**
 * A place the VPN can connect through; equal locations have the same name and addresses.
 */
public interface ILocation {

    @NonNull
    String getName();

    /**
     * The hosts of its VPN servers.
     */
    @NonNull
    String[] getAddresses();
}
