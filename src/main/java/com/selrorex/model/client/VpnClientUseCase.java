/*
 * Wraps an optional VPN client: it passes settings and commands on to the client and sends the
 * client's state changes to registered observers. It listens to both the client and its own
 * session timer. Each state change first runs a per-state hook, which starts the timer on
 * Connected and stops it on Disconnected or Error, and only then tells the observers. Ticks are
 * passed to observers, and a tick at zero sends a SessionEndedError into the client. The timer
 * config must be set before setTimerEnabled(true), because the connect and enable paths read it
 * without a null check.
 */
package com.selrorex.model.client;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.lib_vpn.IVpnClient;
import com.android.lib_vpn.Protocol;
import com.android.lib_vpn.VpnState;

import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Set;

public class VpnClientUseCase implements IVpnClientUseCase, IVpnClient.Listener, SessionTimer.Listener {
    /**
     * LinkedHashSet notifies observers in the order they registered and ignores a duplicate
     * registration.
     */
    private final Set<IVpnClientUseCase.Observer> listeners = new LinkedHashSet<>();

    @Nullable
    private IVpnClient client;

    @Nullable
    private SessionTimer timer;

    private ITimerConfig timerConfig;
    /**
     * Use-case switch: the timer runs only when both this flag and the config's own enabled flag
     * are true.
     */
    private boolean timerEnabled;

    /**
     * Time of the timer's start or last reset, used to enforce the minimum interval between
     * resets.
     */
    private long sessionTimerResetLastMillis;
    /**
     * Number of resets since the timer was created; startSessionTimer sets it back to zero.
     */
    private int sessionTimerResetCount;

    @Override
    public final void register(@NonNull IVpnClientUseCase.Observer value) {
        listeners.add(value);
    }

    @Override
    public final void unregister(@NonNull IVpnClientUseCase.Observer value) {
        listeners.remove(value);
    }

    @Override
    public final void setVpnClient(@Nullable IVpnClient client) {
        if (null != this.client) {
            // Setting the same client again changes nothing and leaves its listener in place.
            if (this.client == client) {
                return;
            }

            // A client with an active or pending connection is not replaced
            if (this.client.getState() instanceof VpnState.Connected || this.client.getState() instanceof VpnState.Connecting) {
                // The call is ignored here, so a new client, or null, is not attached while the
                // current one is connected or connecting.
                return;
            }

            // Detaches the old client so that its later state changes no longer reach this use
            // case.
            this.client.setListener(null);
        }

        if (null != client) {
            client.setListener(this);
        }

        this.client = client;
    }

    @NonNull
    @Override
    public final VpnState getState() {
        // Without a client the state is reported as a new None instance.
        return null != client ? client.getState() : new VpnState.None();
    }

    @Override
    public void setDnsUrl(@Nullable String dnsUrl) {
        if (null != client) {
            client.setDnsUrl(dnsUrl);
        }
    }

