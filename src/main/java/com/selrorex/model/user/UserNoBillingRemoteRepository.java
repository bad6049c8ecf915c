/*
 * Adds the timer request to the base user service client. setDomain builds both the inherited API
 * and the timer API against one base URL. Until it runs, timer reports a NullPointerException
 * through the callback instead of sending. The encrypted answer is handed to
 * RetrofitEncodeCallback to be read as a UserTimer.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ResponseCallback;
import com.selrorex.model.RetrofitEncodeCallback;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class UserNoBillingRemoteRepository extends UserRemoteRepository implements IUserNoBillingRemoteRepository {

    /**
     * Null until setDomain runs, and replaced with a new instance on each call.
     */
    private TimerApi timerApi;

    public UserNoBillingRemoteRepository(@NonNull ICrypt crypt,
                                         @NonNull String applicationName,
                                         @NonNull String deviceId,
                                         @NonNull String oldDeviceId,
                                         @NonNull String os,
                                         @NonNull String device,
                                         @NonNull String version) {
        super(crypt, applicationName, deviceId, oldDeviceId, os, device, version);
    }

    @Override
    public void setDomain(@NonNull String domain) {
        // Called first so the inherited user, referrer and install-referrer calls move to the same
        // domain as the timer call.
        super.setDomain(domain);

        // Rebuilt on every domain change so requests follow the current base URL.
        timerApi = new Retrofit.Builder()
                .baseUrl(domain)
                .build()
                .create(TimerApi.class);
    }

    @Override
    public void timer(@NonNull ResponseCallback<IUserTimer> callback) {
        if (timerApi == null) {
            callback.onError(new NullPointerException("Timer api is null."));
        } else {
            // The body holds the device fields plus a username key whose value is null.
            timerApi.timer(getApiVersion(), createBody("username", null))
                    .enqueue(new RetrofitEncodeCallback<>(crypt, gson, UserTimer.class, callback));
        }
    }

    /**
     * The version path segment is filled from getApiVersion, as in the base class's endpoints.
     */
    private interface TimerApi {
        @POST("timer/{version}")
        Call<ResponseBody> timer(@Path("version") int version, @Body RequestBody body);
    }
}
