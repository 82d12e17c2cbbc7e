/*
 * Three-state permission status: UNKNOWN, ON and OFF.
 */
package com.zennolor.onboardingmanager.model

enum class OMPermissionState {
    UNKNOWN,
    ON,
    OFF,
}
