/*
 * Charge channel order 3, 4, 1, 2, which pay uses when no emulator is detected.
 */
package com.ld.sdk;

import java.util.ArrayList;

class PayChannelOrderSecond extends ArrayList<Integer> {
	final SdkApiImpl sdk;

	PayChannelOrderSecond(SdkApiImpl b) {
		sdk = b;
		add(3);
		add(4);
		add(1);
		add(2);
	}
}
