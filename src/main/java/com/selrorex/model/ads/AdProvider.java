package com.selrorex.model.ads;

import android.support.annotation.NonNull;

import java.util.Arrays;

/**
 * A network's ad unit; two providers are equal when both the network and the unit are.
 */
public final class AdProvider {

    private final AdNetwork.Type type;
    private final String unitId;

    public AdProvider(@NonNull AdNetwork.Type type, @NonNull String unitId) {
        this.type = type;
        this.unitId = unitId;
    }

    @NonNull
    public AdNetwork.Type getType() {
        return type;
    }

    @NonNull
    public String getUnitId() {
        return unitId;
    }

    @Override
    public boolean equals(Object o) {
        // Enum types compare by identity; unit ids compare by text.
        return o instanceof AdProvider && type == ((AdProvider) o).type && unitId.equals(((AdProvider) o).unitId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal providers hash alike.
        return Arrays.hashCode(new Object[]{type, unitId});
    }
}
