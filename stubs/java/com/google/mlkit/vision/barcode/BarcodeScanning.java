// Stand-in for ML Kit's BarcodeScanning.
// Makes scanners. This build has no ML Kit model, so a scanner only keeps its options until it is
// closed; no frame ever reaches it (see the androidx.camera stand-in).
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner() {
            private boolean closed;

            @Override
            public void close() {
                closed = true;
            }

            @Override
            public String toString() {
                return "BarcodeScanner(formats=" + options.getFormats() + (closed ? ", closed)" : ")");
            }
        };
    }
}
