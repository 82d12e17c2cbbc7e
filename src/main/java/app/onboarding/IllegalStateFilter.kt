/*
 * Matches a throwable that is an IllegalStateException and not an IOException; null yields false.
 */
package app.onboarding

import java.io.IOException

class IllegalStateFilter {
    fun matches(e: Throwable?) = e !is IOException && e is IllegalStateException
}
