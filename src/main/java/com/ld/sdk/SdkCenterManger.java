/*
 * Singleton entry point for the game. Most public methods forward straight to one SdkApiImpl,
 * while the user queries read LdService.currentUser directly and fall back to 0, false or an empty
 * string when no user is loaded. The two charge-check methods build recharge-limit and real-name
 * prompts in a single BaseDialog field and dismiss any earlier prompt first, so this class keeps
 * at most one on screen.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ld.sdk.account.api.AnimationCallBack;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.dialog.BaseDialog;
import com.ld.sdk.common.util.ToastUtil;

// 处理SDK相关操作（sdk初始化、登陆、付款等）
public class SdkCenterManger {
    /**
     * Created on the first getInstance call. The synchronized method keeps concurrent first calls
     * from building two managers, and the private constructor leaves getInstance as the only way
     * in.
     */
    private static SdkCenterManger instance;
    /**
     * Prompt currently open from either charge-check method; each call dismisses and clears it
     * before deciding whether to build a new one.
     */
    BaseDialog baseHintDialog = null;

    public static synchronized SdkCenterManger getInstance() {
        if (null == instance) {
            instance = new SdkCenterManger();
        }
        return instance;
    }

    private SdkCenterManger() {
    }

    /**
     * Created with the manager, so the single manager always talks to the same SdkApiImpl.
     */
    private SdkApiImpl impl = new SdkApiImpl();

    public void animation(Activity activity, AnimationCallBack callBack) {
        impl.showAnimation(activity, callBack);
    }

    public void init(Activity activity, LdInfo ldInfo, InitCallBack initCallBack) {
        impl.init(activity, ldInfo, initCallBack);
    }

    public void showLoginView(Activity activity, LoginCallBack loginCallBack) {
        impl.login(activity, loginCallBack);
    }

    public void showReLoginView(
            Activity activity, final LoginCallBack loginCallBack) {
        // Re-login goes through loginWithType rather than the login path used by showLoginView.
        impl.loginWithType(activity, loginCallBack);
    }

    public void enterGame(Context context, LdGameInfo gameInfo) {
        impl.setGameInfo(context, gameInfo);
    }

    public void exitGame(Context context, LdGameInfo gameInfo) {
        impl.checkGameInfo(context, gameInfo);
    }

    public void showExitView(Activity activity, final ExitCallBack exitCallBack) {
        impl.exit(activity, exitCallBack);
    }

    public void showChargeView(Activity activity, LdPayInfo payInfo, PayCallback payCallback) {
        impl.pay(activity, payInfo, payCallback);
    }

    public void showPersonView(Activity activity) {
        // Needs both the loggedIn flag and a loaded user; a loaded user with loggedIn still false
        // gets the toast as well.
        if (!LdService.loggedIn || LdService.currentUser == null) {
            ToastUtil.ToastMessage(activity, "请先登录");
            return;
        }
    }

    public void DoRelease(Context context) {
        impl.logout(context);
    }

    public void initPluginInApplication(Context applicationContext) {
        impl.onStop(applicationContext);
    }

    public void controlFlowView(Activity activity, boolean canShow) {
        impl.applyOrientation(activity, canShow);
    }

    /**
     * A user counts as real-name verified only when realNameFlag equals 1. With no user loaded the
     * result is false.
     */
    public boolean isRealName() {
        boolean isRealName = false;
        if (LdService.currentUser != null && LdService.currentUser.realNameFlag == 1) {
            isRealName = true;
        }
        return isRealName;
    }

    private void goPay(Activity activity, LdPayInfo payInfo) {
    }

    /**
     * Returns 0 when no user is loaded, otherwise userAge.
     */
    public int getUserAge() {
        int userAge = 0;
        if (null != LdService.currentUser) {
            userAge = LdService.currentUser.userAge;
        }
        return userAge;
    }

    /**
     * Returns an empty string when no user is loaded, otherwise uid, which may itself be
     * null.
     */
    public String getUid() {
        if (null == LdService.currentUser) {
            return "";
        } else {
            return LdService.currentUser.uid;
        }
    }

    public void setDebuggable(boolean isDebug) {
        impl.setDebugMode(isDebug);
    }

    public void createFloatView(int[] orientation) {
        impl.setScreenOrientation(orientation);
    }

    public void showChargeCheck(Activity activity,
            int charge, int flag, View.OnClickListener listener, View.OnClickListener closeListener) {
        // Because the old prompt is closed first, charge 0, or any value other than 1 and 2, just
        // removes an open prompt and shows nothing.
        if (baseHintDialog != null) {
            baseHintDialog.dismiss();
            baseHintDialog = null;
        }
        // charge picks the dialog style and flag picks the message. Flag 0 asks the player to set
        // a daily limit, and any other flag says the limit is exceeded and adds a close icon.
        switch (charge) {
            case 0:
                break;
            case 1:
                // Style 1 has a single action button wired to HintDismissButtonListener; the
                // caller's listener and closeListener are not used.
                baseHintDialog = new BaseDialog(activity);
                if (flag == 0) {
                    baseHintDialog.setTitleText("请设置每日充值限额");
                    baseHintDialog.setContentText("根据国家政策要求,游戏账号充值前需对每日充值额度进行限定");
                    baseHintDialog.setActionText("前往设置限额");
                } else {
                    baseHintDialog.setTitleText("超过充值限额");
                    baseHintDialog.setContentText("您的充值总金额已超过您设置的充值限制，建议前往设置中心进行限额修改");
                    baseHintDialog.setActionText("调整充值限额");
                    baseHintDialog.showCloseIcon();
                }
                baseHintDialog.setActionListener(new HintDismissButtonListener(this));
                baseHintDialog.show();
                break;
            case 2:
                baseHintDialog = new BaseDialog(activity);
                if (flag == 0) {
                    baseHintDialog.setTitleText("请设置每日充值限额");
                    baseHintDialog.setContentText("根据国家政策要求,游戏账号充值前需对每日充值额度进行限定");
                    // For charge 2 with flag 0 the player can go on: listener and closeListener
                    // are passed in the same order as the texts 继续充值 and 前往设置, and the single
                    // action button is hidden.
                    baseHintDialog.setButtonTexts("继续充值", "前往设置");
                    baseHintDialog.setButtonListeners(listener, closeListener);
                    baseHintDialog.hideActionButton();
                } else {
                    // charge 2 with any other flag ignores the caller's listeners and uses
                    // HintCloseListener on the action button.
                    baseHintDialog.setTitleText("超过充值限额");
                    baseHintDialog.setContentText("您的充值总金额已超过您设置的充值限制，建议前往设置中心进行限额修改");
                    baseHintDialog.setActionText("调整限额设置");
                    baseHintDialog.showCloseIcon();
                    baseHintDialog.setActionListener(new HintCloseListener(this));
                }
                baseHintDialog.show();
                break;
        }
    }

    /**
     * Same pattern for the real-name prompt, without a flag. Charge 0 or any unlisted value only
     * closes an old prompt; 1 shows one action button handled by HintDismissListener; 2 shows
     * continue and fill-in buttons wired to the caller's two listeners.
     */
    public void showChargeCheckRealName(Activity activity,
            int charge, View.OnClickListener listener, View.OnClickListener closeListener) {
        if (baseHintDialog != null) {
            baseHintDialog.dismiss();
            baseHintDialog = null;
        }
        switch (charge) {
            case 0:
                return;
            case 1:
                baseHintDialog = new BaseDialog(activity);
                baseHintDialog.setTitleText("请完善您的个人信息");
                baseHintDialog.setContentText("根据国家政策要求,游戏充值时需使用有效身份证进行实名制验证,请补充提交您的个人信息");
                baseHintDialog.setActionText("填写我的实名信息");
                baseHintDialog.setActionListener(new HintDismissListener(this));
                baseHintDialog.show();
                return;
            case 2:
                baseHintDialog = new BaseDialog(activity);
                baseHintDialog.setTitleText("请完善您的个人信息");
                baseHintDialog.setContentText("根据国家政策要求,游戏充值时需使用有效身份证进行实名制验证,请补充提交您的个人信息");
                baseHintDialog.hideActionButton();
                baseHintDialog.setButtonTexts("继续充值", "填写信息");
                baseHintDialog.setButtonListeners(listener, closeListener);
                baseHintDialog.show();
                return;
        }
    }

}
