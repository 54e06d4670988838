package com.zenvivel.hgame;

import static com.ld.sdk.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.ld.sdk.LdService;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.TestSupport;
import com.ld.sdk.account.model.Session;
import com.zenvivel.hgame.sdk.HGameBaseActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GameClientTest {
    private MainActivity main;
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.server();
    }

    private void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        app = shadowOf(main.getApplication());
    }

    private Intent nextLoginScreen() throws Exception {
        Intent[] started = new Intent[1];
        TestSupport.idleUntil("the login screen", () -> (started[0] = app.getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(LoginActivity.class.getName()));
        return started[0];
    }

    private WebView gameView() {
        View content = main.findViewById(android.R.id.content);
        View child = ((android.view.ViewGroup) content).getChildAt(0);
        return child instanceof WebView ? (WebView) child : null;
    }

    @Test
    public void signInOpensTheGamePageWithTheLoginData() throws Exception {
        String name = TestSupport.newUserName();
        String uid = new JSONObject(TestSupport.register(name, "secret123")).getJSONObject("register").getString("uid");
        startMain();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextLoginScreen()).setup().get();
        ((EditText) view(login, "login_account_username")).setText(name);
        ((EditText) view(login, "login_account_password")).setText("secret123");
        view(login, "login_account_login").performClick();
        TestSupport.idleUntil("the bind-phone hint", () -> view(login, "account_start_game") != null);
        view(login, "account_start_game").performClick();

        TestSupport.idleUntil("the game page", () -> gameView() != null);
        String url = shadowOf(gameView()).getLastLoadedUrl();
        assertTrue(url, url.contains("appid/102100/gameid/100220?uid=" + uid + "&sign="));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginThatCannotStartShowsReloginWhoseTapLogsInAgain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        startMain();
        View relogin = view(main, "login_layout");
        TestSupport.idleUntil("the relogin button", () -> relogin.getVisibility() == View.VISIBLE);
        assertEquals(null, app.getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(network);
        relogin.performClick();
        assertEquals(View.GONE, relogin.getVisibility());
        nextLoginScreen();
    }

    @Test
    public void initFailureShowsReloginWhoseTapInitsAgain() throws Exception {
        Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
        metaData.remove("SUN_CHANNEL_ID");
        startMain();
        View relogin = view(main, "login_layout");
        assertEquals(View.VISIBLE, relogin.getVisibility());
        assertEquals(null, app.getNextStartedActivity());

        metaData.putInt("SUN_CHANNEL_ID", 1);
        relogin.performClick();
        nextLoginScreen();
    }

    @Test
    public void firstBackPressOnlyWarns() throws Exception {
        startMain();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次关闭游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
    }

    @Test
    public void gamePagePluginCallsReachTheSdkAndPayAnswersThePage() throws Exception {
        startMain();
        nextLoginScreen();
        Session session = new Session();
        session.sessionId = 10042;
        session.userName = "player01";
        LdService.currentUser = session;
        LdService.loggedIn = true;
        main.loadUrl("http://game.example/index", null, false);
        ShadowWebView page = shadowOf(gameView());
        HGameBaseActivity.PluginBridge bridge = (HGameBaseActivity.PluginBridge) page.getJavascriptInterface("HGame");

        bridge.execute("enterGame", "{\"serverId\":\"s1\",\"roleId\":\"r7\",\"roleName\":\"hero\"}", "c1");
        TestSupport.idleUntil("the role data", () -> LdService.gameInfo != null);
        assertEquals("r7", LdService.gameInfo.roleId);

        bridge.execute("pay", "{\"orderId\":\"o-1\",\"amount\":\"6\",\"serverId\":\"s1\",\"serverName\":\"S1\","
                + "\"roleId\":\"r7\",\"roleName\":\"hero\",\"productDesc\":\"60 gold\",\"productName\":\"gold\"}", "c2");
        TestSupport.idleUntil("the pay answer", () -> page.getLastEvaluatedJavascript() != null);
        String script = page.getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("HGame.onResult(\"c2\",") && script.contains("\\\"code\\\":3"));
    }
}
