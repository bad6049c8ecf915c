/*
 * Tests VpnClientUseCase connecting an OpenVpnClient over TCP to a VpnServer started on free ports
 * with one username and password. The observer writes each state's simple class name and each
 * timer tick into heard. The test switches the session timer on and off while connected and checks
 * the time left and the order of states.
 */
package com.selrorex.model.client;

import android.app.Application;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.android.lib_vpn.OpenVpnClient;
import com.android.lib_vpn.Protocol;
import com.android.lib_vpn.VpnPrepareActivity;
import com.android.lib_vpn.VpnState;
import com.selrorex.model.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import vpn.server.VpnServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VpnClientUseCaseTest {

    private final List<String> heard = new ArrayList<>();
    private final VpnClientUseCase useCase = new VpnClientUseCase();
    private Application context;
    private VpnServer server;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        // Both ports 0, so the server picks free ports; "vpn" with "secret" is the only login it
        // accepts.
        server = new VpnServer(0, 0, Collections.singletonMap("vpn", "secret"));
        useCase.setVpnClient(new OpenVpnClient(context));
        useCase.setProfile(new ByteArrayInputStream("client".getBytes()));
        useCase.setProtocol(Protocol.TCP);
        useCase.setPort(String.valueOf(server.getTcpPort()));
        // Only the port, set above, ties the client to this local server.
        useCase.setAddresses(new String[]{"nl1.vpn.app-host.example"});
        useCase.setUsername("vpn");
        useCase.setPassword("secret");
        useCase.register(new IVpnClientUseCase.Observer() {
            @Override
            public void onVpnClientStateChanged(@NonNull VpnState state) {
                heard.add(state.getClass().getSimpleName());
            }

            @Override
            public void onVpnClientTimerTick(long totalMillis, long leftMillis, long warningMillis) {
                heard.add(totalMillis + "/" + leftMillis + "/" + warningMillis);
            }
        });
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    private void connect() throws InterruptedException {
        // Consent was given before.
        ShadowVpnService.setPrepareResult(null);
        useCase.connect(true);
        final Intent prepare = shadowOf(context).getNextStartedActivity();
        // Running the prepare activity through setup and destroy gives consent, so the connection
        // goes on to Connected.
        Robolectric.buildActivity(VpnPrepareActivity.class, prepare).setup().destroy();
        Await.until(() -> useCase.getState() instanceof VpnState.Connected);
    }

    @Test
    public void timerFollowsItsSwitchAndResetsOnlyAfterTheInterval() throws Exception {
        // The timer is configured on but left at 0 until setTimerEnabled is called. The check
        // below, with more than 59 s left, shows the session length is 60000 ms.
        useCase.setTimerConfig(new TimerConfig(true, RemoveTimerFlow.DISABLED, 60000L, 500L, 3600000L, 0));
        connect();
        // Connected but not enabled: no time left is reported.
        assertEquals(0L, useCase.getSessionTimerLeftTimeMillis());

        useCase.setTimerEnabled(true);
        assertTrue(useCase.getSessionTimerLeftTimeMillis() > 59000L);
        // The reset is refused right after the timer starts, because the configured interval has
        // not passed yet.
        assertFalse(useCase.resetSessionTimer());
        useCase.setTimerEnabled(false);
        // Switching the timer off drops the time left to 0 at once.
        assertEquals(0L, useCase.getSessionTimerLeftTimeMillis());

        useCase.setTimerEnabled(true);
        useCase.disconnect(true);
        // A disconnect while the timer is on also leaves 0.
        assertEquals(0L, useCase.getSessionTimerLeftTimeMillis());
        // Only state changes were heard; the timer never ran long enough to tick.
        assertEquals(Arrays.asList("Connecting", "Connected", "Disconnected"), heard);
    }
}
