/*
 * Stand-in helper, part of the device stand-in (DeviceStandIn): the adapters' answer to the app's
 * SSDP search (app.network.SsdpDiscoverer). It listens on UDP 127.0.0.1:<search port> (setting
 * search_port_host of the app's secure settings) and answers every M-SEARCH with one reply per
 * adapter that is on the phone's network, giving the LAN host the app then posts /Regist to and the
 * adapter's identity: "HTTP/1.1 200 OK", LOCATION:, HASHGUID:, COMMID:, PARTID:.
 */
package standin.device;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

final class SsdpResponder {

    private static Thread thread;
    private static DatagramSocket socket;

    private SsdpResponder() {
    }

    /** Closes the socket and so ends the answering thread. */
    static synchronized void stop() {
        if (socket != null) {
            socket.close();
            socket = null;
            thread = null;
        }
    }

    static synchronized void start(DeviceStandIn devices, int port) {
        if (thread != null) {
            return;
        }
        final DatagramSocket socket;
        try {
            socket = SsdpResponder.socket = new DatagramSocket(new InetSocketAddress(
                    InetAddress.getByName(System.getProperty("standin.bind", "127.0.0.1")), port));
        } catch (Exception e) {
            throw new IllegalStateException("SSDP stand-in could not listen on port " + port + ": " + e, e);
        }
        thread = new Thread(() -> {
            byte[] buffer = new byte[2048];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                    if (!request.startsWith("M-SEARCH")) {
                        continue;
                    }
                    for (SimDevice device : devices.devices()) {
                        // the search reaches the adapters on the phone's network only (a wired
                        // one is on the LAN)
                        if (!device.joined || device.ethernetSetup == null
                                && !SoftApRadio.onPhoneNetwork(device.currentSsid())) {
                            continue;
                        }
                        String reply = "HTTP/1.1 200 OK\r\n"
                                + "DATE:" + DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)) + "\r\n"
                                + "LOCATION:" + device.hosts.get(0) + "\r\n"
                                + "HASHGUID:" + device.hashGuid + "\r\n"
                                + "COMMID:" + device.commId + "\r\n"
                                + "PARTID:" + device.partId + "\r\n\r\n";
                        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                        socket.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
                    }
                } catch (Exception e) {
                    if (socket.isClosed()) {
                        return;
                    }
                }
            }
        }, "stand-in-ssdp");
        thread.setDaemon(true);
        thread.start();
    }
}
