/*
 * Stand-in part of the cloud stand-in (CloudStandIn): the resource list (/resource/resourcePath)
 * and the files it points at, made when asked: the language packages are zipped from the app's
 * own src/main/assets/lang/*.json (setting "assets"), the icon packages hold iconmap files and
 * PNG pictures drawn here, the temperature packages hold Celsius/Fahrenheit tables computed here,
 * and the JSON files (copyright text, parameters, country lists, manual address) are built from
 * the settings and the stand-in's own host names. Settings: resourceVersion (default 1.0),
 * countries (default GB,DE,FR,IT,ES,NL,SE,NO,FI,DK,PL,CZ,AT,BE,IE,PT), parameter.searchPort,
 * parameter.adapterHost, parameter.adapterSsid, parameter.adapterPwd (entries of AndroidParameter.json).
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import standin.Http;
import standin.StandInServer;

final class ResourceFiles {

    static final String BASE = "https://cloud.example/files/";

    private ResourceFiles() {
    }

    /** The resource list: each section's version and where its file or page is. */
    static JsonObject resourceList() {
        String v = StandInServer.setting("resourceVersion", "1.0");
        JsonObject out = new JsonObject();
        section(out, "parameterAndroid", v, BASE + "AndroidParameter.json");
        section(out, "language", v, BASE + "lang.zip");
        section(out, "languageIAQ", v, BASE + "IAQLang.zip");
        section(out, "iconCac", v, BASE + "icon.zip");
        section(out, "iconIAQ", v, BASE + "iconIAQ.zip");
        section(out, "temp", v, BASE + "temperature.zip");
        section(out, "a2wFaq", v, BASE + "FeaturedURLAndFixedURL.json");
        section(out, "servicePlusCountry", v, BASE + "service_plus_country.json");
        section(out, "svcCountry", v, BASE + "svc_country.json");
        section(out, "iaqUrl", v, BASE + "iaq_url.json");
        section(out, "copyrightAndroid", v, BASE + "Android.json");
        section(out, "nanoeVisualization", v, "https://images.example/nanoeVisualization/");
        section(out, "nanoeIntroductionAndroid", v, "https://www.vendor.example/whatsnanoe/");
        section(out, "usrWithdraw", v, "https://account.example/Account/Deletion001");
        section(out, "alexaAppUrl", v, "https://www.vendor.example/voice-assistant/");
        section(out, "googlePrivacyNotice", v, "https://privacy.example/google");
        section(out, "plaidPrivacyNotice", v, "https://privacy.example/plaid");
        section(out, "lawFallbackUrl", v, "https://privacy.example/law");
        section(out, "pdpAuthUrl", v, "https://account.example/pdp");
        section(out, "manualIAQ", v, "https://manuals.example/Manual/IAQ");
        section(out, "manualCacEasyRc", v, "https://manuals.example/Manual/CacEasyRc");
        section(out, "manualCac", v, "https://manuals.example/Manual/CAC");
        section(out, "manualBuiltIn", v, "https://manuals.example/Manual/Built-In");
        section(out, "manual", v, "https://manuals.example/Manual/External");
        section(out, "manualCacZone", v, "https://manuals.example/Manual/CacZone");
        section(out, "splash", v, "https://images.example/splash/");
        section(out, "appUrl", v, "https://www.vendor.example/app/");
        section(out, "a2w", v, "https://www.vendor.example/a2w/");
        section(out, "usrRegister", v, "https://account.example/Account/Register001");
        section(out, "pwdReset", v, "https://account.example/Account/Restore001");
        section(out, "demo", v, "https://demo.example/AcDemo/view/index.html");
        section(out, "faq", v, "https://www.vendor.example/faq/");
        return out;
    }

    private static void section(JsonObject out, String name, String version, String url) {
        JsonObject s = new JsonObject();
        s.addProperty("version", version);
        s.addProperty("url", url);
        out.add(name, s);
    }

    /** The file named, or null when there is none of that name (or no language files to pack). */
    static Http.Reply file(String name, CloudState state) throws IOException {
        switch (name) {
            case "lang.zip":
            case "IAQLang.zip":
                byte[] zip = languageZip();
                return zip == null ? null : new Http.Reply(200, "application/zip", zip);
            case "icon.zip":
                return new Http.Reply(200, "application/zip", iconZip());
            case "iconIAQ.zip":
                return new Http.Reply(200, "application/zip", iconIaqZip(state));
            case "temperature.zip":
                return new Http.Reply(200, "application/zip",
                        zip("temperature.json", Http.GSON.toJson(temperatureTables(false)).getBytes(StandardCharsets.UTF_8)));
            case "temperatureIAQ.zip":
                return new Http.Reply(200, "application/zip",
                        zip("temperature.json", Http.GSON.toJson(temperatureTables(true)).getBytes(StandardCharsets.UTF_8)));
            case "Android.json":
                return Http.json(200, copyright());
            case "AndroidParameter.json":
                return Http.json(200, parameters());
            case "service_plus_country.json":
            case "svc_country.json":
                return Http.json(200, countries());
            case "iaq_url.json":
                JsonObject manual = new JsonObject();
                manual.addProperty("def", "https://manuals.example/Manual/IAQ/en/manual_en.pdf");
                JsonObject iaq = new JsonObject();
                iaq.add("ManualURL", manual);
                return Http.json(200, iaq);
            case "FeaturedURLAndFixedURL.json":
                JsonObject urls = new JsonObject();
                urls.addProperty("featuredUrl", "https://www.vendor.example/a2w/featured/");
                urls.addProperty("fixedUrl", "https://www.vendor.example/a2w/faq/");
                return Http.json(200, urls);
            default:
                return null;
        }
    }

    /** Every language file of the app's assets, each as "<code>.json" at the top of the zip. */
    private static byte[] languageZip() throws IOException {
        Path dir = Paths.get(StandInServer.setting("assets", "src/main/assets"), "lang");
        if (!Files.isDirectory(dir)) {
            return null;
        }
        Map<String, byte[]> entries = new TreeMap<>();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            for (Path f : files) {
                entries.put(f.getFileName().toString(), Files.readAllBytes(f));
            }
        }
        return entries.isEmpty() ? null : zip(entries);
    }

    private static byte[] iconZip() throws IOException {
        JsonObject map = new JsonObject();
        Map<String, byte[]> entries = new TreeMap<>();
        String[][] groups = {{"external", "standin_icon_external"}, {"builtin", "standin_icon_builtin"},
                {"WAC", "standin_icon_window"}, {"A2W", "standin_icon_hot_water"}};
        Color[] colours = {new Color(0x1565C0), new Color(0x2E7D32), new Color(0x6A1B9A), new Color(0xC62828)};
        for (int i = 0; i < groups.length; i++) {
            JsonObject group = new JsonObject();
            group.addProperty("0", groups[i][1]);
            map.add(groups[i][0], group);
            entries.put(groups[i][1] + ".png", icon(colours[i]));
        }
        JsonObject cac = new JsonObject();
        for (String cls : new String[] {"Z", "E", "U"}) {
            cac.addProperty(cls, "standin_icon_cac_" + cls.toLowerCase(Locale.ROOT));
            entries.put("standin_icon_cac_" + cls.toLowerCase(Locale.ROOT) + ".png", icon(new Color(0x00838F)));
        }
        map.add("cac", cac);
        entries.put("iconmap.json", Http.GSON.toJson(map).getBytes(StandardCharsets.UTF_8));
        return zip(entries);
    }

    /** One picture per ventilator model the service knows, keyed by model number. */
    private static byte[] iconIaqZip(CloudState state) throws IOException {
        JsonObject ventilators = new JsonObject();
        Map<String, byte[]> entries = new TreeMap<>();
        synchronized (state) {
            for (Device d : state.devices.values()) {
                if (d.isVentilator()) {
                    String file = "standin_icon_ventilator_" + d.model.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "_");
                    ventilators.addProperty(d.model, file);
                    entries.put(file + ".png", icon(new Color(0xEF6C00)));
                }
            }
        }
        JsonObject map = new JsonObject();
        map.add("ventilator", ventilators);
        entries.put("iaq_iconmap.json", Http.GSON.toJson(map).getBytes(StandardCharsets.UTF_8));
        return zip(entries);
    }

    /** A 96x96 icon: a rounded body in the colour with a light vent line, on a clear ground. */
    private static byte[] icon(Color colour) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colour);
        g.fillRoundRect(8, 24, 80, 40, 16, 16);
        g.setColor(colour.brighter().brighter());
        g.fillRect(20, 52, 56, 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Conversion tables keyed by the value converted: C2F maps Celsius to whole Fahrenheit and F2C
     * maps Fahrenheit to Celsius in half degrees, for set temperatures (16-30 C, 60-86 F) and, in
     * the Average tables, for measured temperatures (-20-50 C, -4-122 F) in tenths.
     */
    static JsonObject temperatureTables(boolean ventilator) {
        JsonObject out = new JsonObject();
        String[] prefixes = ventilator ? new String[] {"grac", "cac", "Ventilator"} : new String[] {"grac", "cac"};
        for (String prefix : prefixes) {
            JsonObject c2f = new JsonObject();
            for (int half = 16 * 2; half <= 30 * 2; half++) {
                double c = half / 2.0;
                long f = Math.round(c * 9 / 5 + 32);
                c2f.addProperty(String.format(Locale.ROOT, "%.1f", c), f);
                if (half % 2 == 0) {
                    c2f.addProperty(String.valueOf(half / 2), f);
                }
            }
            JsonObject f2c = new JsonObject();
            for (int f = 60; f <= 86; f++) {
                double c = Math.round((f - 32) * 5 / 9.0 * 2) / 2.0;
                f2c.addProperty(String.valueOf(f), c);
                f2c.addProperty(f + ".0", c);
            }
            JsonObject averageC2F = new JsonObject();
            for (int tenth = -200; tenth <= 500; tenth++) {
                double c = tenth / 10.0;
                averageC2F.addProperty(String.format(Locale.ROOT, "%.1f", c), Math.round((c * 9 / 5 + 32) * 10) / 10.0);
            }
            JsonObject averageF2C = new JsonObject();
            for (int tenth = -40; tenth <= 1220; tenth++) {
                double f = tenth / 10.0;
                averageF2C.addProperty(String.format(Locale.ROOT, "%.1f", f), Math.round((f - 32) * 5 / 9.0 * 10) / 10.0);
            }
            out.add(prefix + "C2F", c2f);
            out.add(prefix + "F2C", f2c);
            out.add(prefix + "AverageC2F", averageC2F);
            out.add(prefix + "AverageF2C", averageF2C);
        }
        JsonObject zoneSensor = new JsonObject();
        for (int c = 10; c <= 35; c++) {
            zoneSensor.addProperty(c + ".0", Math.round(c * 9 / 5.0 + 32));
        }
        out.add("cacZoneCSensorC2F", zoneSensor);
        return out;
    }

    private static JsonObject copyright() {
        JsonObject out = new JsonObject();
        out.addProperty("copyright", "This app uses open-source software: Gson, OkHttp, Okio, Retrofit, Moshi, Glide,"
                + " AndroidX, Kotlin coroutines, ZXing Android Embedded, Butter Knife and Auth0.Android, each under"
                + " the Apache License 2.0 or the MIT License. The full licence texts are available from each"
                + " project.");
        return out;
    }

    /** Flat entries, each a string, as ParameterManager reads them: the parameter.* settings and the version. */
    private static JsonObject parameters() {
        JsonObject out = new JsonObject();
        for (String key : new String[] {"searchPort", "adapterHost", "adapterSsid", "adapterPwd"}) {
            String value = StandInServer.setting("parameter." + key, null);
            if (value != null) {
                out.addProperty(key, value);
            }
        }
        out.addProperty("version", StandInServer.setting("resourceVersion", "1.0"));
        return out;
    }

    static List<String> countryCodes() {
        List<String> out = new ArrayList<>();
        for (String c : StandInServer.setting("countries", "GB,DE,FR,IT,ES,NL,SE,NO,FI,DK,PL,CZ,AT,BE,IE,PT")
                .split(",")) {
            out.add(c.trim().toUpperCase(Locale.ROOT));
        }
        return out;
    }

    private static JsonObject countries() {
        JsonArray list = new JsonArray();
        countryCodes().forEach(list::add);
        JsonObject out = new JsonObject();
        out.add("countryList", list);
        return out;
    }

    private static byte[] zip(String name, byte[] content) throws IOException {
        Map<String, byte[]> entries = new TreeMap<>();
        entries.put(name, content);
        return zip(entries);
    }

    private static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buffer)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        return buffer.toByteArray();
    }
}
