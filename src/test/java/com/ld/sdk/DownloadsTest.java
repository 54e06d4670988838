/*
 * Robolectric tests of three download paths. The first drives DownloadService through direct
 * onStartCommand intents against a local FileServer. The others cover the ld DownloadManager's
 * persisted queue and PrePareCapture's bitmap download and cache. Every file served holds the same
 * 256 KiB of seeded random bytes, so a finished file can be compared byte for byte. The pause
 * state and the finished file's path are read back from the "userinfo" shared preferences, where
 * the service is expected to record them.
 */
package com.ld.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Message;

import com.google.gson.Gson;
import com.ld.sdk.account.download.DownloadConfig;
import com.ld.sdk.account.download.DownloadInfo;
import com.ld.sdk.account.download.DownloadManager;
import com.ld.sdk.account.download.DownloadTask;
import com.ld.sdk.common.util.PrePareCapture;
import com.zenvivel.hgame.download.DownloadService;
import com.zenvivel.hgame.model.PauseDownloadInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private Context app;
    private FileServer files;
    private byte[] content;
    private DownloadService service;
    private String dir;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        files = new FileServer();
        content = new byte[256 * 1024];
        // Seed 7 makes the content identical on every run.
        new Random(7).nextBytes(content);
        files.put("xwalk_core.apk", content);
        files.put("game.zip", content);
        // The directory ends with "/" because DownloadThread joins path and name by plain
        // concatenation.
        dir = app.getFilesDir() + "/dl/";
        // create() runs the service's onCreate; commands are then delivered by calling
        // onStartCommand directly rather than through the system.
        service = Robolectric.buildService(DownloadService.class).create().get();
    }

    @After
    public void tearDown() {
        files.close();
    }

    /**
     * Builds a command as a client would, with type, URL, target directory, file name, bytes
     * already done and ETag; the start id is always 1.
     */
    private void send(int type, String url, String name, long current, String etag) {
        Intent intent = new Intent(app, DownloadService.class).putExtra(DownloadService.BUNDLE_TYPE_STRING, type)
                .putExtra(DownloadService.BUNDLE_URL_STRING, url).putExtra(DownloadService.BUNDLE_PATH_STRING, dir)
                .putExtra(DownloadService.BUNDLE_NAME_STRING, name).putExtra(DownloadService.BUNDLE_CURRENT_STRING, current)
                .putExtra(DownloadService.BUNDLE_ETAG_STRING, etag);
        service.onStartCommand(intent, 0, 1);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    @Test
    public void startDownloadsAndAnXwalkPackageSentToTheBackgroundIsInstalled() throws Exception {
        // A null intent with the retry flag comes first, as on a restart, and the service must
        // still handle the commands that follow.
        service.onStartCommand(null, Service.START_FLAG_RETRY, 9);
        send(1, files.url("slow/xwalk_core.apk"), "xwalk_core.apk", 0, null);
        // Type 3 is sent while the download runs; the test then expects the finished APK to be
        // recorded and an install activity to start.
        send(3, null, null, 0, null);
        TestSupport.idleUntil("the recorded path", () -> prefs().getString("last_request_local", null) != null);
        assertEquals(dir + "xwalk_core.apk", prefs().getString("last_request_local", null));
        assertArrayEquals(content, Files.readAllBytes(Paths.get(dir, "xwalk_core.apk")));
        Intent[] install = new Intent[1];
        // Robolectric records started activities instead of launching them, so the install intent
        // is taken from the shadow application.
        TestSupport.idleUntil("the install", () -> (install[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The package-archive MIME type is what makes ACTION_VIEW open the package installer.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void pauseStoresWhatResumesTheDownload() throws Exception {
        File file = new File(dir, "game.zip");
        send(1, files.url("slow/game.zip"), "game.zip", 0, null);
        // Pausing only after bytes reach disk lets the test require a stored count strictly
        // between 0 and the full size.
        TestSupport.idleUntil("some bytes", () -> file.length() > 0);
        send(2, null, null, 0, null);
        TestSupport.idleUntil("the pause", () -> prefs().getString("last_download_info", null) != null);
        PauseDownloadInfo paused = new Gson().fromJson(prefs().getString("last_download_info", null), PauseDownloadInfo.class);
        assertEquals(files.url("slow/game.zip"), paused.url);
        assertTrue(paused.current > 0 && paused.current < content.length);
        // The total is the full size because the first request had no Range: 0 plus a content
        // length of 262144.
        assertEquals(content.length, paused.total);
        // A paused download must not record a finished path.
        assertNull(prefs().getString("last_request_local", null));

        // Resumes under the plain file name with the stored count and ETag, so DownloadThread
        // keeps the bytes on disk. For example, a pause at 65536 sends "bytes=65536-", and the 206
        // length of 196608 brings the total back to 262144.
        send(1, files.url(paused.name), paused.name, paused.current, paused.etag);
        // The lastRange check keeps the wait from ending on a request that restarted from zero.
        TestSupport.idleUntil("the rest", () -> file.length() == content.length && !"bytes=0-".equals(files.lastRange));
        assertEquals("bytes=" + paused.current + "-", files.lastRange);
        Thread.sleep(200);
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void failedDownloadReachesOnError() throws Exception {
        // The server has no missing.zip, so the 404 goes through DownloadListener.onError, which
        // the service is expected to log under its own tag.
        send(1, files.url("missing.zip"), "missing.zip", 0, null);
        TestSupport.idleUntil("the error", () -> ShadowLog.getLogsForTag("DownloadService").stream()
                .anyMatch(l -> l.msg.startsWith("onError:HTTP 404")));
    }

    @Test
    public void downloadQueueSurvivesANewManager() {
        DownloadManager manager = new DownloadManager(app, new DownloadConfig());
        // queueDownload returns true for a new task and false for a URL and file already queued,
        // so three of the four calls add a task.
        assertTrue(manager.queueDownload(task("http://x/a", "/a", 1, 0)));
        assertTrue(manager.queueDownload(task("http://x/b", "/b", 3, 0)));
        assertTrue(manager.queueDownload(task("http://x/c", "/c", 2, 2)));
        assertFalse(manager.queueDownload(task("http://x/a", "/a", 1, 0)));
        assertEquals(3, manager.getTasks().size());

        // A second manager over the same application reloads the saved queue with only two of the
        // three tasks: first one with status 5, then b with status 3 and its file.
        DownloadManager reloaded = new DownloadManager(app, new DownloadConfig());
        assertEquals(2, reloaded.getTasks().size());
        assertEquals(5, ((DownloadTask) reloaded.getTasks().get(0)).getStatus());
        assertEquals(3, ((DownloadTask) reloaded.getTasks().get(1)).getStatus());
        assertEquals("/b", ((DownloadTask) reloaded.getTasks().get(1)).toDownloadInfo().file);
    }

    /**
     * Builds a task from a DownloadInfo with only url, file, state and mode set.
     */
    private DownloadTask task(String url, String file, int state, int mode) {
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.file = file;
        info.state = state;
        info.mode = mode;
        return new DownloadTask(app, new DownloadConfig(), info);
    }

    @Test
    public void captureIsDownloadedHandedToItsHandlersThenCached() throws Exception {
        files.put("shot.png", Files.readAllBytes(Paths.get("src/main/res/drawable/load_page.png")));
        String url = files.url("slow/shot.png");
        PrePareCapture capture = PrePareCapture.getInstance(app);
        Message[] got = new Message[2];
        PrePareCapture.CaptureBaseHandler mine = new PrePareCapture.CaptureBaseHandler() {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, because the looper recycles the original
                // after handleMessage returns and the asserts run later.
                got[0] = Message.obtain(msg);
            }
        };
        mine.appId = 12;
        PrePareCapture.CaptureBaseHandler other = new PrePareCapture.CaptureBaseHandler() {
            @Override
            public void handleMessage(Message msg) {
                // This one is only checked for null, so keeping the original reference is enough.
                got[1] = msg;
            }
        };
        other.appId = 13;
        capture.addHandler(mine);
        capture.addHandler(other);

        // While the download runs loadCapture returns null, and the second call must not start a
        // second request.
        assertNull(capture.loadCapture(url, 12, 3, 0));
        assertNull(capture.loadCapture(url, 12, 3, 0));
        TestSupport.idleUntil("the bitmap", () -> got[0] != null);
        assertEquals("one download while it runs", 1, files.requests.get());
        // Only the handler with the matching app id 12 receives the capture, with arg2 3 from the
        // call and the Bitmap as obj.
        assertEquals(3, got[0].arg2);
        assertTrue(got[0].obj instanceof Bitmap);
        assertNull(got[1]);
        // Once the bitmap is loaded, the same call returns it from the cache at once.
        assertEquals(got[0].obj, capture.loadCapture(url, 12, 3, 0));

        int requests = files.requests.get();
        // Asking through getInstance again still answers from the cache, with the request count
        // unchanged.
        assertNotNull(PrePareCapture.getInstance(app).loadCapture(url, 12, 3, 0));
        assertEquals(requests, files.requests.get());
    }
}
