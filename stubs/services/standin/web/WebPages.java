/*
 * Stand-in for the web addresses that the app's screens open (account pages, the demo page,
 * manuals, product pages) and for the nanoe pictures it loads: each page is a small HTML page
 * naming what was asked for, each picture a plain PNG drawn when asked. Started by
 * standin.StandInServer.
 */
package standin.web;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import standin.Http;

public final class WebPages {

    public static final List<String> HOSTS = List.of(
            "account.example", "demo.example", "manuals.example", "www.vendor.example",
            "privacy.example", "portal.example", "images.example", "www.setup.example",
            "members.device-maker.example", "www.device-maker.example", "service.device-maker.example");

    private WebPages() {
    }

    public static Http.Reply handle(Http.Request request) throws IOException {
        if ("images.example".equals(request.host)) {
            return new Http.Reply(200, "image/png", picture(request.path));
        }
        String title = escape(request.host + request.path);
        String query = request.query.isEmpty() ? "" : "<p>" + escape(request.query.toString()) + "</p>";
        return Http.text(200, "text/html;charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1>" + query + "<p>Local stand-in page.</p></body></html>");
    }

    /** A 320x240 picture in one colour taken from the path, with a lighter disc in the middle. */
    static byte[] picture(String path) throws IOException {
        int hash = path.hashCode();
        Color base = new Color(60 + (hash & 0x7f), 60 + ((hash >> 8) & 0x7f), 60 + ((hash >> 16) & 0x7f));
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(base);
        g.fillRect(0, 0, 320, 240);
        g.setColor(base.brighter());
        g.fillOval(100, 60, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
