/*
 * Runs the client's startup sequence: set up the platform SDK, load sharing and client settings
 * from MCConfig, log in through the platform handler, then open the game page. Work passes as Task
 * objects through startTask, which turns each action code into a step or a further task.
 * Asynchronous results come back through the PTInitCallback and SSOLoginCallback methods, which
 * queue the next task. mCurrentInitState gates SDK setup and retries. Each mCurrentState change
 * goes to an optional listener, and activity lifecycle events reach mPtHandler only once it
 * exists.
 */
package com.zenvivel.hgame;

import android.content.Intent;
import android.text.TextUtils;

import com.zenvivel.hgame.model.UserLoginResult;
import com.zenvivel.hgame.sdk.HGameSDKAndroid;
import com.zenvivel.hgame.sdk.browser.base.HGameBaseFactory;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginCallbackContext;
import com.zenvivel.hgame.third.PTHandler;
import com.zenvivel.hgame.third.ThirdPTBaseHandler;

import rx.Observable;

public class MicroClientManager implements ThirdPTBaseHandler.SSOLoginCallback, ThirdPTBaseHandler.PTInitCallback {
    /**
     * Host activity. It supplies resources, the package name and MCConfig, and it is either
     * finished or told to load the game URL.
     */
    private MainActivity mContext;


    /**
     * 初始化的状态
     */
    private static final int INIT_PROGRESS = -1;
    private static final int INIT_IDLE = 0;
    private static final int INIT_SUCCESS = 1;
    private static final int INIT_FAIL = 2;

    /**
     * SDK setup progress: IDLE before the first attempt, PROGRESS while PTHandler.init runs, then
     * SUCCESS or FAIL from the init callbacks. startTask and initPTEnv both branch on it.
     */
    private int mCurrentInitState = INIT_IDLE;

    /**
     * 微游戏端的各种状态
     */
    /* 空闲 */
    public static final int MICRO_CLIENT_STATE_IDLE = 0;
    /* 首次初始化 */
    public static final int MICRO_CLIENT_STATE_INIT = 1;
    /* 请求更新 */
    public static final int MICRO_CLIENT_STATE_REQUEST_UPDATE = 2;
    /* 下载更新包 */
    public static final int MICRO_CLIENT_STATE_UPDATE_DOWNLOAD = 3;
    /* 安装更新包 */
    public static final int MICRO_CLIENT_STATE_INSTALL = 4;
    /* 启动游戏页面 */
    public static final int MICRO_CLIENT_STATE_OPEN_GAME = 5;
    /* 检查本地文件，启动游戏 */
    public static final int MICRO_CLIENT_STATE_CHECK_LOCAL = 6;
    /* 请求下载xwalk包 */
    public static final int MICRO_CLIENT_STATE_REQUEST_XWALK_DOWNLOAD = 7;
    /* 下载xwalk包 */
    public static final int MICRO_CLIENT_STATE_XWALK_DOWNLOAD = 8;
    /* 显示登录界面 */
    public static final int MICRO_CLIENT_STATE_LOGIN_CONTENT = 9;
    /* 等待登录回调 */
    public static final int MICRO_CLIENT_STATE_WAITING_LOGIN = 16;
    /* 登录结束 */
    public static final int MICRO_CLIENT_STATE_FINISH_LOGIN = 17;
    /* 重新登录 */
    public static final int MICRO_CLIENT_STATE_RELOGIN = 18;


    /** 需要做的事情，可以区分 */
    /** 使用普通webview跳转到游戏页面 */
    public static final int MICRO_CLIENT_TASK_START_GAME_NORMAL = 6;
    /**
     * Task action codes, read only by startTask. They are a separate set from the
     * MICRO_CLIENT_STATE values, even where the numbers match.
     */
    public static final int MICRO_CLIENT_TASK_START_GAME_X5 = 8;

    /** 普通微游戏 */
    public static final int MICRO_CLIENT_TASK_INIT = 0;
    /** 显示登录框 */
    public static final int MICRO_CLIENT_TASK_SHOW_LOGIN_CONTENT = 21;
    /** 使用第三方sdk登录 */
    public static final int MICRO_CLIENT_TASK_LOGIN_WITH_PT = 20;
    /** 初始化Hgame中的第三方sdk环境 */
    public static final int MICRO_CLIENT_TASK_PT_INIT = 22;

    /** 占位符 */
    public static final int MICRO_CLIENT_TASK_DUMMY = 23;

    /**
     * May be null. State changes are then stored in mCurrentState without being reported.
     */
    private MicroClientStatusChangeListener mMicroClientStatusChangeListener;

