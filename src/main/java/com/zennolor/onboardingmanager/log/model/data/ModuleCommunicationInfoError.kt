/*
 * Holds error label constants; INTERNAL_ERROR is ModuleCommunicationInfo's default error.
 */
package com.zennolor.onboardingmanager.log.model.data

class ModuleCommunicationInfoError{
    companion object{
        const val DECRYPT_ERROR: String = "OMDecryptError"
        const val INTERNAL_ERROR: String = "OMInternalError"
    }
}
