/*
 * Runs UnityPlayerActivity under Robolectric through launch, sign-in and age check, ad timing,
 * calls from the game's scripts, settings, exit and lifecycle forwarding, and judges each result
 * by log lines, toasts, dialogs, started intents and the view tree. Every test calls start()
 * first, then advances the paused main looper's clock with idle() to land just before and just
 * after timed work, such as the UMConfigure init at 20 s or the banner at 120 s. The activity
 * keeps its state in static fields, so setUp resets them and the image loader before each test,
 * and tearDown clears the age property that some tests set.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.privacyview.PrivacyPolicyActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    /**
     * Application context, taken in setUp before any activity exists.
     */
    private Context app;
    /**
     * Active network as found in setUp, before any test goes offline; online(true) puts this same
     * object back.
     */
    private NetworkInfo network;
    /**
     * Set by start() and used to drive later lifecycle steps; null until start() runs.
     */
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        // Static fields keep whatever an earlier test left in them, so each one a test can change
        // is put back to its default here.
        UnityPlayerActivity.NativeIsShowing = false;
        UnityPlayerActivity.BannerIsShowing = false;
        UnityPlayerActivity.onVideoPlayComplete = false;
        // All three settings start switched on; settingsSendMinusOneWhenOff turns them off itself
        // after start().
        UnityPlayerActivity.ShowEmail = UnityPlayerActivity.ShowPolicy = UnityPlayerActivity.ShowMoreGame = true;
        UnityPlayerActivity.GameObjectName = UnityPlayerActivity.MethodName = UnityPlayerActivity.CallBackValue = null;
        UnityPlayerActivity.mBannerAd = null;
        UnityPlayerActivity.mAdContainer = null;
        UnityPlayerActivity.act = null;
        UMConfigure.sAppkey = UMConfigure.sChannel = null;
        // The image loader is a process-wide singleton that keeps its first configuration, so it
        // is destroyed here to let the new activity configure it again.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        app = RuntimeEnvironment.getApplication();
        // Captured here because online(false) later replaces the active network with null.
        network = connectivity().getActiveNetworkInfo();
    }

    @After
    public void tearDown() {
        // The age value is a JVM-wide system property, so a value set by one test would otherwise
        // reach the next test's age check.
        System.clearProperty(GameCenterSDK.AGE_PROPERTY);
    }

    /** Starts the launcher activity of the manifest and lets the SDKs' first callbacks arrive. */
    private void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest's launcher is this activity, so the test starts it the way
        // Android does.
        assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and becoming
        // visible.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup();
        activity = controller.get();
        // idle(0) runs only the tasks already due, such as callbacks the SDKs posted during
        // create, without moving the clock.
        idle(0);
    }

    private void idle(long millis) {
        // idleFor moves the looper's clock forward and runs every task due on the way, so a
        // delayed post can be pinned down exactly: idle(19_900) followed by idle(100) sits on
        // either side of a 20 000 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void online(boolean on) {
        // A null active network makes the device look offline to code that asks
        // ConnectivityManager; true restores the network captured in setUp.
        shadowOf(connectivity()).setActiveNetworkInfo(on ? network : null);
    }

    private static String log(String tag) {
        // Joins every message under the tag with newlines, so contains() can match a line anywhere
        // in the log.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    private static int count(String tag, String msg) {
        // Counts by substring, so any longer message that contains msg is counted as well.
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(msg)).count();
    }

    /** Calls a method the way the game's scripts do, private ones included. */
    private void script(String name, String... args) throws Exception {
        // Every parameter is typed String, so this finds only methods whose parameters are all
        // Strings and match args in number; anything else makes getDeclaredMethod throw
        // NoSuchMethodException.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method method = UnityPlayerActivity.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        // An exception thrown inside the method reaches the test wrapped in
        // InvocationTargetException.
        method.invoke(activity, (Object[]) args);
    }

    private View nativeAd() {
        // Looks inside activity.NativeView, so it needs a native ad to have been shown at least
        // once.
        return activity.NativeView.findViewById(R.id.native_ad_container);
    }

    /**
     * Counts the children of the content view whose subtree holds a shown native ad container; two
     * stacked ad layers would give 2.
     */
    private int nativeLayers() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int layers = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            View ad = content.getChildAt(i).findViewById(R.id.native_ad_container);
            layers += ad != null && ad.isShown() ? 1 : 0;
        }
        return layers;
    }

    /**
     * Universal Image Loader decodes on its own threads and hands the bitmap back through the main
     * looper, so the loop alternates looper runs with real 50 ms sleeps, giving up after 100
     * rounds (about 5 s).
     */
    private void waitForImage(int id) throws InterruptedException {
        ImageView image = activity.NativeView.findViewById(id);
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void startUpShowsPlayerAndInitialisesSdks() throws Exception {
        start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The player view must be the first child of the content view and fill its height.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, content.getChildAt(0).getLayoutParams().height);
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertTrue(log(MobAdManager.TAG).contains("init " + activity.getString(R.string.APP_ID)));
        assertTrue(log(GameCenterSDK.TAG).contains("init " + activity.getString(R.string.APP_SECRET)));
        // Exactly one native load and one video-ready line show that start() loads each ad once.
        assertEquals(1, count(UnityPlayerActivity.TAG, "原生广告加载成功"));
        assertEquals(1, count(UnityPlayerActivity.TAG, "插屏视频就绪"));

        // UMConfigure is still unset at 19.9 s and set at 20 s, which proves that its init runs 20
        // 000 ms after start.
        idle(19_900);
        assertNull(UMConfigure.sAppkey);
        idle(100);
        assertEquals(activity.getString(R.string.UmKey), UMConfigure.sAppkey);
        assertEquals(activity.getString(R.string.Channel), UMConfigure.sChannel);
        assertTrue(UMConfigure.getInitStatus());
    }

    @Test
    public void signInIsRetriedThenHandsTokenOnAndChecksAge() throws Exception {
        // Offline, the two doLogin calls within the first second show that sign-in is retried, and
        // the missing toast shows that no age result appears before sign-in succeeds.
        online(false);
        start();
        idle(1000);
        assertEquals(2, count(GameCenterSDK.TAG, "doLogin"));
        assertEquals(0, ShadowToast.shownToastCount());

        online(true);
        idle(1000);
        // A one-element array lets the anonymous callback store its result, since a captured local
        // must be effectively final.
        String[] answer = new String[1];
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            public void onSuccess(String resultMsg) {
                answer[0] = resultMsg;
            }

            public void onFailure(String resultMsg, int resultCode) {
            }
        });
        // idle(0) delivers an answer that may have been posted, before answer[0] is read.
        idle(0);
        JSONObject player = new JSONObject(answer[0]);
        // The activity must pass on exactly the ssoid and token that the SDK gives out.
        assertTrue(log(GameCenterSDK.TAG).contains("doGetUserInfo ssoid=" + player.getString("ssoid")
                + " token=" + player.getString("token")));
        assertEquals(1, count(GameCenterSDK.TAG, "doReportUserGameInfoData"));
        assertEquals("已实名且已成年，尽情玩游戏吧~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ageCheckForMinorNonNumericAndUnverified() throws Exception {
        start();
        // getVerifiedInfo is private and takes no arguments, so it is reached by reflection rather
        // than through script().
        Method check = UnityPlayerActivity.class.getDeclaredMethod("getVerifiedInfo");
        check.setAccessible(true);

        System.setProperty(GameCenterSDK.AGE_PROPERTY, "15");
        check.invoke(activity);
        idle(0);
        assertEquals("已实名但未成年，CP开始处理防沉迷", ShadowToast.getTextOfLatestToast());

        // The toast count is taken first, so the non-numeric age can be shown to add no toast and
        // to open no dialog.
        int toasts = ShadowToast.shownToastCount();
        System.setProperty(GameCenterSDK.AGE_PROPERTY, "unknown");
        check.invoke(activity);
        idle(0);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // An empty age must count as unverified: the expected toast ends with the exit notice and
        // an exit dialog is shown.
        System.setProperty(GameCenterSDK.AGE_PROPERTY, "");
        check.invoke(activity);
        idle(0);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(",CP自己处理退出游戏"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void bannerShowsAfterTwoMinutesAndRotates() throws Exception {
        start();
        // No banner at 119 s and one at 120 s pins the first banner to 120 000 ms after start.
        idle(119_000);
        assertNull(UnityPlayerActivity.mBannerAd);
        idle(1000);
        View first = UnityPlayerActivity.mBannerAd.getAdView();
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(UnityPlayerActivity.mAdContainer, first.getParent());
        // bannerView is the layer that holds mAdContainer; it is kept so the test can check below
        // that rotation detaches it.
        View firstLayer = activity.bannerView;
        assertTrue(firstLayer.isAttachedToWindow());

        // 120 s after the first banner, the old layer and the old ad view are both detached and a
        // new BannerAd supplies a different view, so banners are replaced rather than reused.
        idle(120_000);
        assertNull(firstLayer.getParent());
        View second = UnityPlayerActivity.mBannerAd.getAdView();
        assertNotSame(first, second);
        assertNull(first.getParent());
        assertTrue(second.isShown());

        // Loading a native ad hides the banner container with GONE.
        activity.LoadNativeAD();
        idle(0);
        assertEquals(View.GONE, UnityPlayerActivity.mAdContainer.getVisibility());
    }

    @Test
    public void nativeAdShowsAtGameMomentAndCloses() throws Exception {
        start();
        activity.ShowWin();
        // ShowWin shows the native ad 1000 ms later: nothing at 999 ms, shown at 1000 ms.
        idle(999);
        assertFalse(UnityPlayerActivity.NativeIsShowing);
        idle(1);
        assertTrue(UnityPlayerActivity.NativeIsShowing);
        assertTrue(nativeAd().isShown());
        TextView title = activity.NativeView.findViewById(R.id.title_tv);
        TextView desc = activity.NativeView.findViewById(R.id.desc_tv);
        TextView button = activity.NativeView.findViewById(R.id.click_bn);
        assertTrue(title.getText().toString().startsWith("精选游戏 "));
        // The description carries the position id, which proves that the ad came from the
        // NATIVE_POS_ID slot.
        assertTrue(desc.getText().toString().contains(activity.getString(R.string.NATIVE_POS_ID)));
        assertTrue(button.getText().toString().startsWith("立即体验 "));
        waitForImage(R.id.img_iv);
        waitForImage(R.id.logo_iv);
        assertEquals(1, count(UnityPlayerActivity.TAG, "原生广告展示"));

        // The button and the container are both registered as click views, so each click is logged
        // once, giving 2.
        button.performClick();
        nativeAd().performClick();
        assertEquals(2, count(UnityPlayerActivity.TAG, "原生广告点击"));

        // Closing must remove the layer, clear NativeIsShowing and start one new load, so the load
        // count goes up by exactly 1.
        int loads = count(UnityPlayerActivity.TAG, "原生广告加载成功");
        View layer = activity.NativeView;
        activity.NativeView.findViewById(R.id.close_iv).performClick();
        idle(0);
        assertFalse(nativeAd().isShown());
        assertNull(layer.getParent());
        assertFalse(UnityPlayerActivity.NativeIsShowing);
        assertEquals(loads + 1, count(UnityPlayerActivity.TAG, "原生广告加载成功"));
    }

    @Test
    public void nativeAdNeedsValidAdRetriesFailedLoadAndNeverStacks() throws Exception {
        start();
        activity.ShowStart();
        idle(1000);
        // After exit every ad load fails, so the reload that the close starts fails once.
        MobAdManager.getInstance().exit(activity);
        activity.NativeView.findViewById(R.id.close_iv).performClick();
        idle(0);
        assertEquals(1, count(UnityPlayerActivity.TAG, "原生广告加载失败"));
        // The second failure appears between 2.9 s and 3.1 s after the first, which places the
        // retry delay at about 3 s.
        idle(2900);
        assertEquals(1, count(UnityPlayerActivity.TAG, "原生广告加载失败"));
        idle(200);
        assertEquals(2, count(UnityPlayerActivity.TAG, "原生广告加载失败"));

        // With every load so far failed, ShowStart has no ad to show and adds no layer.
        activity.ShowStart();
        idle(1000);
        assertFalse(UnityPlayerActivity.NativeIsShowing);
        assertEquals(0, nativeLayers());

        // After init, idle(3000) lets the next retry load an ad; ShowPause followed by ShowLose
        // must then produce only one layer.
        MobAdManager.getInstance().init(activity, "app", new InitParams.Builder().build());
        idle(3000);
        activity.ShowPause();
        activity.ShowLose();
        idle(1000);
        assertTrue(UnityPlayerActivity.NativeIsShowing);
        assertEquals(1, nativeLayers());
    }

    @Test
    public void delayLoadIsThrottledAndFloatDelayCountsMilliseconds() throws Exception {
        start();
        // The first ShowDelayLoad shows at once; the reload after closing has an ad ready by 59 s,
        // so the refusal at 59 s comes from the time limit alone, which ends by 60 s.
        script("ShowDelayLoad");
        idle(0);
        assertTrue(UnityPlayerActivity.NativeIsShowing);
        activity.NativeView.findViewById(R.id.close_iv).performClick();
        idle(59_000);
        script("ShowDelayLoad");
        idle(0);
        assertFalse(UnityPlayerActivity.NativeIsShowing);
        idle(1000);
        script("ShowDelayLoad");
        idle(0);
        assertTrue(UnityPlayerActivity.NativeIsShowing);
        activity.NativeView.findViewById(R.id.close_iv).performClick();

        // ShowDelayNative takes a float and not a String, so script() cannot reach it; 1.5f means
        // 1500 ms, which the checks at 1499 ms and 1500 ms confirm.
        Method delay = UnityPlayerActivity.class.getDeclaredMethod("ShowDelayNative", float.class);
        delay.setAccessible(true);
        delay.invoke(activity, 1.5f);
        idle(1499);
        assertFalse(UnityPlayerActivity.NativeIsShowing);
        idle(1);
        assertTrue(UnityPlayerActivity.NativeIsShowing);
    }

    private void closeVideo() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The video layer is the last child added to the content view; its second child is the
        // close control, since InterstitialVideoAd adds the video first and then the close
        // control.
        ViewGroup video = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        video.getChildAt(1).performClick();
        idle(0);
    }

    @Test
    public void rewardedVideoRewardsOnCompletion() throws Exception {
        start();
        script("ShowRewaed", "Shop", "OnReward", "10");
        // idle(0) makes the show happen at the current time, so the reward, due 15 s later
        // (VIDEO_SECONDS), is missing at 14.9 s and sent by 15.1 s.
        idle(0);
        idle(14_900);
        assertEquals(1, count(UnityPlayerActivity.TAG, "插屏视频展示"));
        assertEquals(0, count(UnityPlayer.TAG, "Shop.OnReward"));
        idle(200);
        assertTrue(log(UnityPlayer.TAG).contains("UnitySendMessage Shop.OnReward 10"));
        int toasts = ShadowToast.shownToastCount();
        closeVideo();
        // Closing after the reward adds no toast, and a second ready line shows that another video
        // is loaded after the close.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(2, count(UnityPlayerActivity.TAG, "插屏视频就绪"));
    }

    @Test
    public void rewardedVideoClosedEarlyOrOfflineSendsNothing() throws Exception {
        start();
        int toasts = ShadowToast.shownToastCount();
        script("ShowRewaed", "Shop", "OnReward", "10");
        idle(5000);
        // Closing at 5 s cancels the pending completion, so the toast asks the player to watch the
        // whole video, and 20 s more still brings no reward.
        closeVideo();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请观看完整视频获取奖励", ShadowToast.getTextOfLatestToast());
        idle(20_000);
        assertEquals(0, count(UnityPlayer.TAG, "UnitySendMessage"));
        assertEquals(2, count(UnityPlayerActivity.TAG, "插屏视频就绪"));

        online(false);
        // Offline, the second call shows no video, so the show count stays at 1 and nothing is
        // sent.
        script("ShowRewaed", "Shop", "OnReward", "10");
        idle(20_000);
        assertEquals(1, count(UnityPlayerActivity.TAG, "插屏视频展示"));
        assertEquals(0, count(UnityPlayer.TAG, "UnitySendMessage"));
    }

    @Test
    public void settingsSendEmailAndNothingForEnabledFeatures() throws Exception {
        start();
        activity.SetEmail("Menu", "OnEmail", "");
        activity.SetPolicy("Menu", "OnPolicy", "");
        activity.SetMoreGame("Menu", "OnMoreGame", "");
        // Only UnitySendMessage lines are compared, so other player log lines don't matter; with
        // all features on, only the email call sends anything, namely EmailNum.
        assertEquals("UnitySendMessage Menu.OnEmail " + UnityPlayerActivity.EmailNum, log(UnityPlayer.TAG)
                .lines().filter(l -> l.startsWith("UnitySendMessage")).collect(Collectors.joining("\n")));
    }

    @Test
    public void settingsSendMinusOneWhenOff() throws Exception {
        start();
        // Each setting that is switched off answers -1 to its caller.
        UnityPlayerActivity.ShowEmail = UnityPlayerActivity.ShowPolicy = UnityPlayerActivity.ShowMoreGame = false;
        activity.SetEmail("Menu", "OnEmail", "");
        activity.SetPolicy("Menu", "OnPolicy", "");
        activity.SetMoreGame("Menu", "OnMoreGame", "");
        String sent = log(UnityPlayer.TAG);
        assertTrue(sent.contains("Menu.OnEmail -1"));
        assertTrue(sent.contains("Menu.OnPolicy -1"));
        assertTrue(sent.contains("Menu.OnMoreGame -1"));
    }

    @Test
    public void policyOpensPrivacyScreen() throws Exception {
        start();
        activity.Policy();
        // The next started intent shows that Policy opens PrivacyPolicyActivity; that intent is
        // then used to build the screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.privacy_title), policy.getTitle().toString());
        // Relies on the layout's shape: the content's first child is a scrolling group whose first
        // child is the policy text.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        TextView text = (TextView) scroll.getChildAt(0);
        assertEquals(activity.getString(R.string.privacy_policy), text.getText().toString());
        assertTrue(text.isShown());
    }

    @Test
    public void moreGameOpensLeisurePage() throws Exception {
        start();
        activity.MoreGame();
        idle(0);
        // MoreGame must start an intent whose action is ACTION_LEISURE.
        assertEquals(GameCenterSDK.ACTION_LEISURE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backOpensExitFlowCancelKeepsPlayingConfirmExits() throws Exception {
        start();
        // Back opens the exit dialog instead of reaching the player; no injectEvent line shows
        // that the key was not passed on.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, count(UnityPlayer.TAG, "injectEvent"));
        // Cancel leaves the activity running and the ad manager still initialised.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(activity.isFinishing());
        assertTrue(MobAdManager.getInstance().isInitialized());

        // Confirming calls MobAdManager.exit, so isInitialized turns false, and then finishes the
        // activity.
        activity.UnityExit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(MobAdManager.getInstance().isInitialized());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleAndInputReachThePlayer() throws Exception {
        start();
        controller.pause().resume();
        activity.onWindowFocusChanged(true);
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        controller.newIntent(new Intent("next"));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        activity.onUnityPlayerUnloaded();
        controller.pause().stop().destroy();
        String engine = log(UnityPlayer.TAG);
        // Two pauses come from the two controller.pause() calls; two resumes come from setup() and
        // from the resume after the first pause.
        assertEquals(2, count(UnityPlayer.TAG, "pause"));
        assertEquals(2, count(UnityPlayer.TAG, "resume"));
        for (String call : new String[] {"windowFocusChanged true", "configurationChanged",
                "newIntent", "destroy"}) {
            assertTrue(call, engine.contains(call));
        }
        // onLowMemory and the critical trim level each forward one low-memory call.
        assertEquals(2, count(UnityPlayer.TAG, "lowMemory"));
        // Four injected events: key down, key up, the touch and the hover.
        assertEquals(4, count(UnityPlayer.TAG, "injectEvent"));
        // onUnityPlayerUnloaded moves the task to the back instead of finishing.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void pauseAndResumeFollowStopAndStartInMultiWindow() throws Exception {
        start();
        // In multi-window mode the player keeps running while paused and only stops at onStop;
        // restart resumes it (the second resume, after setup's), and the later resume adds none.
        shadowOf(activity).setInMultiWindowMode(true);
        controller.pause();
        assertEquals(0, count(UnityPlayer.TAG, "pause"));
        controller.stop();
        assertEquals(1, count(UnityPlayer.TAG, "pause"));
        controller.restart();
        assertEquals(2, count(UnityPlayer.TAG, "resume"));
        controller.resume();
        assertEquals(2, count(UnityPlayer.TAG, "resume"));
    }

    @Test
    public void onlyCriticalTrimLevelReachesThePlayer() throws Exception {
        start();
        // Only TRIM_MEMORY_RUNNING_CRITICAL is forwarded, so these lower levels produce no
        // lowMemory call.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertEquals(0, count(UnityPlayer.TAG, "lowMemory"));
    }
}
