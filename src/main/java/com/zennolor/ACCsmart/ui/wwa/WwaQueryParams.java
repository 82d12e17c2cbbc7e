/*
 * Gson model for the error, error_description, code and state fields of an authorization result;
 * only code, error_description and state have getters.
 */
package com.zennolor.ACCsmart.ui.wwa;

import com.google.gson.annotations.SerializedName;

public class WwaQueryParams {

    @SerializedName("error")
    String error;

    @SerializedName("error_description")
    String error_description;

    @SerializedName("code")
    String code;

    @SerializedName("state")
    String state;

    public String getCode() {
        return code;
    }

    public String getErrorDescription() {
        return error_description;
    }

    public String getState() {
        return state;
    }

}