    public void setMicroClientStatusChangeListener(
            MicroClientStatusChangeListener mMicroClientStatusChangeListener) {
        this.mMicroClientStatusChangeListener = mMicroClientStatusChangeListener;
    }

    //x5打开游戏的约定值 2
    public static final int OPEN_GAME_TYPE_X5 = 2;

    //微游戏正常的webview
    public static final int MICRO_CLIENT_TYPE_USE_NORMAL = 1;
    //微游戏x5的webview
    public static final int MICRO_CLIENT_TYPE_USE_X5 = 2;
    //微游戏xwalk包
    public static final int MICRO_CLIENT_TYPE_USE_XWALK = 3;

    /**
     * Written only by changeCurrentState, which also reports each new value to the listener.
     */
    private int mCurrentState = MICRO_CLIENT_STATE_IDLE;

    /**
     * Null until the first PT_INIT task runs. initPTEnv replaces it on each retry after a failed
     * init, and every forwarding method below checks it for null.
     */
    private ThirdPTBaseHandler mPtHandler;

    /**
     * One unit of work for startTask: an action code plus an optional object payload and an
     * optional string payload. Which payload is read depends on the action.
     */
    public static class Task {
        private int taskAction;
        private Object taskData;
        private String taskStrData;

        public Task(int action) {
            this(action, null);
        }

        public Task(int action, Object data) {
            this(action, data, null);
        }

        public Task(int action, Object data, String strData) {
            taskAction = action;
            taskData = data;
            taskStrData = strData;
        }

        public int getTaskAction() {
            return taskAction;
        }

        public void setTaskAction(int taskAction) {
            this.taskAction = taskAction;
        }

        public Object getTaskData() {
            return taskData;
        }

        public void setTaskData(Object taskData) {
            this.taskData = taskData;
        }

        public String getTaskStrData() {
            return taskStrData;
        }

        public void setTaskStrData(String taskStrData) {
            this.taskStrData = taskStrData;
        }
    }

    /**
     * Nothing starts here. Call startMicroClient to begin the sequence.
     */
    public MicroClientManager(MainActivity activity) {
        mContext = activity;
    }

    /**
     * 开始启动微游戏客户端
     */
    public void startMicroClient() {
        Task task = new Task(MICRO_CLIENT_TASK_PT_INIT);
        startTask(task);
    }

    /**
     * Dispatches on the action code. Several branches call startTask again, so one call can run a
     * whole chain. Example: INIT runs initMCConfig, then SHOW_LOGIN_CONTENT, then, if init has
     * succeeded, LOGIN_WITH_PT. All of it runs on the caller's thread.
     */
    public void startTask(Task task) {
        if (task.getTaskAction() == MICRO_CLIENT_TASK_PT_INIT) {
            initPTEnv();
        } else if (task.getTaskAction() == MICRO_CLIENT_TASK_INIT) {
            initMCConfig();
            Task resultTask = new Task(MICRO_CLIENT_TASK_SHOW_LOGIN_CONTENT, OPEN_GAME_TYPE_X5);
            startTask(resultTask);
        } else if (task.getTaskAction() == MICRO_CLIENT_TASK_START_GAME_X5) {
            changeCurrentState(MICRO_CLIENT_STATE_OPEN_GAME);
            // The payload must be a String or null, or the cast throws. A null or empty URL opens
            // the default index page and finishes the activity; any other URL is loaded in place.
            if (TextUtils.isEmpty((String) task.getTaskData())) {
                startGameImmediately(MICRO_CLIENT_TYPE_USE_X5);
            } else {
                startGameImmediatelyWithUrl(MICRO_CLIENT_TYPE_USE_X5, (String) task.getTaskData());
            }
        } else if (task.getTaskAction() == MICRO_CLIENT_TASK_LOGIN_WITH_PT) {
            // Login and payment are set up on the handler before login() is called.
            mPtHandler.initLogin();
            mPtHandler.initPay();
            mPtHandler.login();
        } else if (task.getTaskAction() == MICRO_CLIENT_TASK_SHOW_LOGIN_CONTENT) {
            // With SUCCESS, login goes ahead. With FAIL, SDK setup is retried, and its success
            // callback leads back here. With PROGRESS, nothing happens.
            if (mCurrentInitState == INIT_SUCCESS) {
                Task tempTask = new Task(MICRO_CLIENT_TASK_LOGIN_WITH_PT);
                startTask(tempTask);
            } else if (mCurrentInitState == INIT_IDLE) {
                Task tempTask = new Task(MICRO_CLIENT_TASK_SHOW_LOGIN_CONTENT);
                startTask(tempTask);
            } else if (mCurrentInitState == INIT_FAIL) {
                //初始化失败后重新登录：再次初始化平台sdk
                startTask(new Task(MICRO_CLIENT_TASK_PT_INIT));
            }
        } else if (task.getTaskAction() == MICRO_CLIENT_TASK_DUMMY) {
        }
    }

