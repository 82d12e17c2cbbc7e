package com.zennolor.onboardingmanager.iotModule.ble;

import H7.p_2;

/**
 * Abstract and adds no members; all behaviour comes from p_2.
 */
public abstract class BleBaseTask extends p_2 {
}
