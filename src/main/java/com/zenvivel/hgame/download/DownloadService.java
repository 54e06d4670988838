/*
 * A started (not bound) service that downloads files. Callers choose an action with the
 * intent_type extra: start, pause, or move to background. onStartCommand turns each intent into a
 * Message for a handler on its own background thread, so commands are handled one at a time in
 * arrival order. A start builds a DownloadBaseInfo from the extras and runs a DownloadThread,
 * which reports back through the DownloadListener methods here. On success, xwalk files have their
 * path saved, are made readable, and as background APKs are handed to the installer. On pause, the
 * state is saved as JSON in SharedPreferences.
 */
package com.zenvivel.hgame.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zenvivel.hgame.model.PauseDownloadInfo;
import com.zenvivel.hgame.utils.SharedPreferencesHelper;

import java.io.File;
import java.io.IOException;

public class DownloadService extends Service implements DownloadListener {
    /** 区分是启动还是pause **/
    public static final String BUNDLE_TYPE_STRING = "intent_type";
    /**
     * Values for the intent_type extra. A missing extra counts as START.
     */
    public static final int START_SERVICE_TYPE_START = 1;
    public static final int START_SERVICE_TYPE_PAUSE = 2;
    public static final int START_SERVICE_TYPE_BACKGROUND = 3;

    /** 公共的bundle内容 **/
	public static final String BUNDLE_URL_STRING = "intent_url";
	public static final String BUNDLE_ETAG_STRING = "intent_etag";
	public static final String BUNDLE_NAME_STRING = "intent_name";
	public static final String BUNDLE_CURRENT_STRING = "intent_current";
	public static final String BUNDLE_TOTAL_STRING = "intent_total";
	public static final String BUNDLE_PATH_STRING = "intent_path";
	
	/**
	 * Keys inside the Message bundle. They are separate from the intent_* extras that callers use.
	 */
	public static final String ARGS_URL_STRING  ="url_string";	
	public static final String ARGS_ETAG = "etag";
	public static final String ARGS_SAVE_NAME = "save_name";
	public static final String ARGS_SAVE_PATH = "save_path";
	public static final String ARGS_CURRENT = "current";
	public static final String ARGS_TOTAL = "total";
    
	private static final String TAG = "DownloadService";
	
    private ServiceHandler mServiceHandler;
    private Looper mServiceLooper;
    
    /**
     * The most recently started download. A new START replaces this reference, so pause and
     * background requests reach only the latest thread.
     */
    private DownloadThread mCurrentThread;

    /**
     * Download progress as a percentage plus byte counts. The one-argument constructor leaves both
     * sizes at 0.
     */
    public class DownloadProgressInfo{
    	public float progressPercent;
    	public long currentSize;
    	public long fileLength;
    	
    	public DownloadProgressInfo(float percent,long currentSize,long fullSize){
    		progressPercent = percent;
    		this.currentSize = currentSize;
    		this.fileLength = fullSize;
    	}
    	public DownloadProgressInfo(float progressPercent){
    		this.progressPercent = progressPercent;
    	}
    }
/**
 * 请求的格式：
 * intent_url url
 * intent_etag etag
 * intent_name name
 * intent_current 当前进度
 * intent_total 总进度
 * intent_path 文件路径
 */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
        	if(msg.what == START_SERVICE_TYPE_START){
            // Holds the start about one second. The loop re-checks the clock because wait can
            // return early, and Math.max keeps each timeout at least 1 ms.
            long endTime = System.currentTimeMillis() + 1000;
            while (System.currentTimeMillis() < endTime) {
                synchronized (this) {
                    try {
                        // wait(0) would wait for ever
                        wait(Math.max(1, endTime - System.currentTimeMillis()));
                    } catch (Exception e) {
                    }
                }
            }
            
            Bundle statusData = msg.getData();
            String urlString = statusData.getString(ARGS_URL_STRING);
            String savePath = statusData.getString(ARGS_SAVE_PATH);
            String saveName = statusData.getString(ARGS_SAVE_NAME);
            String etag = statusData.getString(ARGS_ETAG);
            long current = statusData.getLong(ARGS_CURRENT);
            long total = statusData.getLong(ARGS_TOTAL);
            
            // Current and total bytes come from the caller, 0 when the extras were missing, and go
            // to the thread as they are.
            DownloadBaseInfo baseInfo = new DownloadBaseInfo();
            baseInfo.baseFileName = saveName;
            baseInfo.baseFilePath = savePath;
            baseInfo.baseUrl = urlString;
            baseInfo.headerETag = etag;
            baseInfo.currentBytes = current;
            baseInfo.totalBytes = total;
            
            // The service itself is passed as the DownloadListener, so the callbacks below run on
            // the download thread.
            mCurrentThread = new DownloadThread(baseInfo, DownloadService.this, getApplicationContext());
            mCurrentThread.start();
        }else if(msg.what == START_SERVICE_TYPE_PAUSE){
        	// A pause or background request that comes before any start does nothing.
        	if(mCurrentThread != null){
        		mCurrentThread.stopCurrentDownload();
        	}
        }else if(msg.what == START_SERVICE_TYPE_BACKGROUND){
        	if(mCurrentThread != null){
        		mCurrentThread.downloadInBackground();
        	}
        }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Commands are handled on this thread at background priority, keeping the waits above and
        // message handling off the main thread.
        HandlerThread thread = new HandlerThread("Update", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }

