/*
 * Shows the game's launch screen and hands lifecycle callbacks, activity results, new intents and
 * plugin calls to a MicroClientManager. The manager reports its state through
 * onMicroClientStatusChange, which shows progress text, the opening message or a relogin button.
 * Tapping the relogin button sends a show-login task back to the manager. Views and resources are
 * found by name at run time with getIdentifier. The back key exits only when pressed twice within
 * two seconds.
 */
package com.zenvivel.hgame;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.hgame.sdk.HGameBaseActivity;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginCallbackContext;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;

public class MainActivity extends HGameBaseActivity implements MicroClientManager.MicroClientStatusChangeListener {

	private static int SHOW_START_GAME = 1;
	private String mGameUrl;
	private MicroClientManager mMicroClientManager;
	
	private RelativeLayout mReloginButton;
	
	private TextView mStartGameButton;
	private ImageView mImageScreenView;
	private RelativeLayout mProgressInfoView;
	private TextView mProgressInfoTitle;
	private TextView mProgressInfoMessage;
	
	private Subscription mSubscription;
	
	/**
	 * Time of the last back press that showed the exit hint. It starts at 0, so the first press
	 * always shows the hint.
	 */
	private long mLastClickTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must run before setContentView, or Android throws an
		// AndroidRuntimeException.
		getWindow().requestFeature( Window.FEATURE_NO_TITLE );
		
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,         
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // getIdentifier returns 0 when no layout has that name.
        int mainLayoutId = getResources().getIdentifier("main", "layout", this.getPackageName());
		setContentView(mainLayoutId);
		
		// initialize main activity views
		initMainScreenViews();
		
		// initialize microclient manager
        mMicroClientManager = new MicroClientManager(this);
        // The listener is registered before startMicroClient, so status changes raised while
        // starting reach this activity.
        mMicroClientManager.setMicroClientStatusChangeListener(this);
        mMicroClientManager.startMicroClient();
		mMicroClientManager.onCreate();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		this.mMicroClientManager.onRestart();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		mMicroClientManager.onStart();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMicroClientManager.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The analytics onPause and onResume calls are paired around the activity's foreground
		// time.
		MobclickAgent.onPause(this);
		mMicroClientManager.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		mMicroClientManager.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		mMicroClientManager.onStop();
	}
	
	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		mMicroClientManager.onNewIntent(newIntent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mMicroClientManager.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Initialize Main Activity Screen's views
	 */
	private void initMainScreenViews() {
		mImageScreenView = (ImageView) findViewById(getResources().getIdentifier("welcome_screen_image", "id", getPackageName()));
		mProgressInfoView = (RelativeLayout) findViewById(getResources().getIdentifier("progress_info_view", "id", getPackageName()));
		mProgressInfoTitle = (TextView) findViewById(getResources().getIdentifier("info_text_title", "id", getPackageName()));
		mProgressInfoMessage = (TextView) findViewById(getResources().getIdentifier("info_text_message", "id", getPackageName()));
		mStartGameButton = (TextView) findViewById(getResources().getIdentifier("start_game", "id", getPackageName()));
		mReloginButton = (RelativeLayout) findViewById(getResources().getIdentifier("login_layout", "id", getPackageName()));
		
		// The launch screen starts with the progress panel, start button and relogin button all
		// hidden.
		mProgressInfoView.setVisibility(View.GONE);
		mProgressInfoTitle.setText("");
		mProgressInfoMessage.setText("");
		mStartGameButton.setVisibility(View.GONE);
		mReloginButton.setVisibility(View.GONE);
		
		// setBackground needs API 16. On older devices the image view keeps whatever background
		// the layout gives it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mImageScreenView.setBackground(getResources().getDrawable(getResources().getIdentifier("load_page", "drawable", getPackageName())));
	    }
	}
	


	private void stopProgressLoop() {
		// Unsubscribes only a live subscription, so repeated calls, or calls before one exists, do
		// nothing.
		if (null != mSubscription && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}

	/**
	 * called when download progress start 
	 */
	private void onStartDownloadProgress(float value, float total, final String title) {
		mProgressInfoView.setVisibility(View.VISIBLE);
		mProgressInfoMessage.setVisibility(View.VISIBLE);
		// The value is truncated and total is ignored. For example, value 42.7 with title "" shows
		// "42  %  ".
		final String text = title + String.valueOf((int) (value)) + "  %  ";
		mProgressInfoMessage.setText(text);

	}
	
	/**
	 * Update title 
	 */
	private void onChangeTitle(final String title) {
		mProgressInfoView.setVisibility(View.VISIBLE);
		// INVISIBLE hides the percentage line but keeps its space, so the panel's layout does not
		// shift.
		mProgressInfoMessage.setVisibility(View.INVISIBLE);
		mProgressInfoTitle.setText(title);
	}
	
	

	/**
	 * show relogin button in index view
	 */
	private void showReloginButton() {
		mProgressInfoView.setVisibility(View.VISIBLE);
		mReloginButton.setVisibility(View.VISIBLE);
		// A new listener is set each time the button is shown, and dismissReloginButton clears it,
		// so each showing starts the login task at most once.
		mReloginButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismissReloginButton();
				MicroClientManager.Task task = new MicroClientManager.Task(
						MicroClientManager.MICRO_CLIENT_TASK_SHOW_LOGIN_CONTENT);
				mMicroClientManager.startTask(task);
			}
		});
	}
	
	/**
	 * Dismiss relogin button in index view
	 */
	private void dismissReloginButton() {
		mReloginButton.setVisibility(View.GONE);
		mReloginButton.setOnClickListener(null);
	}
	
	public void showReloginScreen() {
		showSplashView();
	}

	public void dismissReloginScreen() {
		dismissReloginButton();
	}
	
	@Override
	public void onMicroClientStatusChange(int statusCode) {
		switch (statusCode) {
		case MicroClientManager.MICRO_CLIENT_STATE_UPDATE_DOWNLOAD: // synced
			// Opens the panel at "0  %  " with an empty title.
			onStartDownloadProgress(0, 100, "");
			break;
		case MicroClientManager.MICRO_CLIENT_STATE_OPEN_GAME: // start game completed
			stopProgressLoop();
			onChangeTitle("打开游戏中");
			dismissReloginButton();
			break;
		case MicroClientManager.MICRO_CLIENT_STATE_RELOGIN: // ask for relogin
			showReloginButton(); // remove screen and show relogin button
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onExecuteExtPlugin(String action, String args, HGamePluginCallbackContext callbackContext) {
		mMicroClientManager.onExecuteExtPlugin(action, args, callbackContext);
	}
	
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
        	// Presses at 0 ms and 1500 ms exit. Presses at 0 ms and 2500 ms only show the hint
        	// again, and the two-second window restarts.
        	if(System.currentTimeMillis()-mLastClickTime > 2000){
        		mLastClickTime = System.currentTimeMillis();
        		Toast.makeText(this, "再按一次关闭游戏", Toast.LENGTH_SHORT).show();
        	}else{
        		mMicroClientManager.exitApplication();
        	}
        	// The back key is always consumed, so the default back handling never closes the
        	// activity directly.
        	handled = true;
        }else{
        	handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }
	
}
