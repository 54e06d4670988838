/*
 * Cancels the TipsDialog if it is still showing, then runs its cancel callback if one is set. The
 * callback is read at click time.
 */
package com.ld.sdk.account.dialog;

import android.view.View;

class TipsCancelListener implements View.OnClickListener {

	final TipsDialog owner;

	TipsCancelListener(TipsDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(View v) {
		if (owner.isShowing()) {
			owner.cancel();
		}
		if (owner.cancelCallback != null) {
			owner.cancelCallback.onAction();
		}
	}

}