    @Override
    public void setProfile(@NonNull InputStream inputStream) {
        if (null != client) {
            try {
                client.setProfile(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setSplitTunneling(boolean value) {
        if (null != client) {
            client.setSplitTunneling(value);
        }
    }

    @Override
    public final void setProtocol(@NonNull Protocol protocol) {
        if (null != client) {
            client.setProtocol(protocol);
        }
    }

    @Override
    public final void setAddresses(@Nullable String[] addresses) {
        if (null != client) {
            client.setAddresses(addresses);
        }
    }

    @Override
    public final void setPort(@Nullable String port) {
        if (null != client) {
            client.setPort(port);
        }
    }

    @Override
    public final void setUsername(@Nullable String username) {
        if (null != client) {
            client.setUsername(username);
        }
    }

    @Override
    public final void setPassword(@Nullable String password) {
        if (null != client) {
            client.setPassword(password);
        }
    }

    @Override
    public final void connect(boolean byUser) {
        if (null != client) {
            client.connect(byUser);
        }
    }

    @Override
    public final void disconnect(boolean byUser) {
        if (null != client) {
            client.disconnect(byUser);
        }
    }

    @Override
    public final void error(@NonNull VpnState.Error error) {
        if (null != client) {
            client.error(error);
        }
    }

    @Override
    public final void changeIp() {
        if (null != client) {
            client.changeIp();
        }
    }

    @Override
    public void setTimerConfig(@NonNull ITimerConfig config) {
        timerConfig = config;
    }

    @Override
    public void setTimerEnabled(boolean enabled) {
        timerEnabled = enabled;
        // Acts only while connected; otherwise the flag is just stored and applied at the next
        // Connected state.
        if (getState() instanceof VpnState.Connected) {
            if (enabled && timerConfig.isEnabled()) {
                startSessionTimer();
            } else {
                // Stopping discards the timer, so enabling it again creates a new timer and sets
                // the reset count back to zero.
                stopSessionTimer();
            }
        }
    }

    @Override
    public final long getSessionTimerLeftTimeMillis() {
        // Returns zero when there is no timer, for example before connecting or after a stop.
        return null != timer ? timer.getLeftTimeMillis() : 0L;
    }

    @Override
    public final boolean resetSessionTimer() {
        if (null != timer && getState() instanceof VpnState.Connected) {
            long current = System.currentTimeMillis();
            // Resets are limited by a minimum interval and an optional maximum count
            if (null == timerConfig ||
                    (current - sessionTimerResetLastMillis >= timerConfig.getResetIntervalMillis() &&
                            (timerConfig.getResetMaxCount() <= 0 || sessionTimerResetCount < timerConfig.getResetMaxCount()))
            ) {
                // The existing timer is restarted rather than replaced, so its listener stays
                // attached.
                timer.cancel();
                timer.start();
                sessionTimerResetLastMillis = current;
                sessionTimerResetCount++;
                return true;
            }
        }

        return false;
    }

    @Override
    public final void onVpnStateChanged(@NonNull IVpnClient client, @NonNull VpnState state) {
        onStateChanged(state);
    }

    @Override
    public final void onSessionTimerTick(@NonNull SessionTimer timer, long millisUntilFinished) {
        for (IVpnClientUseCase.Observer l : listeners) {
            // Observers receive the timer's total duration, the remaining time and the configured
            // warning threshold.
            l.onVpnClientTimerTick(timer.getDurationMillis(), millisUntilFinished, timerConfig.getWarningMillis());
        }

        // A tick at exactly zero ends the session by passing the client a SessionEndedError that
        // carries the timer's duration.
        if (0L == millisUntilFinished) {
            SessionEndedError sessionEndedError = new SessionEndedError(timer.getDurationMillis());
            error(sessionEndedError);
        }
    }

    /**
     * Protected hooks that subclasses may override; the base versions only start or stop the
     * timer.
     */
    protected void onVpnClientConnected(@NonNull VpnState.Connected state) {
        if (timerEnabled && timerConfig.isEnabled()) {
            startSessionTimer();
        }
    }

    protected void onVpnClientDisconnected(@NonNull VpnState.Disconnected state) {
        stopSessionTimer();
    }

    /**
     * Connecting needs no timer work.
     */
    protected void onVpnClientConnecting(VpnState.Connecting state) {

    }

    protected void onVpnClientError(@NonNull VpnState.Error state) {
        stopSessionTimer();
    }

    /**
     * The hook runs before observers are told, so by the time they see a state the timer has
     * already been started or stopped.
     */
    private void onStateChanged(@NonNull VpnState state) {
        if (state instanceof VpnState.Connected) {
            onVpnClientConnected((VpnState.Connected) state);
        } else if (state instanceof VpnState.Disconnected) {
            onVpnClientDisconnected((VpnState.Disconnected) state);
        } else if (state instanceof VpnState.Connecting) {
            onVpnClientConnecting((VpnState.Connecting) state);
        } else if (state instanceof VpnState.Error) {
            onVpnClientError((VpnState.Error) state);
        }

        for (IVpnClientUseCase.Observer l : listeners) {
            l.onVpnClientStateChanged(state);
        }
    }

    private void startSessionTimer() {
        // Does nothing if a timer already exists or the config is missing or has no positive
        // duration, so a timer is never started twice.
        if (null == timer && null != timerConfig && timerConfig.getDurationMillis() > 0L) {
            this.timer = new SessionTimer(timerConfig.getDurationMillis());
            this.timer.setListener(this);
            this.timer.start();
            // The reset interval counts from the start, so even the first reset must wait a full
            // interval.
            sessionTimerResetLastMillis = System.currentTimeMillis();
            sessionTimerResetCount = 0;
        }
    }

    private void stopSessionTimer() {
        if (null != timer) {
            // The listener is cleared first so that this dropped timer's callbacks no longer reach
            // the use case.
            timer.setListener(null);
            timer.cancel();
            timer = null;
        }
    }
}
