// Stand-in for Google Play services' Base64Utils: decodes Base64 text with android.util.Base64.
package com.google.android.gms.common.util;

import android.util.Base64;

public final class Base64Utils {
    private Base64Utils() {
    }

    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        return Base64.decode(encoded, Base64.DEFAULT);
    }
}
