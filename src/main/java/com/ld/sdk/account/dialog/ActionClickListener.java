/*
 * Handles a click on a BaseDialog's action button by closing the dialog and then notifying an
 * optional confirm callback.
 */
package com.ld.sdk.account.dialog;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

	final BaseDialog owner;

	final DialogCallback callback;

	ActionClickListener(BaseDialog dialog, DialogCallback callback) {
		owner = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		// The dialog is dismissed before onConfirm runs. A null callback just closes the dialog.
		owner.dismiss();
		if (callback != null) {
			callback.onConfirm();
		}
	}

}
