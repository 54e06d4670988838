package com.ld.sdk.account.ui;

import android.view.View;

 class NoToastClickListener
  implements View.OnClickListener
{
  final AccountCompleteView completeView;

  NoToastClickListener(AccountCompleteView paramAccountCompleteView) {
    this.completeView = paramAccountCompleteView;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.completeView.noToastBox.setChecked(!this.completeView.noToastBox.isChecked());
  }
}
