/*
 * Shows the account screens one at a time inside a single FrameLayout. Each screen view is built
 * with this activity as its click listener, so onClick routes every button by the Integer tag on
 * the clicked view. Navigation tags create a screen on first use, cache it in its field and show
 * it, while action tags call into a screen already built. The first screen depends on whether the
 * restored user has autoLogin set to 1.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.ld.sdk.account.ui.AccountAgreementView;
import com.ld.sdk.account.ui.AccountCompleteView;
import com.ld.sdk.account.ui.AccountViewBase;
import com.ld.sdk.account.ui.BindPhoneView;
import com.ld.sdk.account.ui.FastRegisterView;
import com.ld.sdk.account.ui.ForgetPasswordView;
import com.ld.sdk.account.ui.LoginAccountView;
import com.ld.sdk.account.ui.LoginCompleteScreen;
import com.ld.sdk.account.ui.RegisterAccountView;
import com.ld.sdk.account.ui.RegisterPhoneView;
import com.ld.sdk.common.util.ResIdManger;

public class LoginActivity extends Activity implements View.OnClickListener {
    /**
     * Last view passed to showFragment; onBackPressed reads it to tell whether the login-complete
     * screen was showing.
     */
    private AccountViewBase currentFragment;
    private FrameLayout container;
    //父类Fragment
    private AccountViewBase baseFragment;
    //快速注册Fragment
    private FastRegisterView fastRegisterFragment;
    //注册Fragment
    private RegisterAccountView registerFragment;
    //登录Fragment
    private LoginAccountView loginFragment;
    // 手机号注册
    private RegisterPhoneView phoneRegisterFragment;
    // 绑定手机
    private BindPhoneView bindPhoneFragment;
    //完善密码Fragment
    private AccountCompleteView accountCompleteFragment;
    //登录成功Fragment
    private LoginCompleteScreen loginCompleteFragment;
    //协议Fragment
    private AccountAgreementView agreementFragment;
    //找回密码
    private ForgetPasswordView findPasswordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code rather than from a layout; setContentView happens in showFragment.
        container = new FrameLayout(this);

        // Only autoLogin 1 skips the form. For example, a user restored from a file record gets
        // autoLogin 0 in LdService.restoreUserInfo and so lands on the login form.
        if (LdService.currentUser == null || LdService.currentUser.autoLogin != 1) {
            loginFragment = new LoginAccountView(this, this);
            showFragment(loginFragment);
        } else {
            loginCompleteFragment = new LoginCompleteScreen(this, this);
            showFragment(loginCompleteFragment);
        }
    }

    private void showFragment(AccountViewBase fragment) {
        // Clearing first keeps exactly one screen in the container and detaches the previous
        // screen's root, so a cached screen can be added again later without already having a
        // parent.
        container.removeAllViews();
        container.addView(fragment.rootView);
        setContentView(container);
        container.requestFocus();
        currentFragment = fragment;
        // Only these two screens get a transparent background, and nothing here resets it, so
        // screens shown afterwards keep it too.
        if (fragment == loginCompleteFragment || fragment == baseFragment) {
            container.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes the activity first; cancelLogin then runs only when the
        // login-complete screen was the one showing.
        super.onBackPressed();
        if (currentFragment != null) {
            if (loginCompleteFragment != null && currentFragment == loginCompleteFragment) {
                loginCompleteFragment.cancelLogin();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Every view routed here must carry an Integer tag: a missing tag fails on unboxing and
        // any other type fails the cast. Tags not listed, such as 2 or 7, fall to default and do
        // nothing.
        switch ((Integer) tag) {
            case 1:
                // Action tags like this one act only on a screen already built; if the field is
                // null the click is ignored rather than creating the screen.
                if (loginCompleteFragment != null) {
                    loginCompleteFragment.logoutAndReturn(LoginActivity.this);
                }
                break;
            case 3:  //列表显示开关
                if (loginFragment != null) {
                    loginFragment.toggleAccountList(this);
                }
                break;
            case 4:
                // Navigation tags build their screen on the first click and reuse the cached
                // instance afterwards, so returning shows the same object.
                if (findPasswordFragment == null) {
                    findPasswordFragment = new ForgetPasswordView(this, this);
                }
                showFragment(findPasswordFragment);
                break;
            case 5:  //直接登录（快捷登录）
                if (loginFragment != null) {
                    loginFragment.quickRegister(this);
                }
                break;
            case 6:  //展示注册页面
                if (registerFragment == null) {
                    registerFragment = new RegisterAccountView(this, this);
                }
                showFragment(registerFragment);
                break;
            case 8:
                if (phoneRegisterFragment == null) {
                    phoneRegisterFragment = new RegisterPhoneView(this, this);
                }
                showFragment(phoneRegisterFragment);
                break;
            case 10:
                if (registerFragment != null) {
                    registerFragment.register(this);
                }
                break;
            case 11:
                if (loginFragment == null) {
                    loginFragment = new LoginAccountView(this, this);
                }
                // Unlike the other navigation cases, the cached login form is refreshed before it
                // is shown again.
                loginFragment.refreshView();
                showFragment(loginFragment);
                break;
            case 12:
                // Tag 12 is shared by the get-code buttons of three screens. The clicked view's
                // id, compared with ids looked up by resource name, picks the screen, whose field
                // is used without a null check.
                int id = v.getId();
                if (id == ResIdManger.getResId(this, "id", "register_phone_get_code")) {
                    phoneRegisterFragment.sendCode(this);
                } else if (id == ResIdManger.getResId(this, "id", "find_account_password_get_code")) {
                    findPasswordFragment.requestCode(this);
                } else if (id == ResIdManger.getResId(this, "id", "bind_phone_get_code")) {
                    bindPhoneFragment.requestCode(this);
                }
                break;
            case 14:
                if (phoneRegisterFragment != null) {
                    phoneRegisterFragment.register(this);
                }
                break;
            case 23:
                if (baseFragment == null) {
                    baseFragment = new AccountViewBase(this);
                }
                showFragment(baseFragment);
                // The base view is shown first, and only then is checkProfileCompletion called on
                // it with this activity as listener.
                baseFragment.checkProfileCompletion(this, this);
                break;
            case 24:
                //快速注册点击框
                if (fastRegisterFragment == null) {
                    fastRegisterFragment = new FastRegisterView(this, this);
                }
                showFragment(fastRegisterFragment);
                break;
            case 25:
                if (loginFragment != null) {
                    loginFragment.login(this);
                }
                break;
            case 26:  //跳转到手机绑定页面
                if (bindPhoneFragment == null) {
                    bindPhoneFragment = new BindPhoneView(this, this);
                }
                showFragment(bindPhoneFragment);
                break;
            case 27:
                if (bindPhoneFragment != null) {
                    bindPhoneFragment.bindPhone(this);
                }
                break;
            case 30:
                if (findPasswordFragment != null) {
                    findPasswordFragment.submit(this);
                }
                break;
            case 31:
                if (accountCompleteFragment == null) {
                    accountCompleteFragment = new AccountCompleteView(this, this);
                }
                // The screen is filled using the clicked view's id before it is shown.
                accountCompleteFragment.showAccountInfo(this, v.getId());
                showFragment(accountCompleteFragment);
                break;
            case 33:
                if (agreementFragment == null) {
                    agreementFragment = new AccountAgreementView(this, this);
                }
                agreementFragment.bindAgreement(this, this, v.getId());
                showFragment(agreementFragment);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
