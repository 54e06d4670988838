/*
 * Runs the resend countdown on a get-code button by posting itself again every second through the
 * button. The count lives in the static AccountViewBase.countdownSeconds, so every screen that
 * uses this task shares one count.
 */
package com.ld.sdk.account.ui;

import android.widget.TextView;

import com.ld.sdk.common.util.ResIdManger;

// Ticks once a second on the "get code" button until the shared countdown runs out
class CountdownTask implements Runnable {
    final AccountViewBase owner;
    final TextView sendButton;

    CountdownTask(AccountViewBase owner, TextView sendButton) {
        this.owner = owner;
        this.sendButton = sendButton;
    }

    @Override
    public void run() {
        // The count is decremented before it is checked, so if it starts at 60 the first tick
        // shows 59s.
        AccountViewBase.countdownSeconds = AccountViewBase.countdownSeconds - 1;
        if (AccountViewBase.countdownSeconds <= 0) {
            // Sets the count back to 60 for the next request and restores the button's label,
            // clickability, text color and background. Returning here is the only way the chain of
            // reposts ends.
            AccountViewBase.countdownSeconds = 60;
            this.sendButton.setText("获取验证码");
            this.sendButton.setClickable(true);
            this.sendButton.setTextColor(this.sendButton.getResources().getColorStateList(ResIdManger.getResId(this.sendButton.getContext(), "drawable", "ld_text_color_5_selector")));
            this.sendButton.setBackgroundResource(ResIdManger.getResId(this.sendButton.getContext(), "drawable", "ld_org_gray_shape"));
            return;
        }
        this.sendButton.setText("已发送" + AccountViewBase.countdownSeconds + "s");
        // Posts this same instance again after 1000 ms.
        this.sendButton.postDelayed(this, 1000);
    }
}
