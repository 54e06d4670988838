/*
 * Lets the label next to AccountCompleteView's checkbox toggle it, flipping noToastBox on each
 * tap.
 */
package com.ld.sdk.account.ui;

import android.view.View;

 class NoToastClickListener
  implements View.OnClickListener
{
  final AccountCompleteView completeView;

  NoToastClickListener(AccountCompleteView completeView) {
    this.completeView = completeView;
  }
  
  @Override
  public void onClick(View view)
  {
    this.completeView.noToastBox.setChecked(!this.completeView.noToastBox.isChecked());
  }
}
