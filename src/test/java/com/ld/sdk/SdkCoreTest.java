/*
 * Tests the SDK's core below the screens: SdkApiImpl.init with the server's config and notice
 * window, its refusal of missing arguments or manifest ids, ApiClient sign-in answers, and
 * LocalUserStore keeping sessions across a reset. The init helper clears LdService.initConfig and
 * initialized first so each call is waited on afresh, and time formats notice bounds relative to
 * now.
 */
package com.ld.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import accountservice.AccountServer;

import com.ld.sdk.account.api.ApiClient;
import com.ld.sdk.account.db.LocalUserStore;
import com.ld.sdk.account.model.FastLoginConfig;
import com.ld.sdk.account.model.Session;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
    private AccountServer server;
    private Activity host;
    /**
     * Code given to the init callback; null until it is called.
     */
    private Integer initCode;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        server = TestSupport.server();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void init(LdInfo info) throws Exception {
        // Cleared before each call so the assertions and waits see only this call's result.
        initCode = null;
        LdService.initConfig = null;
        LdService.initialized = false;
        new SdkApiImpl().init(host, info, (code, msg) -> initCode = code);
    }

    /**
     * Formats now plus the offset in this pattern; time(-3600000) is one hour ago.
     */
    private static String time(long offsetMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    @Test
    public void initParsesTheServiceConfigAndItsNoticeWindow() throws Exception {
        try {
            // A notice running from an hour ago to an hour ahead gives noticeFlag "1"; the later
            // window lying wholly in the future gives "0".
            server.setNotice(time(-3600000), time(3600000), "今晚 维护");
            init(TestSupport.ldInfo());
            TestSupport.idleUntil("the config", () -> LdService.initialized);
            assertEquals(Integer.valueOf(0), initCode);
            assertEquals("service@gamesdk.example", FastLoginConfig.email);
            assertEquals("400-000-0000", FastLoginConfig.contact);
            assertEquals(2L, FastLoginConfig.days);
            assertEquals("1", FastLoginConfig.noticeFlag);
            assertEquals("今晚 维护", FastLoginConfig.noticeContent);
            TestSupport.idleUntil("the service", () -> shadowOf(host.getApplication()).peekNextStartedService() != null);

            server.setNotice(time(3600000), time(7200000), "明天");
            init(TestSupport.ldInfo());
            TestSupport.idleUntil("the config", () -> LdService.initialized);
            assertEquals("0", FastLoginConfig.noticeFlag);
        } finally {
            // Cleared in finally so no later test sees a notice.
            server.setNotice(null, null, null);
        }
    }

    @Test
    public void initRefusesMissingArgumentsAndManifestIds() throws Exception {
        LdInfo noSecret = TestSupport.ldInfo();
        noSecret.appSecret = null;
        init(noSecret);
        // A null appSecret is refused with code 1 before any wait, so the callback has already
        // run.
        assertEquals(Integer.valueOf(1), initCode);

        PackageInfo pkg = shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName());
        // Removing SUN_CHANNEL_ID from the manifest metadata is refused the same way and leaves
        // the SDK uninitialised.
        pkg.applicationInfo.metaData.remove("SUN_CHANNEL_ID");
        init(TestSupport.ldInfo());
        assertEquals(Integer.valueOf(1), initCode);
        assertTrue(!LdService.initialized);
    }

    @Test
    public void signInThroughApiClient() throws Exception {
        String name = TestSupport.newUserName();
        // The register answer nests the new uid under "register", which sign-in must return
        // unchanged.
        String uid = new JSONObject(TestSupport.register(name, "secret123")).getJSONObject("register").getString("uid");
        ApiClient api = ApiClient.getInstance(host);
        String[] response = new String[1];
        api.signIn(name, "secret123", r -> response[0] = r);
        TestSupport.idleUntil("the answer", () -> response[0] != null);
        JSONObject ok = new JSONObject(response[0]).getJSONObject("login");
        assertEquals("1", ok.getString("isLogin"));
        assertEquals(uid, ok.getString("uid"));

        response[0] = null;
        api.signIn(name, "secret124", r -> response[0] = r);
        TestSupport.idleUntil("the answer", () -> response[0] != null);
        // A wrong password still answers, with isLogin "0".
        assertEquals("0", new JSONObject(response[0]).getJSONObject("login").getString("isLogin"));
    }

    @Test
    public void localUserStoreKeepsSessionsAcrossAReload() throws Exception {
        LocalUserStore store = LocalUserStore.getInstance(host);
        Session first = new Session();
        first.userName = "first01";
        first.password = "pass0001";
        first.sessionId = 10001;
        first.autoLogin = 1;
        store.saveSession(first);
        // Short pauses keep the saves apart in time.
        Thread.sleep(5);
        Session second = new Session();
        second.userName = "second02";
        second.password = "pass0002";
        second.mobile = "13800000000";
        store.saveSession(second);
        Thread.sleep(5);
        first.hideBindPhone = true;
        // Saving first01 again updates its entry instead of adding one, so two sessions load
        // below.
        store.saveSession(first);

        // The store is fetched again after the reset, so the checks read what was persisted:
        // first01 stays first with its later hideBindPhone, and restoreUserInfo picks first01.
        TestSupport.reset();
        store = LocalUserStore.getInstance(RuntimeEnvironment.getApplication());
        Session[] sessions = store.loadSessions();
        assertEquals(2, sessions.length);
        assertArrayEquals(new String[] {"first01", "second02"},
                new String[] {sessions[0].userName, sessions[1].userName});
        assertEquals(10001, sessions[0].sessionId);
        assertTrue(sessions[0].hideBindPhone);
        assertEquals(1, sessions[0].autoLogin);
        assertEquals("13800000000", store.getSession("second02").mobile);
        assertNull(store.getSession("nobody"));
        assertEquals("first01", LdService.restoreUserInfo(host).userName);
    }
}
