/*
 * Single screen that drives every feature. Each button either calls a presenter, whose answer
 * comes back through one of the implemented view interfaces, or runs a blocking API call through
 * inBackground. Every outcome becomes one line of text in result. A successful sign-in stores the
 * token and uuid in MySelfInfo, and the pairing and diamond-order buttons read them from there, so
 * those features need a sign-in first.
 */
package com.selranix.lpsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selranix.lpsp.BuildConfig;
import com.selranix.lpsp.R;
import com.selranix.lpsp.api.ApiHelper;
import com.selranix.lpsp.api.PairApi;
import com.selranix.lpsp.api.PairEvent;
import com.selranix.lpsp.api.PayApi;
import com.selranix.lpsp.biz.explor.ViewWebPage;
import com.selranix.lpsp.model.MemberInfo;
import com.selranix.lpsp.model.MySelfInfo;
import com.selranix.lpsp.model.WXPayInfo;
import com.selranix.lpsp.presenters.AppUpdateHelper;
import com.selranix.lpsp.presenters.BlackHelper;
import com.selranix.lpsp.presenters.DiamondHelper;
import com.selranix.lpsp.presenters.GiftHelper;
import com.selranix.lpsp.presenters.LoginHelper;
import com.selranix.lpsp.presenters.MyInfoHelper;
import com.selranix.lpsp.presenters.Presenter;
import com.selranix.lpsp.presenters.UserInfoHelper;
import com.selranix.lpsp.presenters.WeChatPayHelper;
import com.selranix.lpsp.presenters.viewinface.AppUpdateView;
import com.selranix.lpsp.presenters.viewinface.BlackListView;
import com.selranix.lpsp.presenters.viewinface.DiamondView;
import com.selranix.lpsp.presenters.viewinface.GiftView;
import com.selranix.lpsp.presenters.viewinface.LoginView;
import com.selranix.lpsp.presenters.viewinface.MyInfoView;
import com.selranix.lpsp.presenters.viewinface.UserInfoView;
import com.selranix.lpsp.presenters.viewinface.WeChatPayView;
import com.selranix.lpsp.ui.view.listener.NoDoubleClickListener;
import com.selranix.lpsp.ui.widget.gift.GiftEntity;
import com.selranix.lpsp.utils.constant.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * 主界面：每项功能一个输入或按钮，结果显示在 result 中
 */
