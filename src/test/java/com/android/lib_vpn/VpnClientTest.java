/*
 * Runs OpenVpnClient and IPsecClient against a VpnServer and checks the states each client reports
 * and the session properties the server records. Each test builds a client and calls connect, then
 * plays the system VPN consent step through prepare, which runs VpnPrepareActivity under
 * Robolectric with a chosen answer. The listener from recorder appends each state's simple class
 * name to the shared states list. await and awaitSessions poll until the client state or the
 * server's session count matches. setUp builds a new server for each test and tearDown closes it.
 */
package com.android.lib_vpn;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import com.android.lib_vpn.error.AuthenticationError;
import com.android.lib_vpn.error.NoConnectionError;
import com.selrorex.model.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import vpn.server.VpnServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VpnClientTest {

    private static final String VPN1 = "nl1.vpn.app-host.example";
    private static final String VPN2 = "nl2.vpn.app-host.example";

    /**
     * Tests compare this list with the whole expected sequence, so one extra or missing
     * notification fails them.
     */
    private final List<String> states = new ArrayList<>();
    private Application context;
    private VpnServer server;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        // The two zero ports are passed in, and tests read the real ports back with getTcpPort and
        // getUdpPort. The map holds the one account; tests give a different password to get
        // AuthenticationError.
        server = new VpnServer(0, 0, Collections.singletonMap("user", "secret"));
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    @Test
    public void connectsWithConsentAndDisconnectsThroughTheServer() throws Exception {
        final VpnClient client = openVpnClient(Protocol.TCP, server.getTcpPort(), "secret", VPN1);
        client.setDnsUrl("dns.example");
        client.setSplitTunneling(true);

        // connect starts VpnPrepareActivity, so prepare must follow each connect that passes the
        // early checks, or getNextStartedActivity finds nothing.
        client.connect(true);
        prepare(Consent.ALREADY_GRANTED);
        await(client, VpnState.Connected.class);
        final Properties session = server.getSessions().get(0);
        // The expected string shows that the address, port, protocol, user name, DNS, split
        // tunneling flag and the profile text from openVpnClient all reach the server.
        assertEquals(VPN1 + " " + server.getTcpPort() + " tcp user dns.example true remote vpn",
                session.getProperty("address") + " " + session.getProperty("port") + " " + session.getProperty("protocol") + " "
                        + session.getProperty("username") + " " + session.getProperty("dns") + " "
                        + session.getProperty("split_tunneling") + " " + session.getProperty("profile"));

        // A second connect while connected is reported again as Connected and needs no prepare
        // step. Of the two disconnects, only one adds a Disconnected state.
        client.connect(true);
        client.disconnect(true);
        client.disconnect(true);
        awaitSessions(0);
        assertEquals(Arrays.asList("Connecting", "Connected", "Connected", "Disconnected"), states);
    }

    @Test
    public void ipsecNeedsNoProfileAndAlwaysRunsOverUdp() throws Exception {
        // IPsecClient gets no profile and has TCP set, but it is pointed at the server's UDP port
        // and the session reports udp.
        final VpnClient client = new IPsecClient(context);
        client.setListener(recorder());
        client.setAddresses(new String[]{VPN1});
        client.setProtocol(Protocol.TCP);
        client.setPort(String.valueOf(server.getUdpPort()));
        client.setUsername("user");
        client.setPassword("secret");

        client.connect(false);
        prepare(Consent.ALREADY_GRANTED);
        await(client, VpnState.Connected.class);
        assertEquals("udp", server.getSessions().get(0).getProperty("protocol"));
        client.disconnect(false);
        awaitSessions(0);
    }

    @Test
    public void consentRefusedOrClosedEndsDisconnected() throws Exception {
        final VpnClient client = openVpnClient(Protocol.UDP, server.getUdpPort(), "secret", VPN1);
        client.connect(true);
        prepare(Consent.REFUSED);
        client.connect(true);
        prepare(Consent.CLOSED);
        // Runs main-looper tasks still queued after prepare, so both Disconnected states are
        // recorded before the assertion.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Disconnected", "Disconnected"), states);
        assertTrue(server.getSessions().isEmpty());
    }

    @Test
    public void prepareActivitySendsExactlyOneResult() {
        final List<String> results = new ArrayList<>();
        // The receiver keeps the text after the last underscore of each action, so the two actions
        // are recorded as PREPARED and INTERRUPTED.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getAction().substring(intent.getAction().lastIndexOf('_') + 1));
            }
        }, new IntentFilter() {
            {
                addAction(VpnPrepareActivity.PrepareReceiver.ACTION_VPN_PREPARED);
                addAction(VpnPrepareActivity.PrepareReceiver.ACTION_VPN_INTERRUPTED);
            }
        });
        // There is one prepare per Consent value, in declaration order. The three granted answers
        // must each broadcast PREPARED and REFUSED and CLOSED must each broadcast INTERRUPTED,
        // exactly once each, including after a recreate.
        for (Consent result : Consent.values()) {
            VpnPrepareActivity.prepare(context, new OnVpnPrepareCallback() {
                @Override
                public void onVpnPrepared() {
                }

                @Override
                public void onVpnInterrupted() {
                }
            });
            prepare(result);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("PREPARED", "PREPARED", "PREPARED", "INTERRUPTED", "INTERRUPTED"), results);
    }

    @Test
    public void eachErrorIsReported() throws Exception {
        // The steps run in a fixed order and each reports one error before any Connecting. An
        // OpenVpnClient built without profile, protocol or port gives NotInitializedError.
        final VpnClient notInitialized = new OpenVpnClient(context);
        notInitialized.setListener(recorder());
        notInitialized.setUsername("user");
        notInitialized.setPassword("secret");
        notInitialized.setAddresses(new String[]{VPN1});
        notInitialized.connect(true);

        // No addresses are passed, so this connect reports EmptyAddressError.
        final VpnClient client = openVpnClient(Protocol.TCP, server.getTcpPort(), "secret");
        client.connect(true);

        client.setAddresses(new String[]{VPN1});
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network, connect reports NoNetworkError. The saved NetworkInfo is put
        // back right away so later connects can go on.
        shadowOf(manager).setActiveNetworkInfo(null);
        client.connect(true);
        shadowOf(manager).setActiveNetworkInfo(network);

        // A wrong password passes the local checks and the consent step, and the server's
        // rejection arrives as AuthenticationError.
        client.setPassword("wrong");
        client.connect(true);
        prepare(Consent.ALREADY_GRANTED);
        await(client, AuthenticationError.class);

        client.setPassword("secret");
        // Closing the server before connecting makes this attempt end in NoConnectionError.
        server.close();
        client.connect(true);
        prepare(Consent.ALREADY_GRANTED);
        await(client, NoConnectionError.class);

        assertEquals(Arrays.asList("NotInitializedError", "EmptyAddressError", "NoNetworkError",
                "Connecting", "AuthenticationError", "Connecting", "NoConnectionError"), states);
    }

    @Test
    public void errorTakesTheTunnelDownAndChangeIpMovesToAnotherAddress() throws Exception {
        final VpnClient client = openVpnClient(Protocol.UDP, server.getUdpPort(), "secret", VPN1, VPN2);
        client.connect(true);
        prepare(Consent.ALREADY_GRANTED);
        await(client, VpnState.Connected.class);

        // changeIp moves from the first address to the second. awaitSessions(1) waits until the
        // old session is gone, so get(0) is the new one.
        client.changeIp();
        await(client, VpnState.Connected.class);
        awaitSessions(1);
        assertEquals(VPN2, server.getSessions().get(0).getProperty("address"));

        // An anonymous subclass has an empty simple name, which is why the last recorded state is
        // the empty string.
        final VpnState.Error error = new VpnState.Error() {
        };
        // error sets the client state to exactly the given object and ends the server session, as
        // the next two checks show.
        client.error(error);
        assertEquals(error, client.getState());
        awaitSessions(0);
        assertEquals(Arrays.asList("Connecting", "Connected", "Connecting", "Connected", ""), states);
    }

    /**
     * ALREADY_GRANTED means no consent dialog is needed; the other values open the dialog and
     * answer it or close it.
     */
    private enum Consent {ALREADY_GRANTED, GRANTED, GRANTED_AFTER_ROTATION, REFUSED, CLOSED}

    /**
     * Runs the VpnPrepareActivity that prepare started, with the user's answer to the system's
     * consent dialog.
     */
    private void prepare(Consent result) {
        // A null prepare result means consent is already granted; any Intent makes the activity
        // show the dialog. The Intent's action only marks it.
        ShadowVpnService.setPrepareResult(Consent.ALREADY_GRANTED == result ? null : new Intent("consent"));
        // Takes the activity the client started during connect; the assertion fails early if
        // something else was started.
        final Intent intent = shadowOf(context).getNextStartedActivity();
        assertEquals(VpnPrepareActivity.class.getName(), intent.getComponent().getClassName());
        final ActivityController<VpnPrepareActivity> controller = Robolectric.buildActivity(VpnPrepareActivity.class, intent).setup();
        // CLOSED takes no branch, so the activity is torn down without ever getting a result.
        if (Consent.GRANTED == result || Consent.GRANTED_AFTER_ROTATION == result || Consent.REFUSED == result) {
            final Intent consent = shadowOf(controller.get()).getNextStartedActivity();
            if (Consent.GRANTED_AFTER_ROTATION == result) {
                // Recreating before the result arrives checks that the answer still reaches the
                // client after a configuration change.
                controller.recreate();
            }
            shadowOf(controller.get()).receiveResult(consent,
                    Consent.REFUSED == result ? Activity.RESULT_CANCELED : Activity.RESULT_OK, null);
        }
        // Destroying the activity and then idling the main looper lets posted callbacks and
        // broadcasts run before the caller continues.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets every field the OpenVPN connect path needs. The short profile text is what the server
     * later reports as the profile property.
     */
    private VpnClient openVpnClient(Protocol protocol, int port, String password, String... addresses) throws IOException {
        final VpnClient client = new OpenVpnClient(context);
        client.setListener(recorder());
        client.setProfile(new ByteArrayInputStream("remote vpn".getBytes(StandardCharsets.UTF_8)));
        client.setProtocol(protocol);
        client.setPort(String.valueOf(port));
        client.setUsername("user");
        client.setPassword(password);
        client.setAddresses(addresses);
        return client;
    }

    private IVpnClient.Listener recorder() {
        return new IVpnClient.Listener() {
            @Override
            public void onVpnStateChanged(@NonNull IVpnClient client, @NonNull VpnState state) {
                states.add(state.getClass().getSimpleName());
            }
        };
    }

    private static void await(VpnClient client, Class<? extends VpnState> state) throws InterruptedException {
        // Polls instead of asserting once, because the client's state can change after prepare has
        // returned.
        Await.until(() -> state.isInstance(client.getState()));
    }

    private void awaitSessions(int count) throws InterruptedException {
        Await.until(() -> server.getSessions().size() == count);
    }
}
