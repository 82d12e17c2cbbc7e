/*
 * Discovers devices on the local Wi-Fi network by broadcasting SSDP M-SEARCH requests and posting
 * each parsed reply to a Handler. run() has to be started on its own thread before any search,
 * because it creates the DatagramSocket that sendSearchPana0130 and sendSearchPana0133 send
 * through. It then blocks receiving replies until the thread is interrupted or the socket fails.
 * Each send method reads the Wi-Fi address and netmask and works out the subnet broadcast address.
 * It then builds a request whose search target is the only difference between the two methods.
 * Every reply and every failure reaches the Handler as message 1001, and an empty map stands for
 * no result.
 */
package app.network;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SsdpDiscoverer implements Runnable {

    /**
     * Destination port, kept as text and parsed with Integer.parseInt each time a packet is built,
     * so a non-numeric value ends that send with an empty result.
     */
    private final String port;
    /**
     * Assigned only in run() and read by the send methods, so a send before run() has created it
     * fails and posts an empty result.
     */
    private DatagramSocket mSocket;

    private Handler handler;
    private WifiManager wifiManager;
    private WifiManager.MulticastLock mLock;

    /**
     * If the Wi-Fi service or its multicast lock is unavailable, an empty result is posted at
     * once, but the object is still constructed.
     */
    public SsdpDiscoverer(Context context, Handler handler) {
        this.port = SecureSettingsCrypto.getHostForSearchPort(context);
        this.handler = handler;

        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            notifyEmptyResult();
        } else {
            this.mLock = wifiManager.createMulticastLock("SsdpDiscoverLock");
            if (this.mLock == null) {
                notifyEmptyResult();
            }
        }
    }

    /**
     * Emits the lowest byte first, matching DhcpInfo's byte order, e.g. 0x0501A8C0 becomes
     * {192,168,1,5} for InetAddress.getByAddress.
     */
    private byte[] toLittleEndianBytes(int i) {
        byte[] b = new byte[4];
        b[0] = (byte) (0xFF & i);
        b[1] = (byte) (i >> 8 & 0xFF);
        b[2] = (byte) (i >> 16 & 0xFF);
        b[3] = (byte) (i >> 24 & 0xFF);
        return b;
    }

    /**
     * Decodes with the default charset, splits on CRLF and keeps selected headers under fixed
     * keys. Header names match case-sensitively, a later duplicate overwrites an earlier one, and
     * other lines are ignored.
     */
    private Map parseResponse(byte[] bytes, int len) {
        Map map = new HashMap();
        String response = new String(bytes, 0, len);
        AppLogger.logWarn("SsdpDiscover", "[Receive UDP Packet]");
        AppLogger.logWarn("SsdpDiscover", response);

        String[] lines = response.split("\r\n");
        for (String line : lines) {
            if (line != null && line.length() != 0) {
                if (line.startsWith("HTTP")) {
                    // Takes characters 9 to 11 of the status line, e.g. "200" from "HTTP/1.1 200
                    // OK"; a status line shorter than 12 characters throws here.
                    map.put("HTTP", line.substring(9, 12));
                }
                if (line.startsWith("DATE")) {
                    // Each offset skips only the header name and colon, so a space after the colon
                    // stays in the stored value.
                    map.put("DATE", line.substring(5));
                }
                if (line.startsWith("LOCATION")) {
                    map.put("LOCATION", line.substring(9));
                }
                if (line.startsWith("HASHGUID")) {
                    map.put("HASHGUID", line.substring(9));
                }
                if (line.startsWith("COMMID")) {
                    map.put("COMMID", line.substring(7));
                }
                if (line.startsWith("PARTID")) {
                    map.put("PARTID", line.substring(7));
                }
            }
        }


        return map;
    }

    private int defaultNetmask(int ip) {
        int addr = ip & 0xFF;
        if (addr < 128) return 255;
        if (addr < 192) return 65535;
        if (addr < 224) return 16777215;
        return 0;
    }

    /**
     * Prints the low byte first, so 0xFF01A8C0 formats as 192.168.1.255.
     */
    private String formatIpAddress(int ip) {
        return String.format(Locale.US, "%d.%d.%d.%d",
                (ip & 0xFF),
                (ip >> 8 & 0xFF),
                (ip >> 16 & 0xFF),
                (ip >> 24 & 0xFF));
    }

    /**
     * The HOST header and the datagram's destination both use the computed broadcast address and
     * the configured port.
     */
    private DatagramPacket buildPana0130Packet(int broadcast) throws UnknownHostException {
        String hostIp = formatIpAddress(broadcast);

        String packet = "";
        packet += "M-SEARCH * HTTP/1.1\r\n";
        packet += "HOST:" + hostIp + ":" + port +"\r\n";
        packet += "MAN:\"ssdp:discover\"\r\n";
        packet += "MX:5\r\n";
        packet += "ST:urn:schemas-upnp-org:device:PANA0130devices:1\r\n";
        packet += "\r\n";

        AppLogger.logWarn("SsdpDiscover", "[Send Broadcast]");
        AppLogger.logWarn("SsdpDiscover", packet);

        byte[] bytes = packet.getBytes();
        return new DatagramPacket(bytes, bytes.length, InetAddress.getByName(hostIp), Integer.parseInt(port));
    }

    /**
     * Same request as buildPana0130Packet except for the ST line.
     */
    private DatagramPacket buildPana0133Packet(int broadcast) throws UnknownHostException {
        String hostIp = formatIpAddress(broadcast);

        String packet = "";
        packet += "M-SEARCH * HTTP/1.1\r\n";
        packet += "HOST:" + hostIp + ":" + port +"\r\n";
        packet += "MAN:\"ssdp:discover\"\r\n";
        packet += "MX:5\r\n";
        packet += "ST:urn:schemas-upnp-org:device:PANA0133devices:1\r\n";
        packet += "\r\n";

        AppLogger.logWarn("SsdpDiscover", "[Send Broadcast]");
        AppLogger.logWarn("SsdpDiscover", packet);
        byte[] bytes = packet.getBytes();

        return new DatagramPacket(bytes, bytes.length, InetAddress.getByName(hostIp), Integer.parseInt(port));
    }

    /**
     * Uses the same message code as real replies, so receivers tell a failure apart only by the
     * empty map.
     */
    private void notifyEmptyResult() {
        Map result = new HashMap();
        Message message = handler.obtainMessage(1001, result);
        message.sendToTarget();
    }

    public void sendSearchPana0130() {
        // The lock is held only while DhcpInfo is read and is released before any packet is sent.
        this.mLock.acquire();

        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        int ip = dhcpInfo.ipAddress;
        int netmask = dhcpInfo.netmask;

        this.mLock.release();

        try {
            if (ip == 0) { // ip is 0 if not connected wifi
                notifyEmptyResult();
                return;
            }

            DatagramPacket packet;
            // A zero netmask means the broadcast address must come from the interface that owns
            // the Wi-Fi address instead.
            if (netmask == 0) {
                byte[] bytes = toLittleEndianBytes(ip);

                InetAddress addr = InetAddress.getByAddress(bytes);

                AppLogger.logWarn("SsdpDiscover", "[InterfaceAddress] send -> " + formatIpAddress(ip));

                NetworkInterface ni = NetworkInterface.getByInetAddress(addr);

                int broadcast = 0;
                for (InterfaceAddress ia : ni.getInterfaceAddresses()) {
                    if (!ia.getAddress().equals(addr)) {
                        continue;
                    }

                    AppLogger.logWarn("SsdpDiscover", "[InterfaceAddress] prefix length -> " + ia.getNetworkPrefixLength());

                    byte[] b = ia.getBroadcast().getAddress();

                    // getAddress() is in network order, so b[0] goes to the low byte to match
                    // DhcpInfo. The masks strip sign extension from negative bytes, e.g.
                    // {192,168,1,255} gives 0xFF01A8C0.
                    broadcast = (b[3] << 24)
                            | (b[2] << 16 & 0xFFFFFF)
                            | (b[1] << 8 & 0xFFFF)
                            | (b[0] & 0xFF);

                    AppLogger.logWarn("SsdpDiscover", "[InterfaceAddress] broadcast -> " + formatIpAddress(broadcast));
                    break;
                }

                // broadcast is 0 if no interface address matched; fall back to the class-based netmask
                if (broadcast == 0) {
                    int defaultNetmask = defaultNetmask(ip);

                    AppLogger.logWarn("SsdpDiscover", "[InterfaceAddress] default netmask -> " + formatIpAddress(defaultNetmask));

                    broadcast = ip | ~defaultNetmask;
                } 

                packet = buildPana0130Packet(broadcast);

            } else {
                packet = buildPana0130Packet(ip | ~netmask);
            }

            mSocket.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
            notifyEmptyResult();
        }
    }

    /**
     * Follows the same steps as sendSearchPana0130 but builds the PANA0133 request.
     */
    public void sendSearchPana0133() {
        this.mLock.acquire();

        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        int ip = dhcpInfo.ipAddress;
        int netmask = dhcpInfo.netmask;

        this.mLock.release();

        try {
            if (ip == 0) { // ip is 0 if not connected wifi
                notifyEmptyResult();
                return;
            }

            DatagramPacket packet;
            if (netmask == 0) {
                byte[] bytes = toLittleEndianBytes(ip);

                InetAddress addr = InetAddress.getByAddress(bytes);

                AppLogger.logWarn("SsdpDiscover", "[InterfaceAddress] send -> " + formatIpAddress(ip));

                NetworkInterface ni = NetworkInterface.getByInetAddress(addr);

                int broadcast = 0;
                for (InterfaceAddress ia : ni.getInterfaceAddresses()) {
                    if (!ia.getAddress().equals(addr)) {
                        continue;
                    }

                    AppLogger.logWarn("SsdpDiscover", "[InterfaceAddress] prefix length -> " + ia.getNetworkPrefixLength());

                    byte[] b = ia.getBroadcast().getAddress();

                    broadcast = (b[3] << 24)
                            | (b[2] << 16 & 0xFFFFFF)
                            | (b[1] << 8 & 0xFFFF)
                            | (b[0] & 0xFF);

                    AppLogger.logWarn("SsdpDiscover", "[InterfaceAddress] broadcast -> " + formatIpAddress(broadcast));
                    break;
                }

                // broadcast is 0 if no interface address matched; fall back to the class-based netmask
                if (broadcast == 0) {
                    int defaultNetmask = defaultNetmask(ip);

                    AppLogger.logWarn("SsdpDiscover", "[InterfaceAddress] default netmask -> " + formatIpAddress(defaultNetmask));

                    broadcast = ip | ~defaultNetmask;
                } 

                packet = buildPana0133Packet(broadcast);

            } else {
                packet = buildPana0133Packet(ip | ~netmask);
            }

            mSocket.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
            notifyEmptyResult();
        }
    }

    @Override
    public void run() {
        try {
            // Created unbound; the first send or receive binds it to a system-chosen port.
            mSocket = new DatagramSocket(null);

            byte[] buf = new byte[2048];
            // One buffer is reused for every reply. parseResponse copies it into a String before
            // the next receive overwrites it, and anything beyond 2048 bytes is truncated.
            DatagramPacket responsePacket = new DatagramPacket(buf, buf.length);
            // Interruption is checked only between packets, because receive blocks until a
            // datagram arrives or the socket fails.
            while (!Thread.currentThread().isInterrupted()) {
                mSocket.receive(responsePacket);
                AppLogger.logError("SsdpDiscover", "receive ssdp from " + responsePacket.getAddress().getHostAddress() + ":" + responsePacket.getPort());

                Map result = parseResponse(responsePacket.getData(), responsePacket.getLength());
                Message message = handler.obtainMessage(1001, result);
                message.sendToTarget();
            }
        } catch (IOException e) {
            AppLogger.logInfo("SsdpDiscover", e.getMessage());
            notifyEmptyResult();
        } finally {
            if (mSocket != null) {
                mSocket.close();
            }

            AppLogger.logDebug("SsdpDiscover", "finish");
        }
    }
}
