/*
 * Captures HashMap<Integer, String> as a Gson TypeToken for generic deserialization.
 */
package com.zennolor.ACCsmart.comm.request;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class STUBAgreementStatusV2Request$2 extends TypeToken<HashMap<Integer, String>> {
}
