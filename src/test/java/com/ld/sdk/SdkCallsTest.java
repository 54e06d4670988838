/*
 * Calls SdkCenterManger's public methods after a real init and checks what each one leaves behind:
 * the charge intent and pay callback, charge results sent by broadcast, the kept game role and
 * exit report, user queries and release. loggedIn fakes a signed-in user by writing LdService's
 * static fields directly, so these tests never go through the login screens.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import accountservice.AccountServer;

import com.ld.sdk.account.model.Session;
import com.ld.sdk.common.util.Logger;
import com.ld.sdk.pay.PayInfo;
import com.ld.sdk.security.EmulatorDetector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {
    private AccountServer server;
    private Activity host;
    private SdkCenterManger sdk;
    /**
     * code, uid, orderId, extra and msg of the pay callback; stays null until the callback runs.
     */
    private Object[] payResult;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        server = TestSupport.server();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = SdkCenterManger.getInstance();
        sdk.init(host, TestSupport.ldInfo(), (code, msg) -> { });
        TestSupport.idleUntil("init", () -> LdService.initialized);
    }

    private Session loggedIn() {
        Session session = new Session();
        // The session id, not the uid field, is what the charge intent and charge result report as
        // uid.
        session.sessionId = 10077;
        session.userName = "player77";
        session.realNameFlag = 1;
        session.userAge = 19;
        session.uid = "u-77";
        LdService.currentUser = session;
        LdService.loggedIn = true;
        return session;
    }

    private void pay() {
        LdPayInfo pay = new LdPayInfo();
        pay.orderId = "o-9";
        pay.amount = "6";
        pay.serverId = "s1";
        pay.serverName = "S1";
        pay.roleId = "r7";
        pay.roleName = "hero";
        pay.productDesc = "60 gold";
        pay.productName = "gold";
        sdk.showChargeView(host, pay, (code, uid, orderId, extra, msg) ->
                payResult = new Object[] {code, uid, orderId, extra, msg});
    }

    @Test
    public void payFillsTheChargeIntentAndAnswers3WithoutTheChargeApp() {
        loggedIn();
        pay();
        assertEquals(3, payResult[0]);
        Intent intent = PayInfo.toIntent(PayInfo.getInstance());
        assertEquals("player77", intent.getStringExtra("username"));
        assertEquals("10077", intent.getStringExtra("uid"));
        assertEquals("100220", intent.getStringExtra("gameId"));
        assertEquals("1", intent.getStringExtra("sunchannel"));
        assertEquals("o-9", intent.getStringExtra("orderId"));
        assertEquals(EmulatorDetector.isEmulator(host) ? Arrays.asList(4, 2, 3, 1) : Arrays.asList(3, 4, 1, 2),
                intent.getIntegerArrayListExtra("chargeList"));
    }

    @Test
    public void chargeResultBroadcastReachesThePayCallback() throws Exception {
        loggedIn();
        pay();
        Intent result = new Intent("com.ldsdk.charge.result")
                .putExtra("billno", "b-123").putExtra("code", 0).putExtra("msg", "paid");
        host.sendBroadcast(result);
        shadowOf(Looper.getMainLooper()).idle();
        // Without the charge-result permission the broadcast is not delivered, so the earlier code
        // 3 stays.
        assertEquals("a sender without the charge permission is not heard", 3, payResult[0]);

        // Once the permission is granted the same broadcast arrives, and the callback gets code 0,
        // the session id, the bill number as order id, an empty extra and the message.
        shadowOf(host.getApplication()).grantPermissions(host.getPackageName() + ".permission.CHARGE_RESULT");
        host.sendBroadcast(result);
        TestSupport.idleUntil("the charge result", () -> payResult[0].equals(0));
        assertEquals(Arrays.asList(0, "10077", "b-123", "", "paid"), Arrays.asList(payResult));
    }

    @Test
    public void enterGameKeepsTheRoleAndExitGameReportsIt() throws Exception {
        LdGameInfo role = new LdGameInfo();
        role.uid = "10077";
        role.serverId = "s3";
        role.roleId = "r9";
        sdk.enterGame(host, role);
        // enterGame keeps the very object passed, and exitGame's report reaches the server as
        // uid/server/role.
        assertEquals(role, LdService.gameInfo);
        sdk.exitGame(host, role);
        TestSupport.idleUntil("the report", () -> server.exitReports().contains("10077/s3/r9"));
    }

    @Test
    public void personViewReleaseAndUserQueries() throws Exception {
        // Before any login the person view only toasts, and the queries give false, 0 and an empty
        // uid.
        sdk.showPersonView(host);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(sdk.isRealName());
        assertEquals(0, sdk.getUserAge());
        assertEquals("", sdk.getUid());

        loggedIn();
        assertTrue(sdk.isRealName());
        assertEquals(19, sdk.getUserAge());
        assertEquals("u-77", sdk.getUid());
        sdk.setDebuggable(true);
        assertTrue(Logger.DEBUG);
        sdk.setDebuggable(false);
        assertFalse(Logger.DEBUG);

        // Counted first so that release can be shown to unregister exactly one receiver while
        // clearing the user and stopping LdService.
        int receivers = shadowOf(host.getApplication()).getRegisteredReceivers().size();
        sdk.DoRelease(host);
        assertNull(LdService.currentUser);
        assertFalse(LdService.loggedIn);
        assertEquals(LdService.class.getName(),
                shadowOf(host.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals(receivers - 1, shadowOf(host.getApplication()).getRegisteredReceivers().size());
    }
}
