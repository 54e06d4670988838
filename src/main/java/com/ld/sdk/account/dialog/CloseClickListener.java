/*
 * Handles a click on a BaseDialog's close icon by dismissing the dialog, with no callback.
 */
package com.ld.sdk.account.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final BaseDialog owner;

	CloseClickListener(BaseDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(View view) {
		owner.dismiss();
	}

}
