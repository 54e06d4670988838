/*
 * Click handler that dismisses the manager's current hint dialog, and does nothing when none is
 * set.
 */
package com.ld.sdk;

import android.view.View;

class HintDismissListener implements View.OnClickListener {

	final SdkCenterManger manager;

	HintDismissListener(SdkCenterManger m) {
		manager = m;
	}

	@Override
	public void onClick(View view) {
		if (manager.baseHintDialog != null) {
	    	  manager.baseHintDialog.dismiss();
	    }
	}
}
