/*
 * Drives the SDK's login activity under Robolectric. Each test initialises the SDK on a plain host
 * activity, asks it for the login view, builds a LoginActivity from the intent the host started,
 * and clicks views by resource name. Server calls answer asynchronously, so TestSupport.idleUntil
 * runs the looper until a condition holds. Results come back through the login callback held in
 * result, and toasts are read from ShadowToast. Stored sessions and saved user files are written
 * before open to set up the auto-login and account-list cases.
 */
package com.ld.sdk;

import static com.ld.sdk.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import accountservice.AccountServer;

import com.ld.sdk.account.db.LocalUserStore;
import com.ld.sdk.account.model.LoginRecord;
import com.ld.sdk.account.model.Session;
import com.ld.sdk.common.util.UserFileUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The SDK's login screens, opened as the program opens them (SdkCenterManger.showLoginView) and
 * driven by clicks, against the account service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * Used to read the verification code the server sent to a mobile, so tests can type the right
     * or a wrong one.
     */
    private AccountServer server;
    private Activity host;
    /**
     * Replaced each time openStarted builds a new activity, so the helpers always act on the
     * latest login screen.
     */
    private LoginActivity login;
    /** code, uid, timestamp, sign, msg of the LoginCallBack; null until it is called. */
    private Object[] result;
    /** Whether a session is stored, which init restores after it reports. */
    private boolean stored;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        server = TestSupport.server();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void open() throws Exception {
        SdkCenterManger.getInstance().init(host, TestSupport.ldInfo(), (code, msg) -> { });
        // When a session was stored, the wait also requires currentUser, so the login view is
        // asked for only after init has put the restored user in place.
        TestSupport.idleUntil("init", () -> LdService.initialized && (!stored || LdService.currentUser != null));
        SdkCenterManger.getInstance().showLoginView(host, (code, uid, timestamp, sign, msg) ->
                result = new Object[] {code, uid, timestamp, sign, msg});
        openStarted();
    }

    private void openStarted() throws Exception {
        ShadowApplication app = shadowOf(host.getApplication());
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept in the one-element
        // array, which the lambda can assign, and used once.
        TestSupport.idleUntil("the login screen", () -> (started[0] = app.getNextStartedActivity()) != null);
        // Robolectric records startActivity without launching anything, so the activity is built
        // here from the recorded intent.
        login = Robolectric.buildActivity(LoginActivity.class, started[0]).setup().get();
    }

    /**
     * view returns null when the current screen has no view with that id name, which tests use to
     * tell which screen is showing.
     */
    private void type(String idName, String text) {
        ((EditText) view(login, idName)).setText(text);
    }

    private void click(String idName) {
        view(login, idName).performClick();
    }

    private String text(String idName) {
        return ((TextView) view(login, idName)).getText().toString();
    }

    private void waitForToast(String text) throws Exception {
        TestSupport.idleUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A successful login means callback code 0 with the success message and the login activity
     * finishing.
     */
    private void waitForLogin() throws Exception {
        TestSupport.idleUntil("the login result", () -> result != null);
        assertEquals(0, result[0]);
        assertEquals("登录成功", result[4]);
        assertTrue(login.isFinishing());
    }

    /** Signs a new account in on the login view, up to the bind-phone hint; returns its name. */
    private String signInToBindHint() throws Exception {
        String name = TestSupport.newUserName();
        TestSupport.register(name, "secret123");
        open();
        type("login_account_username", name);
        type("login_account_password", "secret123");
        click("login_account_login");
        // The bind-phone hint is recognised by its start-game button.
        TestSupport.idleUntil("the bind-phone hint", () -> view(login, "account_start_game") != null);
        return name;
    }

    /** A session stored by an earlier login on this device. */
    private Session storedSession(String name, String password, boolean hideBindPhone) {
        Session session = new Session();
        session.userName = name;
        session.password = password;
        session.autoLogin = 1;
        session.hideBindPhone = hideBindPhone;
        // Saved through the application's store; setting stored makes open also wait for init to
        // restore this session.
        LocalUserStore.getInstance(RuntimeEnvironment.getApplication()).saveSession(session);
        stored = true;
        return session;
    }

    /** Registers a phone account on the stand-in the way RegisterPhoneView does. */
    private String phoneAccount(String password) throws Exception {
        // Registers through ApiClient before any screen is open, so the account exists for the
        // forgotten-password test.
        String mobile = TestSupport.newMobile("139");
        com.ld.sdk.account.api.ApiClient api = com.ld.sdk.account.api.ApiClient.getInstance(host);
        String[] response = new String[1];
        api.requestRegisterCode(mobile, r -> response[0] = r);
        TestSupport.idleUntil("the code", () -> response[0] != null);
        // Cleared so the next wait sees the registration answer and not the code request's.
        response[0] = null;
        // The code passed in is whatever the server recorded as sent to this mobile.
        api.registerByMobileCode(mobile, password, server.codeSentTo(mobile), r -> response[0] = r);
        TestSupport.idleUntil("the registration", () -> response[0] != null);
        return mobile;
    }

    @Test
    public void accountSignInShowsTheBindHintOrRefusesAWrongPassword() throws Exception {
        String name = TestSupport.newUserName();
        TestSupport.register(name, "secret123");
        open();
        type("login_account_username", name);
        type("login_account_password", "wrong123");
        click("login_account_login");
        // A wrong password only raises the failure toast; the hint screen never appears.
        waitForToast("账号登录失败，用户名或密码错误");
        assertNull(view(login, "account_start_game"));

        type("login_account_password", "secret123");
        click("login_account_login");
        TestSupport.idleUntil("the bind-phone hint", () -> view(login, "account_start_game") != null);
        // After sign-in the two fields show the labelled account name and a masked password, and
        // the callback still has not been called because the game has not been started.
        assertEquals("账号：" + name, text("login_account_username"));
        assertEquals("密码：*********", text("login_account_password"));
        assertNull(result);
    }

    @Test
    public void quickRegistrationShowsTheAccountAndStartsTheGame() throws Exception {
        open();
        click("login_account_fast_register");
        TestSupport.idleUntil("the new account", () -> view(login, "account_start_game") != null);
        // substring(3) drops the three-character label before the name; the password field shows
        // the generated eight lowercase letters or digits.
        String name = text("login_account_username").substring(3);
        assertTrue(text("login_account_password").matches("密码：[a-z0-9]{8}"));
        TestSupport.idleUntil("the saved login", () -> LocalUserStore.getInstance(host).getSession(name) != null);
        ((CheckBox) view(login, "account_no_toast")).setChecked(true);
        click("account_start_game");
        waitForLogin();
        TestSupport.idleUntil("the stored hint flag", () -> {
            Session session = LocalUserStore.getInstance(host).getSession(name);
            return session != null && session.hideBindPhone;
        });
    }

    @Test
    public void registerAnAccountFromThePhoneView() throws Exception {
        open();
        click("login_account_register");
        click("register_account_by_username");
        String name = TestSupport.newUserName();
        type("register_account_username", name);
        type("register_account_password", "abc123");
        type("register_confirm_account_password", "abc123");
        click("register_account_register");
        TestSupport.idleUntil("the new account", () -> view(login, "account_start_game") != null);
        assertEquals("账号：" + name, text("login_account_username"));
        assertEquals("密码：abc123", text("login_account_password"));
    }

    @Test
    public void registerByPhoneWithTheCodeItWasSent() throws Exception {
        open();
        click("login_account_register");
        String mobile = TestSupport.newMobile("138");
        type("register_phone_number", mobile);
        click("register_phone_get_code");
        // The send button becomes a 60-second countdown and stops taking clicks; idling the main
        // looper one second moves it to 59.
        TestSupport.idleUntil("the countdown", () -> text("register_phone_get_code").equals("已发送60s"));
        assertFalse(view(login, "register_phone_get_code").isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("已发送59s", text("register_phone_get_code"));

        type("register_account_password", "pass1234");
        // Chooses a code that surely differs from the one sent: 000000, or 111111 when 000000 was
        // the real code.
        type("register_phone_code", "000000".equals(server.codeSentTo(mobile)) ? "111111" : "000000");
        click("register_phone_register");
        waitForToast("手机注册失败，验证码错误");
        type("register_phone_code", server.codeSentTo(mobile));
        click("register_phone_register");
        waitForLogin();
        assertEquals("手机注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneSignsIn() throws Exception {
        String mobile = phoneAccount("oldpass1");
        open();
        click("login_account_forget_password");
        type("register_phone_number", mobile);
        click("find_account_password_get_code");
        TestSupport.idleUntil("the code", () -> server.codeSentTo(mobile) != null);
        type("register_account_password", "newpass1");
        type("register_phone_code", server.codeSentTo(mobile));
        click("forget_phone_password");
        // After the reset the screen goes back to the login view with the mobile and the new
        // password filled in, so one click signs in.
        TestSupport.idleUntil("the login view", () -> view(login, "login_account_login") != null);
        assertEquals(mobile, text("login_account_username"));
        assertEquals("newpass1", text("login_account_password"));

        click("login_account_login");
        waitForLogin();
        assertEquals("手机登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindAPhoneFromTheBindHint() throws Exception {
        signInToBindHint();
        click("account_bind_phone");
        String mobile = TestSupport.newMobile("137");
        type("bind_phone_number", mobile);
        click("bind_phone_get_code");
        TestSupport.idleUntil("the code", () -> server.codeSentTo(mobile) != null);
        type("bind_phone_code", server.codeSentTo(mobile));
        // The same id is the hint's bind button and the bind view's submit button; this second
        // click submits the code.
        click("account_bind_phone");
        waitForLogin();
        assertEquals("绑定手机成功", ShadowToast.getTextOfLatestToast());
        // The bound number is written onto the current user.
        assertEquals(mobile, LdService.currentUser.mobile);
    }

    @Test
    public void autoLoginSignsInTheStoredAccount() throws Exception {
        String name = TestSupport.newUserName();
        TestSupport.register(name, "secret123");
        storedSession(name, "secret123", true);
        open();
        // With a stored auto-login session, open shows the stored name and a change-account
        // button, and the login runs by itself once 1.5 seconds of looper time pass.
        assertEquals(name, text("login_account_username"));
        assertNotNull(view(login, "login_change_account"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitForLogin();
        assertEquals("账号登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoLoginGoesToTheLoginViewOnChangeAccountOrRefusal() throws Exception {
        String name = TestSupport.newUserName();
        TestSupport.register(name, "secret123");
        storedSession(name, "secret123", true);
        open();
        // Switching account before the delay cancels the automatic login, so no result arrives
        // after the 1.5 seconds.
        click("login_change_account");
        assertNotNull(view(login, "login_account_login"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(result);

        // Second round: a stored wrong password makes the automatic login fail with the refusal
        // toast and fall back to the login view.
        TestSupport.reset();
        storedSession(name, "not-his", true);
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestSupport.idleUntil("the login view", () -> view(login, "login_account_login") != null);
        assertEquals("账号登录失败，用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(result);
    }

    @Test
    public void savedAccountsListPicksAndDeletes() throws Exception {
        // The first password holds a quote and a backslash to check that such characters survive
        // saving and reading back.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserFileUtil users = UserFileUtil.getInstance(host.getFilesDir() + "/ldsdk/ld_user_info.properties");
        users.saveUser(new LoginRecord("first01", "pass\"0\\1"), host);
        users.saveUser(new LoginRecord("second02", "pass0002"), host);
        open();
        // The arrow shows once the saved accounts have been read.
        TestSupport.idleUntil("the list arrow", () -> view(login, "login_account_select").getVisibility() == View.VISIBLE);
        click("login_account_select_chick");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        assertEquals(2, list.getAdapter().getCount());

        // The account saved later sits at position 0, so position 1 is first01 and picking it
        // fills both fields.
        list.performItemClick(null, 1, 1);
        assertEquals("first01", text("login_account_username"));
        assertEquals("pass\"0\\1", text("login_account_password"));

        // getView builds a fresh row for position 0, second02, and clicking its delete button
        // removes that account from the adapter and from the user file.
        View item = list.getAdapter().getView(0, null, list);
        item.findViewById(login.getResources().getIdentifier("login_select_item_delete", "id",
                login.getPackageName())).performClick();
        assertEquals(1, list.getAdapter().getCount());
        List<?> left = users.getUsers();
        assertEquals(1, left.size());
        assertEquals("first01", ((LoginRecord) left.get(0)).userName);
    }

    @Test
    public void agreementViewReturnsToTheRegisterViewItCameFrom() throws Exception {
        open();
        click("login_account_register");
        // Accepting the agreement goes back to whichever register view opened it, phone first and
        // then username.
        click("register_phone_show_agreement");
        click("account_accept_agreement");
        assertNotNull(view(login, "register_phone_register"));
        click("register_account_by_username");
        click("register_user_show_agreement");
        click("account_accept_agreement");
        assertNotNull(view(login, "register_account_register"));
    }

    @Test
    public void reloginViewOpensTheStoredAccountAgain() throws Exception {
        String name = TestSupport.newUserName();
        storedSession(name, "secret123", false);
        LdService.currentUser = new Session();
        // The relogin view is asked for directly, without init; its intent carries type 1 and the
        // screen opens on the stored account with change-account offered.
        SdkCenterManger.getInstance().showReLoginView(host, (code, uid, timestamp, sign, msg) -> { });
        openStarted();
        assertEquals(1, login.getIntent().getIntExtra("type", 0));
        assertEquals(name, text("login_account_username"));
        assertNotNull(view(login, "login_change_account"));
    }

    @Test
    public void validationMessages() throws Exception {
        open();
        // Each row is username, password and expected toast; the assertion message joins both
        // inputs so a failure names its row.
        String[][] logins = {
                {"", "", "用户名密码不能为空"},
                {"_abc12", "abc123", "用户名不能以_开头"},
                {"ab", "abc123", "用户名需为5-20位字母与数字组合"},
                {"abc12", "12", "登录密码需为6-20位字母或数字"},
                {"abc12", "abc 12", "登录密码需为6-20位字母或数字"}};
        for (String[] c : logins) {
            type("login_account_username", c[0]);
            type("login_account_password", c[1]);
            click("login_account_login");
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }

        click("login_account_register");
        click("register_phone_get_code");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Ten digits starting with 2 are refused as a bad format.
        type("register_phone_number", "2381234567");
        click("register_phone_get_code");
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());

        click("register_account_by_username");
        type("register_account_username", "abc12");
        type("register_account_password", "abc123");
        type("register_confirm_account_password", "abc124");
        click("register_account_register");
        assertEquals("密码不一致!", ShadowToast.getTextOfLatestToast());
        type("register_confirm_account_password", "abc123");
        // After this click the box is unchecked, so with matching passwords registration is
        // refused only for the agreement.
        click("register_accept_agreement_text");
        assertFalse(((CheckBox) view(login, "register_accept_agreement")).isChecked());
        click("register_account_register");
        assertEquals("请勾选<示例用户服务协议>", ShadowToast.getTextOfLatestToast());
    }
}
