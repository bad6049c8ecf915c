// Stand-in for the config and user services, which can't be had here: not the real services. One
// small HTTPS server on loopback that speaks what the repositories send: every request body and
// every answer is encrypted with the project's ICrypt.
package services;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.user.UserType;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * config/{app}/{version} answers the config in stubs/config.json (read from the working
 * directory), with the timer as the asking user has it. The user endpoints keep users by device id
 * in memory: each starts FREE with its timer on and a referrer code of its own; an install
 * reported with a user's code turns that user's timer off, and subscribe/{version} takes the
 * user's purchases.
 */
public final class ServicesServer implements Closeable {

    public static final File CONFIG_FILE = new File("stubs/config.json");
    private static final File KEY_STORE = new File("stubs/services/services.p12");
    private static final char[] KEY_STORE_PASSWORD = "stand-in".toCharArray();

    private final ICrypt crypt;
    private final HttpsServer server;
    private final Map<String, User> users = new HashMap<>();

    private static final class User {
        final String username = "user-" + UUID.randomUUID().toString().substring(0, 8);
        final String referrerCode = UUID.randomUUID().toString().substring(0, 8);
        UserType type = UserType.FREE;
        boolean timerEnabled = true;
        String referrer;
    }

    /**
     * Port 0 takes any free port.
     */
    public ServicesServer(int port, ICrypt crypt) throws IOException {
        this.crypt = crypt;
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    answer(exchange, 400, null);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    /**
     * TLS with the key of stubs/services/services.p12, whose certificate names the services' hosts;
     * the JVM trusts it through -Djavax.net.ssl.trustStore.
     */
    private static SSLContext tls() throws IOException {
        try (InputStream in = Files.newInputStream(KEY_STORE.toPath())) {
            final KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, KEY_STORE_PASSWORD);
            final KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, KEY_STORE_PASSWORD);
            final SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            // Started before a test, the server has the JDK's TLS, whose classes load only while
            // the JDK's providers come first: an engine made now loads them, as Robolectric puts
            // its own provider first while a test runs.
            context.createSSLEngine();
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * For a test's own call: gives the user of deviceId a type.
     */
    public synchronized void setUserType(String deviceId, UserType type) {
        user(deviceId, null).type = type;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        final String[] path = exchange.getRequestURI().getPath().split("/");
        final JsonObject request = new JsonParser().parse(crypt.decrypt(read(exchange.getRequestBody()))).getAsJsonObject();
        final JsonObject config = new JsonParser().parse(new String(Files.readAllBytes(CONFIG_FILE.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        final String endpoint = path.length > 1 ? path[1] : "";
        final JsonObject data = new JsonObject();
        int code = 200;
        synchronized (this) {
            final User user = user(request.get("device_id").getAsString(),
                    request.has("old_device_id") ? request.get("old_device_id").getAsString() : null);
            switch (endpoint) {
                case "config":
                    // The config a user gets has the timer as that user has it.
                    config.getAsJsonObject("timer").addProperty("enabled", user.timerEnabled);
                    answer(exchange, code, config.toString());
                    return;
                case "user":
                    data.addProperty("username", user.username);
                    data.addProperty("type", user.type.name());
                    break;
                case "timer":
                    data.addProperty("enabled", user.timerEnabled);
                    data.addProperty("referrer", user.referrerCode);
                    break;
                case "referrer":
                    user.referrer = request.get("referrer").getAsString();
                    break;
                case "install_referrer":
                    code = 404;
                    for (User owner : users.values()) {
                        if (owner != user && owner.referrerCode.equals(request.get("referrer").getAsString())) {
                            owner.timerEnabled = false;
                            code = 200;
                        }
                    }
                    break;
                case "subscribe":
                    // A remove-timer purchase turns the timer off, a subscription makes the user
                    // premium; a refund undoes either.
                    final JsonObject ids = config.getAsJsonObject("purchases");
                    for (JsonElement element : request.getAsJsonArray("purchases")) {
                        final JsonObject purchase = element.getAsJsonObject();
                        final JsonPrimitive id = purchase.getAsJsonPrimitive("purchase_id");
                        final boolean purchased = purchase.get("is_purchased").getAsBoolean();
                        if (ids.getAsJsonArray("removeTimerIds").contains(id)) {
                            user.timerEnabled = !purchased;
                        }
                        if (ids.getAsJsonArray("premiumIds").contains(id)) {
                            user.type = purchased ? UserType.PREMIUM : UserType.FREE;
                        }
                    }
                    break;
                default:
                    code = 404;
            }
        }
        answer(exchange, code, code == 200 ? data.toString() : null);
    }

    /**
     * The user of deviceId; a new device takes over its old device id's user, or starts a new one.
     */
    private User user(String deviceId, String oldDeviceId) {
        User user = users.get(deviceId);
        if (user == null) {
            user = oldDeviceId != null && users.containsKey(oldDeviceId) ? users.get(oldDeviceId) : new User();
            users.put(deviceId, user);
        }
        return user;
    }

    private void answer(HttpExchange exchange, int code, String text) throws IOException {
        final byte[] body = text != null ? crypt.encrypt(text).getBytes(StandardCharsets.UTF_8) : new byte[0];
        exchange.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) >= 0) {
            out.write(buffer, 0, read);
        }
        return out.toString("UTF-8");
    }
}
