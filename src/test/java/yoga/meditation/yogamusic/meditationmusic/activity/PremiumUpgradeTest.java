/*
 * Robolectric tests for the premium purchase flow. SettingsActivity's upgrade row queries a price
 * object stored under a fixed key and opens PremiumUpgradeActivity. That screen's pay button sends
 * an order through PayManager to a PayGateway, whose orders list records each order's form fields.
 * Each test gets its own gateway, with PayManager.GATEWAY_URL pointed at it beforehand and
 * PayTask's paid answer reset afterwards. signUp and putPrice seed the user and the price through
 * the Bmob API before the screens read them. Results are read from the screen's text views, toasts
 * and the current user's VIP level.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.alipay.sdk.app.PayTask;

import gateway.PayGateway;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.PayManager;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.entity.MainSound;
import yoga.meditation.yogamusic.meditationmusic.entity.MyUser;
import yoga.meditation.yogamusic.meditationmusic.entity.PriProData;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PremiumUpgradeTest {
    /**
     * Started fresh for each test; its orders list holds the fields of every order posted to it,
     * in order of arrival.
     */
    private PayGateway gateway;

    @Before
    public void startGateway() throws IOException {
        gateway = PayGateway.start();
        // GATEWAY_URL is static, so it must point at this test's gateway before any pay call.
        PayManager.GATEWAY_URL = gateway.url();
    }

    @After
    public void answerUnpaidAgain() {
        gateway.stop();
        // PayTask's paid answer is static; resetting it keeps a paid run from carrying into the
        // next test.
        PayTask.setPaid(false);
        BmobUser.logOut();
    }

    /** The upgrade row opens the premium screen with the price; paying posts the order to the gateway and
     *  shows PayTask's answer: unpaid leaves the user without VIP, paid makes the user VIP and a VIP sound plays. */
    @Test
    public void upgradeShowsThePricePaysThroughTheGatewayAndPaidOpensTheVipSounds() {
        MainActivity main = Screens.mainScreen();
        EventBus.getDefault().register(main);
        signUp("t4-job@mail.example");
        // Price 18 with infoStatus 1, so the discount text is shown.
        putPrice(18, 1, "限时八折");

        SettingsActivity settings = Screens.settingsScreen();
        settings.findViewById(R.id.upgrade_group).performClick();
        // The progress dialog shown during the price query is gone once the premium screen has
        // been started.
        assertFalse(settings.progressDialog.isShowing());
        PremiumUpgradeActivity screen = premiumScreen(settings);
        assertEquals(screen.getString(R.string.premium_price, 18), text(screen, R.id.price_tv));
        assertEquals("限时八折", text(screen, R.id.discount_tv));

        screen.findViewById(R.id.pay_btn).performClick();
        // With PayTask unpaid, the first pay ends on the failure text and the user stays at level
        // 0.
        Screens.idleUntil(() -> "支付失败".equals(text(screen, R.id.pay_result_tv)));
        assertEquals(0, BmobUser.getCurrentUser(MyUser.class).getVipLevel());
        // The order's outtradeno is the id saved under last_pay_order_id, and amount is the price
        // times 100: 18 gives 1800.
        Map<String, String> order = gateway.orders.get(0);
        assertEquals(PrefsUtil.getString2("last_pay_order_id", null), order.get("outtradeno"));
        assertEquals("1800", order.get("amount"));
        assertEquals(screen.getString(R.string.premium_upgrade), order.get("tradename"));
        assertEquals(screen.getPackageName(), order.get("packagename"));

        // With PayTask paid, a second order goes out and the user's level becomes 2.
        PayTask.setPaid(true);
        screen.findViewById(R.id.pay_btn).performClick();
        Screens.idleUntil(() -> screen.getString(R.string.premium_upgraded).equals(text(screen, R.id.pay_result_tv)));
        assertEquals(2, gateway.orders.size());
        assertEquals(2, BmobUser.getCurrentUser(MyUser.class).getVipLevel());

        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer created from here on.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MainSound vip = MainActivity.getAdapter(main).getData().get(18).t;
        assertTrue(vip.isVip());
        // Gives the VIP sound's android.resource URI 60000 ms of media, so its player can prepare
        // and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + main.getPackageName() + "/" + vip.getRawId()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        View row = Screens.row(main, 18);
        // For a VIP user the row's kl view is not visible.
        assertNotEquals(View.VISIBLE, row.findViewById(R.id.kl).getVisibility());
        row.performClick();
        Screens.idleUntil(() -> !players.isEmpty() && players.get(0).isPlaying());
        assertSame(vip, MainActivity.getCurrentSound(main));
    }

    /** VipCheckClickListener: without a network nothing happens; a user already VIP is told so instead of a price. */
    @Test
    public void upgradeRowRefusesOfflineAndForVipUsers() {
        Screens.freshProcess();
        signUp("t4-vip@mail.example");
        SettingsActivity settings = Screens.settingsScreen();
        ConnectivityManager cm = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the click does nothing: the progress dialog is never created and
        // no screen starts; the network is restored below.
        shadowOf(cm).setActiveNetworkInfo(null);
        settings.findViewById(R.id.upgrade_group).performClick();
        assertNull(settings.progressDialog);
        assertNull(shadowOf(settings).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(network);
        MyUser vip = new MyUser();
        vip.setVipLevel(2);
        // With level 2 set for the logged-in user, the row answers with toast au instead of a
        // price.
        vip.update(BmobUser.getCurrentUser(MyUser.class).getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                assertNull(e);
            }
        });
        settings.findViewById(R.id.upgrade_group).performClick();
        assertEquals(settings.getString(R.string.au), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    /** PriceQueryListener: the discount shows only when the price object says so; a query error is shown and no screen opens. */
    @Test
    public void priceQueryErrorIsShownAndDiscountOnlyWhenSet() throws ReflectiveOperationException {
        Screens.freshProcess();
        // The price object is removed from BmobObject's static TABLE by reflection, so the query
        // answers with an error whose message is shown as it is.
        Field table = BmobObject.class.getDeclaredField("TABLE");
        table.setAccessible(true);
        ((Map<?, ?>) table.get(null)).remove("sIuM444h");
        SettingsActivity settings = Screens.settingsScreen();
        settings.findViewById(R.id.upgrade_group).performClick();
        assertEquals("object not found for sIuM444h.", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.progressDialog.isShowing());
        assertNull(shadowOf(settings).getNextStartedActivity());

        // infoStatus 0 hides the discount even though its text is set, so discount_tv stays empty.
        putPrice(25, 0, "限时八折");
        settings.findViewById(R.id.upgrade_group).performClick();
        PremiumUpgradeActivity screen = premiumScreen(settings);
        assertEquals(screen.getString(R.string.premium_price, 25), text(screen, R.id.price_tv));
        assertEquals("", text(screen, R.id.discount_tv));
    }

    /** A price of 0 sends amount 0, which the gateway refuses with its tipMsg; a gateway that cannot be reached fails the order. */
    @Test
    public void refusedOrUnsentOrdersShowWhyAndPayNothing() {
        Screens.freshProcess();
        signUp("t4-refused@mail.example");
        putPrice(0, 0, "");
        SettingsActivity settings = Screens.settingsScreen();
        settings.findViewById(R.id.upgrade_group).performClick();
        PremiumUpgradeActivity screen = premiumScreen(settings);

        // The amount is sent as 0, and the gateway's refusal text reaches a toast.
        screen.findViewById(R.id.pay_btn).performClick();
        Screens.idleUntil(() -> "订单金额必须大于0".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", gateway.orders.get(0).get("amount"));

        // With the gateway stopped the order cannot be created: there is no result text and no
        // VIP.
        gateway.stop();
        screen.findViewById(R.id.pay_btn).performClick();
        Screens.idleUntil(() -> "订单创建失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(screen, R.id.pay_result_tv));
        assertEquals(0, BmobUser.getCurrentUser(MyUser.class).getVipLevel());
    }

    /** Order fields holding form delimiters (a trade name with &, + and =, a notify URL with its own query) reach the gateway whole, on both pay paths. */
    @Test
    public void orderFieldsWithFormDelimitersReachTheGatewayWhole() {
        PremiumUpgradeActivity screen = Screens.start(PremiumUpgradeActivity.class);
        // The name holds &, + and =, and the notify URL has its own query, so a field left
        // unencoded would split or merge; the gateway must read each back unchanged on both
        // payByAlipay and payByWeixin.
        String name = "年卡 A&B+C=1";
        String notify = "https://notify.example/pay?app=1&user=2";
        // Calls PayManager directly with amount 100 and waits for each order to reach the gateway
        // before sending the next.
        PayManager.getInstance(screen).payByAlipay(screen.getPackageName(), "o-1", 100L, name, notify, null, new PremiumPayCallback(screen));
        Screens.idleUntil(() -> gateway.orders.size() == 1);
        PayManager.getInstance(screen).payByWeixin(screen.getPackageName(), "o-2", 100L, name, notify, null, new PremiumPayCallback(screen));
        Screens.idleUntil(() -> gateway.orders.size() == 2);
        for (Map<String, String> order : gateway.orders) {
            assertEquals(name, order.get("tradename"));
            assertEquals(notify, order.get("notifyurl"));
        }
    }

    private static void signUp(String name) {
        MyUser user = new MyUser();
        user.setUsername(name);
        user.setEmail(name);
        user.setPassword("123456");
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser result, BmobException e) {
                assertNull(e);
            }
        });
    }

    /**
     * Stores a PriProData under the key SettingsActivity's query reads; infoStatus 1 shows the
     * discount text and 0 hides it.
     */
    private static void putPrice(int price, int infoStatus, String discount) {
        PriProData data = new PriProData();
        data.setPriceBase(price);
        data.setInfoStatus(infoStatus);
        data.setDiscountInfo(discount);
        BmobQuery.put("sIuM444h", data);
    }

    /**
     * Asserts the next started activity is PremiumUpgradeActivity and builds it from that recorded
     * intent, because Robolectric does not launch it.
     */
    private static PremiumUpgradeActivity premiumScreen(SettingsActivity settings) {
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PremiumUpgradeActivity.class.getName(), next.getComponent().getClassName());
        return Screens.behindCheck(Robolectric.buildActivity(PremiumUpgradeActivity.class, next)).get();
    }

    private static String text(PremiumUpgradeActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
