package cn.rentevo.xiangyo;

import android.os.Environment;
import android.widget.TextView;

import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.params.DownLoadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Reading another user's travel note: page cards, like, comment, photos, save, share, collect. */
@RunWith(RobolectricTestRunner.class)
public class ReadNoteJobTest {

	private static int run;
	private String s;

	@Before
	public void unique() {
		s = String.format("%04d", (System.currentTimeMillis() / 10 + run++) % 10000);
		// the offline list lives as long as the process; a fresh install has none
		DownLoadManager.getDownloadTaskList().clear();
		// and nobody signed in: the app keeps the login in its process too
		AppVarManager.getInstance().setLoginInfo(null);
	}

	private static String text(AppDriver app, String id) {
		return ((TextView) app.find(id)).getText().toString();
	}

	private AppDriver openNote(ReadJobData d) throws Exception {
		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.waitFor(1);
		ReadJobData.row(app, d.title);
		assertTrue(app.waitUntil(TravelNotePublicDetailActivity.class, 5));
		app.waitFor(1);
		return app;
	}

	@Test
	public void secondUserReadsLikesCommentsSavesSharesAndCollects() throws Exception {
		ReadJobData d = ReadJobData.note("1391000" + s, "甲" + s, "西湖游记" + s);
		LoginInfo b = Users.signedIn("1391001" + s, "pw2", "乙" + s);
		AppDriver app = openNote(d);
		assertEquals("第1张页卡，湖光山色", text(app, "tv_describe"));
		app.item("listView", 0);
		assertTrue(app.current() instanceof TravelNotePublicDetailActivity);
		assertEquals("西湖", text(app, "tv_address"));

		// like the first card once
		app.tap("tv_lickCount");
		app.waitFor(1);
		assertEquals("1", text(app, "tv_lickCount"));
		assertEquals("1", d.card(0, b.getUserId()).optString("LikeCount"));

		// open it, comment, delete the comment
		app.item("listView", 1);
		assertTrue(app.waitUntil(PageCardShowActivity.class, 5));
		app.waitFor(1);
		assertEquals("乙" + s, text(app, "tv_like_name"));
		app.type("et_reply", "好美的湖");
		app.tap("btn_send");
		app.waitFor(1.5);
		assertEquals("好美的湖", text(app, "tv_content"));
		assertEquals(1, d.replies(0).length());
		app.hold("lsitview", 0);
		app.tap("确定");
		app.waitFor(1.5);
		assertEquals(0, d.replies(0).length());
		app.back();
		assertTrue(app.waitUntil(TravelNotePublicDetailActivity.class, 5));

		// all the note's photos; save one to the device
		app.item("listView#1", 0);
		assertTrue(app.waitUntil(TravelNoteAllImgShowActivity.class, 5));
		app.hold("image", -1);
		app.tap("tv_download");
		app.waitFor(1.5);
		assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
		File[] saved = new File(Environment.getExternalStorageDirectory(), "cn.rentevo.xiangyo/xiangyo").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].length() > 0);
		app.back();
		assertTrue(app.waitUntil(TravelNotePublicDetailActivity.class, 5));

		// share through the share service
		app.tap("iv_share");
		app.waitFor(0.5);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		app.back();
		assertTrue(app.waitUntil(MainActivity.class, 5));

		// with "WiFi only" set, the download button on a mobile network collects the note
		app.tap("tab_my");
		app.waitFor(1);
		app.tap("seting_image");
		assertTrue(app.waitUntil(SetingActivity.class, 5));
		app.tap("sb_download_wifi");
		app.back();
		app.tap("tab_find");
		app.waitFor(0.5);
		ReadJobData.row(app, d.title);
		assertTrue(app.waitUntil(TravelNotePublicDetailActivity.class, 5));
		app.waitFor(1);
		app.tap("ll_travels_download");
		app.waitFor(1);
		assertEquals("非wifi网络已添加到收藏游记", ShadowToast.getTextOfLatestToast());
		assertEquals(d.noteId, d.collects(b.getUserId()).getJSONObject(0).optString("Id"));
		app.back();

		// the collects page lists it; delete takes it back
		app.tap("tab_offline");
		app.waitFor(0.5);
		app.tap("rb_collect");
		app.waitFor(1);
		app.find("西湖游记" + s);
		app.tap("tv_confirm");
		app.tap("ll_travels_delete#0");
		app.waitFor(1);
		assertEquals(0, d.collects(b.getUserId()).length());
	}

	@Test
	public void blankCommentIsNotSentOthersCommentsCantBeDeletedAndALikeCountsOnce() throws Exception {
		ReadJobData d = ReadJobData.note("1391002" + s, "丙" + s, "灵隐游记" + s);
		// the author has commented on the first card
		ReadJobData.actions().pageCardReply(d.authorId, d.noteId, d.cards[0], "0", "欢迎来玩");
		LoginInfo b = Users.signedIn("1391003" + s, "pw2", "丁" + s);
		AppDriver app = openNote(d);
		app.item("listView", 1);
		assertTrue(app.waitUntil(PageCardShowActivity.class, 5));
		app.waitFor(1);
		app.type("et_reply", "   ");
		app.tap("btn_send");
		app.waitFor(1);
		assertEquals(1, d.replies(0).length());
		// holding someone else's comment offers no delete
		app.hold("lsitview", 0);
		assertNull(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? "dialog" : null);
		// the heart likes, a second tap takes the like back: never counted twice
		app.tap("like_imageView");
		app.waitFor(1);
		assertEquals("1", d.card(0, b.getUserId()).optString("LikeCount"));
		assertEquals("丁" + s, text(app, "tv_like_name"));
		app.tap("like_imageView");
		app.waitFor(1);
		assertEquals("0", d.card(0, b.getUserId()).optString("LikeCount"));
	}

	@Test
	public void signedOutLikeAsksToSignIn() throws Exception {
		ReadJobData d = ReadJobData.note("1391004" + s, "戊" + s, "雷峰塔游记" + s);
		AppDriver app = openNote(d);
		app.tap("tv_lickCount");
		assertTrue(app.waitUntil(CheckMobileActivity.class, 5));
		assertEquals("0", d.card(0, "0").optString("LikeCount"));
	}
}