public class MainActivity extends BaseActivity implements LoginView, MyInfoView, UserInfoView, GiftView,
        DiamondView, BlackListView, AppUpdateView, WeChatPayView, PairEvent {

    private TextView result;

    /**
     * Kept so onDestroy can reach every presenter; the pay helper and the PairApi callback are
     * registered separately and are not in this array.
     */
    private Presenter[] presenters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        result = findViewById(R.id.result);

        // Each helper is given this Activity for both constructor arguments, and its answers
        // arrive through the matching view callback below.
        final LoginHelper loginHelper = new LoginHelper(this, this);
        final MyInfoHelper myInfoHelper = new MyInfoHelper(this, this);
        final UserInfoHelper userInfoHelper = new UserInfoHelper(this, this);
        final DiamondHelper diamondHelper = new DiamondHelper(this, this);
        final GiftHelper giftHelper = new GiftHelper(this, this);
        final BlackHelper blackHelper = new BlackHelper(this, this);
        final AppUpdateHelper appUpdateHelper = new AppUpdateHelper(this, this);
        presenters = new Presenter[]{loginHelper, myInfoHelper, userInfoHelper, diamondHelper, giftHelper,
                blackHelper, appUpdateHelper};
        WeChatPayHelper.getInstance().setWeChatPayView(this);
        PairApi.setCallBack(this);

        // Inputs are read when the button is clicked, not when the listener is set, so the latest
        // typed text is used.
        onClick(R.id.btn_login, () -> loginHelper.wxLogin(input(R.id.input_openid), input(R.id.input_access_token)));
        onClick(R.id.btn_my_info, myInfoHelper::getUserInfo);
        onClick(R.id.btn_user_info, () -> userInfoHelper.getUserInfo(input(R.id.input_member_uuid)));
        onClick(R.id.btn_diamonds, diamondHelper::getDiamondCount);
        onClick(R.id.btn_gift_list, giftHelper::getGiftList);
        onClick(R.id.btn_send_gift, () -> giftHelper.sendGift(input(R.id.input_gift_id), input(R.id.input_member_uuid)));
        onClick(R.id.btn_black_list, blackHelper::getBlackList);
        // Adding to the black list and following have no presenter: the ApiHelper call blocks, so
        // it runs through inBackground, and reply turns the raw answer into a status line.
        onClick(R.id.btn_add_black, () -> inBackground(() ->
                reply("Black list", ApiHelper.getInstance().addBlackUser(input(R.id.input_member_uuid)))));
        onClick(R.id.btn_follow, () -> inBackground(() ->
                reply("Follow", ApiHelper.getInstance().rememberUser(input(R.id.input_member_uuid)))));
        onClick(R.id.btn_update, appUpdateHelper::getAppUpdateInfo);
        // The order uses the uuid saved at sign-in. A null order from PayApi is shown as refused
        // or failed; otherwise its prepay id is shown.
        onClick(R.id.btn_buy_diamond, () -> inBackground(() -> {
            WXPayInfo order = new PayApi().buyDiamond(MySelfInfo.getInstance().getUuid(), input(R.id.input_sp_id));
            return order == null ? "Diamond order refused or failed"
                    : "Diamond order " + order.getPrepayid() + " placed, waiting for payment";
        }));
        // Connecting uses the token saved at sign-in; all further pairing progress is reported
        // through the PairEvent callbacks below.
        onClick(R.id.btn_pair_connect, () -> PairApi.connectServer(MySelfInfo.getInstance().getPostToken()));
        onClick(R.id.btn_pair_next, PairApi::nextPair);
        onClick(R.id.btn_pair_disconnect, PairApi::disconnect);
        onClick(R.id.btn_web_page, () ->
                startActivity(new Intent(this, ViewWebPage.class).putExtra("urlStr", input(R.id.input_url))));
    }

    @Override
    protected void onDestroy() {
        for (Presenter presenter : presenters) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Every button goes through NoDoubleClickListener, so a second tap within
     * Constants.MIN_CLICK_DELAY_TIME of the last accepted tap does nothing.
     */
    private void onClick(int id, final Runnable action) {
        findViewById(id).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                action.run();
            }
        });
    }

    private String input(int id) {
        // The text is trimmed, so an input made only of spaces is sent as an empty string.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void show(String text) {
        result.setText(text);
    }

    /**
     * 阻塞的接口调用放到任务线程池，结果回到主线程显示
     */
    private void inBackground(final Callable<String> call) {
        // Any exception from the call, including a network IOException, becomes a Failed: line
        // instead of escaping the worker thread.
        Presenter.LIMITED_TASK_EXECUTOR.execute(() -> {
            String text;
            try {
                text = call.call();
            } catch (Exception e) {
                text = "Failed: " + e;
            }
            // text is assigned in two branches, so it is copied into an effectively final local
            // that the lambda can capture.
            final String shown = text;
            runOnUiThread(() -> show(shown));
        });
    }

    /**
     * 成功应答（code 1000）的 data，否则为 null
     */
    private static JSONObject data(String reply) {
        try {
            JSONObject json = new JSONObject(reply);
            // For example {"code":1000,"data":{"uuid":"u1"}} gives the inner object, while any
            // other code, a missing data key, or text that isn't JSON all give null.
            return json.optInt("code") == 1000 ? json.optJSONObject("data") : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Turns a raw reply into a status line: null or empty means no reply, code 1000 means done,
     * any other code shows the server's msg, and non-JSON is reported as unreadable.
     */
    private static String reply(String what, String reply) {
        if (reply == null || reply.isEmpty()) {
            return what + ": no reply from the server";
        }
        try {
            JSONObject json = new JSONObject(reply);
            // optString gives an empty string when msg is missing, so the line then ends right
            // after refused: .
            return json.optInt("code") == 1000 ? what + ": done" : what + " refused: " + json.optString("msg");
        } catch (JSONException e) {
            return what + ": unreadable reply";
        }
    }

    @Override
    public void weixinLoginResult(String result) {
        // Only a successful reply with a data object signs in; any other reply is shown as a
        // refusal and MySelfInfo is left unchanged.
        JSONObject data = data(result);
        if (data == null) {
            show(reply("Sign-in", result));
            return;
        }
        // A missing token key stores an empty string rather than null, because optString never
        // returns null.
        MySelfInfo.getInstance().setPostToken(data.optString("token"));
        MySelfInfo.getInstance().setUuid(data.optString("uuid"));
        show("Signed in as member " + data.optString("uuid"));
    }

    @Override
    public void showSelfInfoResult(String result) {
        JSONObject data = data(result);
        show(data == null ? reply("My profile", result)
                : "My profile: " + data.optString("nickname") + ", member " + data.optString("uuid"));
    }

    @Override
    public void showUserInfoResult(MemberInfo memberInfo) {
        show(memberInfo == null ? "No profile for that member"
                : "Member " + memberInfo.getUuid() + ": " + memberInfo.getNickname() + ", age " + memberInfo.getAge()
                + ", " + memberInfo.getCity() + ", " + memberInfo.getZs() + " diamonds");
    }

    @Override
    public void showDiamondCount(Long count) {
        show(count == null ? "No diamond balance received" : "My diamonds: " + count);
    }

    @Override
    public void showGiftInfo(ArrayList<GiftEntity> giftList) {
        if (giftList == null) {
            show("No gift list received");
            return;
        }
        // Each gift becomes its own line, so g1 Rose priced 10 gives g1 Rose, 10 diamonds. An
        // empty list shows only the heading.
        StringBuilder text = new StringBuilder("Gifts:");
        for (GiftEntity gift : giftList) {
            text.append("\n").append(gift.getId()).append(" ").append(gift.getName())
                    .append(", ").append(gift.getPrice()).append(" diamonds");
        }
        show(text.toString());
    }

    @Override
    public void sendGift(String result) {
        JSONObject data = data(result);
        // A missing ZS reads as 0. In the tests, Alice's 500 drops to 200 after sending the
        // 300-diamond g2.
        show(data == null ? reply("Gift", result) : "Gift sent, my diamonds left: " + data.optLong("ZS"));
    }

    @Override
    public void showBlackList(ArrayList<GiftEntity> blackList) {
        if (blackList == null) {
            show("No black list received");
            return;
        }
        StringBuilder text = new StringBuilder("Black list:");
        for (GiftEntity member : blackList) {
            text.append("\n").append(member.getId()).append(" ").append(member.getName());
        }
        // An empty list gets its own message instead of the bare heading built above.
        show(blackList.isEmpty() ? "Black list is empty" : text.toString());
    }

    @Override
    public void updateInfo(String info) {
        JSONObject data = data(info);
        if (data == null) {
            show(reply("Update check", info));
        } else if (data.optInt(Constants.ONLINE_PARAM_KEY.ANDROID_LATEST_VERSION) > BuildConfig.VERSION_CODE) {
            show("Version " + data.optString(Constants.ONLINE_PARAM_KEY.ANDROID_LATEST_VERSION_NAME) + " is out"
                    + (data.optInt(Constants.ONLINE_PARAM_KEY.FORCE_UPGRADE_VERSION) > BuildConfig.VERSION_CODE
                    ? " and required" : "")
                    + ": " + data.optString(Constants.ONLINE_PARAM_KEY.ANDROID_LATEST_UPDATE_DESC)
                    + " " + data.optString(Constants.ONLINE_PARAM_KEY.ANDROID_LATEST_UPDATE_URL));
        } else {
            show("This version " + BuildConfig.VERSION_NAME + " is up to date");
        }
    }

    @Override
    public void onPayResult(int code) {
        // payResultIsShown drives -2 through WeChatPayHelper.updateResult and expects cancelled; a
        // value such as -1 falls through to failed.
        show("WeChat pay " + (code == 0 ? "paid" : code == -2 ? "cancelled" : "failed") + " (code " + code + ")");
    }

    @Override
    public void onConnected() {
        show("Pairing: connected, looking for a partner");
        // Entering the room right after connecting starts matching, so the connected text is soon
        // replaced by onMatch or onNoMatch.
        PairApi.enterRoom();
    }

    @Override
    public void onDisconnect() {
        show("Pairing: disconnected");
    }

    @Override
    public void onMatch(String userInfo, boolean isStream) {
        String nickname;
        try {
            // If userInfo isn't JSON, the raw string is shown instead. A JSON object without a
            // nickname shows an empty name.
            nickname = new JSONObject(userInfo).optString("nickname");
        } catch (Exception e) {
            nickname = userInfo;
        }
        show("Paired with " + nickname + (isStream ? ", you stream" : ", you watch"));
    }

    @Override
    public void onNoMatch(String noUserMsg) {
        show("Pairing: nobody else is waiting");
    }

    @Override
    public void onPairLeave() {
        show("Pairing: your partner left");
    }

    @Override
    public void onError(String errorCode) {
        // errorCode is the server's code as text; for example, a token the server doesn't know
        // gives 401.
        show("Pairing error " + errorCode);
    }
}
