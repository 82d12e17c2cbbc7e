package app.signature

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.zennolor.onboardingmanager.getPackageInfoCompat
import java.security.MessageDigest
import java.util.Locale

/**
 * Checks that an installed package is signed with the certificate registered for it: the SHA-256
 * hash of its signing certificate, as hex (colons and case ignored).
 */
class SignatureVerifier {
    private val hashes = HashMap<String, String>()

    fun add(packageName: String, hashCert: String) {
        hashes[packageName] = normalize(hashCert)
    }

    /**
     * False for a package that is not registered, not installed, or signed otherwise.
     */
    fun verify(context: Context, packageName: String): Boolean {
        val expected = hashes[packageName] ?: return false
        return runCatching { signingCertificates(context, packageName) }
            .getOrDefault(emptyList())
            .any { sha256(it) == expected }
    }

    @Suppress("DEPRECATION")
    private fun signingCertificates(context: Context, packageName: String): List<ByteArray> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val info = context.packageManager.getPackageInfoCompat(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            info.signingInfo?.apkContentsSigners.orEmpty().map { it.toByteArray() }
        } else {
            val info = context.packageManager.getPackageInfoCompat(packageName, PackageManager.GET_SIGNATURES)
            info.signatures.orEmpty().map { it.toByteArray() }
        }

    private fun sha256(certificate: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(certificate).joinToString("") { "%02x".format(it) }

    private fun normalize(hash: String) = hash.replace(":", "").lowercase(Locale.ROOT)
}
