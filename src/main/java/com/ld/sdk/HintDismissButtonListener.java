/*
 * Click handler that dismisses the manager's current hint dialog when one is set, otherwise doing
 * nothing.
 */
package com.ld.sdk;

import android.view.View;

class HintDismissButtonListener implements View.OnClickListener {

	final SdkCenterManger manager;

	HintDismissButtonListener(SdkCenterManger m) {
		manager = m;
	}

	@Override
	public void onClick(View view) {
		if (manager.baseHintDialog != null) {
	    	  manager.baseHintDialog.dismiss();
	    }
	}
}
