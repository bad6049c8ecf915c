/*
 * Keeps a VPN client's settings and state, and turns connect, disconnect, error and changeIp into
 * tunnel opens and closes. connect checks initialization, addresses and the network, then asks for
 * consent through VpnPrepareActivity. open snapshots the settings on the main thread and runs
 * Tunnel.open on a single worker, and onOpened posts the result back to the main looper. An
 * attempt counter, bumped by both open and close, ties each result to its request, so a stale
 * tunnel is closed instead of kept. Subclasses supply isInitialized and may change the tunnel's
 * transport.
 */
package com.android.lib_vpn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.lib_vpn.error.AuthenticationError;
import com.android.lib_vpn.error.EmptyAddressError;
import com.android.lib_vpn.error.NoConnectionError;
import com.android.lib_vpn.error.NoNetworkError;
import com.android.lib_vpn.error.NotInitializedError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import vpn.engine.Tunnel;

/**
 * What the OpenVPN and IPsec clients share: the settings, the consent, and the tunnel the engine
 * opens on a worker thread. Every state goes to the listener on the main thread.
 */
public abstract class VpnClient implements IVpnClient {

    @NonNull
    private final Context context;
    /**
     * Posts worker results back onto the main thread, where state and attempt are read and
     * written.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // One worker, so a tunnel is closed before the next one opens.
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Nullable
    private Listener listener;
    @NonNull
    private VpnState state = new VpnState.Disconnected();
    @Nullable
    private Tunnel tunnel;
    // Counts connection attempts, so the result of one that was given up is dropped.
    private int attempt;

    @Nullable
    private String dnsUrl;
    @Nullable
    protected String profile;
    private boolean splitTunneling;
    @NonNull
    private Protocol protocol = Protocol.UDP;
    @Nullable
    private String[] addresses;
    private int addressIndex;
    @Nullable
    private String port;
    @Nullable
    protected String username;
    @Nullable
    protected String password;

    protected VpnClient(@NonNull Context context) {
        // Holding the application context keeps the client from pinning an activity that was
        // passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * True when the client has what its kind of tunnel needs to open.
     */
    protected abstract boolean isInitialized();

    /**
     * The transport its kind of tunnel runs over.
     */
    @NonNull
    protected Protocol getTunnelProtocol() {
        return protocol;
    }

    @Override
    public final void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public final VpnState getState() {
        return state;
    }

    @Override
    public final void setDnsUrl(@Nullable String dnsUrl) {
        this.dnsUrl = dnsUrl;
    }

    @Override
    public final void setProfile(@NonNull InputStream inputStream) throws IOException {
        // Reads in 4096-byte chunks until read returns -1 and decodes the whole as UTF-8; the
        // stream is left open for the caller.
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        int read;
        while ((read = inputStream.read(buffer)) >= 0) {
            out.write(buffer, 0, read);
        }
        profile = out.toString("UTF-8");
    }

    @Override
    public final void setSplitTunneling(boolean value) {
        splitTunneling = value;
    }

