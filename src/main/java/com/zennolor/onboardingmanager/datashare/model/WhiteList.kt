/*
 * Immutable value pairing a package name with its hashCert string.
 */
package com.zennolor.onboardingmanager.datashare.model

data class WhiteList(val packageName: String, val hashCert: String)
