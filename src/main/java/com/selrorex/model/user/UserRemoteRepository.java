/*
 * Sends the user, referrer and install-referrer requests through Retrofit. Each is a POST to a
 * path ending in the version from the class's ApiVersion annotation. Every body comes from
 * createBody: the device fields plus one request field, serialized to JSON, encrypted by crypt and
 * sent as text/plain. The user answer is handed to RetrofitEncodeCallback with crypt and Gson to
 * become a User. The referrer calls pass only the HTTP status code on, through StatusCallback.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ApiVersion;
import com.selrorex.model.ResponseCallback;
import com.selrorex.model.RetrofitCallback;
import com.selrorex.model.RetrofitEncodeCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Speaks to the user service: each request is the device's description with its own fields,
 * encrypted as plain text; the user comes back encrypted.
 */
@ApiVersion
public class UserRemoteRepository implements IUserRemoteRepository {

    /**
     * Content type for every body, since the payload is the encrypted string rather than raw JSON.
     */
    protected static final MediaType MEDIA_TYPE_TEXT_PLAIN = MediaType.parse("text/plain");

    protected final ICrypt crypt;
    protected final Gson gson = new Gson();
    protected final String applicationName;
    protected final String deviceId;
    protected final String os;
    protected final String device;
    protected final String version;
    /**
     * Private, unlike the other device fields; only createBody reads it.
     */
    private final String oldDeviceId;

    /**
     * Null until setDomain runs. Each public call checks it and fails through the callback instead
     * of throwing.
     */
    private Api api;

    public UserRemoteRepository(@NonNull ICrypt crypt,
                                @NonNull String applicationName,
                                @NonNull String deviceId,
                                @NonNull String oldDeviceId,
                                @NonNull String os,
                                @NonNull String device,
                                @NonNull String version) {
        this.crypt = crypt;
        this.applicationName = applicationName;
        this.deviceId = deviceId;
        this.oldDeviceId = oldDeviceId;
        this.os = os;
        this.device = device;
        this.version = version;
    }

    /**
     * Every call fails through its callback until this has run once.
     */
    @Override
    public void setDomain(@NonNull String domain) {
        // No converter is added, so endpoints take RequestBody and return raw ResponseBody.
        // Retrofit's baseUrl throws IllegalArgumentException for a URL whose path does not end in
        // a slash.
        api = new Retrofit.Builder()
                .baseUrl(domain)
                .build()
                .create(Api.class);
    }

    @Override
    public final void user(String username, @NonNull ResponseCallback<User> callback) {
        // The error reaches the callback synchronously on the caller's thread. A sent request
        // answers later through Retrofit's callback executor, which on Android is the main thread.
        if (api == null) {
            callback.onError(new NullPointerException("User api is null."));
        } else {
            // username may be null, and is then sent as a JSON null member.
            api.user(getApiVersion(), createBody("username", username))
                    .enqueue(new RetrofitEncodeCallback<>(crypt, gson, User.class, callback));
        }
    }

    @Override
    public final void referrer(@NonNull String referrer, @NonNull ResponseCallback<Integer> callback) {
        if (api == null) {
            callback.onError(new NullPointerException("User api is null."));
        } else {
            // onFailure is left to the RetrofitCallback base; StatusCallback only overrides
            // onResponse.
            api.referrer(getApiVersion(), createBody("referrer", referrer)).enqueue(new StatusCallback(callback));
        }
    }

    @Override
    public final void installReferrer(@NonNull String referrer, @NonNull ResponseCallback<Integer> callback) {
        if (api == null) {
            callback.onError(new NullPointerException("User api is null."));
        } else {
            api.installReferrer(getApiVersion(), createBody("referrer", referrer)).enqueue(new StatusCallback(callback));
        }
    }

    protected final int getApiVersion() {
        // getAnnotation looks at the runtime class, so a subclass gets this class's value only if
        // ApiVersion is marked Inherited; otherwise it needs its own annotation, or this throws
        // NullPointerException.
        return getClass().getAnnotation(ApiVersion.class).value();
    }

    /**
     * The device's description with one more field, encrypted.
     */
    @NonNull
    protected final RequestBody createBody(@NonNull String key, String value) {
        // The six device fields go first, then the request field. A key equal to one of them
        // replaces that member, because addProperty overwrites.
        JsonObject data = new JsonObject();
        data.addProperty("app", applicationName);
        data.addProperty("device_id", deviceId);
        data.addProperty("old_device_id", oldDeviceId);
        data.addProperty("os", os);
        data.addProperty("device", device);
        data.addProperty("version", version);
        data.addProperty(key, value);
        // Example: key referrer with value abc adds "referrer":"abc" after "version" before the
        // whole string is encrypted.
        return RequestBody.create(MEDIA_TYPE_TEXT_PLAIN, crypt.encrypt(data.toString()));
    }

    /**
     * Hands any HTTP answer on as its status code.
     */
    private static final class StatusCallback extends RetrofitCallback<Integer> {

        private StatusCallback(@NonNull ResponseCallback<Integer> callback) {
            super(callback);
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Retrofit calls onResponse for any HTTP answer, so 404 or 500 also arrive here as
            // success values.
            callback.onSuccess(response.code());
        }
    }

    private interface Api {
        /**
         * Paths are relative and resolve against the base URL given to setDomain; with version 3,
         * this posts to user/3 under that base.
         */
        @POST("user/{version}")
        Call<ResponseBody> user(@Path("version") int version, @Body RequestBody body);

        @POST("referrer/{version}")
        Call<ResponseBody> referrer(@Path("version") int version, @Body RequestBody body);

        @POST("install_referrer/{version}")
        Call<ResponseBody> installReferrer(@Path("version") int version, @Body RequestBody body);
    }
}
