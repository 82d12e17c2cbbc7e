package com.zennolor.onboardingmanager

import android.content.Context
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.LinkedList
import logging.LogTagProvider

/**
 * Manages Intermediate CA certificate files bundled in the application's assets.
 *
 * This object provides a thread-safe, in-memory cache for certificate file names.
 * It is responsible for discovering, caching, and providing access to `.pem` certificate
 * files located in the `assets/certificates/` directory.
 */
object IntermediateCertificateAuthority {

    /**
     * One list per process, shared by all callers. lookupCertificates and switchCertificate
     * reorder this same list, so every later caller sees the new priority order.
     */
    private var cachedCertificates: LinkedList<String>? = null

    /**
     * Discovers all certificate files (".pem") in the assets directory, caches them, and returns the list.
     *
     * This operation is thread-safe. If the list has been previously discovered and cached in the current
     * process lifetime, it returns the cached list immediately.
     *
     * If the list has not been cached, this function scans the assets directory to find all bundled
     * certificates. The "debug/" subdirectory is listed as well, but none of its entries are added.
     *
     * The certificate file names are sorted by name.
     *
     * @param context The Android application context used to access the assets directory.
     * @return A [LinkedList] containing the file names of the bundled `.pem` certificates.
     * The list represents the certificate match priority order, with the most preferred
     * certificate at the head.
     * @throws IOException An I/O error occurred while reading from the assets directory.
     */
    @Throws(IOException::class)
    fun createCertificates(context: Context): LinkedList<String> {
        // The first check skips the lock once the list is cached. The second check, inside the
        // lock, stops two first callers from each building and caching their own list.
        return cachedCertificates ?: synchronized(this) {
            // An empty result is cached too, so later calls never rescan the assets and
            // getCertificate and getCertificates keep throwing FileNotFoundException.
            cachedCertificates ?: LinkedList<String>().apply {
                // ========== Retrieve file names under certificates/ directory==========
                val baseFiles = context.assets.list("certificates")
                    ?.filter { it.endsWith(".pem") }?.sorted() ?: emptyList()

                // ========== Retrieve file names under certificates/debug/ directory==========
                // The directory is listed, but none of its entries are used.
                context.assets.list("certificates/debug")
                val debugFiles = emptyList<String>()

                // Base names stay at the head in name order. Debug entries follow them, prefixed
                // "debug/" so they open relative to ASSET_PATH.
                val combinedCertificates = baseFiles + debugFiles.map { "debug/$it" }.sorted()
                addAll(combinedCertificates)

                // The cache is set before the lock is released, so callers waiting on the lock
                // take the second check and reuse this list.
                cachedCertificates = this
                OMUtility.writeLogD(LogTagProvider.tagFor(IntermediateCertificateAuthority), "createCertificates size:$size", false)
                forEach { OMUtility.writeLogD(LogTagProvider.tagFor(IntermediateCertificateAuthority), "certificate:$it", false) }
            }
        }
    }

    /**
     * Opens and returns an InputStream for the certificate at the head according to the current match priority.
     *
     * This function is typically used to obtain a stream for the highest-precedence certificate.
     *
     * @param context The Android application context, required to access the assets directory.
     * @return An [InputStream] to read the highest-precedence certificate file.
     * @throws FileNotFoundException if no certificates are available.
     * @throws IOException if an I/O error occurs (e.g., asset cannot be opened).
     */
    @Throws(IOException::class)
    fun getCertificate(context: Context): InputStream {
        val certificates = createCertificates(context)
        // The head is read under the same lock that lookupCertificates and switchCertificate hold
        // while they reorder the list.
        val head = synchronized(this) {
            certificates.peekFirst()
        } ?: throw FileNotFoundException("Certificate does not exist")
        OMUtility.writeLogD(LogTagProvider.tagFor(this), "getCertificate $head", false)
        // The caller owns the returned stream and must close it.
        return context.assets.open("$ASSET_PATH$head")
    }

