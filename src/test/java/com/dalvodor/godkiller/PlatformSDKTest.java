/*
 * Checks PlatformSDK's static calls between the game script and the UC stub. It looks at what they
 * hand the stub, which IOSEventListener calls reach the script through the bridge stub's evaluated
 * list, and how each answer code is handled. Tests fire stub callbacks by hand through the
 * listeners the stub kept.
 */
package com.dalvodor.godkiller;

import static org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.evaluated;
import static org.junit.Assert.*;

import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.dalvodor.godkiller.PlatformSDK.PlatformSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PlatformSDKTest extends LaunchedGame {
    /**
     * org.json accepts single-quoted strings, which spares escaping; '3' is the only quoted 3,
     * which payInfoSkipsEmptyLevelAndAmount relies on.
     */
    static final String PAY =
            "{'appUserId':'u1','appUserName':'Ann','amount':'6.5','userLevel':'3','appOrderId':'o-1'}";

    @Test
    public void platformTypeIs14() {
        assertEquals(14, PlatformSDK.getCurrentPlatformType());
    }

    @Test
    public void loginSendsSidToScriptAndShowsFloatButton() {
        PlatformSDK.login();
        PlatformSDK.login();
        // A fresh stub's counter starts from 0, so the first login sends sid-1 and the second
        // sid-2.
        assertEquals(Arrays.asList("IOSEventListener('login',0,'','sid-1')",
                "IOSEventListener('login',0,'','" + sdk.getSid() + "')"), evaluated);
        assertTrue(sdk.floatButton);
        assertEquals(100, sdk.floatX);
        assertEquals(50, sdk.floatY);
    }

    @Test
    public void loginFailuresActOnlyBeforeFirstSuccess() {
        freshSDK();
        // On the fresh stub, login answers -10, and PlatformSDK must then run the SDK's init.
        PlatformSDK.login();
        assertEquals(554102, sdk.gameParams.gameId);
        List<Integer> logouts = new ArrayList<Integer>();
        sdk.logoutListener = (code, data) -> logouts.add(code);
        sdk.loginListener.callback(-600, "closed");
        // -11 is the stub's logout answer when it holds no sid, so a -600 before any successful
        // login must lead to exactly one logout.
        assertEquals(Arrays.asList(-11), logouts);

        // After a successful login, -600 must cause no logout and -10 no new init.
        PlatformSDK.login();
        sdk.loginListener.callback(-600, "closed");
        sdk.gameParams = null;
        sdk.loginListener.callback(-10, "not initialized");
        assertEquals(Arrays.asList(-11), logouts);
        assertNull(sdk.gameParams);
    }

    @Test
    public void logoutNoticeOpensLoginAgain() {
        // Every logout notice, with code -11 or 0 here, must open login again, so each one raises
        // the sid counter by one.
        PlatformSDK.logout();
        assertEquals(Arrays.asList("IOSEventListener('login',0,'','sid-1')"), evaluated);
        PlatformSDK.logout();
        assertEquals("IOSEventListener('login',0,'','sid-2')", evaluated.get(1));
        sdk.logoutListener.callback(-2, "failed");
        assertEquals("sid-3", sdk.getSid());
        sdk.gameParams = null;
        sdk.logoutListener.callback(-10, "not initialized");
        assertEquals(554102, sdk.gameParams.gameId);
    }

    @Test
    public void roleDataGoesToUCOnlyWhenComplete() throws Exception {
        // Neither a non-numeric zoneId nor a missing zoneName may throw or reach the stub.
        PlatformSDK.submitGameExtendData(
                "{'roleId':'r1','roleName':'Ann','roleLevel':'3','zoneId':'two','zoneName':'East'}");
        PlatformSDK.submitGameExtendData("{'roleId':'r1','roleName':'Ann','roleLevel':'3','zoneId':'2'}");
        assertNull(sdk.extendData);
        PlatformSDK.submitGameExtendData(
                "{'roleId':'r1','roleName':'Ann','roleLevel':'3','zoneId':'2','zoneName':'East'}");
        assertEquals("loginGameRole", sdk.extendDataType);
        // Android's JSONObject keeps insertion order, so this also fixes the key order; zoneId
        // must go in as a number.
        assertEquals("{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"3\",\"zoneId\":2,\"zoneName\":\"East\"}",
                sdk.extendData.toString());
    }

    @Test
    public void payIsUnpaidUntilAnOrderIsPlaced() {
        PlatformSDK.pay(PAY);
        PaymentInfo payment = sdk.payment;
        assertEquals(Arrays.asList("u1", "Ann", "3", "o-1"),
                Arrays.asList(payment.roleId, payment.roleName, payment.grade, payment.transactionNumCP));
        assertEquals(6.5f, payment.amount, 0);
        assertTrue(evaluated.isEmpty());

        sdk.payListener.callback(0, new OrderInfo());
        // Only a 0 answer sends the pay event with the order id, and it clears pendingOrderId.
        assertEquals(Arrays.asList("IOSEventListener('pay',0,'o-1','')"), evaluated);
        assertNull(PlatformSDK.pendingOrderId);
    }

    @Test
    public void payInfoSkipsEmptyLevelAndAmount() {
        PaymentInfo payment = PlatformSDK.setPayInfo(PAY.replace("6.5", "").replace("'3'", "''"));
        assertNull(payment.grade);
        assertEquals(0, payment.amount, 0);
        assertThrows(NumberFormatException.class, () -> PlatformSDK.setPayInfo(PAY.replace("6.5", "six")));
    }

    @Test
    public void payBeforeInitRunsInit() {
        freshSDK();
        PlatformSDK.pay(PAY);
        assertEquals(554102, sdk.gameParams.gameId);
        // -10 from pay must start init, but the payment is not sent again.
        assertNull(sdk.payment);
    }

    @Test
    public void exitConfirmedReachesScript() {
        PlatformSDK.exit();
        assertEquals(Arrays.asList("IOSEventListener('gameExit',0,'','')"), evaluated);
        sdk.exitListener.callback(-703, "stayed");
        // Only -702, which the stub's exitSDK sends, reaches the script; -703 adds nothing.
        assertEquals(1, evaluated.size());
    }
}
