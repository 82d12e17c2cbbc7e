package app.errorcode;

/**
 * Error categories. The category's code opens every error code that ErrorMessageBuilder builds:
 * E01 for input and check errors found on the phone, E02 for errors talking to the device or its
 * adapter (Wi-Fi connection included), E03 for errors returned by, or on the way to, the cloud
 * server.
 */
public enum ErrorCodes {
    E01("E01"),
    E02("E02"),
    E03("E03"),
    WIFI_CONNECT_ERROR("E02");

    private final String code;

    ErrorCodes(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
