/*
 * Builds a modal message dialog from a layout, a theme and views that are looked up by name in the
 * host package, and exposes setters for its title, content and buttons. The constructor inflates
 * and wires every view, so the setters work as soon as the dialog is constructed. createDialog
 * assembles the common single-button form, whose action button closes the dialog and then calls
 * DialogCallback.onConfirm. hideActionButton switches to a left and right button row instead, and
 * the caller supplies that row's listeners. Back presses and outside touches do not close the
 * dialog.
 */
package com.ld.sdk.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseDialog extends Dialog {
	private ImageView closeView;
	private LinearLayout actionLayout;
	public TextView titleView;
	public TextView contentView;
	public TextView actionView;
	public TextView leftView;
	public TextView rightView;

	/**
	 * The theme is looked up by name in the given context's package, so that style must exist
	 * there. initViews then runs with the same context.
	 */
	public BaseDialog(Context activity) {
		super(activity, activity.getResources().getIdentifier(
				"kkk_gift_dialog", "style", activity.getPackageName()));
		initViews(activity);
	}

	/**
	 * Shortcut that passes empty title and action text, so only the content carries text.
	 */
	public static BaseDialog createDialog(Activity context, String content,
										  DialogCallback callback) {
		return createDialog(context, "", content, "", callback);
	}

	public static BaseDialog createDialog(Activity context, String title,
										  String content, String actionText, DialogCallback callback) {
		final BaseDialog dialog = new BaseDialog(context);
		dialog.setTitleText(title);
		dialog.setContentText(content);
		dialog.setActionText(actionText);
		dialog.setActionListener(new ActionClickListener(dialog, callback));
		return dialog;
	}

	public void showCloseIcon() {
		closeView.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs from the constructor. The views are looked up after setContentView, because before that
	 * the lookups would find nothing.
	 */
	public void initViews(Context context) {
		setContentView(context.getResources().getIdentifier("ld_base_dialog",
				"layout", context.getPackageName()));
		titleView = (TextView) findViewById(context.getResources()
				.getIdentifier("tv_title", "", getContext().getPackageName()));
		contentView = (TextView) findViewById(context.getResources()
				.getIdentifier("tv_content", "", getContext().getPackageName()));
		actionView = (TextView) findViewById(context.getResources()
				.getIdentifier("tv_action", "", getContext().getPackageName()));
		closeView = (ImageView) findViewById(context.getResources()
				.getIdentifier("iv_close", "", getContext().getPackageName()));
		actionLayout = (LinearLayout) findViewById(context.getResources()
				.getIdentifier("ll_action", "", getContext().getPackageName()));
		leftView = (TextView) findViewById(context.getResources()
				.getIdentifier("tv_left", "", getContext().getPackageName()));
		rightView = (TextView) findViewById(context.getResources()
				.getIdentifier("tv_right", "", getContext().getPackageName()));

		// The close icon starts hidden and appears only through showCloseIcon. Its listener only
		// dismisses the dialog.
		closeView.setVisibility(View.GONE);
		setCanceledOnTouchOutside(false);
		// KeyBackListener consumes the back key. With the line above, this means the user can
		// leave only through a view inside the dialog.
		setOnKeyListener(new KeyBackListener(this));
		closeView.setOnClickListener(new CloseClickListener(this));
	}

	public void setActionListener(View.OnClickListener listener) {
		actionView.setOnClickListener(listener);
	}

	/**
	 * The left and right views get no listener in initViews, so without this call they do nothing
	 * when tapped.
	 */
	public void setButtonListeners(View.OnClickListener leftListener,
								   View.OnClickListener rightListener) {
		leftView.setOnClickListener(leftListener);
		rightView.setOnClickListener(rightListener);
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setButtonTexts(String leftText, String rightText) {
		leftView.setText(leftText);
		rightView.setText(rightText);
	}

	/**
	 * Hides the single action button and shows the action row. Pair this with setButtonTexts and
	 * setButtonListeners.
	 */
	public void hideActionButton() {
		actionView.setVisibility(View.GONE);
		actionLayout.setVisibility(View.VISIBLE);
	}

	public void setContentText(String content) {
		contentView.setText(content);
	}

	public void setActionText(String actionText) {
		actionView.setText(actionText);
	}
}
