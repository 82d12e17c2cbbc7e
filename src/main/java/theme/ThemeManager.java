package theme;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Gives the typeface that the screens apply to their text (BaseActivity and the dialogs walk
 * their views with it). One instance serves the whole app.
 */
public class ThemeManager {
    /** The app's text font in assets. */
    private static final String FONT_PATH = "fonts/Roboto-Regular.ttf";

    private static ThemeManager instance;

    private final Context context;

    private ThemeManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ThemeManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeManager(context);
        }
        return instance;
    }

    /** Other names callers use for getInstance. */
    public static ThemeManager a(Context context) {
        return getInstance(context);
    }

    public static ThemeManager from(Context context) {
        return getInstance(context);
    }

    public static ThemeManager forContext(Context context) {
        return getInstance(context);
    }

    public static ThemeManager get(Context context) {
        return getInstance(context);
    }

    /** The app's text typeface. */
    public Typeface getTypeface() {
        return FontManager.getInstance().getTypeface(context, FONT_PATH);
    }

    /** Other names callers use for getTypeface. */
    public Typeface b() {
        return getTypeface();
    }

    public Typeface getTheme() {
        return getTypeface();
    }

    public Typeface getStyle() {
        return getTypeface();
    }

    public Typeface getCurrentTheme() {
        return getTypeface();
    }

    public Typeface getCurrentStyle() {
        return getTypeface();
    }

    public Typeface getDefaultTypeface() {
        return getTypeface();
    }

    public Typeface getFont() {
        return getTypeface();
    }
}
