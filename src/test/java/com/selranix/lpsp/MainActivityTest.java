/*
 * End-to-end tests of MainActivity against the local API and pairing servers. Each test clicks
 * buttons, waits for the result text, and compares it with an exact string, so any wording change
 * in MainActivity must be matched here. The tests rely on server data that includes u1001 Alice
 * with 500 diamonds, u1002 Bob with 20, u1003 Carol, and gifts g1 at 10 and g2 at 300.
 */
package com.selranix.lpsp;

import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selranix.lpsp.api.ApiHelper;
import com.selranix.lpsp.biz.explor.ViewWebPage;
import com.selranix.lpsp.model.MySelfInfo;
import com.selranix.lpsp.presenters.WeChatPayHelper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.Test;

import java.net.URI;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void signInKeepsTokenAndEmptyOpenidIsRefused() {
        assertEquals("Signed in as member u1001", signIn("wx-alice"));
        assertNotNull(MySelfInfo.getInstance().getPostToken());
        // An openid the server hasn't seen before signs in as a new member, here u1004.
        assertEquals("Signed in as member u1004", signIn("wx-new"));
        // The server refuses an empty openid, and its msg appears after Sign-in refused: .
        assertEquals("Sign-in refused: openid and access_token are required", signIn(""));
    }

    @Test
    public void ownProfileAndDiamonds() {
        signIn("wx-alice");
        assertEquals("My profile: Alice, member u1001", click(R.id.btn_my_info));
        assertEquals("My diamonds: 500", click(R.id.btn_diamonds));
    }

    @Test
    public void memberProfileAndUnknownMember() {
        type(R.id.input_member_uuid, "u1002");
        assertEquals("Member u1002: Bob, age 27, Shenzhen, 20 diamonds", click(R.id.btn_user_info));
        type(R.id.input_member_uuid, "u9999");
        assertEquals("No profile for that member", click(R.id.btn_user_info));
    }

    @Test
    public void giftListPreloadsIcons() {
        signIn("wx-alice");
        assertEquals("Gifts:\ng1 Rose, 10 diamonds\ng2 Yacht, 300 diamonds", click(R.id.btn_gift_list));
        // The icon download finishes after the list is shown, so the test waits for gift.png from
        // the API server to appear in ImageLoader's disk cache.
        waitFor(() -> ImageLoader.getInstance().getDiskCache().get(api.url() + "gift.png").exists());
    }

    @Test
    public void sendGiftMovesDiamondsAndShortBalanceIsRefused() {
        signIn("wx-alice");
        type(R.id.input_member_uuid, "u1002");
        type(R.id.input_gift_id, "g2");
        // Worked numbers: g2 costs 300, so Alice's 500 becomes 200 and Bob's 20 becomes 320; a
        // second g2 then needs 300 with only 200 left.
        assertEquals("Gift sent, my diamonds left: 200", click(R.id.btn_send_gift));
        assertEquals("Member u1002: Bob, age 27, Shenzhen, 320 diamonds", click(R.id.btn_user_info));
        assertEquals("Gift refused: not enough diamonds", click(R.id.btn_send_gift));
        type(R.id.input_gift_id, "g9");
        assertEquals("Gift refused: unknown gift", click(R.id.btn_send_gift));
    }

    @Test
    public void blackListAddAndShow() {
        signIn("wx-alice");
        assertEquals("Black list is empty", click(R.id.btn_black_list));
        type(R.id.input_member_uuid, "u1002");
        assertEquals("Black list: done", click(R.id.btn_add_black));
        type(R.id.input_member_uuid, "u1003");
        click(R.id.btn_add_black);
        // Both added members are listed here, in the order they were added.
        assertEquals("Black list:\nu1002 Bob\nu1003 Carol", click(R.id.btn_black_list));
    }

    @Test
    public void followKnownMemberOnly() {
        signIn("wx-alice");
        type(R.id.input_member_uuid, "u1003");
        assertEquals("Follow: done", click(R.id.btn_follow));
        type(R.id.input_member_uuid, "u9999");
        assertEquals("Follow refused: unknown member", click(R.id.btn_follow));
    }

    @Test
    public void updateCheckComparesVersionCode() {
        // Expects the served version code to be above this build's and the force-upgrade code not
        // to be, so and required is absent.
        assertEquals("Version 1.1 is out: Faster pairing https://downloads.example/lpsp-1.1.apk", click(R.id.btn_update));
    }

    @Test
    public void diamondOrderStaysUnpaid() {
        signIn("wx-alice");
        type(R.id.input_sp_id, "sp60");
        // The prepay id is wx followed by 32 lowercase hex digits, and its exact value differs for
        // each order.
        assertTrue(click(R.id.btn_buy_diamond).matches("Diamond order wx[0-9a-f]{32} placed, waiting for payment"));
        type(R.id.input_sp_id, "sp1");
        // The server refuses sp1, so PayApi returns null and the refusal line is shown.
        assertEquals("Diamond order refused or failed", click(R.id.btn_buy_diamond));
    }

    @Test
    public void payResultIsShown() {
        // The text is checked with no waiting, so this pay callback must run synchronously on the
        // calling thread.
        WeChatPayHelper.getInstance().updateResult(-2);
        assertEquals("WeChat pay cancelled (code -2)", shown());
    }

    @Test
    public void webPageStartsWithUrl() {
        type(R.id.input_url, "http://127.0.0.1/page.html");
        activity.findViewById(R.id.btn_web_page).performClick();
        // Robolectric records started activities instead of launching them, so the Intent can be
        // inspected.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewWebPage.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page.html", started.getStringExtra("urlStr"));
    }

    /** Bob, on another phone, signs in with the same API and speaks to the pairing server. */
    static class Partner extends WebSocketClient {
        final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();

        Partner(String token) {
            super(URI.create("wss://127.0.0.1:" + pair.getPort() + "?token=" + token));
        }

        void cmd(String cmd) {
            // Commands are single-field JSON objects such as {"cmd":"enter"}.
            send("{\"cmd\":\"" + cmd + "\"}");
        }

        JSONObject next() throws Exception {
            // Waits up to ten seconds; on timeout poll returns null, the JSONObject constructor
            // throws, and the test fails.
            return new JSONObject(received.poll(10, TimeUnit.SECONDS));
        }

        @Override public void onOpen(ServerHandshake handshake) {}
        /**
         * Messages arrive on the socket thread and are queued so that next reads them in order.
         */
        @Override public void onMessage(String message) { received.add(message); }
        @Override public void onClose(int code, String reason, boolean remote) {}
        @Override public void onError(Exception ex) {}
    }

    @Test
    public void randomPairing() throws Exception {
        signIn("wx-alice");
        click(R.id.btn_pair_connect);
        // Alice waits alone first, so she gets the no-match message.
        waitFor(() -> shown().equals("Pairing: nobody else is waiting"));

        String bobToken = new JSONObject(ApiHelper.getInstance().weixinLogin("wx-bob", "t")).getJSONObject("data").getString("token");
        Partner bob = new Partner(bobToken);
        bob.connectBlocking();
        bob.cmd("updatefd");
        bob.cmd("enter");
        JSONObject match = bob.next();
        assertEquals("Alice", match.getJSONObject("user_info").getString("nickname"));
        // is_sender 0 on Bob's side while Alice sees you stream: the two partners get opposite
        // roles.
        assertEquals(0, match.getInt("is_sender"));
        waitFor(() -> shown().equals("Paired with Bob, you stream"));

        // When Bob asks for next, Alice is told her partner left, and Bob receives a message whose
        // cmd is n_u.
        bob.cmd("next");
        waitFor(() -> shown().equals("Pairing: your partner left"));
        assertEquals("n_u", bob.next().getString("cmd"));
        click(R.id.btn_pair_next);
        waitFor(() -> shown().equals("Pairing: nobody else is waiting"));

        click(R.id.btn_pair_disconnect);
        waitFor(() -> shown().equals("Pairing: disconnected"));
        bob.cmd("leave");
        bob.cmd("dance");
        // The next message Bob reads, after the unknown dance command, carries error_code 400.
        assertEquals(400, bob.next().getInt("error_code"));
        bob.closeBlocking();
    }

    @Test
    public void lostConnectionReconnects() {
        signIn("wx-carol");
        click(R.id.btn_pair_connect);
        waitFor(() -> shown().equals("Pairing: nobody else is waiting"));
        // Closing every server-side connection simulates a dropped link. The app first shows
        // disconnected, then reaches nobody waiting again without another click.
        pair.getConnections().forEach(connection -> connection.close());
        waitFor(() -> shown().equals("Pairing: disconnected"));
        waitFor(() -> shown().equals("Pairing: nobody else is waiting"));
        click(R.id.btn_pair_disconnect);
        waitFor(() -> shown().equals("Pairing: disconnected"));
    }

    @Test
    public void pairingWithUnknownTokenGetsError() {
        MySelfInfo.getInstance().setPostToken("forged");
        click(R.id.btn_pair_connect);
        // A token the server doesn't know reaches onError as 401.
        waitFor(() -> shown().equals("Pairing error 401"));
        click(R.id.btn_pair_disconnect);
        waitFor(() -> shown().equals("Pairing: disconnected"));
    }
}
