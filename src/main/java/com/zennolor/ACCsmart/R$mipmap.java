/*
 * Three consecutive ids, entries 0 to 2 under the shared prefix 0x7f0f.
 */
package com.zennolor.ACCsmart;

public final class R$mipmap {

    public static int ic_launcher					= 0x7f0f0000;
	public static int ic_launcher_foreground		= 0x7f0f0001;
    public static int ic_launcher_round			= 0x7f0f0002;

    private R$mipmap() {}
}
