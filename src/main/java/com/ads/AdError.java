/*
 * Reports a failed ad to listeners by pairing the failing ad's AdInfo with an integer error code.
 * It is a Parcelable, so it can be carried in a Parcel along with its nested AdInfo.
 */
package com.ads;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public final class AdError implements Parcelable {

    public static final int ERROR_CODE_UNKNOWN = -1; // Unknown error
    public static final int ERROR_CODE_NETWORK = 1; // Network error
    public static final int ERROR_CODE_INTERNAL = 2; // Internal error

    private final AdInfo info;
    /**
     * Normally one of the ERROR_CODE constants above, but the constructor does not check the
     * value.
     */
    private final int code;

    public AdError(@NonNull AdInfo info, int code) {
        this.info = info;
        this.code = code;
    }

    /**
     * Reads the nested AdInfo using AdInfo's class loader so its CREATOR can be found, then reads
     * the code. This order mirrors writeToParcel.
     */
    private AdError(Parcel in) {
        this.info = in.readParcelable(AdInfo.class.getClassLoader());
        this.code = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, flags);
        dest.writeInt(this.code);
    }

    public AdInfo info() {
        return this.info;
    }

    public int code() {
        return this.code;
    }

    public static final Parcelable.Creator<AdError> CREATOR = new Parcelable.Creator<AdError>() {
        @Override
        public AdError createFromParcel(Parcel in) {
            return new AdError(in);
        }

        @Override
        public AdError[] newArray(int size) {
            return new AdError[size];
        }
    };
}
