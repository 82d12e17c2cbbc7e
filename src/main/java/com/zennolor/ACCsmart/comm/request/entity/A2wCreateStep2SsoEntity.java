package com.zennolor.ACCsmart.comm.request.entity;

/**
 * Reply of the step-2 SSO creation call: the key code handed on to the portal page.
 */
public class A2wCreateStep2SsoEntity {
    private String keyCode;

    public String getKeyCode() {
        return keyCode;
    }
}
