/*
 * Key listener for BaseDialog that consumes the back key so the dialog cannot be closed with it,
 * and lets other keys through.
 */
package com.ld.sdk.account.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyBackListener implements DialogInterface.OnKeyListener {

    final BaseDialog owner;

    KeyBackListener(BaseDialog dialog) {
        owner = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
    {
        // Both the down and up events of the back key return true. Returning false leaves other
        // keys to normal handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }

        return false;
    }

}