    /**
     * Returns the total number of bundled certificates available in the assets.
     *
     * This function first ensures that the certificate list has been discovered and cached.
     * If the cache is already populated, it returns the size of the cached list immediately.
     * Otherwise, it triggers the creation of the certificate list and returns its size.
     *
     * @param context The Android application context, required to access the assets directory
     * if the certificate list is not already cached.
     * @return The number of discovered certificates (e.g., `.pem` files), or 0 if none are
     * found.
     * @throws IOException An I/O error occurred while reading from the assets directory.
     */
    @Throws(IOException::class)
    fun getCertificateCount(context: Context): Int {
        // Both paths give the size of the same shared list. The cached path skips the lock.
        return cachedCertificates?.size
            ?: createCertificates(context).size
    }

    /**
     * Returns a list of input streams for all bundled intermediate certificates.
     *
     * This function retrieves all discovered certificate file names and returns a list
     * of corresponding `InputStream` objects for reading the certificates.
     *
     * @param context The Android application context, required to access the assets directory.
     * @return A [List] containing an `InputStream` for each discovered certificate file.
     * @throws FileNotFoundException If no certificates are discovered.
     * @throws IOException An I/O error occurred while opening any of the asset files.
     */
    @Throws(IOException::class)
    fun getCertificates(context: Context): List<InputStream> {
        val certificates = createCertificates(context)

        // An empty list is reported as FileNotFoundException, as in getCertificate, rather than as
        // an empty result.
        if (certificates.isEmpty()) {
            throw FileNotFoundException("Certificate does not exist")
        }

        // Streams are opened in the current priority order, and the caller must close each one.
        return certificates.map { fileName ->
            context.assets.open("$ASSET_PATH$fileName")
        }
    }

    /**
     * Searches the in-memory certificate list for a match and reorders it if needed.
     *
     * This function iterates through the cached certificate list in the current order. For each
     * certificate, it opens an [InputStream] and passes it to the provided [predicate].
     *
     * If the [predicate] for a certificate returns `true`, that certificate is considered
     * a match. The matched certificate is then moved to the beginning of the list (the head).
     *
     * The loop terminates as soon as the first matching certificate is found, or after it has been
     * moved to the head of the list.
     *
     * This operation is performed within a single synchronized block to ensure thread-safe access
     * to the shared certificate list.
     *
     * @param context The Android application context, used to open [InputStream]s for the certificates.
     * @param predicate A predicate that evaluates an [InputStream] to determine if it represents a
     * certificate that should be used for the current operation.
     * @throws IOException An I/O error occurred while opening any of the certificate assets.
     */
    @Throws(IOException::class)
    fun lookupCertificates(context: Context, predicate: (InputStream) -> Boolean) {
        val certificates = createCertificates(context)
        synchronized(this) {
            // The lock is held for the whole scan, so no other thread can reorder the list
            // mid-loop.
            for (i in 0 until certificates.size) {
                val inputStream = context.assets.open("$ASSET_PATH${certificates[i]}")
                if (predicate(inputStream)) {
                    // A match at index 0 is already the head. For example, [a, b, c] with a match
                    // on b (i = 1) becomes [b, a, c], and the others keep their order.
                    if (i > 0) {
                        // Move the matched certificate (at index i) to the head of the list.
                        certificates.addFirst(certificates.removeAt(i))
                    }
                    // The first match wins. After removeAt and addFirst the indexes have shifted,
                    // so the loop must not go on.
                    break
                }
            }
        }
    }

    /**
     * Rotates the list of certificates currently held in the cache.
     * Moves the certificate from the head to the tail.
     */
    fun switchCertificate() {
        synchronized(this) {
            // This does nothing until createCertificates has built the cache, and it never builds
            // it.
            val certificates = cachedCertificates ?: return
            if (certificates.size > 1) {
                // For example, [a, b, c] becomes [b, c, a]. Repeated calls cycle through every
                // certificate, and lists of 0 or 1 entries are left as they are.
                certificates.addLast(certificates.removeFirst())
            }
        }
    }

    /**
     * List entries are relative to this prefix, so "a.pem" opens "certificates/a.pem".
     */
    private const val ASSET_PATH = "certificates/"
}