    @Override
    public final void setProtocol(@NonNull Protocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public final void setAddresses(@Nullable String[] addresses) {
        this.addresses = addresses;
        // A new list starts again from its first address.
        addressIndex = 0;
    }

    @Override
    public final void setPort(@Nullable String port) {
        this.port = port;
    }

    @Override
    public final void setUsername(@Nullable String username) {
        this.username = username;
    }

    @Override
    public final void setPassword(@Nullable String password) {
        this.password = password;
    }

    @Override
    public final void connect(boolean byUser) {
        // Asked again while connected or connecting, it reports where it is once more.
        if (isActive()) {
            setState(state);
            return;
        }

        // What the client can tell by itself is reported before the user is asked for consent.
        if (!isInitialized()) {
            // Only the first failing check is reported, in this order: settings, then addresses,
            // then network.
            setState(new NotInitializedError());
        } else if (null == addresses || 0 == addresses.length) {
            setState(new EmptyAddressError());
        } else if (!isNetworkAvailable()) {
            setState(new NoNetworkError());
        } else {
            VpnPrepareActivity.prepare(context, new OnVpnPrepareCallback() {
                @Override
                public void onVpnPrepared() {
                    open();
                }

                @Override
                public void onVpnInterrupted() {
                    // A refused or closed consent leaves the client disconnected with no error.
                    setState(new VpnState.Disconnected());
                }
            });
        }
    }

    @Override
    public final void disconnect(boolean byUser) {
        if (isActive()) {
            close();
            setState(new VpnState.Disconnected());
        }
    }

    @Override
    public final void error(@NonNull VpnState.Error error) {
        // Runs even when idle: close still bumps the attempt, so a connection still opening is
        // dropped, and the error is reported in every case.
        close();
        setState(error);
    }

    @Override
    public final void changeIp() {
        if (null != addresses && addresses.length > 0) {
            // Wraps around: with three addresses, index 2 moves to 0.
            addressIndex = (addressIndex + 1) % addresses.length;
            if (isActive()) {
                // close bumps the attempt before open takes the next number, so the old tunnel
                // goes down and only the new result is kept.
                close();
                open();
            }
        }
    }

    private boolean isActive() {
        // Connecting counts as active, so disconnect and changeIp also act on a tunnel that is
        // still opening.
        return state instanceof VpnState.Connected || state instanceof VpnState.Connecting;
    }

    private void setState(@NonNull VpnState state) {
        this.state = state;
        if (null != listener) {
            listener.onVpnStateChanged(this, state);
        }
    }

    /**
     * Returns false when there is no connectivity service or no connected active network.
     */
    private boolean isNetworkAvailable() {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity manager is treated as no network.
        final NetworkInfo info = null != manager ? manager.getActiveNetworkInfo() : null;
        return null != info && info.isConnected();
    }

    private void open() {
        // This open's number; onOpened keeps its result only if no close or later open has changed
        // attempt meanwhile.
        final int current = ++attempt;
        setState(new VpnState.Connecting());

        // The settings are read here, on the main thread, so the worker opens with what was set
        // at this moment.
        final String address = addresses[addressIndex];
        // IPsecClient answers UDP here whatever protocol was set; OpenVpnClient uses the one that
        // was set.
        final boolean udp = Protocol.UDP == getTunnelProtocol();
        final String port = this.port;
        final String username = this.username;
        final String password = this.password;
        final String dnsUrl = this.dnsUrl;
        final boolean splitTunneling = this.splitTunneling;
        final String profile = this.profile;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Tunnel opened = null;
                VpnState result;
                try {
                    // A null or non-numeric port makes parseInt throw NumberFormatException, which
                    // is reported as NoConnectionError, like a failed connection.
                    opened = Tunnel.open(address, Integer.parseInt(port), udp, username, password, dnsUrl, splitTunneling, profile);
                    result = new VpnState.Connected();
                } catch (Tunnel.AuthenticationException e) {
                    result = new AuthenticationError();
                } catch (IOException | NumberFormatException e) {
                    result = new NoConnectionError();
                }
                // Runs on the worker, so the result goes back through onOpened rather than
                // touching state here.
                onOpened(current, opened, result);
            }
        });
    }

    private void onOpened(final int current, @Nullable final Tunnel opened, @NonNull final VpnState result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current == attempt) {
                    // On a failed open, opened is null, which clears tunnel.
                    tunnel = opened;
                    setState(result);
                } else if (null != opened) {
                    // Given up meanwhile: its tunnel goes down at once.
                    closeOnWorker(opened);
                }
            }
        });
    }

    private void close() {
        attempt++;
        if (null != tunnel) {
            // Queued on the same worker, the close runs after any open already queued there.
            closeOnWorker(tunnel);
            tunnel = null;
        }
    }

    private void closeOnWorker(@NonNull final Tunnel tunnel) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                tunnel.close();
            }
        });
    }
}