    /**
     * 初始化配置文件
     */
    public Observable<MCConfig> initMCConfig() {
        // Reads every setting from the MCConfig singleton for this activity. It sets up the
        // WeChat, Weibo and QQ share SDKs, each only if its share item exists, then passes client
        // identity and icon to HGameSDKAndroid.
        MCConfig config = MCConfig.getInstance(mContext);

        //对新窗口初始化分享相关参数
        MCConfig.MCShareItem wxFlagItem = MCConfig.getInstance(mContext).getShareItem(
                "wx");

        // A missing "wx" entry gives a null item, so WeChat setup is skipped. Weibo and QQ below
        // follow the same rule.
        if (wxFlagItem != null) {
            HGameSDKAndroid.initWX(wxFlagItem.getId(), wxFlagItem.getKey());
        }

        MCConfig.MCShareItem weiboFlagItem = MCConfig.getInstance(mContext).getShareItem(
                "weibo");

        if (weiboFlagItem != null) {
            HGameSDKAndroid.initWeibo(weiboFlagItem.getId(), weiboFlagItem.getCallback(),
                    weiboFlagItem.getScope());
        }

        MCConfig.MCShareItem qqFlagItem = MCConfig.getInstance(mContext).getShareItem(
                "qq");

        if (qqFlagItem != null) {
            HGameSDKAndroid.initQQ(qqFlagItem.getId(), qqFlagItem.getScope());
        }

        //初始化hgame自身的一些信息
        HGameSDKAndroid.setMicroClientInfo(MCConfig.getInstance(mContext).getMcName(),
                MCConfig.getInstance(mContext).getMcAppVersion(), MCConfig.getInstance(mContext)
                        .getMcGameId(),
                MCConfig.getInstance(mContext).getMcAppId(), MCConfig.getInstance(mContext)
                        .getMcCoreType(),
                MCConfig.getInstance(mContext).getMcOpenGameType());

        //设置icon
        HGameSDKAndroid.setIcon(mContext.getResources().getIdentifier(
                MCConfig.getInstance(mContext).getIconName()
                + MCConfig.getInstance(mContext).getIconSuffix(),
                MCConfig.getInstance(mContext).getIconType(), mContext.getPackageName()));

        // Emits the same config instance once to any subscriber. The setup above has already run,
        // whether or not anyone subscribes.
        return Observable.just(config);
    }

    /**
     * 变更当前的状态
     */
    public void changeCurrentState(int targetState) {
        // Stores the new state first, so the listener sees the current value in its callback.
        mCurrentState = targetState;
        if (mMicroClientStatusChangeListener != null) {
            mMicroClientStatusChangeListener.onMicroClientStatusChange(mCurrentState);
        }
    }

    /**
     * @param type {@link #MICRO_CLIENT_TYPE_USE_NORMAL}、{@link #MICRO_CLIENT_TYPE_USE_X5}
     *             、{@link #MICRO_CLIENT_TYPE_USE_XWALK}
     */
    public void startGameImmediately(int type) {
        //对以上不同的状态做不同的处理
        if (type == MICRO_CLIENT_TYPE_USE_NORMAL) {
            // The core flag is 1 when the configured core type equals Config.MC_CORE_TYPE_XWALK,
            // otherwise 0 here and 2 in the X5 branch. getMcCoreType must not return null, or
            // equals throws.
            HGameSDKAndroid.openGameView(mContext,
                    MCConfig.getInstance(mContext).getMcIndexUrl(),
                    MCConfig.getInstance(mContext).getMcCoreType().equals(
                            Config.MC_CORE_TYPE_XWALK) ? 1 : 0, false);
            // The launcher activity closes once the game view has been opened from it.
            mContext.finish();
        } else if (type == MICRO_CLIENT_TYPE_USE_X5) {
            HGameSDKAndroid.openGameView(mContext,
                    MCConfig.getInstance(mContext).getMcIndexUrl(),
                    MCConfig.getInstance(mContext).getMcCoreType().equals(
                            Config.MC_CORE_TYPE_XWALK) ? 1 : 2, false);
            mContext.finish();
        }
    }

