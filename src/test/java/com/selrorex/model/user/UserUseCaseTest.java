/*
 * Runs UserNoBillingUseCase against ServicesServer, a local service on a free port that uses the
 * same AesCrypt as the client repositories. The tests cover fetching and storing the user with
 * type-change notices, a referral between two devices that moves the timer, and repository calls
 * made before any domain is set. Results come back through callbacks, so the tests wait for them
 * with Await.until.
 */
package com.selrorex.model.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.selrorex.app.BuildConfig;
import com.selrorex.crypt.AesCrypt;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.Await;
import com.selrorex.model.ResponseCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import services.ServicesServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserUseCaseTest {

    /**
     * The server and every repository get this same instance, so both sides use one key.
     */
    private final ICrypt crypt = new AesCrypt("test-secret");
    private final List<String> heard = new ArrayList<>();
    private ServicesServer server;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the server choose a port, which is read back with getPort when the domain is
        // built.
        server = new ServicesServer(0, crypt);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * The preference file is named after the device id, so two use cases built with the same id
     * share the stored user. Each starts as FREE with no username.
     */
    private UserNoBillingUseCase useCase(String deviceId) {
        final SharedPreferences storage = RuntimeEnvironment.getApplication().getSharedPreferences(deviceId, Context.MODE_PRIVATE);
        final UserNoBillingUseCase useCase = new UserNoBillingUseCase(new User(null, UserType.FREE), new UserLocalRepository(storage),
                new UserNoBillingRemoteRepository(crypt, BuildConfig.APPLICATION_NAME, deviceId, "", "android", "model", "1.0"));
        useCase.setDomain("https://us.app-host.example:" + server.getPort() + "/");
        useCase.register(new IUserUseCase.Observer() {
            @Override
            public void onUserChanged(@NonNull IUser user, boolean typeChanged) {
                heard.add(user.getType() + " " + typeChanged);
            }
        });
        return useCase;
    }

    private IUserTimer timer(UserNoBillingUseCase useCase) throws InterruptedException {
        // A one-element array lets the anonymous callback hand its result back, because captured
        // locals must be effectively final.
        final IUserTimer[] timer = new IUserTimer[1];
        useCase.timer(new ResponseCallback<IUserTimer>() {
            @Override
            public void onSuccess(@NonNull IUserTimer result) {
                timer[0] = result;
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                // Any error from the service fails the test straight away.
                throw new AssertionError(throwable);
            }
        });
        Await.until(() -> timer[0] != null);
        return timer[0];
    }

    @Test
    public void fetchesTheUserKeepsItAndReportsATypeChange() throws Exception {
        final UserNoBillingUseCase useCase = useCase("device-a");
        // The first fetch is expected to give "FREE false": the user gets a username, but the type
        // stays the same.
        useCase.user();
        Await.until(() -> heard.size() == 1);
        assertNotNull(useCase.getUser().getUsername());

        // Changes the type on the server for device-a, so the next fetch is expected to report
        // "PREMIUM true".
        server.setUserType("device-a", UserType.PREMIUM);
        useCase.user();
        Await.until(() -> heard.size() == 2);
        // Setting PREMIUM again adds nothing to the list; only the switch to TRIAL gives a notice.
        useCase.setType(UserType.PREMIUM);
        useCase.setType(UserType.TRIAL);
        assertEquals(Arrays.asList("FREE false", "PREMIUM true", "TRIAL true"), heard);
        // A new use case for the same device reads TRIAL back from storage.
        assertEquals(UserType.TRIAL, useCase("device-a").getUser().getType());
    }

    @Test
    public void anInstallFromAReferrerRemovesTheReferrersTimer() throws Exception {
        final UserNoBillingUseCase referrer = useCase("device-a");
        final IUserTimer timer = timer(referrer);
        assertTrue(timer.isEnabled());

        final UserNoBillingUseCase installed = useCase("device-b");
        // Only one notice is expected after both calls, so the unknown referrer code changes
        // nothing.
        installed.installReferrer("unknown");
        installed.installReferrer(timer.getReferrer());
        Await.until(() -> heard.size() == 1);
        // After device-b installs with device-a's referrer code, device-a's timer is off and
        // device-b's is still on.
        assertFalse(timer(referrer).isEnabled());
        assertTrue(timer(installed).isEnabled());
    }

    @Test
    public void callsFailBeforeTheDomainIsSet() {
        // setDomain is never called on this repository, so each of the three calls below is
        // expected to report an error.
        final UserNoBillingRemoteRepository repository = new UserNoBillingRemoteRepository(crypt, BuildConfig.APPLICATION_NAME, "device", "", "android", "model", "1.0");
        final List<Throwable> errors = new ArrayList<>();
        final ResponseCallback<Object> callback = new ResponseCallback<Object>() {
            @Override
            public void onSuccess(@NonNull Object result) {
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                errors.add(throwable);
            }
        };
        // The raw cast lets one Object callback stand in for the different result types of the
        // three calls.
        repository.user(null, (ResponseCallback) callback);
        repository.installReferrer("code", (ResponseCallback) callback);
        repository.timer((ResponseCallback) callback);
        assertEquals(3, errors.size());
    }
}
