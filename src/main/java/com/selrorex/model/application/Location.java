/*
 * A location value whose equality and hash cover the name and the contents of the addresses, so a
 * Location read back from storage equals the one that was saved.
 */
package com.selrorex.model.application;

import android.support.annotation.NonNull;

import java.util.Arrays;

public final class Location implements ILocation {

    private final String name;
    private final String[] addresses;

    public Location(@NonNull String name, @NonNull String[] addresses) {
        this.name = name;
        this.addresses = addresses;
    }

    @NonNull
    @Override
    public String getName() {
        return name;
    }

    @NonNull
    @Override
    public String[] getAddresses() {
        return addresses;
    }

    @Override
    public boolean equals(Object o) {
        // Arrays.equals compares addresses element by element and in order, so the same hosts in
        // another order make a different location.
        return o instanceof Location && name.equals(((Location) o).name) && Arrays.equals(addresses, ((Location) o).addresses);
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + Arrays.hashCode(addresses);
    }
}
