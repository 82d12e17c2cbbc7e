/*
 * Describes one detected barcode: its bounds, corner points, decoded text, type, format and URL
 * bookmark.
 */
package barcode;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.mlkit.vision.barcode.common.Barcode;

public interface BarcodeResult {
    Rect getBounds();

    String getText();

    int getType();

    Point[] getPoints();

    int getFormat();

    Barcode.UrlBookmark getUrl();
}
