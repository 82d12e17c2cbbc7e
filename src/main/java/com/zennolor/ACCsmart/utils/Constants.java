package com.zennolor.ACCsmart.utils;

/**
 * Type codes shared with the cloud: the consent types of the consent preference list and the
 * agreement documents that hold their versions, and the temperature unit code for Fahrenheit.
 */
public final class Constants {
    /** type of the consentPreferenceList entries (GET/POST /auth/v2/consentPreference/status) */
    public static final Integer CONSENT_TYPE_ANALYTICS = 1;
    public static final Integer CONSENT_TYPE_CRASHLYTICS = 2;
    public static final Integer CONSENT_TYPE_KARTE = 3;

    /** agreement types 5 to 7; 1 to 4 are the terms, privacy notice, Turkey notice and cookie policy */
    public static final Integer AGREEMENT_TYPE_ANALYTICS = DeviceSettings.modeFive;
    public static final Integer AGREEMENT_TYPE_CRASHLYTICS = DeviceSettings.modeSix;
    public static final Integer AGREEMENT_TYPE_KARTE = DeviceSettings.modeSeven;

    public static final Integer TEMPERATURE_UNIT_FAHRENHEIT = DeviceSettings.fahrenheitToCelsiusMode;

    private Constants() {
    }
}