    @Override
    public void onDestroy() {
        // Stops the handler thread. Messages still queued are not handled.
        mServiceLooper.quit();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart brings no intent (null), and so nothing to do
        int type = intent == null ? 0 : intent.getIntExtra(BUNDLE_TYPE_STRING,START_SERVICE_TYPE_START);
        // Only an intent with no type extra defaults to START. A null intent gives 0, and so does
        // nothing.
        if(type == START_SERVICE_TYPE_START){
            String urlString = intent.getStringExtra(BUNDLE_URL_STRING);
            String path = intent.getStringExtra(BUNDLE_PATH_STRING);
            String name = intent.getStringExtra(BUNDLE_NAME_STRING);
            String etag = intent.getStringExtra(BUNDLE_ETAG_STRING);
            long current = intent.getLongExtra(BUNDLE_CURRENT_STRING, 0);
            long total = intent.getLongExtra(BUNDLE_TOTAL_STRING, 0);
            
            // A start without a URL, or with an empty one, is ignored.
            if (urlString != null && urlString.length() > 0) {
                Message msg = mServiceHandler.obtainMessage(START_SERVICE_TYPE_START);
                msg.arg1 = startId;
                
                Bundle args = new Bundle();
                args.putString(ARGS_URL_STRING, urlString);
                args.putString(ARGS_SAVE_PATH, path);
                args.putString(ARGS_SAVE_NAME, name);
                args.putString(ARGS_ETAG, etag);
                args.putLong(ARGS_CURRENT, current);
                args.putLong(ARGS_TOTAL, total);
                msg.setData(args);
                
                mServiceHandler.sendMessage(msg);
            } 
        }else if(type == START_SERVICE_TYPE_PAUSE){
	        	Message msg = mServiceHandler.obtainMessage(START_SERVICE_TYPE_PAUSE);
	            mServiceHandler.sendMessage(msg);
        }else if(type == START_SERVICE_TYPE_BACKGROUND){
        	Message msg = mServiceHandler.obtainMessage(START_SERVICE_TYPE_BACKGROUND);
            mServiceHandler.sendMessage(msg);
        }
       
        // Returns the default Service result, which is sticky on current targets. That is why a
        // restart can bring the null intent handled above.
        return super.onStartCommand(intent, flags, startId);
    }

	@Override
	public void onProgress(long current, long total) {
		// Example: 512 of 2048 bytes gives 25.0. A total of 0 gives NaN or Infinity through float
		// division instead of throwing.
		float progressPercent = ((float)current/(float)total)*100;
	}

	@Override
	public void onSuccess(DownloadBaseInfo downloadInfo) {
		Log.d(TAG, "on Success downloadInfo:"+downloadInfo.baseUrl+"local path:"+downloadInfo.baseFilePath+downloadInfo.baseFileName);
		// The path is joined by plain concatenation, so baseFilePath must end with a separator.
		// Example: "/sdcard/dl/" + "xwalk.apk".
		String fullPath = downloadInfo.baseFilePath+downloadInfo.baseFileName;
		
		// Only files whose name contains "xwalk" get further handling. Other successful downloads
		// are just logged.
		if(!TextUtils.isEmpty(downloadInfo.baseFileName) &&
				downloadInfo.baseFileName.contains("xwalk")){
			SharedPreferences sharedPreferences = SharedPreferencesHelper.getSharedPreferences(DownloadService.this, 
					SharedPreferencesHelper.getUserInfoPreName(), Context.MODE_PRIVATE);
			//这里记录的路径
			sharedPreferences.edit().putString("last_request_local", fullPath).commit();
			
			File file =  new File(fullPath);

			if(file !=null && file.exists()){
				try {
					// Mode 644 lets other processes read the file, such as the package installer
					// opened below.
					String command = "chmod" + " " + "644" + " " + file.getAbsolutePath();
	                Runtime runtime = Runtime.getRuntime();
	                runtime.exec(command);
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
			}
			
			// The installer opens only for downloads switched to background that end in ".apk".
			// Otherwise the caller is expected to use the stored path.
			if(downloadInfo.inBackground && fullPath.endsWith(".apk")){
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				// NEW_TASK is required when starting an activity from a Service context.
				installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(installIntent);
			}
		}
	}

	@Override
	public void onError(String errorMessage) {
		Log.d(TAG, "onError:"+errorMessage);
	}

	@Override
	public void onPause(DownloadThread.State response) {
		SharedPreferences sharedPreferences = SharedPreferencesHelper.getSharedPreferences(DownloadService.this, 
				SharedPreferencesHelper.getUserInfoPreName(), Context.MODE_PRIVATE);
		PauseDownloadInfo info = new PauseDownloadInfo(response);
        Gson gson = new Gson();
        String jsonString = gson.toJson(info);
        Log.e("onPause", jsonString);
		// Replaces any earlier saved pause record. commit writes synchronously on the download
		// thread.
		sharedPreferences.edit().putString("last_download_info", jsonString).commit();
	}
}
