package barcode;

import android.graphics.Point;
import android.graphics.Rect;

import scan.ScanResult2;

/**
 * Result of one decoded barcode: its text, type, format, position and URL result.
 */
public interface BarcodeResult {
    Rect getBounds();

    String getText();

    int getType();

    Point[] getPoints();

    int getFormat();

    ScanResult2.UrlResult getUrl();
}
