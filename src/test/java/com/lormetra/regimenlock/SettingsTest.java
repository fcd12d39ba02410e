/*
 * Tests that walk each SetupActivity button into its screen, change a setting, then check the
 * stored preference and what the lock screen or server does with it. fromSetup and next chain
 * screens by building each activity from the intent the previous one started. lockScreen installs
 * the bundled database the way the splash does and waits for the tips to load. Preferences live in
 * the "vibrate" and "Category" files shared by all screens. Server-backed tests call
 * TestSupport.server and set the network type before opening a screen.
 */
package com.lormetra.regimenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import backend.BackendServer;

import com.lidroid.xutils.HttpUtils;
import com.lormetra.bean.MenuItem;
import com.lormetra.service.AppSettings;
import com.lormetra.utils.ShareDialog;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screens, reached from SetupActivity, and what the lock screen then does with them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static SharedPreferences prefs(String name) {
		return app().getSharedPreferences(name, 0);
	}

	/** Opens SetupActivity, taps the button and starts the screen it opens. */
	private static <T extends Activity> T fromSetup(Class<T> screen, int button) {
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		setup.findViewById(button).performClick();
		// The screen is built from the real intent, so any extras SetupActivity adds reach it.
		return next(setup, screen);
	}

	/** Starts the screen that the activity has just opened. */
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// A wrong target fails here with a clear message rather than later as a wrong screen.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The lock screen, once its items have loaded from the bundled database (copied as the splash does). */
	private static LockActivity lockScreen() {
		// Built without setup, so no splash lifecycle runs; only copyDatabaseFromAssets is used to
		// install the tips.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
		main.copyDatabaseFromAssets(prefs("vibrate"));
		LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
		// Tips load off the main thread, so the adapter appears only after a wait.
		TestSupport.until(() -> lock.listView.getAdapter() != null);
		return lock;
	}

	private static int resId(Drawable drawable) {
		// getCreatedFromResId gives -1 for a drawable not made from a resource, which later tests
		// use to recognise a picked image.
		return shadowOf(drawable).getCreatedFromResId();
	}

	// ---- 11. vibrate switch ----

	private static long unlockVibration() {
		LockActivity lock = lockScreen();
		Vibrator vibrator = (Vibrator) lock.getSystemService(Context.VIBRATOR_SERVICE);
		((SeekBar) lock.findViewById(R.id.seekbar)).setProgress(100);
		assertTrue(lock.isFinishing());
		return shadowOf(vibrator).getMilliseconds();
	}

	@Test
	public void vibrateSwitchTogglesSettingIconAndUnlockVibration() {
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		ImageView icon = setup.findViewById(R.id.setup_lockshakeswitch);
		// Vibration starts on, so the first tap turns it off.
		icon.performClick();
		assertEquals("off", prefs("vibrate").getString("vibrate", null));
		assertEquals(R.drawable.setup_off, resId(icon.getDrawable()));
		assertEquals(0, unlockVibration());

		icon.performClick();
		assertEquals("on", prefs("vibrate").getString("vibrate", null));
		assertEquals(R.drawable.setup_on, resId(icon.getDrawable()));
		assertEquals(500, unlockVibration());
	}

	@Test
	public void vibrateIsOnByDefault() {
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		assertEquals(R.drawable.setup_on, resId(((ImageView) setup.findViewById(R.id.setup_lockshakeswitch)).getDrawable()));
		assertTrue(AppSettings.isVibrateOn(setup));
	}

	// ---- 12. share to friends ----

	private static void installSendApp(String pkg, String label) {
		ComponentName component = new ComponentName(pkg, pkg + ".Share");
		// The fake activity gets an application label so it can be told apart when the share code
		// looks for apps by label.
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(component).applicationInfo.nonLocalizedLabel = label;
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			filter.addDataType("text/plain");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			// The literal type cannot be malformed; wrapping the exception keeps the helper free
			// of a throws clause.
			throw new AssertionError(e);
		}
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	@Test
	public void shareToFriendsOpensDialogWithServerLink() {
		TestSupport.server();
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		setup.findViewById(R.id.setup_share_friend).performClick();
		// The dialog opens only after the share URL has come back from the server, hence the wait.
		TestSupport.until(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(BackendServer.ROOT + "/share.html", setup.shareUrl);
		// Running the main looper lets the dialog lay out before its buttons are measured.
		shadowOf(Looper.getMainLooper()).idle();
		View window = dialog.getWindow().getDecorView();
		for (int id : new int[] { R.id.shareToWeixin, R.id.shareToFriends, R.id.shareToQQzone, R.id.shareToSinaWeibo }) {
			ImageButton button = dialog.findViewById(id);
			int[] at = new int[2];
			button.getLocationInWindow(at);
			// each button shows its whole image and lies inside the window
			assertTrue(button.getWidth() >= button.getDrawable().getIntrinsicWidth() + button.getPaddingLeft() + button.getPaddingRight());
			assertTrue(at[0] >= 0 && at[0] + button.getWidth() <= window.getWidth());
		}

		// With no package installed, the first button ends in the not-installed toast.
		dialog.findViewById(R.id.shareToWeixin).performClick();
		assertEquals("您还没有安装该应用！", ShadowToast.getTextOfLatestToast());
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Once the package is installed, the friends button gets past the installed check and
		// shows the share URL as a toast.
		shadowOf(app().getPackageManager()).installPackage(wechat);
		dialog.findViewById(R.id.shareToFriends).performClick();
		assertEquals(setup.shareUrl, ShadowToast.getTextOfLatestToast());

		installSendApp("com.qzone", "QQ空间");
		dialog.findViewById(R.id.shareToQQzone).performClick();
		// The QQ zone button sends an ACTION_SEND aimed at the registered component, with the
		// WeChatMsg text as EXTRA_TEXT.
		Intent sent = shadowOf(setup).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.qzone", sent.getComponent().getPackageName());
		assertEquals(setup.getString(R.string.WeChatMsg), sent.getStringExtra(Intent.EXTRA_TEXT));
		dialog.findViewById(R.id.shareToSinaWeibo).performClick();
		// No app was registered for Sina Weibo, so that button shows notInstallAPP.
		assertEquals(setup.getString(R.string.notInstallAPP), ShadowToast.getTextOfLatestToast());

		dialog.findViewById(R.id.shareCancel).performClick();
		assertFalse(dialog.isShowing());
	}

	// ---- 13. chat screens: share a tip, report a wrong tip, advice ----

	private static Map<?, ?> bubble(ListView list, int i) {
		// Each chat bubble is a map with "content" and "imagetType" keys; "user" marks the
		// sender's bubble and "sys" the reply.
		return (Map<?, ?>) list.getAdapter().getItem(i);
	}

	/** Submits empty text, then text, on the chat screen the Setup button opens; returns it. */
	private static Activity chat(Class<? extends Activity> screen, int button, int listId, int submitId,
			String endpoint, int reply) throws Exception {
		BackendServer server = TestSupport.server();
		TestSupport.network(ConnectivityManager.TYPE_WIFI);
		// The device id set here is the imei the server must receive with the post.
		TestSupport.deviceId("860000000000001");
		Activity activity = fromSetup(screen, button);
		ListView list = activity.findViewById(listId);
		EditText input = activity.findViewById(R.id.edittxt01);

		activity.findViewById(submitId).performClick();
		// An empty submit only toasts; the list keeps its single opening bubble.
		assertEquals(activity.getString(R.string.contentNotNull), ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getAdapter().getCount());

		input.setText("多喝热水");
		activity.findViewById(submitId).performClick();
		// The user's bubble appears at index 1 at once. The reply at index 2 arrives only after
		// the server answers, hence the wait for three rows.
		assertEquals("多喝热水", bubble(list, 1).get("content"));
		assertEquals("user", bubble(list, 1).get("imagetType"));
		TestSupport.until(() -> list.getAdapter().getCount() == 3);
		assertEquals(activity.getString(reply), bubble(list, 2).get("content"));
		assertEquals("sys", bubble(list, 2).get("imagetType"));
		// Exactly one stored post proves the empty submit sent nothing to the endpoint.
		List<JSONObject> stored = server.stored(endpoint);
		assertEquals(1, stored.size());
		assertEquals("多喝热水", stored.get(0).getString("content"));
		assertEquals("860000000000001", stored.get(0).getString("imei"));

		activity.findViewById(R.id.back).performClick();
		// Callers also check that back starts SetupActivity.
		assertTrue(activity.isFinishing());
		return activity;
	}

	@Test
	public void shareATipIsPostedAndThanked() throws Exception {
		Activity chat = chat(CommonShareActivity.class, R.id.setup_share, R.id.commonshare_listview,
				R.id.commonshare_submit, "addShare", R.string.ThanksShare);
		assertEquals(SetupActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongTipReportIsPostedAndAnswered() throws Exception {
		Activity chat = chat(CommonWrongActivity.class, R.id.setup_chooseerror, R.id.commonwrong_listview,
				R.id.commonwrong_submit, "addCommonWrong", R.string.replayWrong);
		assertEquals(SetupActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

		// Without permission to read the phone state there is no device id, and the submit then
		// ends in the netnotGood toast.
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		CommonWrongActivity unsent = fromSetup(CommonWrongActivity.class, R.id.setup_chooseerror);
		unsent.inputText.setText("少吃盐");
		unsent.findViewById(R.id.commonwrong_submit).performClick();
		assertEquals(app().getString(R.string.netnotGood), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adviceIsPostedAndAnswered() throws Exception {
		// The advice screen reuses the replayWrong reply text.
		chat(AdviseFeedbackActivity.class, R.id.setup_advisefeedback, R.id.advise_listview, R.id.advise_submit,
				"addAdvise", R.string.replayWrong);
	}

	// ---- 14. unlock method ----

	@Test
	public void unlockMethodSetsHowManyTipsTheLockScreenShows() {
		UnlockMethodActivity method = fromSetup(UnlockMethodActivity.class, R.id.setup_lockway);
		// The third preset stores 3 in regimenNum, and the lock screen then shows three tips.
		method.radioMethodThree.performClick();
		method.findViewById(R.id.unlockwall_submit).performClick();
		assertEquals(3, prefs("vibrate").getInt("regimenNum", 0));
		assertTrue(method.isFinishing());
		assertEquals(3, lockScreen().listView.getAdapter().getCount());
	}

	@Test
	public void customSpinnerChoiceOverridesPreset() {
		UnlockMethodActivity method = fromSetup(UnlockMethodActivity.class, R.id.setup_lockway);
		method.radioMethodFive.performClick();
		// Choosing custom after the five preset enables the spinner. Spinner position 1 then
		// stores 2, so the custom choice wins over the preset.
		method.customRadio.performClick();
		Spinner spinner = method.spinner;
		assertTrue(spinner.isEnabled());
		spinner.setSelection(1);
		// The spinner reports its selection through the main looper, so the looper must run before
		// submit.
		shadowOf(Looper.getMainLooper()).idle();
		method.findViewById(R.id.unlockwall_submit).performClick();
		assertEquals(2, prefs("vibrate").getInt("regimenNum", 0));
	}

	// ---- 15. wallpaper ----

	@Test
	public void presetWallpaperAndColourReachTheLockScreen() {
		LockWallpaperActivity list = fromSetup(LockWallpaperActivity.class, R.id.setup_wallpaper);
		list.findViewById(R.id.lock_wallpaper_wallpaper3).performClick();
		WallpaperDesignActivity preview = next(list, WallpaperDesignActivity.class);
		assertEquals(R.drawable.unlock_wallpaper3, resId(preview.findViewById(R.id.design_walpaper).getBackground()));
		// Cancel returns to a fresh wallpaper list, where wallpaper 3 is picked again.
		preview.findViewById(R.id.design_cencle).performClick();
		next(preview, LockWallpaperActivity.class).findViewById(R.id.lock_wallpaper_wallpaper3).performClick();

		preview = next(list, WallpaperDesignActivity.class);
		preview.findViewById(R.id.design_set).performClick();
		DesignActivity design = next(preview, DesignActivity.class);
		// Blue sets the tip colour (0xFF0000FF on the lock screen); done commits the choices and
		// returns to SetupActivity.
		design.findViewById(R.id.blue).performClick();
		design.findViewById(R.id.design_wancheng).performClick();
		assertEquals(SetupActivity.class.getName(), shadowOf(design).getNextStartedActivity().getComponent().getClassName());

		LockActivity lock = lockScreen();
		assertEquals(R.drawable.unlock_wallpaper3, resId(lock.findViewById(R.id.lockView).getBackground()));
		TextView tip = lock.listView.getAdapter().getView(0, null, lock.listView).findViewById(R.id.lock_common_item_id);
		assertEquals(0xFF0000FF, tip.getCurrentTextColor());
	}

	private static void pickImageAndSet() throws Exception {
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(app().getContentResolver()).registerInputStream(uri,
				new ByteArrayInputStream(Files.readAllBytes(Paths.get("src/main/res/drawable/guide1.png"))));
		LockWallpaperActivity list = fromSetup(LockWallpaperActivity.class, R.id.setup_wallpaper);
		list.findViewById(R.id.Gallery).performClick();
		// The Gallery button asks for content with a result; receiveResult hands back the URI as
		// the picker would.
		Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		WallpaperDesignActivity preview = next(list, WallpaperDesignActivity.class);
		// -1 means the preview background is built from the image, not from a resource.
		assertEquals(-1, resId(preview.findViewById(R.id.design_walpaper).getBackground()));
		preview.findViewById(R.id.design_set).performClick();
		next(preview, DesignActivity.class).findViewById(R.id.design_wancheng).performClick();
	}

	@Test
	public void pickedImageWinsUntilAPresetIsChosenAgain() throws Exception {
		pickImageAndSet();
		assertEquals(-1, resId(AppSettings.getWallpaper(app())));
		LockWallpaperActivity list = fromSetup(LockWallpaperActivity.class, R.id.setup_wallpaper);
		list.findViewById(R.id.lock_wallpaper_wallpaper5).performClick();
		// Choosing a preset alone changes nothing stored; the picked image stays until done in
		// DesignActivity.
		assertEquals(-1, resId(AppSettings.getWallpaper(app())));
		WallpaperDesignActivity preview = next(list, WallpaperDesignActivity.class);
		preview.findViewById(R.id.design_set).performClick();
		next(preview, DesignActivity.class).findViewById(R.id.design_wancheng).performClick();
		// Only after done does the preset replace the picked image.
		assertEquals(R.drawable.unlock_wallpaper5, resId(AppSettings.getWallpaper(app())));

		prefs("vibrate").edit().putString("bitmapWallpaperTemp", String.valueOf(1)).commit(); // "1" as read back from storage
		// With bitmapWallpaperTemp holding "1", done copies it to "wallpaper" and removes the
		// bitmapWallpaper key.
		Robolectric.buildActivity(DesignActivity.class).setup().get().findViewById(R.id.design_wancheng).performClick();
		assertEquals("1", prefs("vibrate").getString("wallpaper", null));
		assertFalse(prefs("vibrate").contains("bitmapWallpaper"));
	}

	// ---- 16. targeted push ----

	private static Set<String> savedIds() {
		// null means no selection was ever saved.
		return prefs("Category").getStringSet("categoryId", null);
	}

	private static DirectionalPushActivity2 pushScreen() {
		DirectionalPushActivity2 push = fromSetup(DirectionalPushActivity2.class, R.id.setup_push);
		// The server list has 18 categories, so the wait ends only when all of them are in the
		// adapter.
		TestSupport.until(() -> push.listView.getAdapter() != null && push.listView.getAdapter().getCount() == 18);
		return push;
	}

	/** The row on screen at that position, once the list has been laid out. */
	private static View row(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		// Children are indexed from the first visible row, so the adapter position is shifted
		// before lookup.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static void tap(ListView list, int position) {
		list.performItemClick(row(list, position), position, position);
	}

	@Test
	public void targetedPushChoosesTheLockScreenCategories() {
		TestSupport.server();
		TestSupport.network(ConnectivityManager.TYPE_WIFI);
		HttpUtils.sHttpCache.put("directionCategory", "[]"); // the screen skips this cache: the list comes from the server
		DirectionalPushActivity2 push = pushScreen();
		// In the server list each id is its position plus one, so rows 1 and 2 save ids "2" and
		// "3".
		tap(push.listView, 1);
		tap(push.listView, 2);
		push.findViewById(R.id.push_wancheng).performClick();
		assertEquals(new HashSet<>(Arrays.asList("2", "3")), savedIds());
		assertTrue(push.isFinishing());

		prefs("vibrate").edit().putInt("regimenNum", 5).commit();
		LockActivity lock = lockScreen();
		// Five tips are asked for, but only four come back, each from a category with id 2 or
		// more.
		assertEquals(4, lock.listView.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			assertTrue(((MenuItem) lock.listView.getAdapter().getItem(i)).getCategoryId() >= 2);
		}

		TestSupport.network(-1);
		DirectionalPushActivity2 cached = pushScreen();
		// Offline, the screen uses the cached list and marks row 1 as selected. Tapping it
		// deselects it, leaving only "3".
		assertEquals(View.VISIBLE, row(cached.listView, 1).findViewById(R.id.directional_push_item_image02).getVisibility());
		tap(cached.listView, 1);
		cached.findViewById(R.id.push_wancheng).performClick();
		assertEquals(new HashSet<>(Arrays.asList("3")), savedIds());
	}

	@Test
	public void allSelectsEveryCategoryAndNoneClearsTheSavedIds() throws Exception {
		TestSupport.server();
		TestSupport.network(ConnectivityManager.TYPE_WIFI);
		DirectionalPushActivity2 push = pushScreen();
		push.allButton.performClick();
		// All saves every one of the 18 ids at once. None saves an empty set, and the file then
		// holds no string entry at all.
		assertEquals(18, savedIds().size());
		push.notAllButton.performClick();
		assertTrue(savedIds().isEmpty());
		assertFalse(new String(Files.readAllBytes(Paths.get(app().getDataDir().getPath(), "shared_prefs", "Category.xml")))
				.contains("<string>"));

		TestSupport.network(-1); // the cached list, whose ids are not the row numbers
		HttpUtils.sHttpCache.put("directionCategory", "[{\"id\":5,\"categoryName\":\"A\"},{\"id\":9,\"categoryName\":\"B\"}]");
		fromSetup(DirectionalPushActivity2.class, R.id.setup_push).allButton.performClick();
		// The cached ids 5 and 9 are saved as they are, not as row numbers.
		assertEquals(new HashSet<>(Arrays.asList("5", "9")), savedIds());
	}

	@Test
	public void backWithoutDoneKeepsTheSavedIds() {
		TestSupport.server();
		TestSupport.network(ConnectivityManager.TYPE_WIFI);
		prefs("Category").edit().putStringSet("categoryId", new HashSet<>(Arrays.asList("2"))).commit();
		DirectionalPushActivity2 push = pushScreen();
		tap(push.listView, 2);
		push.findViewById(R.id.back).performClick();
		// Tapping without done changes nothing stored; back keeps the earlier "2".
		assertEquals(new HashSet<>(Arrays.asList("2")), savedIds());
	}
}
