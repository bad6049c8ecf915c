// Stand-in for a VPN server, which can't be had here: not a real VPN server. It listens on
// loopback over TCP and UDP, accepts a tunnel whose username and password it knows and refuses any
// other, and keeps the settings of each open session; it carries no packets.
package vpn.server;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import vpn.engine.Tunnel;

public final class VpnServer implements Closeable {

    private final Map<String, String> accounts;
    private final ServerSocket serverSocket;
    private final DatagramSocket datagramSocket;
    // Keyed by the TCP socket or the UDP peer's address.
    private final Map<Object, Properties> sessions = new LinkedHashMap<>();

    /**
     * Port 0 takes any free port. accounts maps each username to its password.
     */
    public VpnServer(int tcpPort, int udpPort, Map<String, String> accounts) throws IOException {
        this.accounts = accounts;
        final InetAddress loopback = InetAddress.getLoopbackAddress();
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(loopback, tcpPort));
        datagramSocket = new DatagramSocket(new InetSocketAddress(loopback, udpPort));
        start(new Runnable() {
            @Override
            public void run() {
                acceptTcp();
            }
        });
        start(new Runnable() {
            @Override
            public void run() {
                receiveUdp();
            }
        });
    }

    public int getTcpPort() {
        return serverSocket.getLocalPort();
    }

    public int getUdpPort() {
        return datagramSocket.getLocalPort();
    }

    /**
     * The settings of each open session, oldest first.
     */
    public List<Properties> getSessions() {
        synchronized (sessions) {
            return new ArrayList<>(sessions.values());
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        datagramSocket.close();
        synchronized (sessions) {
            for (Object session : sessions.keySet()) {
                if (session instanceof Socket)
                    ((Socket) session).close();
            }
            sessions.clear();
        }
    }

    private static void start(Runnable loop) {
        final Thread thread = new Thread(loop, "vpn-server");
        thread.setDaemon(true);
        thread.start();
    }

    private Properties accept(String hello) throws IOException {
        final Properties settings = new Properties();
        settings.load(new StringReader(hello));
        final String password = accounts.get(settings.getProperty("username"));
        return password != null && password.equals(settings.getProperty("password")) ? settings : null;
    }

    private void open(Object session, Properties settings) {
        synchronized (sessions) {
            sessions.put(session, settings);
        }
    }

    private void end(Object session) {
        synchronized (sessions) {
            sessions.remove(session);
        }
    }

    private void acceptTcp() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                start(new Runnable() {
                    @Override
                    public void run() {
                        serveTcp(socket);
                    }
                });
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serveTcp(Socket socket) {
        try {
            final DataInputStream in = new DataInputStream(socket.getInputStream());
            final Properties settings = accept(in.readUTF());
            final DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeUTF(settings != null ? Tunnel.ACCEPTED : Tunnel.REFUSED);
            out.flush();
            if (settings != null) {
                open(socket, settings);
                // The session lasts until the client closes its end.
                while (in.read() >= 0) {
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            end(socket);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void receiveUdp() {
        final byte[] buffer = new byte[65536];
        while (!datagramSocket.isClosed()) {
            try {
                final DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                datagramSocket.receive(packet);
                final String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                if (Tunnel.BYE.equals(text)) {
                    end(packet.getSocketAddress());
                    continue;
                }
                final Properties settings = accept(text);
                if (settings != null)
                    open(packet.getSocketAddress(), settings);
                final byte[] reply = (settings != null ? Tunnel.ACCEPTED : Tunnel.REFUSED).getBytes(StandardCharsets.UTF_8);
                datagramSocket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (IOException e) {
                // closed
            }
        }
    }
}
