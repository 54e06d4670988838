/*
 * Makes the agreement label act like its checkbox: each tap flips RegisterPhoneView.agreeBox
 * between checked and unchecked.
 */
package com.ld.sdk.account.ui;

import android.view.View;

 class AgreementLinkListener
  implements View.OnClickListener
{
  final RegisterPhoneView registerView;

  AgreementLinkListener(RegisterPhoneView registerView) {
    this.registerView = registerView;
  }
  
  @Override
  public void onClick(View view)
  {
    this.registerView.agreeBox.setChecked(!this.registerView.agreeBox.isChecked());
  }
}
