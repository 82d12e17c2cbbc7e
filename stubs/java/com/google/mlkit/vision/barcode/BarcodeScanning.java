// Stand-in for ML Kit's BarcodeScanning.
// Makes scanners that read the codes in a picture with ZXing (com.google.zxing core): the text of
// each code found, typed as a URL when it is one (as ML Kit types it), else as text.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner() {
            private boolean closed;

            @Override
            public Task<List<Barcode>> process(InputImage image) {
                TaskCompletionSource<List<Barcode>> source = new TaskCompletionSource<>();
                if (closed) {
                    source.setException(new IllegalStateException("the scanner is closed"));
                } else {
                    // Decoding runs on the calling thread before the task is returned, not in the
                    // background as ML Kit does.
                    source.setResult(read(image.getBitmapInternal(), options.getFormats()));
                }
                return source.getTask();
            }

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

    /** The codes of the asked formats (QR codes) found in the picture; none when there is none. */
    private static List<Barcode> read(Bitmap picture, int formats) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Without the QR flag ZXing tries all its formats, unlike ML Kit, which looks only for the
        // asked ones.
        if ((formats & Barcode.FORMAT_QR_CODE) != 0) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        }
        Result found;
        try {
            // Only one code is read, as decode returns a single result; ML Kit returns every code
            // it finds.
            found = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            return new ArrayList<>();
        }
        List<Barcode> codes = new ArrayList<>();
        ParsedResult parsed = ResultParser.parseResult(found);
        if (parsed instanceof URIParsedResult) {
            codes.add(new Barcode(found.getText(), Barcode.TYPE_URL,
                    new Barcode.UrlBookmark(((URIParsedResult) parsed).getURI())));
        } else {
            codes.add(new Barcode(found.getText(), Barcode.TYPE_TEXT, null));
        }
        return codes;
    }
}
