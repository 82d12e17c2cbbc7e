/*
 * Picks a linear formula by the range a frequency falls in; the checks run top to bottom, so
 * earlier ranges win.
 */
package app.wifi.onboarding;

import kotlin.ranges.IntRange;

public abstract class ValueBucketizer {

    // Channel number for a frequency in MHz; -1 when none matches.
    public static int bucketOf(Integer value) {
        // Null is handled first because the later comparisons unbox the Integer and would throw
        // NullPointerException.
        if (value == null) {
            return -1;
        }
        if (value == 2484) {
            return 14;
        }
        if (value < 2484) {
            return (value - 2407) / 5;
        }
        // Tested before the value < 5945 branch, so 4920 gives (4920 - 4000) / 5 = 184, while 5180
        // falls through to (5180 - 5000) / 5 = 36.
        if (new IntRange(4910, 4980).contains(value)) {
            return (value - 4000) / 5;
        }
        if (value < 5945) {
            return (value - 5000) / 5;
        }
        if (value < 45000) {
            return (value - 5940) / 5;
        }
        // For example, 58320 gives (58320 - 56160) / 2160 = 1; values from 45000 to 58319 and
        // above 70200 reach the final -1.
        if (new IntRange(58320, 70200).contains(value)) {
            return (value - 56160) / 2160;
        }
        return -1;
    }

}
