/*
 * Cancels the TipsDialog if it is still showing, then runs its action callback if one is set. The
 * callback is read at click time.
 */
package com.ld.sdk.account.dialog;

import android.view.View;

class TipsActionListener implements View.OnClickListener {

	final TipsDialog owner;

	TipsActionListener(TipsDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(View v) {
		if (owner.isShowing()) {
			owner.cancel();
		}
		if (owner.actionCallback != null) {
			owner.actionCallback.onAction();
		}
	}

}
