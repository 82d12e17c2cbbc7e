package com.zennolor.onboardingmanager.datashare.db

import androidx.room.TypeConverter
import com.zennolor.onboardingmanager.OMUtility
import crypto.CryptoUtil
import crypto.CryptException
import logging.LogTagProvider

/**
 * Convert [CryptString] to [String].
 * Use [CryptoUtil] to encrypt/decrypt.
 */
internal class Converter {
    /**
     * Decrypt data from database.
     *
     * @param encryptText The encrypted data.
     * @return Result data with [CryptString] type.
     * @throws CryptException
     */
    @Throws(CryptException::class)
    @TypeConverter
    fun decryptFromDB(encryptText: String): CryptString {
        OMUtility.writeLogV(LogTagProvider.tagFor(this), "decryptFromDB encryptText=$encryptText", false)
        // A CryptException from decryption propagates out of this converter, so the Room read that
        // triggered it fails instead of returning a value.
        return CryptString(CryptoUtil.decrypt(encryptText))
    }

    /**
     * Encrypt data for database.
     *
     * @param plainText The plain data.
     * @return Result data with [CryptString] type.
     */
    @TypeConverter
    fun encryptToDB(plainText: CryptString): String {
        OMUtility.writeLogV(LogTagProvider.tagFor(this), "encryptToDB", false)
        // Must stay the inverse of decryptFromDB, so CryptString columns hold only ciphertext in
        // the database.
        return CryptoUtil.encrypt(plainText.value)
    }
}
