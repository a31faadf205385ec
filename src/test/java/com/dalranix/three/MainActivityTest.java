/*
 * Drives MainActivity end to end under Robolectric against the local test server that AppHarness
 * starts for each test and stops after it. Each test reaches a state the way a user or the system
 * would: by starting the activity, logging in, posting EventBus strings or broadcasting opened
 * notifications. It then checks which fragment is shown and what the app wrote to KV. Time passes
 * only through idle, which runs the main looper, and waitFor, which polls while network threads
 * answer.
 */
package com.dalranix.three;

import static com.dalranix.three.AppHarness.idle;
import static com.dalranix.three.AppHarness.tap;
import static com.dalranix.three.AppHarness.viewWithText;
import static com.dalranix.three.AppHarness.visibleTexts;
import static com.dalranix.three.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.dalranix.three.auth.LoginFragment;
import com.dalranix.three.data.KV;
import com.dalranix.three.di.Injection;
import com.dalranix.three.home.GroupActivityDetailFragment;
import com.dalranix.three.home.HomeFragment;
import com.dalranix.three.mine.AdvertisementFragment;
import com.dalranix.three.mine.wallet.WalletNewFragment;
import com.dalranix.three.msg.MsgFragment;
import com.navigation.androidx.AwesomeFragment;
import com.navigation.androidx.NavigationFragment;
import com.navigation.androidx.TabBarFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.jpush.android.api.JPushInterface;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private AppHarness app;

    @Before
    public void setUp() throws IOException {
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * agreed() skips the privacy dialog, so these tests start straight on the login page.
     */
    private MainActivity loggedIn() {
        app.agreed().start();
        app.loginAsSeededUser();
        return app.activity();
    }

    @Test
    public void startShowsLoginThenTheFiveTabsAfterLogin() {
        MainActivity activity = app.agreed().start();
        assertNotNull(AppHarness.fragment(activity, LoginFragment.class));
        assertFalse(KV.<Boolean>get("LOGIN_STATE", false));

        app.loginAsSeededUser();

        assertTrue(visibleTexts().containsAll(java.util.Arrays.asList("首页", "购物车", "订单", "消息", "我的")));
        assertTrue(KV.<Boolean>get("LOGIN_STATE", false));
        assertNotNull(AppHarness.fragment(activity, HomeFragment.class));
    }

    @Test
    public void storedLoginStateOpensTheTabsAndFetchesTheSupplier() {
        loggedIn();
        // Gives the seeded supplier a startup image on the server before the restart, so the
        // relaunch has one to fetch.
        app.server.store().supplier("2001").appStartupImg = "startup_advert.png";
        app.controller.pause().stop().destroy();

        MainActivity again = app.start();

        assertNotNull(AppHarness.fragment(again, TabBarFragment.class));
        // The relaunch skips login because LOGIN_STATE is stored, then fetches the supplier and
        // downloads its image into the image directory as the name plus .jpg.
        waitFor(() -> "startup_advert.png".equals(KV.get(Constant.SHOW_ADVERTISEMENT_IMG)));
        assertTrue(new File(com.dalranix.three.utils.ImageUtil.getFile(again), "startup_advert.png.jpg").length() > 0);
    }

    @Test
    public void backSendsTheTaskToTheBackground() {
        MainActivity activity = app.agreed().start();
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storedStartupImageShowsTheAdvertForOneSecond() throws IOException {
        storeAdvertImage("advert_a");
        MainActivity activity = app.agreed().start();
        idle(100);
        assertNotNull(AppHarness.fragment(activity, AdvertisementFragment.class));
        assertTrue(KV.<Boolean>get(Constant.SHOW_ADVERTISEMENT, false));

        // After one more second the advert is gone and the flag reads false; the default true
        // makes the assertion fail if the flag was never written.
        idle(1000);
        assertNull(AppHarness.fragment(activity, AdvertisementFragment.class));
        assertFalse(KV.<Boolean>get(Constant.SHOW_ADVERTISEMENT, true));
    }

    @Test
    public void advertReturnsOnStartOnlyAfterAnHour() throws IOException {
        storeAdvertImage("advert_b");
        MainActivity activity = app.agreed().start();
        idle(2000);

        // The activity is stopped before the time is written, so the restart reads it: 30 minutes
        // ago gives no advert, 61 minutes ago gives one.
        app.controller.pause().stop();
        KV.put(Constant.SHOW_ADVERTISEMENT_TIME, System.currentTimeMillis() - 30 * 60 * 1000L);
        app.controller.restart().resume();
        idle(100);
        assertNull(AppHarness.fragment(activity, AdvertisementFragment.class));

        app.controller.pause().stop();
        KV.put(Constant.SHOW_ADVERTISEMENT_TIME, System.currentTimeMillis() - 61 * 60 * 1000L);
        app.controller.restart().resume();
        idle(100);
        assertNotNull(AppHarness.fragment(activity, AdvertisementFragment.class));
    }

    @Test
    public void eventBusMessagesActAsMainActivitySays() throws IOException {
        MainActivity activity = loggedIn();

        // LOGOUT clears supplier_id at once and asks for confirmation; only after the tap does the
        // login page appear with LOGIN_STATE false.
        EventBus.getDefault().post("LOGOUT");
        idle(100);
        assertEquals("", KV.get("supplier_id"));
        tap(viewWithText("确定"));
        waitFor(() -> AppHarness.fragment(activity, LoginFragment.class) != null);
        assertFalse(KV.<Boolean>get("LOGIN_STATE", true));

        // LOGIN_STATE restores the tabs, giving each following message a logged-in activity to act
        // on.
        EventBus.getDefault().post("LOGIN_STATE");
        idle(100);
        assertNotNull(AppHarness.fragment(activity, TabBarFragment.class));

        EventBus.getDefault().post("TO_LOGIN");
        idle(100);
        assertTrue(visibleTexts().contains("您的账号登录状态有误，请您重新登录"));
        tap(viewWithText("确定"));
        waitFor(() -> AppHarness.fragment(activity, LoginFragment.class) != null);

        EventBus.getDefault().post("LOGIN_STATE");
        idle(100);
        // Unlike LOGOUT and TO_LOGIN, this message reaches the login page without a dialog to
        // confirm.
        EventBus.getDefault().post("CHANGE_PWD_TO_LOGIN");
        waitFor(() -> AppHarness.fragment(activity, LoginFragment.class) != null);

        // The advert message needs a stored image, as on start.
        storeAdvertImage("advert_c");
        EventBus.getDefault().post(Constant.SHOW_ADVERTISEMENT_SUPPLIER);
        idle(100);
        assertNotNull(AppHarness.fragment(activity, AdvertisementFragment.class));
    }

    @Test
    public void agreeingOnFirstRunStoresTheChoiceAndStartsTheSdks() {
        // Without agreed() the first run shows the privacy dialog, and the SDKs stay off until it
        // is accepted.
        app.start();
        assertFalse(MainApplication.getInstance().isSkdInit());

        tap(viewWithText("同意"));

        assertFalse(KV.<Boolean>get(Constant.IS_FIRST, true));
        assertTrue(MainApplication.getInstance().isSkdInit());
        assertNotNull(KV.get("jpush_id"));
    }

    @Test
    public void serverSwitchWritesTheSettingsAndLaterCallsGoThere() throws Exception {
        // Marks the application debuggable before start, the state in which this test expects the
        // server selector.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MainActivity activity = app.agreed().start();

        tap(activity.findViewById(R.id.tv_select));
        // The option list opens in the newest window, so the text of its second entry is read
        // there and then tapped.
        tap(viewWithText(((android.widget.TextView) AppHarness.roots().get(AppHarness.roots().size() - 1)
                .findViewById(R.id.tv_02)).getText().toString()));

        assertEquals("https://api.test.example", KV.get("baseUrl"));
        assertEquals("https://gateway.test.example", KV.get("url_name:offer"));
        assertEquals("https://gateway.test.example/", KV.get("url_name:user_center"));
        assertEquals("https://h5.dev.example", KV.get("https://chunhui.ininin.com"));
        // Reads the private Retrofit to show it was rebuilt for the chosen host; Retrofit keeps
        // the base URL with a trailing slash.
        java.lang.reflect.Field field = Injection.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        assertEquals("https://api.test.example/", ((Retrofit) field.get(Injection.instance())).baseUrl().toString());
    }

    @Test
    public void openedNotificationsRouteByType() {
        MainActivity activity = loggedIn();

        // Type 14 opens the wallet page on the selected tab and clears the stored notification.
        openNotification("{\"type\":\"14\",\"objId\":\"\"}");
        assertTrue(top(activity) instanceof WalletNewFragment);
        assertEquals("", KV.get("NOTIFY_MESSAGE"));

        openNotification("{\"type\":\"15\",\"objId\":\"8001\"}");
        assertTrue(top(activity) instanceof GroupActivityDetailFragment);

        // With no activity alive, the notification is kept and acted on by the next start.
        app.controller.pause().stop().destroy();
        openNotification("{\"type\":\"14\",\"objId\":\"\"}");
        assertTrue(top(app.start()) instanceof WalletNewFragment);
        assertEquals("", KV.get("NOTIFY_MESSAGE"));
    }

    @Test
    public void unknownTypeReturnsToRootAndNewsTabAndBadObjIdPushesNothing() {
        MainActivity activity = loggedIn();

        // An unknown type shows the message list; a non-numeric objId pushes no detail page,
        // leaving the home page on top.
        openNotification("{\"type\":\"99\",\"objId\":\"1\"}");
        assertTrue(top(activity) instanceof MsgFragment);

        openNotification("{\"type\":\"15\",\"objId\":\"abc\"}");
        assertTrue(top(activity) instanceof HomeFragment);
        assertEquals("", KV.get("NOTIFY_MESSAGE"));
    }

    private static AwesomeFragment top(MainActivity activity) {
        // The top page of the navigation stack inside the tab currently selected.
        return ((NavigationFragment) activity.tabBarFragment.getSelectedFragment()).getTopFragment();
    }

    private void openNotification(String extras) {
        // setPackage limits the broadcast to this app's receivers; the half-second idle lets them
        // route before the caller checks.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        idle(500);
    }

    private void storeAdvertImage(String name) throws IOException {
        KV.put(Constant.SHOW_ADVERTISEMENT_IMG, name);
        try (FileOutputStream out = new FileOutputStream(new File(com.dalranix.three.utils.ImageUtil.getFile(RuntimeEnvironment.getApplication()), name + ".jpg"))) {
            // Only the file's existence matters to these tests, so three arbitrary bytes are
            // written.
            out.write(new byte[]{1, 2, 3});
        }
    }
}
