package host;

import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start command: runs the app in Robolectric from its launcher and carries out the steps of
 * a file that a person writes (-Dsteps=file). After each step, and once more when the app has
 * gone on by itself after the last one, it prints the top activity and the texts its window
 * shows, and saves a PNG of the screen under target/screens/.
 *
 * <pre>
 * launch                         open the launcher activity
 * open &lt;class&gt; [key=value ...]   open an activity with string extras
 * click &lt;id&gt; [n]                 click the (n-th shown, from 0) view with that id name
 * type &lt;id&gt; &lt;text&gt;              type text into the view with that id name
 * pick &lt;id&gt; &lt;n&gt;                 pick row n (from 0) of the list with that id name
 * back                           press back
 * wait [seconds]                 wait until the main looper and the network are idle (after
 *                                letting that many seconds pass on the phone)
 * dart &lt;channel&gt; &lt;method&gt; [json] play the Dart side of the Flutter screen on top: a method call
 * push [key=value ...]           a push message from Firebase Cloud Messaging, as extras
 * notification [n]               tap the (n-th, from 0) notification shown
 * link &lt;uri&gt;                     open a link, as a browser would
 * scan &lt;text&gt;                    show the camera a QR code of the text
 * form [key=value ...]           fill and submit the form of the browser page on top
 * query &lt;uri&gt; [as &lt;package&gt;]  query a content provider as that app on the phone; print the rows
 * wifi &lt;ssid&gt;                    the phone joins that network of the device stand-in
 * refit &lt;kind&gt; [label]           a new adapter of that kind of the device stand-in (a2w, v2, ...)
 *                                takes the old one's place (its QR label)
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    /** A JSON object, array, number or string given on a dart step. */
    private static Object json(String text) throws Exception {
        return new JSONTokener(text).nextValue();
    }

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("steps", "");
        if (steps.isEmpty()) {
            throw new IllegalArgumentException("give the steps file with -Dsteps=<file>");
        }
        File dir = new File("target/screens");
        Phone phone = new Phone();
        int n = 0;
        for (String raw : Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8)) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            List<String> words = new ArrayList<>(Arrays.asList(line.split("\\s+")));
            String verb = words.remove(0);
            switch (verb) {
                case "launch":
                    phone.launch();
                    break;
                case "open":
                    phone.open(words.remove(0), words);
                    break;
                case "click":
                    phone.click(words.get(0), words.size() > 1 ? Integer.parseInt(words.get(1)) : 0);
                    break;
                case "dart":
                    String[] call = line.split("\\s+", 4);
                    System.out.println("dart " + call[2] + " -> "
                            + phone.dart(call[1], call[2], call.length > 3 ? json(call[3]) : null));
                    break;
                case "type":
                    String[] parts = line.split("\\s+", 3);
                    phone.type(parts[1], parts.length > 2 ? parts[2] : "");
                    break;
                case "pick":
                    phone.pick(words.get(0), Integer.parseInt(words.get(1)));
                    break;
                case "push":
                    phone.push(words);
                    break;
                case "notification":
                    phone.openNotification(words.isEmpty() ? 0 : Integer.parseInt(words.get(0)));
                    break;
                case "form":
                    phone.form(words);
                    break;
                case "link":
                    phone.link(words.get(0));
                    break;
                case "scan":
                    phone.scan(line.split("\\s+", 2)[1]);
                    break;
                case "query":
                    for (String row : phone.query(words.get(0), words.size() > 2 ? words.get(2) : null)) {
                        System.out.println("  row: " + row);
                    }
                    break;
                case "wifi":
                    // as the phone's person does in its Wi-Fi settings (e.g. before a router change)
                    if (!standin.device.DeviceStandIn.get().phoneJoins(words.get(0))) {
                        throw new IllegalArgumentException("the device stand-in has no network " + words.get(0));
                    }
                    break;
                case "refit":
                    // as the person does who replaces a unit or its adapter (before Replace device)
                    if (standin.device.DeviceStandIn.get().refit(words.get(0), words.size() > 1 ? words.get(1) : null) == null) {
                        throw new IllegalArgumentException("the device stand-in has no adapter " + words.get(0));
                    }
                    break;
                case "back":
                    phone.back();
                    break;
                case "wait":
                    if (words.isEmpty()) {
                        phone.waitIdle();
                    } else {
                        phone.waitFor(Integer.parseInt(words.get(0)));
                    }
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            n++;
            phone.report(n + ". " + line, new File(dir, String.format("%02d-%s.png", n, verb)));
        }
        // the app goes on by itself after the last step, as on a phone left alone
        phone.waitIdle();
        phone.report("end", new File(dir, String.format("%02d-end.png", n + 1)));
    }
}
