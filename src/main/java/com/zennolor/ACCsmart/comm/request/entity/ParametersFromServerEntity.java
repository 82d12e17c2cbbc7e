/*
 * Holds a flat set of string settings: host, network name and password values for several adapter
 * kinds, plus an AES key and IV and a search port. Each getter and setter passes the value through
 * with no checks, so any field stays null until it is set. The fields carry no access modifier, so
 * classes in this package can also read or write them directly, bypassing the accessors.
 */
package com.zennolor.ACCsmart.comm.request.entity;

public class ParametersFromServerEntity {

    /**
     * These first three fields form the unprefixed adapter group: host, password and SSID. The
     * prefixed groups below reuse the same host, SSID and password pattern.
     */
    String adapterHost;

    String adapterPwd;

    String adapterSsid;

    /**
     * Only a host is kept under this prefix; there is no matching SSID or password field.
     */
    String builtinNewV1Host;

    String ventilatorAdapterHost;

    String ventilatorAdapterSsid;

    String ventilatorAdapterPwd;

    String a2wAdapterHost;

    String a2wAdapterSsid;

    String a2wAdapterPwd;

    /**
     * This group has a password and an SSID but no host field.
     */
    String hphwAdapterPwd;

    String hphwAdapterSsid;

    String builtinAdapterHost;

    String builtinAdapterSsid;

    String builtinAdapterPwd;

    /**
     * The V2 builtin group likewise has no host field, and no getter returns one for it.
     */
    String builtinV2AdapterPwd;

    String builtinV2AdapterSsid;

    /**
     * This group has a host plus two SSID and password pairs, the second pair using the Rc suffix.
     */
    String cacAdapterHost;

    String cacAdapterSsid;

    String cacAdapterPwd;

    String cacAdapterSsidRc;

    String cacAdapterPwdRc;

    /**
     * The V2 group of this kind again has an SSID and a password only.
     */
    String cacV2AdapterSsid;

    String cacV2AdapterPwd;

    /**
     * The key and IV are stored as strings. Their encoding, and any conversion to bytes, is left
     * to the code that reads them.
     */
    String adapterAesKey;

    String adapterAesIV;

    /**
     * Kept as a string rather than a number, so a caller must parse it. Parsing fails on null or
     * on non-numeric text.
     */
    String searchPort;

    public String getA2wAdapterHost() {
        return a2wAdapterHost;
    }

    public String getA2wAdapterPwd() {
        return a2wAdapterPwd;
    }

    public String getA2wAdapterSsid() {
        return a2wAdapterSsid;
    }

    /**
     * Returns the stored reference as is; no copy or decoding is made.
     */
    public String getAdapterAesIV() {
        return adapterAesIV;
    }

    public String getAdapterAesKey() {
        return adapterAesKey;
    }

    public String getAdapterHost() {
        return adapterHost;
    }

    public String getAdapterPwd() {
        return adapterPwd;
    }

    public String getAdapterSsid() {
        return adapterSsid;
    }

    public String getBuiltinAdapterHost() {
        return builtinAdapterHost;
    }

    public String getBuiltinAdapterPwd() {
        return builtinAdapterPwd;
    }

    public String getBuiltinAdapterSsid() {
        return builtinAdapterSsid;
    }

    public String getBuiltinNewV1Host() {
        return builtinNewV1Host;
    }

    public String getBuiltinV2AdapterPwd() {
        return builtinV2AdapterPwd;
    }

    public String getBuiltinV2AdapterSsid() {
        return builtinV2AdapterSsid;
    }

    public String getCacAdapterHost() {
        return cacAdapterHost;
    }

    public String getCacAdapterPwd() {
        return cacAdapterPwd;
    }

    public String getCacAdapterPwdRc() {
        return cacAdapterPwdRc;
    }

    public String getCacAdapterSsid() {
        return cacAdapterSsid;
    }

    public String getCacAdapterSsidRc() {
        return cacAdapterSsidRc;
    }

    public String getCacV2AdapterPwd() {
        return cacV2AdapterPwd;
    }

    public String getCacV2AdapterSsid() {
        return cacV2AdapterSsid;
    }

    public String getHphwAdapterPwd() {
        return hphwAdapterPwd;
    }

    public String getHphwAdapterSsid() {
        return hphwAdapterSsid;
    }

