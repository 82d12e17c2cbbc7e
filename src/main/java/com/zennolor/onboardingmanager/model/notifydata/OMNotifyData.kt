package com.zennolor.onboardingmanager.model.notifydata

/**
 * Data handed to OMCallback with a status or an error; each kind of notification has its own
 * subclass.
 */
abstract class OMNotifyData
