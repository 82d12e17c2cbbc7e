/*
 * Mutable settings holder whose available frequency defaults to OMFrequency.Freq24GHz.
 */
package com.zennolor.onboardingmanager.model

data class OMConfiguration(
    var availableFrequency: OMFrequency = OMFrequency.Freq24GHz,
)