    /**
     * Returns the raw port text. For example, "3000" must still go through Integer.parseInt before
     * it can be used as a port.
     */
    public String getSearchPort() {
        return searchPort;
    }

    public String getVentilatorAdapterHost() {
        return ventilatorAdapterHost;
    }

    public String getVentilatorAdapterPwd() {
        return ventilatorAdapterPwd;
    }

    /**
     * Like every getter here, returns null when the value was never set.
     */
    public String getVentilatorAdapterSsid() {
        return ventilatorAdapterSsid;
    }

    public void setA2wAdapterHost(String a2wAdapterHost) {
        this.a2wAdapterHost = a2wAdapterHost;
    }

    public void setA2wAdapterPwd(String a2wAdapterPwd) {
        this.a2wAdapterPwd = a2wAdapterPwd;
    }

    public void setA2wAdapterSsid(String a2wAdapterSsid) {
        this.a2wAdapterSsid = a2wAdapterSsid;
    }

    public void setAdapterAesIV(String adapterAesIV) {
        this.adapterAesIV = adapterAesIV;
    }

    public void setAdapterAesKey(String adapterAesKey) {
        this.adapterAesKey = adapterAesKey;
    }

    /**
     * Setters accept any value, including null or empty text, and overwrite the previous value
     * without checks.
     */
    public void setAdapterHost(String adapterHost) {
        this.adapterHost = adapterHost;
    }

    public void setAdapterPwd(String adapterPwd) {
        this.adapterPwd = adapterPwd;
    }

    public void setAdapterSsid(String adapterSsid) {
        this.adapterSsid = adapterSsid;
    }

    public void setBuiltinAdapterHost(String builtinAdapterHost) {
        this.builtinAdapterHost = builtinAdapterHost;
    }

    public void setBuiltinAdapterPwd(String builtinAdapterPwd) {
        this.builtinAdapterPwd = builtinAdapterPwd;
    }

    public void setBuiltinAdapterSsid(String builtinAdapterSsid) {
        this.builtinAdapterSsid = builtinAdapterSsid;
    }

    public void setBuiltinNewV1Host(String builtinNewV1Host) {
        this.builtinNewV1Host = builtinNewV1Host;
    }

    public void setBuiltinV2AdapterPwd(String builtinV2AdapterPwd) {
        this.builtinV2AdapterPwd = builtinV2AdapterPwd;
    }

    public void setBuiltinV2AdapterSsid(String builtinV2AdapterSsid) {
        this.builtinV2AdapterSsid = builtinV2AdapterSsid;
    }

    public void setCacAdapterHost(String cacAdapterHost) {
        this.cacAdapterHost = cacAdapterHost;
    }

    public void setCacAdapterPwd(String cacAdapterPwd) {
        this.cacAdapterPwd = cacAdapterPwd;
    }

    public void setCacAdapterPwdRc(String cacAdapterPwdRc) {
        this.cacAdapterPwdRc = cacAdapterPwdRc;
    }

    public void setCacAdapterSsid(String cacAdapterSsid) {
        this.cacAdapterSsid = cacAdapterSsid;
    }

    public void setCacAdapterSsidRc(String cacAdapterSsidRc) {
        this.cacAdapterSsidRc = cacAdapterSsidRc;
    }

    public void setCacV2AdapterPwd(String cacV2AdapterPwd) {
        this.cacV2AdapterPwd = cacV2AdapterPwd;
    }

    public void setCacV2AdapterSsid(String cacV2AdapterSsid) {
        this.cacV2AdapterSsid = cacV2AdapterSsid;
    }

    public void setHphwAdapterPwd(String hphwAdapterPwd) {
        this.hphwAdapterPwd = hphwAdapterPwd;
    }

    public void setHphwAdapterSsid(String hphwAdapterSsid) {
        this.hphwAdapterSsid = hphwAdapterSsid;
    }

    public void setSearchPort(String searchPort) {
        this.searchPort = searchPort;
    }

    public void setVentilatorAdapterHost(String ventilatorAdapterHost) {
        this.ventilatorAdapterHost = ventilatorAdapterHost;
    }

    public void setVentilatorAdapterPwd(String ventilatorAdapterPwd) {
        this.ventilatorAdapterPwd = ventilatorAdapterPwd;
    }

    public void setVentilatorAdapterSsid(String ventilatorAdapterSsid) {
        this.ventilatorAdapterSsid = ventilatorAdapterSsid;
    }
}
