/*
 * Holds the content an ad is built from, in one of four forms: an ad unit id, HTML markup, a URL,
 * or native text fields. Each form is a Parcelable with its own CREATOR, so it can be passed in
 * Parcels (Intents, Bundles). Each form writes its strings in writeToParcel and reads them back in
 * its private Parcel constructor in the same order. Every field is final and set only in a
 * constructor, so each instance keeps its values once built.
 */
package com.ads;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface AdData extends Parcelable {

    /**
     * Ad content given as a single ad unit identifier, sent in a Parcel as one string.
     */
    final class UnitId implements AdData {

        private final String unitId;

        /**
         * Called only through CREATOR. It reads the one string that writeToParcel writes, so the
         * two must change together.
         */
        private UnitId(Parcel source) {
            this.unitId = source.readString();
        }

        public UnitId(@NonNull String unitId) {
            this.unitId = unitId;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.unitId);
        }

        @NonNull
        public String unitId() {
            return this.unitId;
        }

        /**
         * Android looks up this public static field by name to rebuild a UnitId from a Parcel.
         * newArray only allocates a typed array of nulls.
         */
        public static final Creator<UnitId> CREATOR = new Creator<UnitId>() {
            @Override
            public UnitId createFromParcel(Parcel source) {
                return new UnitId(source);
            }

            @Override
            public UnitId[] newArray(int size) {
                return new UnitId[size];
            }
        };
    }

    /**
     * Ad content given as HTML markup, sent in a Parcel as one string in the same way as UnitId.
     */
    final class Html implements AdData {

        private final String html;

        private Html(Parcel source) {
            this.html = source.readString();
        }

        public Html(@NonNull String html) {
            this.html = html;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.html);
        }

        @NonNull
        public String html() {
            return this.html;
        }

        public static final Creator<Html> CREATOR = new Creator<Html>() {
            @Override
            public Html createFromParcel(Parcel source) {
                return new Html(source);
            }

            @Override
            public Html[] newArray(int size) {
                return new Html[size];
            }
        };
    }

    /**
     * Ad content given as a single URL string.
     */
    final class Url implements AdData {

        private final String url;

        private Url(Parcel source) {
            this.url = source.readString();
        }

        public Url(@NonNull String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
        }

        public String url() {
            return this.url;
        }

        public static final Creator<Url> CREATOR = new Creator<Url>() {
            @Override
            public Url createFromParcel(Parcel source) {
                return new Url(source);
            }

            @Override
            public Url[] newArray(int size) {
                return new Url[size];
            }
        };
    }

    /**
     * Ad content given as separate native text fields: title, body, link and an optional
     * call-to-action label.
     */
    final class Native implements AdData {

        private final String title;
        private final String body;
        private final String url;
        private final String callToAction;

        /**
         * Reads title, body, url and callToAction in the exact order writeToParcel writes them.
         * Reordering either side would put the values into the wrong fields on the receiving end.
         */
        private Native(Parcel source) {
            this.title = source.readString();
            this.body = source.readString();
            this.url = source.readString();
            this.callToAction = source.readString();
        }

        /**
         * callToAction is the only parameter not marked NonNull. Parcel.writeString and readString
         * carry null through, so a null label survives the round trip.
         */
        public Native(@NonNull String title, @NonNull String body, @NonNull String url, String callToAction) {
            this.title = title;
            this.body = body;
            this.url = url;
            this.callToAction = callToAction;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.body);
            dest.writeString(this.url);
            dest.writeString(this.callToAction);
        }

        @NonNull
        public String title() {
            return this.title;
        }

        @NonNull
        public String body() {
            return this.body;
        }

        @NonNull
        public String url() {
            return this.url;
        }

        /**
         * Null when the ad has no call-to-action label.
         */
        @Nullable
        public String callToAction() {
            return this.callToAction;
        }

        public static final Creator<Native> CREATOR = new Creator<Native>() {
            @Override
            public Native createFromParcel(Parcel source) {
                return new Native(source);
            }

            @Override
            public Native[] newArray(int size) {
                return new Native[size];
            }
        };
    }
}
