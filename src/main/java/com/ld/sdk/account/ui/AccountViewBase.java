/*
 * Shared base for the account screens: it inflates a named layout into rootView, checks form input
 * with toasts, and turns JSON server replies for login, registration, SMS codes, password reset
 * and phone binding into stored accounts and UI steps. Each response handler parses one top-level
 * object, returns true only on a success flag, and otherwise toasts a message. Success paths go
 * through routeAfterSuccess. It either calls showLoginSuccess (toast, report to
 * LdService.loginCallback, finish the activity) or clicks a throwaway view whose numeric tag is
 * passed to the caller's listener. The countdown seconds are one static value shared by every
 * instance.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.ld.sdk.LdService;
import com.ld.sdk.account.api.ApiClient;
import com.ld.sdk.account.model.AccountInfo;
import com.ld.sdk.account.model.Session;
import com.ld.sdk.account.dialog.TipsDialog;
import com.ld.sdk.common.util.DialogHelper;
import com.ld.sdk.common.util.ResIdManger;
import com.ld.sdk.common.util.ToastUtil;
import com.ld.sdk.common.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountViewBase {

	/**
	 * Holds the inflated layout for subclasses, or an empty View when the object is built from a
	 * plain Context; the Activity constructor looks the layout up by resource name.
	 */
	public View rootView;
	public AccountViewBase(Context context) {
		rootView = new View(context);
	}
	
	public AccountViewBase(Activity activity, String res) {
		inflateLayout(activity, res);
	}
	
	/**
	 * Static, so one countdown value is shared by every screen in the process; startCountdown
	 * resets it to 60 before each run.
	 */
	static int countdownSeconds = 60;

	/**
	 * Builds the failure toast as an optional network prefix, then a prefix for the login way,
	 * then the server message. For example, way 0 with message "密码错误" shows "账号登录失败，密码错误", while
	 * way 2 or 8 adds no way prefix.
	 */
	private void showErrorToast(int loginWay, Activity activity,
			String message) {
		StringBuilder  sb = new StringBuilder();
		if (TextUtils.isEmpty(message)) {
			sb.append("网络异常, ");
		}

		switch (loginWay) {
			case 0:
				sb.append("账号登录失败，");	
				break;
			case 3:
				sb.append("手机登录失败，");
				break;
			case 1:
				sb.append("账号注册失败，");
				break;
			case 4:
				sb.append("手机注册失败，");
				break;
			case 5:
				sb.append("账户实名注册失败，");
				break;
			case 6:
				sb.append("手机实名注册失败，");
				break;	
			case 7:
				sb.append("自动登录失败，");
				break;
			case 9:
				sb.append("绑定手机失败，");
				break;
			default:
				break;
		}
		
		sb.append(message);
		ToastUtil.ToastMessage(activity, sb.toString());
	}
	
	/**
	 * getIdentifier returns 0 when no layout of that name exists in the host package; the view is
	 * inflated without a parent.
	 */
	private void inflateLayout(Activity activity, String res) {
		int layoutRes = activity.getResources().getIdentifier(res, "layout",
				activity.getPackageName());
		rootView = LayoutInflater.from(activity).inflate(layoutRes, null);
	}

	/**
	 * Uses the same way codes as showErrorToast; for an unknown code no toast appears, but the
	 * login result is still reported and the activity still finishes.
	 */
	public void showLoginSuccess(int tag,Activity activity,View.OnClickListener l) {

		 // 登录成功提示
        String message = null;
 		switch (tag) {
 			case 0:
 				message = "账号登录成功";	
 				break;
 			case 3:
 				message = "手机登录成功";
 				break;
 			case 1:
 				message = "账号注册成功";
 				break;
 			case 4:
 				message = "手机注册成功";
 				break;
 			case 5:
 				message = "账户实名注册成功";
 				break;
 			case 6:
 				message = "手机实名注册成功";
 				break;	
 			case 7:
 				message = "自动登录成功";
 				break;
 			case 9:
 				message = "绑定手机成功";
 				break;
 			default:
 				break;
 		}

		 if (message != null) {
			 ToastUtil.ToastMessage(activity, message);
		 }

		 finishWithLoginResult(activity, l);
	}

	/**
	 * The callback fires with code 0, the session id as a string, the timestamp and the sign only
	 * while LdService.currentUser is set, but the activity is finished either way.
	 */
	public void finishWithLoginResult(Activity activity,
			View.OnClickListener l) {
		if (LdService.currentUser != null) {

			LdService.loginCallback.callback(
					0,
					"" + LdService.currentUser.sessionId,
					LdService.currentUser.timestamp,
					LdService.currentUser.sign,
					"登录成功");
			LdService.loggedIn = true;
		}
		activity.finish();
	}

	/**
	 * Greys and disables the button and shows "已发送60s"; the per-second update is left to the
	 * CountdownTask posted one second later with this object and the same button.
	 */
	protected void startCountdown(final TextView checkButton) {
		countdownSeconds = 60;
		// 状态 : 验证码发送成功
		checkButton.setTextColor(Color.parseColor("#a9aba9"));
		checkButton.setBackgroundResource(ResIdManger.getResId(
				checkButton.getContext(), "drawable", "ld_gray_shape"));
		checkButton.setClickable(false);
		checkButton.setText("已发送" + countdownSeconds + "s");
		checkButton.postDelayed(new CountdownTask(this, checkButton), 1000);

		ToastUtil.ToastMessage(checkButton.getContext(), "验证码发送成功, 请注意查收");
		
	}

	/**
	 * Shows the message, then passes tag 11 to the listener by clicking a view that is never
	 * attached to a layout.
	 */
	protected void showMessageAndClick(String message, Activity activity, View.OnClickListener l) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

		View dummy = new View(activity);
		dummy.setTag(Integer.valueOf(11));
		dummy.setOnClickListener(l);
		dummy.performClick();
		
	}

	/**
	 * Expects a reply of the form {"register":{isLogin, info, username, password, sign, posturl,
	 * uid}}. Only isLogin equal to 1 counts as success, and here the account name and password
	 * come from the server rather than from the form.
	 */
	protected boolean handleLoginResult(Activity activity,
			final int loginWay, String response,
			View.OnClickListener l) {
		boolean flag;
		
		String info = "服务器数据错误！";
		flag=false;
		// An empty or null reply keeps the default server-data message; a missing key anywhere
		// below throws JSONException and ends on the same message.
		if (!TextUtils.isEmpty(response)) {

				try {
					JSONObject registerJsonObject = new JSONObject(response).getJSONObject(
							"register");
					String isLogin = registerJsonObject.getString("isLogin");
					info = registerJsonObject.getString("info");
					
					if (Integer.parseInt(isLogin) == 1) {
						
						AccountInfo acctInfo = new AccountInfo();
						acctInfo.userName = registerJsonObject.getString("username");//账号
						acctInfo.password = registerJsonObject.getString("password");//密码
						acctInfo.sign = registerJsonObject.getString("sign");//标识
						acctInfo.postUrl = registerJsonObject.getString("posturl");
						acctInfo.uid = registerJsonObject.getString("uid");
						// The account is stored before routing; routeAfterSuccess and
						// finishWithLoginResult then read LdService.currentUser, and routing for
						// ways outside 1 to 4 needs it to be non-null.
						ApiClient.getInstance(activity).loginSaved(activity, acctInfo);

						routeAfterSuccess(loginWay, activity, l);
						
						flag=true;
					}
					
				} catch (JSONException e) {
					info = "服务器数据错误！";
					e.printStackTrace();
				}
		}
		
		// Any failure, including a well-formed reply with isLogin other than 1, toasts the
		// server's info through showErrorToast with the way prefix.
		if (false == flag) {
			showErrorToast(loginWay, activity, info);
		}
		return flag;
	}

	/**
	 * Same flow as handleLoginResult but for {"login":{...}} replies: the name and password typed
	 * by the user are kept, while sign, posturl and uid come from the server.
	 */
	protected boolean handleAccountLogin(Activity activity,
			final int loginWay, String userName, String pwd, String response,
			View.OnClickListener l) {
		boolean flag;
		
		// This default is shown only when the reply is empty or null.
		String info = "网络异常,请稍后再试！";
		flag=false;
		if (!TextUtils.isEmpty(response)) {

				try {
					JSONObject loginJsonObject = new JSONObject(response).getJSONObject(
							"login");
					String isLogin = loginJsonObject.getString("isLogin");
					info = loginJsonObject.getString("info");
					if (Integer.parseInt(isLogin) == 1) {
						
						
						// Starts from the session stored under this user name so fields the reply
						// does not carry are kept; Integer.valueOf needs uid to be a decimal
						// integer to fill the numeric sessionId.
						Session account = Session.load(activity, userName);
						account.sign = loginJsonObject.getString("sign");
						account.postUrl = loginJsonObject.getString("posturl");
                        String uid = loginJsonObject.getString("uid");
                        if(uid != null){
                        	account.sessionId = Integer.valueOf(uid);
                        }
                        
						// 登录账户 设置密码
						account.userName = userName;
						account.password = pwd;
						loginJsonObject.getString("hasPhone").equals("1");
						ApiClient.getInstance(activity).setCurrentUser(activity, account, true);
						
						routeAfterSuccess(loginWay, activity, l);
						
						flag=true;
					}
					
				} catch (JSONException e) {
					info = "服务器数据错误！";
					e.printStackTrace();
				}
		}
		
		if (false == flag) {
			showErrorToast(loginWay, activity, info);
		}
		return flag;
	}
	
	/**
	 * Returns false and toasts when the agreement box is unticked; nothing else is checked.
	 */
	protected boolean checkAgreement(Activity activity, CheckBox checkboxAgreement) {
		boolean flag=true;
        if (!checkboxAgreement.isChecked()) {
        	ToastUtil.ToastMessage(activity, "请勾选<示例用户服务协议>");
        	flag=false;
        }
        return flag;
	}

	/**
	 * Emptiness is reported before format, so a blank field never reaches Utils.phoneValidation.
	 */
	protected boolean validatePhone(Activity activity, String phone) {
		boolean flag=true;
		
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.ToastMessage(activity, "手机号不能为空");
			flag=false;
        } else if (!Utils.phoneValidation(phone)) {
        	ToastUtil.ToastMessage(activity, "手机号格式错误");
        	flag=false;
        }
		
		return flag;
	}

	/**
	 * Reads {"pcheck":{msg, type, ...}}, and type "1" starts the countdown. A null reply toasts
	 * the network message, while an empty string fails JSON parsing and toasts the server-data
	 * message.
	 */
	protected boolean handleSendCodeResponse(Activity activity, String response, final TextView checkButton) {
		boolean flag;
		
		String info="网络连接出错,请稍后再试!";//默认为网络异常
		flag=false;
		if (response!= null) {
			try {
				JSONObject jsonObject=new JSONObject(response).getJSONObject("pcheck");
				info=jsonObject.getString("msg");
				if(jsonObject.getString("type").equals("1")){
								String phone = jsonObject.getString("mobile");
								String num = jsonObject.getString("num");
								startCountdown(checkButton);
								flag=true;
				} 
			} catch (JSONException e) {
				info="服务器数据错误!";
			} 
		} 
		
		if(false == flag){
			Toast.makeText(activity, info,
					Toast.LENGTH_SHORT).show();
		}
		
		return flag;
	}

	/**
	 * Checks run in order and only the first failure is toasted; for example "_abc12" with any
	 * password stops at the underscore rule. The emptiness test comes first so charAt(0) never
	 * sees an empty name.
	 */
	protected boolean validateUsernameAndPassword(Activity activity, String userName,
			String pwd) {
		
		boolean flag=true;
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
        	ToastUtil.ToastMessage(activity, "用户名密码不能为空");
        	flag=false;
        }  else if ("_".equals(String.valueOf(userName.charAt(0)))) {
	    			ToastUtil.ToastMessage(activity, "用户名不能以_开头");
	    			flag=false;
      
        } else if (!Utils.usernameValidationForRegister(userName)) { // 用户名验证
        	ToastUtil.ToastMessage(activity, "用户名需为5-20位字母与数字组合");
        	flag=false;
        }  else if (!Utils.passwordValidation(pwd)) {
        	ToastUtil.ToastMessage(activity, "登录密码需为6-20位字母或数字");
        	flag=false;
        }
		
		return flag;
	}

	/**
	 * The registration reply uses the same {"register":{...}} shape, but the account keeps the
	 * form's name and password; for way 4 the name is also stored as the mobile number.
	 */
	protected boolean handleRegisterResponse(Activity activity, String userName, String pwd, int loginWay,
			String response, View.OnClickListener l) {
		boolean flag;
		
		// Unlike the other handlers the default is empty, so an empty reply shows only the network
		// prefix plus the way text, e.g. way 1 gives "网络异常, 账号注册失败，".
		String info = "";
		flag=false;
		if (!TextUtils.isEmpty(response)) {

				try {
					JSONObject registerJsonObject = new JSONObject(response).getJSONObject(
							"register");
					String isLogin = registerJsonObject.getString("isLogin");
					info = registerJsonObject.getString("info");

					if (Integer.parseInt(isLogin) == 1) {
						// 注册登录成功
						AccountInfo acctInfo = new AccountInfo();
						acctInfo.sign = registerJsonObject.getString("sign");
						acctInfo.postUrl = registerJsonObject.getString("posturl");
						acctInfo.uid = registerJsonObject.getString("uid");
						acctInfo.userName = userName;
						acctInfo.password = pwd;
						if (loginWay == 4) {
							acctInfo.mobile = userName;
						}
						
						ApiClient.getInstance(activity).loginSaved(activity, acctInfo);

						routeAfterSuccess(loginWay, activity, l);
						
						flag=true;
					}
					
				} catch (JSONException e) {
					info = "服务器数据错误！";
					e.printStackTrace();
				}
		}
		
		if (false == flag) {
			showErrorToast(loginWay, activity, info);
		}
		return flag;
	}

	/**
	 * Both emptiness checks run before either format check, so a blank code is reported even when
	 * the phone number is malformed.
	 */
	protected boolean validatePhoneRegister(Activity activity, String phone, String pwd, String phoneCode) {
		boolean flag=true;
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.ToastMessage(activity, "手机号不能为空");
			flag=false;
		} else if (TextUtils.isEmpty(phoneCode)) {
			ToastUtil.ToastMessage(activity, "验证码不能为空");
			flag=false;
		} else if (!Utils.phoneValidation(phone)) {
			ToastUtil.ToastMessage(activity, "手机号格式错误");
			flag=false;
		} else if (!Utils.passwordValidation(pwd)) {
			ToastUtil.ToastMessage(activity, "登录密码需为6-20位字母或数字");
			flag=false;
		}
		return flag;
	}

	/**
	 * On {"find":{type "1", msg, newpwd}}, the session stored under the phone is updated with the
	 * phone as both name and mobile and with the server's new password. The message is then
	 * toasted and tag 11 is clicked into the listener.
	 */
	protected boolean handleFindPasswordResponse(String phone, Activity activity, String response, View.OnClickListener l) {
		boolean flag;
		
		String info;
		flag=false;
		if (response != null) {
				try {
					JSONObject jsonObject=new JSONObject(response).getJSONObject("find");
					info=jsonObject.getString("msg");
					if(jsonObject.getString("type").equals("1")){
						
						Session account = Session.load(activity, phone);
						account.userName = phone;
						account.mobile = phone;
						// 设置密码
						account.password = jsonObject.getString("newpwd");
						ApiClient.getInstance(activity).setCurrentUser(activity, account, false);
						
						showMessageAndClick(info, activity, l);
						flag=true;
					}
				} catch (JSONException e) {
					info="服务器数据错误!";
					e.printStackTrace();
				}
		} else {
			info="网络连接出错,请稍后再试!";
		}
		
		if (false == flag) {
			Toast.makeText(activity, info,
					Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	/**
	 * On a bind reply with type "1", the stored session for userName gets the new mobile and
	 * becomes the current user. showLoginSuccess then toasts the way's text and finishes the
	 * activity with a null listener.
	 */
	protected boolean handleBindPhoneResponse(String userName,
			String password, final String phone, int loginWay, Activity activity,
			String response) {
		boolean flag;
		
		String info;
		
		flag = false;
		
		if (response != null) {
				try {
					JSONObject jsonObject = new JSONObject(response).getJSONObject("bind");
					info = jsonObject.getString("msg");
					
					if (jsonObject.getString("type").equals("1")) {
						
						Session account = Session.load(activity, userName);
						account.mobile = phone;
						ApiClient.getInstance(activity).setCurrentUser(activity, account, true);
						
						showLoginSuccess(loginWay, activity, null);
						flag=true;
					}
					
				} catch (JSONException e) {
					info="服务器数据错误!";
					e.printStackTrace();
				}
		} else {
			info="网络连接出错,请稍后再试!";
		}
		
		if(flag == false){
			Toast.makeText(activity, info,
					Toast.LENGTH_SHORT).show();
		}
		
		return flag;
	}

	/**
	 * Ways 3 and 4 finish at once. Ways 1 and 2 always send tag 31 to the listener with the view
	 * id id_show_password. Other ways send tag 31 without that id only when the current user has
	 * no mobile and hideBindPhone is false, and otherwise finish.
	 */
	protected void routeAfterSuccess(int loginWay, Activity activity, View.OnClickListener l) {
		
		if(loginWay== 3 || loginWay== 4){
			// 手机登录、注册直接提示成功
			showLoginSuccess(loginWay, activity, l);
		} else {
			boolean needHint = false;
			if (loginWay == 1 || loginWay == 2) {
				needHint = true;
			} else {
				// LdService.currentUser must be non-null here.
				String currentPhone = LdService.currentUser.mobile;
				
				// 未绑定手机且未隐藏绑定时需提示
				if (currentPhone == null || currentPhone.equals("")) {
					if ( LdService.currentUser.hideBindPhone == false) {
						needHint = true;
					}
				}
			}
			
			if (needHint) {
				View dummy = new View(activity);
				if (loginWay == 1
						|| loginWay == 2) {
					dummy.setId(ResIdManger.getResId(activity, "id", "id_show_password"));
				}
				dummy.setTag(Integer.valueOf(31));
				dummy.setOnClickListener(l);
				dummy.performClick();
			} else {
				showLoginSuccess(loginWay, activity, l);
			}
		}
	}

	/**
	 * Real-name level 1 shows a dialog with no close and no cancel. Level 2 shows one whose cancel
	 * button ("下次再说") is wired to SubmitStepAction. Any other level, or no current user, shows
	 * nothing.
	 */
	public void checkProfileCompletion(Activity activity, View.OnClickListener l) {
		if (LdService.currentUser == null)
			return;

		int level = LdService.currentUser.realNameLevel;

		if (level == 1) {
			
			TipsDialog dialog = DialogHelper.showTipsNoCloseAndNoCancel(activity, "请完善您的个人信息", "根据国家政策要求, " +
					"游戏用户需使用", "填写我的实名信息");
			dialog.setContent1Text("有效身份证进行实名制验证");
			dialog.setContent2Text("请补充提交您的个人信息");
			dialog.setActionCallback(new PrimaryStepAction(this, activity, l));
		} else if (level == 2) {
			TipsDialog dialog = DialogHelper.showTipsOnlyNoClose(activity, "请完善您的个人信息", "根据国家政策要求, 游戏用户需使用"
					, "填写信息", "下次再说");
			dialog.setContent1Text("有效身份证进行实名制验证");
			dialog.setContent2Text("请补充提交您的个人信息");
			dialog.setActionCallback(new SecondaryStepAction(this, activity, l));
			dialog.setCancelCallback(new SubmitStepAction(this, activity, l));
		}
	}
	
	/**
	 * Reads {"find":{type, msg, ...}}; on success both the countdown toast and the server message
	 * are shown.
	 */
	protected boolean handleResetCodeResponse(Activity activity, String response, final TextView checkButton) {
		
		boolean flag;
		
		String info;
		flag=false;
		if (response != null) {
			try {
				JSONObject jsonObject=new JSONObject(response).getJSONObject("find");
				
				info = jsonObject.getString("msg");
				if(jsonObject.getString("type").equals("1")){
					
					String phone = jsonObject.getString("mobile");
					String code = jsonObject.getString("code");

					
					startCountdown(checkButton);
					Toast.makeText(activity, info,
							Toast.LENGTH_SHORT).show();
					
					flag=true;
					
				} 
			} catch (JSONException e) {
				info="服务器数据错误!";
				e.printStackTrace();
			} 
		} else {
			info="网络连接出错,请稍后再试!";
		}
		
		if(flag == false){
			Toast.makeText(activity, info,
					Toast.LENGTH_SHORT).show();
		}
		
		return flag;
	}
	
	/**
	 * Same order of checks as validateUsernameAndPassword, but the name is tested with
	 * Utils.phoneValidation.
	 */
	protected boolean validateLoginCredentials(Activity activity, String userName, String pwd) {
		
		boolean flag=true;
		
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
        	ToastUtil.ToastMessage(activity, "用户名密码不能为空");
        	flag = false;
        } else if ("_".equals(String.valueOf(userName.charAt(0)))) {
			ToastUtil.ToastMessage(activity, "用户名不能以_开头");
			flag = false;
        } else if (!Utils.phoneValidation(userName)) { // 用户名验证
        	ToastUtil.ToastMessage(activity, "用户名需为5-20位字母与数字组合");
        	flag = false;
        } else if (!Utils.passwordValidation(pwd)) {
        	ToastUtil.ToastMessage(activity, "登录密码需为6-20位字母或数字");
        	flag = false;
        }
		
		return flag;
	}

	/**
	 * Level 1 sends tag 19 and any other level sends tag 20 through the listener.
	 */
	protected void triggerStepResult(int level,Activity activity,View.OnClickListener l) {
		View dummy = new View(activity);
		if (level == 1) {
			dummy.setTag(Integer.valueOf(19));
		} else {
			dummy.setTag(Integer.valueOf(20));
		}
		dummy.setOnClickListener(l);
		dummy.performClick();
	}

	/**
	 * Same pcheck handling as handleSendCodeResponse for the button given by the caller; a JSON
	 * error is also printed to the log.
	 */
	protected boolean handleCheckResponse(Activity activity, String response,final TextView forgetCheck) {
		
		boolean flag;
		
		String info;
		flag=false;
		if (response != null) {
			try {
				JSONObject jsonObject=new JSONObject(response).getJSONObject("pcheck");
				info = jsonObject.getString("msg");
				if(jsonObject.getString("type").equals("1")){
					startCountdown(forgetCheck);
					flag=true;
				}
			} catch (JSONException e) {
				info="服务器数据错误!";
				e.printStackTrace();
			} 
		} else {
			info="网络连接出错,请稍后再试!";
		}
		
		if(flag == false){
			Toast.makeText(activity, info,
					Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	/**
	 * Checks only that phone and code are present and that the phone has a valid format; no
	 * password rule applies.
	 */
	protected boolean validatePhoneAndCode(Activity activity, String usernameAndPhone, String code) {
		
		boolean flag=true;
		if (TextUtils.isEmpty(usernameAndPhone)) {
			ToastUtil.ToastMessage(activity, "手机号不能为空");
			flag=false;
		} else if (TextUtils.isEmpty(code)) {
			ToastUtil.ToastMessage(activity, "验证码不能为空");
			flag=false;
		} else if (!Utils.phoneValidation(usernameAndPhone)) {
			ToastUtil.ToastMessage(activity, "手机号格式错误");
			flag=false;
		}
		
		return flag;
		
	}
}
