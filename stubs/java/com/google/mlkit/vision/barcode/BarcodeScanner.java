// Stand-in for ML Kit's BarcodeScanner: a detector of barcodes in camera frames.
package com.google.mlkit.vision.barcode;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.interfaces.Detector;

import java.util.List;

public interface BarcodeScanner extends Detector<List<Barcode>> {
}
