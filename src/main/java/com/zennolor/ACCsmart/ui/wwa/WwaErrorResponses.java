/*
 * Builds error maps shaped like a response, with statusCode 0 and a body holding
 * error_description. Each public method uses the caller's message, or its own default text when
 * the message is null or empty.
 */
package com.zennolor.ACCsmart.ui.wwa;

import java.util.HashMap;
import java.util.Map;

public abstract class WwaErrorResponses {
    public static Map alexaErrorResponse(String message){
        String retry = "Get alexa code error";
        if(null != message && !message.isEmpty()){
            retry = message;
        }
        return buildErrorResponse(0, retry);
    }

    public static Map auth0ErrorResponse(String message){
        String retry = "Get auth0 code error";
        if(null != message && !message.isEmpty()){
            retry = message;
        }
        return buildErrorResponse(0, retry);
    }

    /**
     * The result nests as {statusCode: code, body: {error_description: message}}.
     */
    private static Map buildErrorResponse(int errorCode, String errorMessage){
        Map body = new HashMap();
        Map out = new HashMap();
        out.put("statusCode", errorCode);
        body.put("error_description", errorMessage);
        out.put("body", body);
        return out;
    }
}
