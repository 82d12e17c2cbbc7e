/*
 * Contract for objects exposing a soft access point service and a name.
 */
package app.wifi.onboarding;

import com.zennolor.onboardingmanager.iotModule.wifi.SoftAccessPointService;

public interface SoftApInfo {

    SoftAccessPointService getSoftApService();

    String getApName();

}
