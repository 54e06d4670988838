package com.ld.sdk.account.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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
  PopupWindow accountPopup;
  ArrayList accountList;
  View.OnClickListener clickListener;
  
  public LoginAccountView(Activity paramActivity, View.OnClickListener paramOnClickListener)
  {
    super(paramActivity, "ld_login_account");
    this.clickListener = paramOnClickListener;
    initViews(paramActivity, paramOnClickListener);
  }
  
  void showAccountPopup(Activity paramActivity, int paramInt1, int paramInt2)
  {
    this.accountList = UserFileUtil.getInstance(paramActivity.getFilesDir() + 
      "/ldsdk/" + "ld_user_info.properties").getUsers();
    View localView = LayoutInflater.from(paramActivity).inflate(
      ResIdManger.getResId(paramActivity, "layout", "ld_login_select"), null);
    ListView localListView = (ListView)localView.findViewById(ResIdManger.getResId(paramActivity, "id", "login_select_list_view"));
    
    localListView.setAdapter(new AccountAdapter(paramActivity, this.accountList));
    localListView.setOnItemClickListener(new AccountItemClickListener(this));
    




    if ((this.accountList != null) && (this.accountList.size() > 1)) {
      this.arrowView.setVisibility(0);
    } else {
      this.arrowView.setVisibility(4);
    }
    
    this.accountPopup = new PopupWindow(localView, paramInt1, -2, true);
    
    this.accountPopup.setBackgroundDrawable(paramActivity.getResources().getDrawable(ResIdManger.getResId(paramActivity, "drawable", "ld_login_select_item_bg")));
    




    this.accountPopup.setOnDismissListener(new PopupDismissListener(this, 
      paramActivity));
  }
  
  // builds the popup once the username field has been laid out, so its width is known
  private void showPopupDeferred(Activity paramActivity)
  {
    this.usernameLayout.post(new PopupShowTask(this, paramActivity));
  }
  
  private void initViews(Activity paramActivity, View.OnClickListener paramOnClickListener) {
    this.usernameLayout = ((RelativeLayout)this.rootView.findViewById(ResIdManger.getResId(paramActivity, "id", "login_account_username_layout")));
    
    this.usernameEdit = ((EditText)this.rootView.findViewById(ResIdManger.getResId(paramActivity, "id", "login_account_username")));
    this.usernameEdit.setTransformationMethod(new AllCapTransformationMethod());
    this.passwordEdit = ((EditText)this.rootView.findViewById(ResIdManger.getResId(paramActivity, "id", "login_account_password")));
    
    TextView localTextView = (TextView)this.rootView.findViewById(
      ResIdManger.getResId(paramActivity, "id", "login_account_forget_password"));
    
    Button localButton1 = (Button)this.rootView.findViewById(ResIdManger.getResId(paramActivity, "id", "login_account_login"));
    
    Button localButton2 = (Button)this.rootView.findViewById(ResIdManger.getResId(paramActivity, "id", "login_account_fast_register"));
    

    Button localButton3 = (Button)this.rootView.findViewById(ResIdManger.getResId(paramActivity, "id", "login_account_register"));
    

    RelativeLayout localRelativeLayout = (RelativeLayout)this.rootView.findViewById(ResIdManger.getResId(paramActivity, "id", "login_account_select_chick"));
    
    this.arrowView = ((ImageView)this.rootView.findViewById(ResIdManger.getResId(paramActivity, "id", "login_account_select")));
    
    localTextView.setTag(Integer.valueOf(4));
    localTextView.setOnClickListener(paramOnClickListener);
    
    localButton1.setTag(Integer.valueOf(25));
    localButton1.setOnClickListener(paramOnClickListener);
    
    localButton2.setTag(Integer.valueOf(5));
    localButton2.setOnClickListener(paramOnClickListener);
    
    localButton3.setTag(Integer.valueOf(8));
    localButton3.setOnClickListener(paramOnClickListener);
    
    localRelativeLayout.setTag(Integer.valueOf(3));
    localRelativeLayout.setOnClickListener(paramOnClickListener);
    
    this.arrowView.setVisibility(4);
    showPopupDeferred(paramActivity);
  }
  
  public void refreshView() {
    if ((LdService.currentUser == null) || (this.usernameEdit == null) || (this.passwordEdit == null))
    {
      return;
    }
    
    if ((LdService.currentUser.loginName != null) && (!LdService.currentUser.loginName.equals(""))) {
      this.usernameEdit.setText(LdService.currentUser.loginName);
    } else {
      this.usernameEdit.setText(LdService.currentUser.userName);
    }
    this.passwordEdit.setText(LdService.currentUser.password);
  }
  

  public void login(Activity paramActivity)
  {
    String str1 = this.usernameEdit.getText().toString();
    String str2 = this.passwordEdit.getText().toString();
    
    // login type: 3 for a phone number, 0 for an account name
    int i = 0;
    if (Utils.phoneValidation(str1)) {
      i = 3;
    }
    
    if (i == 3) {
      if (!validateLoginCredentials(paramActivity, str1, str2))
      {
        return;
      }
    } else if (!validateUsernameAndPassword(paramActivity, str1, str2)) {
      return;
    }
    
    Dialog localDialog = DialogHelper.showProgress(paramActivity, "账号登录中", false);
    
    ApiClient.getInstance(paramActivity).signIn(str1, str2, new AccountLoginCallback(this, 
      localDialog, paramActivity, i, str1, str2));
  }
  


  public void toggleAccountList(Context paramContext)
  {
    if ((this.accountList == null) || (this.accountList.size() <= 1)) {
      this.arrowView.setVisibility(4);
      return;
    }
    this.arrowView.setVisibility(0);
    if (this.accountPopup == null) {
      return;
    }
    if (this.accountPopup.isShowing()) {
      this.arrowView.setImageResource(
        ResIdManger.getResId(paramContext, "drawable", "ld_login_register_arrow_down"));
      
      this.accountPopup.dismiss();
    } else {
      this.arrowView.setImageResource(
        ResIdManger.getResId(paramContext, "drawable", "ld_login_register_arrow_up"));
      
      this.accountPopup.showAsDropDown(this.usernameLayout);
    }
  }
  


  public void quickRegister(Activity paramActivity)
  {
    Dialog localDialog = DialogHelper.showProgress(paramActivity, "快速注册中", false);
    
    ApiClient.getInstance(paramActivity).register(new FastRegisterCallback(this, 
      localDialog, paramActivity));
  }
}
