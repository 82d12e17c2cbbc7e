/*
 * Wraps one shareToken string. The field is package-private, so classes in this package can read
 * or set it directly without the accessors.
 */
package com.zennolor.ACCsmart.comm.request.body;

public class DeviceSharingRegister {

    String shareToken;

    public String getShareToken() {
        return shareToken;
    }

    public void setShareToken(String shareToken) {
        this.shareToken = shareToken;
    }
}
