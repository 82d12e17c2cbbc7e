/*
 * Queries the product info content provider and turns each row into a ProductInfo, but only after
 * verifySignature has confirmed that a package from the stored URI information carries a
 * whitelisted signature. getProductInfoList calls verifySignature first, so a SecurityException
 * from it stops the work before the provider is queried. Query failures are logged and rethrown.
 * No state is kept between calls, and both repositories are read again on every check.
 */
package app.productinfo

import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.applink.model.ProductInfo
import logging.LogTagProvider
import repository.UriInformationRepository
import repository.WhiteListRepository
import signature.SignatureVerifier

/**
 * Reads product info from the portal content provider after verifying the provider's signature.
 */
class ProductInfoQuery(
    val context: Context,
    val whiteListRepository: WhiteListRepository,
    val uriInformationRepository: UriInformationRepository
) {
    /**
     * Returns a read-only copy of the collected rows. A null cursor gives an empty list.
     */
    fun getProductInfoList(): List<ProductInfo> {
        verifySignature()
        val list = mutableListOf<ProductInfo>()
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                Uri.parse(PRODUCT_INFO_URI), null, null, null, null
            )
            cursor?.let {
                while (it.moveToNext()) {
                    // Column indexes are looked up by name on every row, so the provider's column
                    // order does not matter.
                    val id = it.getLong(it.getColumnIndex("_id"))
                    val expires_at = it.getLong(it.getColumnIndex("expires_at"))
                    val model_number = it.getString(it.getColumnIndex("model_number"))
                    val serial_number = it.getString(it.getColumnIndex("serial_number"))
                    val qr_data = it.getString(it.getColumnIndex("qr_data"))
                    val device_id = it.getString(it.getColumnIndex("device_id"))
                    list.add(
                        ProductInfo(
                            id,
                            expires_at,
                            model_number,
                            serial_number,
                            qr_data,
                            device_id
                        )
                    )
                }
            }
        } catch (e: Exception) {
            OMUtility.writeLogV(LogTagProvider.getTag(this), "queryData failed ex:$e")
            throw e
        }
        cursor?.close()

        return list.toList()
    }

    /**
     * Throws SecurityException when no URI information is stored or when none of its packages
     * passes the whitelist check. Otherwise it returns normally.
     */
    fun verifySignature() {
        var hasContainsUri = false
        val list = uriInformationRepository.findAll()
        if (list.isEmpty()) {
            throw SecurityException("Not defined package info about uri. $PRODUCT_INFO_URI")
        }
        OMUtility.writeLogI(LogTagProvider.getTag(this), "Need to verify the signature.")
        val whiteList = whiteListRepository.findAll()
        val verifier = SignatureVerifier()
        // Each whitelist entry registers a package name together with its certificate hash.
        whiteList.forEach {
            verifier.add(it.packageName, it.hashCert)
        }

        // Stops at the first provider package whose signature is allowed
        run loop@{
            list.forEach {
                val canUse = verifier.verify(context, it.packageName)
                OMUtility.writeLogD(LogTagProvider.getTag(this), "${it.packageName} verified signature: $canUse")

                if (canUse) {
                    hasContainsUri = true
                    // return@loop leaves the whole run block, so later packages are not checked. A
                    // plain return@forEach would only move on to the next package.
                    return@loop
                }
            }
        }

        if (!hasContainsUri) {
            throw SecurityException("Has not contains signature. ${PRODUCT_INFO_URI}")
        }
    }

    companion object {
        private const val PRODUCT_INFO_URI = "content://jp.panasonic.portal.provider/product_info"
    }
}
