/*
 * Checks how the game screen uses the channel SDK: start-up, login, logout and account switch,
 * role reports, payment and exit. Each test starts MainActivity through Host.startGame and plays
 * calls from the game with callInterface. It then reads either what reached the game through
 * sentToGame or what the SDK singletons Sdk, User, Payment and QuickSDK last recorded. The
 * channel's own acts, such as an init failure, a logout or a switch of account, are played through
 * the notifiers the app registered with QuickSDK.
 */
package com.evlelix.gfalg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.cydator.sdk.GameSpeedZhipianSdk;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The channel SDK as the game screen starts and uses it. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    @Test
    public void channelStartsAndLoginAfterInitSendsTheAccountToTheGame() {
        // The lifecycle list is cleared first so that entry 0 is the onCreate from this start.
        Sdk.getInstance().lifecycle().clear();
        Host.startGame();
        assertTrue(GameSpeedZhipianSdk.isStarted());
        assertEquals("onCreate", Sdk.getInstance().lifecycle().get(0));

        // User.login numbers accounts with a running counter and gives a random UUID token. The
        // message is therefore matched by pattern: the UID's digits after "loginSuccess:1", a
        // 36-character token, the same UID again through the \1 backreference, then 1 and 3.5.
        Host.game().callInterface("onLogin", "");
        assertEquals(1, Host.game().sentToGame().size());
        assertTrue(Host.game().sentToGame().get(0),
                Host.game().sentToGame().get(0).matches("loginSuccess:1(\\d+),[0-9a-f-]{36},\\1,1,3\\.5"));
    }

    @Test
    public void failedInitShowsItsMessageAndLoginAsksToWait() {
        // The next Sdk.init calls the init notifier's onFailed with this message and clears it, so
        // later inits succeed.
        Sdk.getInstance().failNextInit("渠道初始化失败");
        Host.startGame();
        assertEquals("渠道初始化失败", ShadowToast.getTextOfLatestToast());

        // A login after a failed init is expected to toast a request to wait and send nothing to
        // the game.
        Host.game().callInterface("onLogin", "");
        assertEquals("请等待QUICKSDK初始化成功之后再试！", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), Host.game().sentToGame());
    }

    @Test
    public void channelLogoutAndSwitchOfAccountReachTheGame() {
        Host.startGame();
        // Calls the logout and switch notifiers the app registered. For UID 77 and token t0k, the
        // two calls together are expected to send the game three messages: a switchAccount on each
        // side of loginSuccess:177,t0k,77,1.
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        UserInfo user = new UserInfo();
        user.setUID("77");
        user.setToken("t0k");
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(user);

        assertEquals(Arrays.asList("switchAccount:switchAccount", "loginSuccess:177,t0k,77,1",
                "switchAccount:switchAccount"), Host.game().sentToGame());
    }

    @Test
    public void roleReportsReachTheChannelAsCreatedOnlyOnRegisterAndBadJsonIsCaught() {
        Host.startGame();
        EgretNativeAndroid game = Host.game();
        // Each report below replaces User's last role and its created flag; the flag is expected
        // true only for register.
        game.callInterface("signOut", "");
        String[][] reports = {{"register", "10"}, {"signIn", "11"}, {"upgrade", "12"}};
        for (String[] report : reports) {
            game.callInterface(report[0], "{\"serverId\":\"s9\",\"roleId\":\"r1\",\"level\":\"" + report[1] + "\"}");
            GameRoleInfo role = User.getInstance().getGameRoleInfo();
            assertEquals("s9", role.getServerID());
            assertEquals("r1", role.getGameRoleID());
            assertEquals(report[1], role.getGameUserLevel());
            assertEquals(report[0].equals("register"), User.getInstance().isRoleCreated());
        }

        GameRoleInfo last = User.getInstance().getGameRoleInfo();
        // Text that is not JSON must be caught and must leave the last reported role in place,
        // checked by identity.
        game.callInterface("upgrade", "level 13");
        assertSame(last, User.getInstance().getGameRoleInfo());
    }

    @Test
    public void payBuildsTheOrderForTheChannelAndBadJsonIsCaught() {
        Host.startGame();
        Host.game().callInterface("onPay", "{\"orderId\":\"o-1\",\"amount\":6.0,\"roleId\":\"r1\"}");
        OrderInfo order = Payment.getInstance().getOrderInfo();
        assertEquals("o-1", order.getCpOrderID());
        assertEquals(6.0, order.getAmount(), 0);

        // A malformed order must be caught before Payment.pay, so the order recorded earlier is
        // still the same object.
        Host.game().callInterface("onPay", "{orderId");
        assertSame(order, Payment.getInstance().getOrderInfo());
    }

    @Test
    public void exitGameBackKeyAndExitNotifierEndTheGame() {
        MainActivity main = Host.startGame().get();
        Host.guard();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // Without the channel's exit dialog, back is expected to go unhandled and only send
        // backGame to the game.
        QuickSDK.getInstance().setShowExitDialog(false);
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(Collections.singletonList("backGame:backGame"), Host.game().sentToGame());

        QuickSDK.getInstance().setShowExitDialog(true);
        // With the dialog, back is expected to reach an exit with status 0, which Host.guard turns
        // into ExitAsked.
        try {
            assertEquals(0, assertThrows(Host.ExitAsked.class,
                    () -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)).status);
        } finally {
            // Reset in finally so the flag cannot leak into the exitGame check below.
            QuickSDK.getInstance().setShowExitDialog(false);
        }

        assertEquals(0, assertThrows(Host.ExitAsked.class,
                () -> Host.game().callInterface("exitGame", "")).status);
        // After exitGame, the runtime is expected to hold no game URL.
        assertEquals(null, Host.game().getGameUrl());
    }
}
