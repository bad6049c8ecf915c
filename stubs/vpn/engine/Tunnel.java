// Stand-in for the VPN tunnel engine, which can't be had here: not a real VPN engine. It opens a
// session with a VPN server over TCP or UDP, sending the tunnel's settings with the username and
// password, and keeps the session until closed; it carries no packets.
package vpn.engine;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * One open tunnel. The server answers the settings with ACCEPTED or REFUSED; over UDP a session
 * ends with BYE.
 */
public final class Tunnel implements Closeable {

    public static final String ACCEPTED = "ACCEPTED";
    public static final String REFUSED = "REFUSED";
    public static final String BYE = "BYE";

    private static final int TIMEOUT_MILLIS = 3000;

    /**
     * The server refused the username and password.
     */
    public static final class AuthenticationException extends IOException {
        AuthenticationException() {
            super("refused by the server");
        }
    }

    private final Socket socket;
    private final DatagramSocket datagramSocket;

    private Tunnel(Socket socket, DatagramSocket datagramSocket) {
        this.socket = socket;
        this.datagramSocket = datagramSocket;
    }

    /**
     * Blocks until the server answers; throws AuthenticationException when it refuses, another
     * IOException when it can't be reached.
     */
    public static Tunnel open(String address, int port, boolean udp, String username, String password,
                              String dnsUrl, boolean splitTunneling, String profile) throws IOException {
        final Properties settings = new Properties();
        settings.setProperty("address", address);
        settings.setProperty("port", String.valueOf(port));
        settings.setProperty("protocol", udp ? "udp" : "tcp");
        settings.setProperty("username", username);
        settings.setProperty("password", password);
        settings.setProperty("split_tunneling", String.valueOf(splitTunneling));
        if (dnsUrl != null)
            settings.setProperty("dns", dnsUrl);
        if (profile != null)
            settings.setProperty("profile", profile);
        final StringWriter hello = new StringWriter();
        settings.store(hello, null);

        return udp ? openUdp(address, port, hello.toString()) : openTcp(address, port, hello.toString());
    }

    private static Tunnel openTcp(String address, int port, String hello) throws IOException {
        final Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(address, port), TIMEOUT_MILLIS);
            socket.setSoTimeout(TIMEOUT_MILLIS);
            final DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeUTF(hello);
            out.flush();
            if (!ACCEPTED.equals(new DataInputStream(socket.getInputStream()).readUTF()))
                throw new AuthenticationException();
            socket.setSoTimeout(0);
            return new Tunnel(socket, null);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
    }

    private static Tunnel openUdp(String address, int port, String hello) throws IOException {
        final DatagramSocket socket = new DatagramSocket();
        try {
            socket.connect(new InetSocketAddress(address, port));
            socket.setSoTimeout(TIMEOUT_MILLIS);
            send(socket, hello);
            final DatagramPacket reply = new DatagramPacket(new byte[64], 64);
            socket.receive(reply);
            if (!ACCEPTED.equals(new String(reply.getData(), 0, reply.getLength(), StandardCharsets.UTF_8)))
                throw new AuthenticationException();
            return new Tunnel(null, socket);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
    }

    private static void send(DatagramSocket socket, String text) throws IOException {
        final byte[] data = text.getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(data, data.length));
    }

    @Override
    public void close() {
        try {
            if (socket != null) {
                socket.close();
            } else {
                send(datagramSocket, BYE);
                datagramSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
