package com.zennolor.ACCsmart.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 decoding of key and message text (line breaks allowed), as RsaDecryptor reads them.
 */
public abstract class Base64Util {

    public static byte[] decode(String text) {
        return Base64.getMimeDecoder().decode(text.getBytes(StandardCharsets.US_ASCII));
    }
}
