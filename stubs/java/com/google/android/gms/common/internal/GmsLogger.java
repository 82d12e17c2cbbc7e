// Stand-in for Play services' GmsLogger (com.google.android.gms.common.internal).
// Holds the log tag it is made for; the app only constructs it.
package com.google.android.gms.common.internal;

public final class GmsLogger {
    private final String tag;

    public GmsLogger(String tag) {
        this.tag = tag;
    }
}
