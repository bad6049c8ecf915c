/*
 * Fetches the config from a given server by building an encrypted request that describes this app
 * and device and posting it with Retrofit. The raw response goes to RetrofitEncodeCallback along
 * with the crypt, the Gson instance and the target config class. The call is asynchronous, and its
 * result arrives only through the supplied callback.
 */
package com.selrorex.model.config;

import android.support.annotation.NonNull;

import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ApiVersion;
import com.selrorex.model.ResponseCallback;
import com.selrorex.model.RetrofitEncodeCallback;
import com.google.gson.JsonObject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

@ApiVersion
public class ConfigRemoteRepository<C extends Config> extends ConfigRepository implements IConfigRemoteRepository<C> {

    protected static final MediaType MEDIA_TYPE_TEXT_PLAIN = MediaType.parse("text/plain");
    protected static final String KEY_APP = "app";
    protected static final String KEY_DEVICE_ID = "device_id";
    protected static final String KEY_OS = "os";
    protected static final String KEY_DEVICE = "device";
    protected static final String KEY_VERSION = "version";
    /**
     * Device and app identity, captured once at construction and sent unchanged in every request
     * body.
     */
    protected final String applicationName;
    protected final String deviceId;
    protected final String os;
    protected final String device;
    protected final String version;

    public ConfigRemoteRepository(@NonNull ICrypt crypt, @NonNull String applicationName, @NonNull String deviceId, @NonNull String os, @NonNull String device, @NonNull String version) {
        super(crypt);
        this.applicationName = applicationName;
        this.deviceId = deviceId;
        this.os = os;
        this.device = device;
        this.version = version;
    }

    /**
     * The path version is ConfigVersion's value only when the runtime class itself carries that
     * annotation, since it is not inherited; otherwise it is ApiVersion's value. For example, a
     * subclass with a bare ConfigVersion posts to config/<app>/4. A new Retrofit is built for each
     * call with no converter, so the response stays a raw ResponseBody.
     */
    @Override
    public final void getConfig(@NonNull String domain, @NonNull ResponseCallback<C> callback) {
        int apiVersion = getClass().isAnnotationPresent(ConfigVersion.class) ? getClass().getAnnotation(ConfigVersion.class).value() : getClass().getAnnotation(ApiVersion.class).value();
        new Retrofit.Builder()
                .baseUrl(domain)
                .build()
                .create(Api.class)
                .config(applicationName, apiVersion, createConfigBody())
                .enqueue(new RetrofitEncodeCallback<>(crypt, gson, getClass().getAnnotation(ConfigClass.class).value(), callback));
    }

    /**
     * Writes the five identity fields as a JSON object, encrypts the text and sends it as
     * text/plain. The version in this body is the app version, separate from the API version in
     * the path.
     */
    private RequestBody createConfigBody() {
        JsonObject data = new JsonObject();
        data.addProperty(KEY_APP, applicationName);
        data.addProperty(KEY_DEVICE_ID, deviceId);
        data.addProperty(KEY_OS, os);
        data.addProperty(KEY_DEVICE, device);
        data.addProperty(KEY_VERSION, version);
        return RequestBody.create(MEDIA_TYPE_TEXT_PLAIN, crypt.encrypt(data.toString()));
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface ConfigVersion {
        int value() default 4;
    }

    private interface Api {
        @POST("config/{appName}/{version}")
        Call<ResponseBody> config(@Path("appName") String application, @Path("version") int version, @Body RequestBody body);
    }
}
