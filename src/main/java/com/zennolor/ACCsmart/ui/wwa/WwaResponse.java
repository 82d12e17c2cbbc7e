/*
 * Gson model for a response carrying a status code, a status, an account-link status and a body
 * with an error, a message, a user and a skill. The getters for accountLink and body return a
 * fresh empty object when the field is missing, so callers can read nested values without null
 * checks.
 */
package com.zennolor.ACCsmart.ui.wwa;

import com.google.gson.annotations.SerializedName;

public class WwaResponse {

    @SerializedName("statusCode")
    int statusCode;

    @SerializedName("status")
    String status;

    /**
     * Read from the top-level accountLink key, even though its type is nested in Body.
     */
    @SerializedName("accountLink")
    Body.AccountLink accountLink;

    @SerializedName("body")
    Body body;

    public static class Body {

        @SerializedName("error_description")
        String error_description;

        @SerializedName("message")
        String message;

        @SerializedName("user")
        User user;

        @SerializedName("skill")
        Skill skill;

        public static class User {
            @SerializedName("id")
            String id;
        }

        public static class AccountLink {
            @SerializedName("status")
            String status;

            public String getStatus() {
                return status;
            }
        }

        public static class Skill {
            @SerializedName("id")
            String id;
            @SerializedName("stage")
            String stage;
        }

        /**
         * Prefers message, then error_description with '+' turned into spaces, and finally a fixed
         * generic text; for example, "invalid+grant" becomes "invalid grant".
         */
        public String getErrorMessage() {
            if (message != null && !message.isEmpty()) {
                return message;
            }

            if (error_description != null && !error_description.isEmpty()) {
                return error_description.replace("+", " ");
            }

            return "An error has occurred";
        }

    }

    public Body.AccountLink getAccountLink() {
        return accountLink == null ? new Body.AccountLink() : accountLink;
    }

    public Body getBody() {
        return body == null ? new Body() : body;
    }

    public String getStatus() {
        return status;
    }

}
