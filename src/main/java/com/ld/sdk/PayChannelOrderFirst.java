/*
 * Charge channel order 4, 2, 3, 1, which pay uses on detected emulators.
 */
package com.ld.sdk;

import java.util.ArrayList;

class PayChannelOrderFirst extends ArrayList<Integer> {
	final SdkApiImpl sdk;

	PayChannelOrderFirst(SdkApiImpl b) {
		sdk = b;
		add(4);
		add(2);
		add(3);
		add(1);
	}
}
