/*
 * Cancels the TipsDialog if it is still showing, then runs its close callback, which is read at
 * click time.
 */
package com.ld.sdk.account.dialog;

import android.view.View;

class TipsCloseListener implements View.OnClickListener {

	final TipsDialog owner;

	TipsCloseListener(TipsDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(View view) {
		if (owner.isShowing()) {
			owner.cancel();
		}
		if (owner.closeCallback != null) {
			owner.closeCallback.onAction();
		}
	}

}
