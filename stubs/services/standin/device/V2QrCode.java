/*
 * Stand-in helper, part of the device stand-in (DeviceStandIn): the QR codes printed on the V2
 * module and the A2W (CZ_TAW2) adapter it simulates (settings device.v2.qr, device.a2w.qr) and the
 * soft-AP network each code stands for. The
 * module's network is named after the first five characters of the product number (h) followed
 * by the last eight decimal digits of seed bytes 12..15 (w, URL-safe Base64 of 16 bytes); its
 * password is the first 13 characters of w. The app reads the same code in
 * qrcode.QrCodeResultParser.parseSeed (V2) and TAW2_A2WReadQRCodeGuidanceActivity.parseQrContent
 * (A2W), so the phone joins this network after the scan.
 */
package standin.device;

import java.net.URI;
import java.util.Base64;
import java.util.Locale;

final class V2QrCode {

    /** The code the steps files scan: product CS-XV2A1, serial S0012345, seed "StandInSeed2024!". */
    static final String DEFAULT = "https://www.device-maker.example/qr?v=2&h=CS-XV2A1&s=S0012345&w=U3RhbmRJblNlZWQyMDI0IQ";
    /**
     * The A2W (CZ_TAW2) adapter's code, read the same way by TAW2_A2WReadQRCodeGuidanceActivity:
     * h CZTAW2, serial 0012345678, seed "A2WStandInSeed24".
     */
    static final String A2W_DEFAULT =
            "https://www.setup.example/aquareaplus?v=1&h=CZTAW2&s=0012345678&w=QTJXU3RhbmRJblNlZWQyNA";

    private V2QrCode() {
    }

    /** The serial number (s) the code carries, "" when none: the A2W adapter's device ID. */
    static String serial(String qrText) {
        String query = URI.create(qrText.trim()).getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.toLowerCase(Locale.ROOT).startsWith("s=")) {
                return pair.substring(2);
            }
        }
        return "";
    }

    /** {ssid, password} of the soft AP the code stands for, or null when it carries no seed. */
    static String[] softAp(String qrText) {
        String query = URI.create(qrText.trim()).getRawQuery();
        String productNo = "";
        String w = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq).toLowerCase(Locale.ROOT);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (key.equals("h")) {
                productNo = value;
            } else if (key.equals("w")) {
                w = value;
            }
        }
        if (w == null || w.length() != 22) {
            return null;
        }
        // Either Base64 alphabet; 22 characters are 16 bytes without padding.
        byte[] seed = Base64.getDecoder().decode(w.replace('-', '+').replace('_', '/') + "==");
        long suffix = ((seed[12] & 0xFFL) << 24) | ((seed[13] & 0xFFL) << 16) | ((seed[14] & 0xFFL) << 8)
                | (seed[15] & 0xFFL);
        String prefix = productNo.length() >= 5 ? productNo.substring(0, 5) : productNo;
        return new String[]{prefix + (suffix % 100000000L), w.substring(0, 13)};
    }
}
