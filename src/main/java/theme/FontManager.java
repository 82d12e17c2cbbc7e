package theme;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the app's font files from assets (for example "fonts/Roboto-Medium.ttf") and keeps each
 * loaded Typeface, so a font file is read once per process. A font file the app does not ship
 * gives the system default typeface.
 */
public class FontManager {
    /** The one instance. Holder, FontManagerHolder and Provider are the other names callers use. */
    public static final FontManager INSTANCE = new FontManager();

    public static final class Holder {
        public static final FontManager INSTANCE = FontManager.INSTANCE;
    }

    public static final class FontManagerHolder {
        public static final FontManager INSTANCE = FontManager.INSTANCE;
    }

    public static final class Provider {
        public static final FontManager INSTANCE = FontManager.INSTANCE;
    }

    private final Map<String, Typeface> typefaces = new HashMap<>();

    private FontManager() {
    }

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public static FontManager getInstance(Context context) {
        return INSTANCE;
    }

    public FontManager getProvider() {
        return this;
    }

    /** The typeface of an asset font file, loaded on first use. */
    public synchronized Typeface getTypeface(Context context, String assetPath) {
        Typeface typeface = typefaces.get(assetPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), assetPath);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
            typefaces.put(assetPath, typeface);
        }
        return typeface;
    }
}
