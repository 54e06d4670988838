/*
 * Login screen that also offers a dropdown of saved accounts. The constructor wires every control
 * and posts PopupShowTask, which builds the dropdown once the username row has been measured.
 * toggleAccountList then opens or closes it, AccountItemClickListener copies a chosen record into
 * the form, and PopupDismissListener resets the arrow. login and quickRegister send requests
 * through ApiClient, and AccountLoginCallback or FastRegisterCallback hand the replies back to
 * this view; those helpers reach the package-private fields directly.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.sdk.LdService;
import com.ld.sdk.account.adapter.AccountAdapter;
import com.ld.sdk.account.api.ApiClient;
import com.ld.sdk.common.util.AllCapTransformationMethod;
import com.ld.sdk.common.util.DialogHelper;
import com.ld.sdk.common.util.ResIdManger;
import com.ld.sdk.common.util.UserFileUtil;
import com.ld.sdk.common.util.Utils;

import java.util.ArrayList;

public class LoginAccountView
  extends AccountViewBase
{
  EditText usernameEdit;
  EditText passwordEdit;
  RelativeLayout usernameLayout;
  ImageView arrowView;
  /**
   * Null until PopupShowTask has run, which is why toggleAccountList checks it.
   */
  PopupWindow accountPopup;
  /**
   * Raw list of saved LoginRecord entries, so readers must cast each element.
   */
  ArrayList accountList;
  View.OnClickListener clickListener;
  
  public LoginAccountView(Activity activity, View.OnClickListener listener)
  {
    super(activity, "ld_login_account");
    this.clickListener = listener;
    initViews(activity, listener);
  }
  
  /**
   * Reloads saved accounts from ldsdk/ld_user_info.properties under the app's files directory and
   * builds the popup without showing it. Each call replaces accountPopup, and the popup's height
   * wraps its content.
   */
  void showAccountPopup(Activity activity, int width, int height)
  {
    this.accountList = UserFileUtil.getInstance(activity.getFilesDir() + 
      "/ldsdk/" + "ld_user_info.properties").getUsers();
    View popupView = LayoutInflater.from(activity).inflate(
      ResIdManger.getResId(activity, "layout", "ld_login_select"), null);
    ListView listView = (ListView)popupView.findViewById(ResIdManger.getResId(activity, "id", "login_select_list_view"));
    
    listView.setAdapter(new AccountAdapter(activity, this.accountList));
    listView.setOnItemClickListener(new AccountItemClickListener(this));
    




    // The arrow shows only with two or more saved accounts; a list of one keeps it invisible, the
    // same threshold toggleAccountList uses.
    if ((this.accountList != null) && (this.accountList.size() > 1)) {
      this.arrowView.setVisibility(View.VISIBLE);
    } else {
      this.arrowView.setVisibility(View.INVISIBLE);
    }
    
    // The width matches the username row, so the list lines up under it, and the last argument
    // makes the popup focusable.
    this.accountPopup = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    
    this.accountPopup.setBackgroundDrawable(activity.getResources().getDrawable(ResIdManger.getResId(activity, "drawable", "ld_login_select_item_bg")));
    




    // Every dismissal, whether from an item pick or the toggle, flips the arrow back to its down
    // image.
    this.accountPopup.setOnDismissListener(new PopupDismissListener(this, 
      activity));
  }
  
  // builds the popup once the username field has been laid out, so its width is known
  private void showPopupDeferred(Activity activity)
  {
    this.usernameLayout.post(new PopupShowTask(this, activity));
  }
  
  /**
   * When this runs, the arrow is hidden and no popup exists yet; both are settled only after the
   * deferred task runs following layout.
   */
  private void initViews(Activity activity, View.OnClickListener listener) {
    this.usernameLayout = ((RelativeLayout)this.rootView.findViewById(ResIdManger.getResId(activity, "id", "login_account_username_layout")));
    
    this.usernameEdit = ((EditText)this.rootView.findViewById(ResIdManger.getResId(activity, "id", "login_account_username")));
    this.usernameEdit.setTransformationMethod(new AllCapTransformationMethod());
    this.passwordEdit = ((EditText)this.rootView.findViewById(ResIdManger.getResId(activity, "id", "login_account_password")));
    
    TextView forgetPasswordText = (TextView)this.rootView.findViewById(
      ResIdManger.getResId(activity, "id", "login_account_forget_password"));
    
    Button loginButton = (Button)this.rootView.findViewById(ResIdManger.getResId(activity, "id", "login_account_login"));
    
    Button fastRegisterButton = (Button)this.rootView.findViewById(ResIdManger.getResId(activity, "id", "login_account_fast_register"));
    

    Button registerButton = (Button)this.rootView.findViewById(ResIdManger.getResId(activity, "id", "login_account_register"));
    

    RelativeLayout selectLayout = (RelativeLayout)this.rootView.findViewById(ResIdManger.getResId(activity, "id", "login_account_select_chick"));
    
    this.arrowView = ((ImageView)this.rootView.findViewById(ResIdManger.getResId(activity, "id", "login_account_select")));
    
    // Each control gets an Integer tag plus the shared listener, which receives the tapped View
    // and with it the tag.
    forgetPasswordText.setTag(Integer.valueOf(4));
    forgetPasswordText.setOnClickListener(listener);
    
    loginButton.setTag(Integer.valueOf(25));
    loginButton.setOnClickListener(listener);
    
    fastRegisterButton.setTag(Integer.valueOf(5));
    fastRegisterButton.setOnClickListener(listener);
    
    registerButton.setTag(Integer.valueOf(8));
    registerButton.setOnClickListener(listener);
    
    selectLayout.setTag(Integer.valueOf(3));
    selectLayout.setOnClickListener(listener);
    
    // Stays hidden until showAccountPopup knows how many accounts are saved.
    this.arrowView.setVisibility(View.INVISIBLE);
    showPopupDeferred(activity);
  }
  
  /**
   * Fills the form from LdService.currentUser. It returns early if there is no current user or
   * either field is unset.
   */
  public void refreshView() {
    if ((LdService.currentUser == null) || (this.usernameEdit == null) || (this.passwordEdit == null))
    {
      return;
    }
    
    // A non-empty loginName wins; a null or empty loginName falls back to userName.
    if ((LdService.currentUser.loginName != null) && (!LdService.currentUser.loginName.equals(""))) {
      this.usernameEdit.setText(LdService.currentUser.loginName);
    } else {
      this.usernameEdit.setText(LdService.currentUser.userName);
    }
    this.passwordEdit.setText(LdService.currentUser.password);
  }
  

  /**
   * Validation is chosen by whether Utils.phoneValidation accepts the name. Only after it passes
   * does a progress dialog appear and signIn go out; a failed check returns with no request.
   */
  public void login(Activity activity)
  {
    String userName = this.usernameEdit.getText().toString();
    String password = this.passwordEdit.getText().toString();
    
    // login type: 3 for a phone number, 0 for an account name
    int loginType = 0;
    if (Utils.phoneValidation(userName)) {
      loginType = 3;
    }
    
    if (loginType == 3) {
      if (!validateLoginCredentials(activity, userName, password))
      {
        return;
      }
    } else if (!validateUsernameAndPassword(activity, userName, password)) {
      return;
    }
    
    Dialog dialog = DialogHelper.showProgress(activity, "账号登录中", false);
    
    // The callback captures the type and the exact strings sent, so the reply handler sees the
    // same values.
    ApiClient.getInstance(activity).signIn(userName, password, new AccountLoginCallback(this, 
      dialog, activity, loginType, userName, password));
  }
  


  /**
   * Opens or closes the dropdown and swaps the arrow image to match its new state.
   */
  public void toggleAccountList(Context context)
  {
    // With no list, or zero or one saved accounts, the dropdown never opens and the arrow stays
    // hidden.
    if ((this.accountList == null) || (this.accountList.size() <= 1)) {
      this.arrowView.setVisibility(View.INVISIBLE);
      return;
    }
    this.arrowView.setVisibility(View.VISIBLE);
    // Covers a tap that arrives before the popup has been built.
    if (this.accountPopup == null) {
      return;
    }
    if (this.accountPopup.isShowing()) {
      this.arrowView.setImageResource(
        ResIdManger.getResId(context, "drawable", "ld_login_register_arrow_down"));
      
      this.accountPopup.dismiss();
    } else {
      this.arrowView.setImageResource(
        ResIdManger.getResId(context, "drawable", "ld_login_register_arrow_up"));
      
      // Anchored under the username row, whose width the popup already matches.
      this.accountPopup.showAsDropDown(this.usernameLayout);
    }
  }
  


  /**
   * Sends no credentials: the request takes only the callback, and FastRegisterCallback reports
   * the result as login type 2.
   */
  public void quickRegister(Activity activity)
  {
    Dialog dialog = DialogHelper.showProgress(activity, "快速注册中", false);
    
    ApiClient.getInstance(activity).register(new FastRegisterCallback(this, 
      dialog, activity));
  }
}
