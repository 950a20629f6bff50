package cn.rentevo.xiangyo;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.rentevo.xiangyo.bean.TravelNoteParams;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.db.DatabaseHelper;
import cn.rentevo.xiangyo.view.SlipButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.AppDriver;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: settings: notices, clear the cache, about, drafts, Sina binding and signing out,
 * signed in, from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void newInstall() {
		System.clearProperty("standin.sns.account");
		AppVarManager.getInstance().setLoginInfo(null);
	}

	/** Signed in, from the start to the settings screen. */
	private AppDriver settings(String mobile, String nickname) throws Exception {
		StandInServer.start();
		Users.signedIn(mobile, "secret123", nickname);
		return toSettings();
	}

	/** A start (a new process: nothing in memory) to the settings screen. */
	private AppDriver toSettings() throws Exception {
		AppVarManager.getInstance().setLoginInfo(null);
		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.tap("tab_my");
		app.tap("seting_image");
		assertTrue(app.waitUntil(SetingActivity.class, 3));
		return app;
	}

	private static boolean on(AppDriver app, String slipButton) throws Exception {
		java.lang.reflect.Field checked = SlipButton.class.getDeclaredField("mChecked");
		checked.setAccessible(true);
		return checked.getBoolean(app.find(slipButton));
	}

	private static long size(File f) {
		if (f == null || !f.exists()) return 0;
		if (f.isFile()) return f.length();
		long n = 0;
		for (File c : f.listFiles()) n += size(c);
		return n;
	}

	private static void empty(File dir) {
		for (File c : dir.listFiles()) {
			if (c.isDirectory()) empty(c);
			c.delete();
		}
	}

	private static int shareIcon(AppDriver app) {
		return shadowOf(((ImageView) app.find("iv_share")).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void settingsFromTheStartThenSignOut() throws Exception {
		StandInServer.start();
		Users.signedIn("13930002001", "secret123", "acctset01");
		// a page card kept in the drafts, as an upload that failed leaves it
		TravelNoteParams draft = new TravelNoteParams();
		draft.setTitle("草稿里的游记");
		draft.setDescription("还没传上去");
		draft.setDate("2026-05-01");
		draft.setFlagId("123456");
		draft.setScheduleitemid("0");
		new DatabaseHelper(context).getNoteDao().create(draft);
		AppDriver app = toSettings();
		assertEquals("acctset01", ((TextView) app.find("tv_nickName")).getText().toString());

		// notices: switching one off is kept
		app.tap("notice_seting_linearLayout");
		assertTrue(app.waitUntil(NoticeSetingActivity.class, 3));
		assertTrue(on(app, "sb_like") && on(app, "sb_comment"));
		app.tap("sb_like");
		assertFalse(on(app, "sb_like"));
		app.back();

		// clear the cache: reports the size it cleared, and the cache is empty
		File cached = new File(context.getCacheDir(), "pictures/p1.jpg");
		cached.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[3 * 1024]);
		}
		long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
		assertTrue(size >= 3 * 1024);
		app.tap("btn_clearCache");
		app.waitFor(0.5);
		assertEquals(String.format("已清理缓存%.2fKB", size / 1024.0), ShadowToast.getTextOfLatestToast());
		assertEquals(0, size(context.getCacheDir()) + size(context.getExternalCacheDir()));
		assertFalse(cached.exists());

		// about, with its function and common-problem pages
		app.tap("about_linearLayout");
		assertTrue(app.waitUntil(AboutXiangyoActivity.class, 3));
		app.tap("function_linearLayout");
		assertTrue(app.waitUntil(AboutFunctionActivity.class, 3));
		app.back();
		app.tap("common_linearLayout");
		assertTrue(app.waitUntil(AboutProblemActivity.class, 3));
		app.back();
		app.back();

		// the drafts row counts the drafts and opens them
		assertTrue(app.waitUntil(SetingActivity.class, 3));
		assertEquals("1", ((TextView) app.find("tv_num_draft")).getText().toString());
		app.tap("draft_linearLayout");
		assertTrue(app.waitUntil(DraftsActivity.class, 3));
		assertEquals(1, ((ListView) app.find("listView")).getAdapter().getCount());
		app.back();

		// Sina binding through the sign-in stand-in, then unbinding
		System.setProperty("standin.sns.account", "93011:设置旅人");
		assertTrue(app.waitUntil(SetingActivity.class, 3));
		app.tap("iv_share");
		app.waitFor(0.3);
		assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.icon_sj_c6, shareIcon(app));
		app.tap("iv_share");
		app.tap("确定");
		assertEquals("取消授权成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.icon_sj_b6, shareIcon(app));

		// a new start keeps the notice switch as it was left
		app = toSettings();
		app.tap("notice_seting_linearLayout");
		assertTrue(app.waitUntil(NoticeSetingActivity.class, 3));
		assertFalse(on(app, "sb_like"));
		assertTrue(on(app, "sb_comment"));
		app.back();

		// signing out clears the kept login: the my tab is signed out, and so is a new start
		app.tap("userinfo_linearLayout");
		assertTrue(app.waitUntil(UserInfoActivity.class, 3));
		app.tap("btn_exit");
		assertTrue(app.waitUntil(MainActivity.class, 3));
		assertEquals(0, new DatabaseHelper(context).getLoginDao().countOf());
		app.tap("tab_my");
		assertTrue(app.waitUntil(CheckMobileActivity.class, 3));
		AppDriver again = new AppDriver().launch();
		assertTrue(again.waitUntil(MainActivity.class, 10));
		again.tap("tab_my");
		assertTrue(again.waitUntil(CheckMobileActivity.class, 3));
	}

	@Test
	public void sinaBindingNeedsAnAccountAndUnbindingAsksFirst() throws Exception {
		AppDriver app = settings("13930002002", "acctset02");
		// no account authorised: stays unbound
		app.tap("iv_share");
		app.waitFor(0.3);
		assertEquals(R.drawable.icon_sj_b6, shareIcon(app));

		System.setProperty("standin.sns.account", "93012:设置旅人乙");
		app.tap("iv_share");
		app.waitFor(0.3);
		assertEquals(R.drawable.icon_sj_c6, shareIcon(app));
		// unbinding asks first: cancelled, it stays bound
		app.tap("iv_share");
		app.tap("取消");
		assertEquals(R.drawable.icon_sj_c6, shareIcon(app));

		// clearing an empty cache reports nothing cleared
		empty(context.getCacheDir());
		empty(context.getExternalCacheDir());
		app.tap("btn_clearCache");
		app.waitFor(0.5);
		assertEquals("已清理缓存0KB", ShadowToast.getTextOfLatestToast());
	}
}
