/*
 * Builds a tips dialog from resources looked up by name through ResIdManger. It has a title, up to
 * three content lines, an action button, an optional cancel button and an optional close icon. The
 * constructor fixes which controls show and attaches listeners that cancel the dialog and then
 * call whichever callback is set. Because the listeners read the callbacks on each click,
 * callbacks and texts can be set after construction. The text setters ignore empty input and keep
 * the layout's text. Back presses and outside touches do not close the dialog.
 */
package com.ld.sdk.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.common.util.ResIdManger;

public class TipsDialog extends Dialog {
    private ImageView closeView;
    private TextView titleView;
    private TextView contentView;
    private TextView content1View;
    private TextView content2View;
    private TextView actionView;
    private TextView cancelView;

    /**
     * The Tips listener classes read these on each click. A null callback means the button only
     * closes the dialog.
     */
    TipsActionCallback actionCallback;
    TipsCancelCallback cancelCallback;
    TipsCloseCallback closeCallback;

    /**
     * showClose and showCancel are unboxed, so passing null throws NullPointerException.
     */
    public TipsDialog(Context context, Boolean showClose, Boolean showCancel) {
        super(context, ResIdManger.getResId(context, "style", "KKKDialog"));
        LayoutInflater inflater = LayoutInflater.from(context);
        setCanceledOnTouchOutside(false);
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(inflater.inflate(ResIdManger.getResId(context, "layout", "ld_dialog_tips"), null));
        this.closeView = (ImageView) this.findViewById(ResIdManger.getResId(context, "", "kkk_dialog_close"));
        this.titleView = (TextView) this.findViewById(ResIdManger.getResId(context, "", "kkk_dialog_title"));
        this.contentView = (TextView) this.findViewById(ResIdManger.getResId(context, "", "kkk_dialog_content"));
        this.content1View = (TextView) this.findViewById(ResIdManger.getResId(context, "", "kkk_dialog_content1"));
        this.content2View = (TextView) this.findViewById(ResIdManger.getResId(context, "", "kkk_dialog_content2"));
        this.actionView = (TextView) this.findViewById(ResIdManger.getResId(context, "", "kkk_dialog_action"));
        ImageView actionLine = (ImageView) this.findViewById(ResIdManger.getResId(context, "", "kkk_dialog_action_line"));
        this.cancelView = (TextView) this.findViewById(ResIdManger.getResId(context, "", "kkk_dialog_cancel"));
        if (!showClose) {
            closeView.setVisibility(View.GONE);
        }
        // Hiding the cancel button also hides the action line view.
        if (!showCancel) {
            cancelView.setVisibility(View.GONE);
            actionLine.setVisibility(View.GONE);
        }
        // Each of the three controls gets its own listener tied to this dialog, and all three
        // close the dialog before calling their callback.
        this.closeView.setOnClickListener(new TipsCloseListener(this));
        this.actionView.setOnClickListener(new TipsActionListener(this));
        this.cancelView.setOnClickListener(new TipsCancelListener(this));
    }

    public void setActionCallback(TipsActionCallback c) {
        this.actionCallback = c;
    }

    public void setCancelCallback(TipsCancelCallback c) {
        this.cancelCallback = c;
    }

    public void setCloseCallback(TipsCloseCallback c) {
        this.closeCallback = c;
    }

    /**
     * Null or empty text leaves the layout's text in place. The same rule holds for every text
     * setter below.
     */
    public void setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            cancelView.setText(text);
        }
    }

    public void setActionText(String text) {
        if (!TextUtils.isEmpty(text)) {
            actionView.setText(text);
        }
    }

    public void setTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
    }

    /**
     * The HTML is parsed and flattened to plain text, so markup is dropped rather than styled. For
     * example, "<b>Hi</b> " becomes Hi after toString and trim.
     */
    public void setContentText(String text) {
        if (!TextUtils.isEmpty(text)) {
            contentView.setText(Html.fromHtml(text).toString().trim());
        }
    }

    /**
     * This view is made visible only when non-empty text arrives. Empty input leaves its
     * visibility as the layout set it. setContent2Text follows the same rule.
     */
    public void setContent1Text(String text) {
        if (!TextUtils.isEmpty(text)) {
            content1View.setVisibility(View.VISIBLE);
            content1View.setText(Html.fromHtml(text).toString().trim());
        }
    }

    public void setContent2Text(String text) {
        if (!TextUtils.isEmpty(text)) {
            content2View.setVisibility(View.VISIBLE);
            content2View.setText(Html.fromHtml(text).toString().trim());
        }
    }

    /**
     * The back key is consumed on key down so the dialog stays open. Other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
