// Stand-in for ML Kit's BarcodeScannerOptions: the barcode formats a scanner looks for.
package com.google.mlkit.vision.barcode;

/**
 * The builder ORs the chosen format flags into one bit mask, which the built options keep.
 */
public class BarcodeScannerOptions {
    private final int formats;

    BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    int getFormats() {
        return formats;
    }

    public static class Builder {
        private int formats;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            int all = format;
            for (int more : moreFormats) {
                all |= more;
            }
            formats = all;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
