/*
 * Tests the config layer: ConfigLocalRepository's encrypted storage and its mappers, AesCrypt, and
 * ConfigUseCase loading from a ServicesServer. One test stores the server's config file encrypted
 * and checks that it reads back through every mapper and rewrites to equal JSON. Another checks
 * that values the mappers do not know fall back or are dropped. The last shows a failed load
 * records no load time, a good load is kept both in memory and in storage, and a load within the
 * interval fetches nothing.
 */
package com.selrorex.model.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.gson.JsonParser;
import com.selrorex.app.BuildConfig;
import com.selrorex.crypt.AesCrypt;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.Await;
import com.selrorex.model.ads.AdNetwork;
import com.selrorex.model.ads.AdProvider;
import com.selrorex.model.client.RemoveTimerFlow;
import com.selrorex.model.client.VpnClientType;
import com.selrorex.model.events.IEvent;
import com.selrorex.model.events.IInterstitialEventAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import services.ServicesServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    /**
     * One key for the whole test, so what the repository stores can be decrypted here and the
     * reverse.
     */
    private final ICrypt crypt = new AesCrypt("test-secret");
    private SharedPreferences storage;
    private ConfigLocalRepository<Config> localRepository;

    @Before
    public void setUp() {
        storage = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        localRepository = new ConfigLocalRepository<>(crypt, storage);
    }

    @Test
    public void configComesBackEqualThroughEveryMapperAndIsStoredEncrypted() throws Exception {
        // The same JSON file the ServicesServer sends as its config.
        final String json = new String(Files.readAllBytes(ServicesServer.CONFIG_FILE.toPath()), StandardCharsets.UTF_8);
        // With nothing stored under "config", the repository returns null.
        assertNull(localRepository.getConfig());
        // Puts the file in storage encrypted under the "config" key, in the same form the
        // repository reads.
        storage.edit().putString("config", crypt.encrypt(json)).apply();

        final Config config = localRepository.getConfig();
        localRepository.setConfig(config);
        final String stored = storage.getString("config", null);
        // The stored text holds no plain location name, so the config is not stored in the clear.
        assertFalse(stored.contains("Netherlands"));
        // The JSON trees are compared, not the strings, so key order and whitespace do not matter.
        assertEquals(new JsonParser().parse(json), new JsonParser().parse(crypt.decrypt(stored)));

        final Config read = localRepository.getConfig();
        assertEquals("us2.vpn.app-host.example", read.getFullLocations()[2].getAddresses()[1]);
        assertEquals(IEvent.Name.VPN_CONNECTED, read.getEvents()[0].getName());
        assertEquals(new AdProvider(AdNetwork.Type.AD_MOB, "interstitial-unit"),
                ((IInterstitialEventAction) read.getEvents()[0].getActions()[0]).getAdProviders()[0]);
        assertEquals(60000L, read.getAdsConfig().getInterstitialAd().getMinIntervalMillis());
        assertEquals(RemoveTimerFlow.REFERRER, read.getTimerConfig().getRemoveTimerFlow());
        assertEquals(VpnClientType.IPSEC, read.getVpnClientsConfig().getVpnClientTypes()[1]);
        assertEquals("premium_yearly", read.getBillingConfig().getPremiumIds()[1]);
        assertTrue(read.getPreferencesConfig().getDisconnectAlertConfig().isEnable());
    }

    @Test
    public void mappersSkipWhatTheAppDoesNotKnow() {
        // Unknown values: an event name, an action type, an ad network, a provider type and a
        // timer flow, plus protocols with no client types.
        storage.edit().putString("config", crypt.encrypt("{\"events\":[{\"name\":\"NEW_EVENT\",\"actions\":[{\"type\":\"popup\"}]}],"
                + "\"ads\":{\"networks\":{\"OTHER\":{}},\"banner\":{\"providers\":[{\"type\":\"OTHER\",\"unitId\":\"u\"}]}},"
                + "\"timer\":{\"removeTimerFlow\":\"OTHER\"},\"protocols\":{}}")).apply();
        final Config config = localRepository.getConfig();
        // An unknown event name maps to UNKNOWN, while the action keeps its raw type, "popup".
        assertEquals(IEvent.Name.UNKNOWN, config.getEvents()[0].getName());
        assertEquals("popup", config.getEvents()[0].getActions()[0].getType());
        assertTrue(config.getAdsConfig().getNetworks().isEmpty());
        // A provider of an unknown network maps to null but keeps its slot in the array.
        assertNull(config.getAdsConfig().getBannerAd().getProviders()[0]);
        assertEquals(RemoveTimerFlow.DISABLED, config.getTimerConfig().getRemoveTimerFlow());
        // With no client types given, OPEN_VPN is the default.
        assertEquals(VpnClientType.OPEN_VPN, config.getVpnClientsConfig().getVpnClientTypes()[0]);
        // No preferences section in the JSON gives a null preferences config.
        assertNull(config.getPreferencesConfig());
    }

    @Test
    public void cryptIsTiedToItsKeyAndPassesNullThrough() {
        assertNull(crypt.encrypt(null));
        assertNull(crypt.decrypt(null));
        final String text = crypt.encrypt("text");
        assertEquals("text", crypt.decrypt(text));
        try {
            // Another key must fail with IllegalArgumentException; if it decrypts, the
            // AssertionError fails the test.
            new AesCrypt("other").decrypt(text);
            throw new AssertionError("decrypted with another key");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void useCaseLoadsFromTheServiceKeepsItAndRetriesAfterAFailure() throws Exception {
        // Starting and closing a server gives a port that is known to refuse connections.
        final ServicesServer down = new ServicesServer(0, crypt);
        final int port = down.getPort();
        down.close();

        final Config defaults = new Config();
        defaults.setDomains(new String[]{"https://config.app-host.example:" + port + "/"});
        final ConfigUseCase<IConfig, Config, ConfigLocalRepository<Config>, ConfigRemoteRepository<Config>> useCase = new ConfigUseCase<>(defaults, localRepository,
                new ConfigRemoteRepository<Config>(crypt, BuildConfig.APPLICATION_NAME, "device", "android", "model", "1.0"));
        final List<IConfig> loaded = new ArrayList<>();
        useCase.register(new IConfigUseCase.Observer<IConfig>() {
            @Override
            public void onConfigLoaded(@NonNull IConfig config) {
                loaded.add(config);
            }
        });

        useCase.loadConfig(false);
        // The failed load stores a last load time of 0 and notifies no observer.
        Await.until(() -> 0L == localRepository.getLastLoadTimeMillis() && storage.contains("lastLoadTime"));
        assertTrue(loaded.isEmpty());

        // The server is restarted on the same port, so the same domain now answers.
        final ServicesServer server = new ServicesServer(port, crypt);
        try {
            useCase.loadConfig(false);
            Await.until(() -> loaded.size() == 1);
            assertEquals("Germany", useCase.getConfig().getFullLocations()[1].getName());
            assertEquals("Germany", localRepository.getConfig().getFullLocations()[1].getName());
            // A good load stores its load time, which starts the interval checked below.
            assertTrue(localRepository.getLastLoadTimeMillis() > 0L);

            // Within the loaded config's interval nothing is fetched: its domain, on port 443, would
            // fail and clear the load time.
            useCase.loadConfig(false);
            // The sleep and idle give any fetch time to run and fail before the load time is
            // checked.
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            assertTrue(localRepository.getLastLoadTimeMillis() > 0L);
        } finally {
            server.close();
        }
    }
}