    /**
     * Loads the URL into the current activity with the matching web view core instead of finishing
     * it, so the activity stays alive.
     */
    public void startGameImmediatelyWithUrl(int type, String url) {
        if (type == MICRO_CLIENT_TYPE_USE_NORMAL) {
            mContext.loadUrl(url, HGameBaseFactory.HGameCoreType.SYSTEM_WEB_VIEW, false);
        } else if (type == MICRO_CLIENT_TYPE_USE_X5) {
            mContext.loadUrl(url, HGameBaseFactory.HGameCoreType.X5_WEB_VIEW, false);
        }
    }

    /**
     * Creates a handler and starts init only from IDLE or FAIL. While init is in progress or after
     * it has succeeded, repeated calls do nothing.
     */
    private void initPTEnv() {
        //初始化平台sdk
        if (mCurrentInitState == INIT_IDLE || mCurrentInitState == INIT_FAIL) {
            // This manager is passed twice: once as the init callback and once as the SSO login
            // callback.
            mPtHandler = new PTHandler(mContext, this, this);
            // PROGRESS is set before init() runs. An init that calls back synchronously therefore
            // leaves SUCCESS or FAIL, not PROGRESS.
            mCurrentInitState = INIT_PROGRESS;
            mPtHandler.init();
        } else if (mCurrentInitState == INIT_PROGRESS) {

        } else if (mCurrentInitState == INIT_SUCCESS) {

        }
    }

    @Override
    public void onSSOLoginSuccess(String data, UserLoginResult loginData) {
        // The handler builds the real game URL from the configured index URL and the login result.
        // The URL then goes to the X5 start task as its payload.
        String realUrl = mPtHandler.createIndexUrl(MCConfig.getInstance(mContext).getMcIndexUrl(),
                loginData);
        Task tempTask = new Task(MICRO_CLIENT_TASK_START_GAME_X5, realUrl);
        startTask(tempTask);
    }

    @Override
    public void onSSOLoginFail(String data) {
        // Failure and cancellation only report RELOGIN. Starting login again is left to whoever
        // listens for state changes.
        changeCurrentState(MICRO_CLIENT_STATE_RELOGIN);
    }

    @Override
    public void onSSOLoginCancel(String data) {
        changeCurrentState(MICRO_CLIENT_STATE_RELOGIN);
    }

    @Override
    public void onSSORelogin() {
    }

    @Override
    public void onInitSuccess() {
        // SUCCESS must be set before the INIT task runs, because its SHOW_LOGIN_CONTENT step
        // checks this value to choose login.
        mCurrentInitState = INIT_SUCCESS;
        Task task = new Task(MICRO_CLIENT_TASK_INIT);
        startTask(task);
    }

    @Override
    public void onInitFail() {
        // With FAIL set, the next SHOW_LOGIN_CONTENT or PT_INIT task sets up the SDK again with a
        // fresh handler.
        mCurrentInitState = INIT_FAIL;
        changeCurrentState(MICRO_CLIENT_STATE_RELOGIN);
    }

    public void onExecuteExtPlugin(String action, String rawArgs,
            HGamePluginCallbackContext callbackContext) {
        // Plugin calls that arrive before SDK setup begins are dropped without invoking the
        // callback context.
        if (mPtHandler != null) {
            mPtHandler.onExecuteExtPlugin(action, rawArgs, callbackContext);
        }
    }

    /**
     * Each lifecycle method from here down forwards the activity event to the platform handler.
     * Events before initPTEnv has created it are dropped.
     */
    public void onCreate() {
        if (mPtHandler != null) {
            mPtHandler.onCreate();
        }
    }

    public void onStart() {
        if (mPtHandler != null) {
            mPtHandler.onStart();
        }
    }

    public void onResume() {
        if (mPtHandler != null) {
            mPtHandler.onResume();
        }
    }

    public void onRestart() {
        if (mPtHandler != null) {
            mPtHandler.onRestart();
        }
    }

    public void onPause() {
        if (mPtHandler != null) {
            mPtHandler.onPause();
        }
    }

    public void onStop() {
        if (mPtHandler != null) {
            mPtHandler.onStop();
        }
    }

    public void onDestroy() {
        if (mPtHandler != null) {
            mPtHandler.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (mPtHandler != null) {
            mPtHandler.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPtHandler != null) {
            mPtHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void exitApplication() {
        if (mPtHandler != null) {
            mPtHandler.exitApplication();
        }
    }

    /**
     * 监听微游戏客户端当前状态
     */
    public interface MicroClientStatusChangeListener {
        /**
         * Receives a MICRO_CLIENT_STATE value on each change, on the thread that made the change.
         */
        public void onMicroClientStatusChange(int targetStatus);
    }
}
