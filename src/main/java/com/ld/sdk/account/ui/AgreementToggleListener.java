/*
 * Lets a tap on the agreement label flip RegisterAccountView's agreeBox, so the text behaves as
 * part of the checkbox.
 */
package com.ld.sdk.account.ui;

import android.view.View;

 class AgreementToggleListener
  implements View.OnClickListener
{
  final RegisterAccountView registerView;

  AgreementToggleListener(RegisterAccountView registerView) {
    this.registerView = registerView;
  }
  
  @Override
  public void onClick(View view)
  {
    this.registerView.agreeBox.setChecked(!this.registerView.agreeBox.isChecked());
  }
}
