/*
 * Builds a bracketed prefix from optional tags, records which Android log priorities are enabled
 * for the tag at construction, and prepends the prefix to formatted messages.
 */
package logging;

import android.util.Log;

import java.util.Locale;

import com.google.android.gms.common.internal.GmsLogger;

public class TaggedLogger {
    private final String prefix;
    private final String tag;
    private final GmsLogger logger;
    private final int level;

    public TaggedLogger(String tag, String... preTags) {
        if (preTags.length == 0) {
            this.prefix = "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append('[');
            for (String preTag : preTags) {
                // A length of 1 means only the bracket has been written, so a comma goes before
                // every tag except the first. For example, tags a and b give "[a,b] ".
                if (sb.length() > 1) {
                    sb.append(",");
                }
                sb.append(preTag);
            }
            sb.append("] ");
            this.prefix = sb.toString();
        }
        this.tag = tag;
        this.logger = new GmsLogger(tag);
        // Lowest priority enabled for this tag, or ASSERT + 1 when none is
        int level = Log.ASSERT + 1;
        // Scans upward from 2, Log.VERBOSE, and stops at the first enabled priority. With the tag
        // set to DEBUG, for example, level becomes 3 and isLoggable(Log.INFO) is true.
        for (int i=2;i<=Log.ASSERT;i++) {
            if (Log.isLoggable(this.tag, i)) {
                level = i;
                break;
            }
        }
        this.level = level;
    }

    public void debug(String message, Object... args) {
        if (isLoggable(Log.DEBUG)) {
            format(message, args);
        }
    }

    public void log(String message, Object... args) {
        format(message, args);
    }

    protected String format(String message, Object... args) {
        // Null or empty args skip String.format, so a message containing % is returned unchanged.
        // Locale.US keeps number formatting the same on every device.
        String format = args == null || args.length <= 0 ? message : String.format(Locale.US, message, args);
        return prefix.concat(format);
    }

    public boolean isLoggable(int priority) {
        return level <= priority;
    }
}
