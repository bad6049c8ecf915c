/*
 * Tests two use cases that keep their values in SharedPreferences under Robolectric:
 * SettingsUseCase, whose defaults come from a config use case, and ApplicationUseCase. Each test
 * makes changes, checks in order which of them reach the observer, and then builds a new instance
 * over the same preference file to see which values were kept. Observer calls from both tests go
 * into one list, heard.
 */
package com.selrorex.model.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.lib_vpn.Protocol;
import com.selrorex.model.application.ApplicationUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.application.ILocation;
import com.selrorex.model.application.Location;
import com.selrorex.model.application.Rate;
import com.selrorex.model.client.VpnClientType;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.ConfigUseCase;
import com.selrorex.model.config.IConfig;
import com.selrorex.model.config.IConfigLocalRepository;
import com.selrorex.model.config.IConfigRemoteRepository;
import com.selrorex.model.ResponseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsUseCaseTest {

    /**
     * JUnit makes a new test-class instance for each test method, so each test starts with an
     * empty list.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Instances built with the same name share one preference file, so a later instance reads what
     * an earlier one wrote.
     */
    private static SharedPreferences storage(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SettingsUseCase settings() {
        // The local repository holds no config and reports a load time of zero, and the remote
        // repository never calls back. The expected defaults are therefore those of the new Config
        // passed as the first argument.
        final ConfigUseCase<IConfig, Config, IConfigLocalRepository<Config>, IConfigRemoteRepository<Config>> config = new ConfigUseCase<>(new Config(),
                new IConfigLocalRepository<Config>() {
                    @Override
                    public Config getConfig() {
                        return null;
                    }

                    @Override
                    public void setConfig(Config config) {
                    }

                    @Override
                    public long getLastLoadTimeMillis() {
                        return 0;
                    }

                    @Override
                    public void setLastLoadTimeMillis(long lastLoadTimeMillis) {
                    }
                },
                new IConfigRemoteRepository<Config>() {
                    @Override
                    public void getConfig(@NonNull String domain, @NonNull ResponseCallback<Config> callback) {
                    }
                });
        // Each call builds a new instance over the "settings" file and gives it its own observer.
        // The expected list holds each change once, so a change reaches only the observer of the
        // instance that made it.
        final SettingsUseCase useCase = new SettingsUseCase(storage("settings"), config);
        useCase.register(new ISettingsUseCase.Observer() {
            @Override
            public void onOneClickConnectChanged(@NonNull ISettings settings, boolean value) {
                heard.add("one click " + value);
            }

            @Override
            public void onConnectOnBootChanged(@NonNull ISettings settings, boolean value) {
                heard.add("boot " + value);
            }

            @Override
            public void onVpnClientTypeChanged(@NonNull ISettings settings, @NonNull VpnClientType vpnClientType) {
                heard.add(vpnClientType.name());
            }

            @Override
            public void onProtocolChanged(@NonNull ISettings settings, @NonNull Protocol protocol) {
                heard.add(protocol.name());
            }

            @Override
            public void onSplitTunnelingChanged(@NonNull ISettings settings, boolean value) {
                heard.add("split " + value);
            }
        });
        return useCase;
    }

    @Test
    public void settingsStartFromTheConfigAndAreKeptWithEachChangeHeard() {
        // The preference file is still empty here, so the expected values are false, true,
        // OPEN_VPN, UDP and false.
        final ISettings defaults = settings().getSettings();
        assertEquals("false true OPEN_VPN UDP false", defaults.isOneClickConnect() + " " + defaults.isConnectOnBoot() + " "
                + defaults.getVpnClientType() + " " + defaults.getProtocol() + " " + defaults.isSplitTunneling());

        final SettingsUseCase useCase = settings();
        // The second argument is true for four of the changes and false for split tunneling. The
        // expected list has no "split" entry, so false stores the value without notifying the
        // observer.
        useCase.setOneClickConnect(true, true);
        useCase.setConnectOnBoot(false, true);
        useCase.setVpnClientType(VpnClientType.IPSEC, true);
        useCase.setProtocol(Protocol.TCP, true);
        useCase.setSplitTunneling(true, false);
        assertEquals(Arrays.asList("one click true", "boot false", "IPSEC", "TCP"), heard);

        // A new instance over the same file reads back all five values, including the
        // split-tunneling value that was stored without notice.
        final ISettings kept = settings().getSettings();
        assertEquals("true false IPSEC TCP true", kept.isOneClickConnect() + " " + kept.isConnectOnBoot() + " "
                + kept.getVpnClientType() + " " + kept.getProtocol() + " " + kept.isSplitTunneling());
    }

    @Test
    public void applicationChoicesAreKeptWithEachChangeHeard() {
        // Uses its own "application" preference file, kept apart from the settings file.
        final ApplicationUseCase useCase = new ApplicationUseCase(storage("application"));
        useCase.register(new IApplicationUseCase.Observer() {
            @Override
            public void onRateChanged(@NonNull Rate rate) {
                heard.add(rate.name());
            }

            @Override
            public void onLocationsChanged(@Nullable ILocation[] locations) {
                // Records the length of the new array, so a single location gives "1 locations".
                heard.add(locations.length + " locations");
            }

            @Override
            public void onLocationChanged(@Nullable ILocation location) {
                heard.add(location != null ? location.getName() : "none");
            }
        });
        // Expected state before anything is stored: rate NONE, no location, and the
        // add-more-locations flag true.
        assertEquals(Rate.NONE, useCase.getRate());
        assertNull(useCase.getLocation());
        assertTrue(useCase.isAddMoreLocations());

        final Location germany = new Location("Germany", new String[]{"de1.vpn.app-host.example"});
        useCase.setLocations(new ILocation[]{germany});
        useCase.setLocation(germany);
        useCase.setRate(Rate.YES);
        // The observer has no callback for this flag, so heard gets no entry for it.
        useCase.setAddMoreLocations(false);

        // A second instance over the same file gets back the location, the rate and the flag, but
        // the locations list comes back as null, so that list is not read from storage.
        final ApplicationUseCase kept = new ApplicationUseCase(storage("application"));
        assertEquals(germany, kept.getLocation());
        assertEquals(Rate.YES, kept.getRate());
        assertFalse(kept.isAddMoreLocations());
        assertNull(kept.getLocations());
        assertEquals(Arrays.asList("1 locations", "Germany", "YES"), heard);
    }
}
