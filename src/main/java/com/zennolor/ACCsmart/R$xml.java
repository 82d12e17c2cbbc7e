/*
 * Holds the int resource identifier of the network_security_config XML resource.
 */
package com.zennolor.ACCsmart;

public final class R$xml {
    public static int network_security_config = 2132082690;

    private R$xml() {
    }
}
