/*
 * Carries an ad's type and provider strings between components as a Parcelable; CREATOR rebuilds
 * it through the private Parcel constructor.
 */
package com.ads;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * Names an ad by its kind (one of AdType) and the provider whose factory made it.
 */
public final class AdInfo implements Parcelable {

    private final String type;
    private final String provider;

    public AdInfo(@NonNull String type, @NonNull String provider) {
        this.type = type;
        this.provider = provider;
    }

    /**
     * Reads type then provider, mirroring writeToParcel.
     */
    private AdInfo(Parcel in) {
        this.type = in.readString();
        this.provider = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Type goes before provider; the Parcel constructor reads them back in that order, so the
        // two must change together.
        dest.writeString(this.type);
        dest.writeString(this.provider);
    }

    @NonNull
    public String type() {
        return this.type;
    }

    @NonNull
    public String provider() {
        return this.provider;
    }

    public static final Parcelable.Creator<AdInfo> CREATOR = new Parcelable.Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel in) {
            return new AdInfo(in);
        }

        @Override
        public AdInfo[] newArray(int size) {
            // newArray only sizes an array for Parcel to fill.
            return new AdInfo[size];
        }
    };
}
