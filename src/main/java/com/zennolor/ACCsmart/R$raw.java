/*
 * Holds one id, 0x7F110002: prefix 0x7f11, entry index two.
 */
package com.zennolor.ACCsmart;

public final class R$raw {

	public static int keep = 0x7F110002;

    private R$raw() {}
}
