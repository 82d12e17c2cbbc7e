// Stand-in for ML Kit's Barcode.
// One decoded code, its raw text, its value type and, for URL codes, the bookmark.
package com.google.mlkit.vision.barcode.common;

public class Barcode {
    public static final int FORMAT_QR_CODE = 256;
    public static final int TYPE_TEXT = 7;
    public static final int TYPE_URL = 8;

    private final String rawValue;
    private final int valueType;
    private final UrlBookmark url;

    public Barcode(String rawValue, int valueType, UrlBookmark url) {
        this.rawValue = rawValue;
        this.valueType = valueType;
        this.url = url;
    }

    public String getRawValue() {
        return rawValue;
    }

    public int getValueType() {
        return valueType;
    }

    public UrlBookmark getUrl() {
        return url;
    }

    public static class UrlBookmark {
        private final String url;

        public UrlBookmark(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
