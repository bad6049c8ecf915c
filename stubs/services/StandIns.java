// Starts the stand-ins the app dials, on this machine: the config and user services on port 443,
// speaking with the app's key, and the VPN server on the app's ports, taking the VPN credentials
// from stubs/config.json. The JVM's hosts file (stubs/hosts) points the app's host names at them.
// Not a part of the app.
package services;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrorex.app.AppConfig;
import com.selrorex.app.VpnApplication;
import com.selrorex.crypt.AesCrypt;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import vpn.server.VpnServer;

public final class StandIns {

    private static ServicesServer services;
    private static VpnServer vpnServer;

    private StandIns() {
    }

    /**
     * Starts them once for the JVM; later calls hand back the running services.
     */
    public static synchronized ServicesServer start() throws IOException {
        if (services == null) {
            final JsonObject clients = new JsonParser()
                    .parse(new String(Files.readAllBytes(ServicesServer.CONFIG_FILE.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("protocols");
            final Map<String, String> accounts = new HashMap<>();
            for (String client : new String[]{"openVpn", "ipsec"}) {
                final JsonObject account = clients.getAsJsonObject(client);
                accounts.put(account.get("username").getAsString(), account.get("password").getAsString());
            }
            services = new ServicesServer(443, new AesCrypt(VpnApplication.CRYPT_KEY));
            vpnServer = new VpnServer(Integer.parseInt(AppConfig.PORT_OPEN_VPN_TCP), Integer.parseInt(AppConfig.PORT_OPEN_VPN_UDP), accounts);
        }
        return services;
    }

    public static synchronized VpnServer getVpnServer() {
        return vpnServer;
    }
}
