/*
 * Memoises availability codes per key in a SparseIntArray. getErrorCode returns 0 at once for a
 * client whose f() is false; otherwise it takes the key from n() and returns the cached code if
 * there is one. Failing that, a larger key already recorded with code 0 gives 0 without asking;
 * only then is the AvailabilityChecker consulted. Each computed result is stored under that key,
 * and clear() empties the map so later lookups ask again.
 */
package app.playservices;

import android.content.Context;
import android.util.SparseIntArray;

import gmscommon.AvailabilityChecker;

public final class ApiAvailabilityCache {
    private final SparseIntArray errorCodes = new SparseIntArray();
    private AvailabilityChecker resolver;

    public ApiAvailabilityCache(AvailabilityChecker resolver) {
        SoftApLogTags.checkNotNull(resolver);
        this.resolver = resolver;
    }

    public final int getCachedErrorCode(Context context, int i) {
        // -1 is the miss marker, so a stored code of -1 reads the same as no entry.
        return this.errorCodes.get(i, -1);
    }

    public final int getErrorCode(Context context, com.google.android.gms.common.api.a_2.f_2 client) {
        SoftApLogTags.checkNotNull(context);
        SoftApLogTags.checkNotNull(client);
        if (!client.f()) {
            return 0;
        }
        int requiredVersion = client.n();
        int cachedErrorCode = getCachedErrorCode(context, requiredVersion);
        if (cachedErrorCode != -1) {
            return cachedErrorCode;
        }
        // 0 when a higher version is already cached as available, otherwise -1 and the resolver is asked
        int knownResult = 0;
        int i = 0;
        // Example: with key 12 cached as 0 and key 10 requested, the loop finds 12 > 10 with code
        // 0, breaks with knownResult still 0, and stores 0 for 10.
        while (true) {
            if (i >= this.errorCodes.size()) {
                knownResult = -1;
                break;
            }
            int key = this.errorCodes.keyAt(i);
            if (key > requiredVersion && this.errorCodes.get(key) == 0) {
                break;
            }
            i++;
        }
        if (knownResult != -1) {
            cachedErrorCode = knownResult;
        } else {
            cachedErrorCode = this.resolver.getAvailabilityCode(context, requiredVersion);
        }
        this.errorCodes.put(requiredVersion, cachedErrorCode);
        return cachedErrorCode;
    }

    public final void clear() {
        this.errorCodes.clear();
    }
}
