package cn.rentevo.xiangyo;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.bean.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My centre, signed in, from the start: profile and counts, my notes, albums and photos, statistics, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class MyCentreJobTest {

	@Before
	public void server() {
		StandInServer.start();
	}

	private static String text(AppDriver app, String id) {
		return ((TextView) app.find(id)).getText().toString();
	}

	/**
	 * This opens the app as the user already signed in and waits one second on the my tab, so the
	 * centre's data has loaded.
	 */
	private static AppDriver myTab() throws Exception {
		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.tap("tab_my");
		app.waitFor(1);
		return app;
	}

	@Test
	public void myCentreShowsMyProfileNotesAlbumsAndStatistics() throws Exception {
		LoginInfo me = Users.signedIn("13971000001", "pw1234", "园林客");
		// Only 苏州园林 is tied to a place, and that single place is why each statistic later reads 1.
		String place = SocialData.place(me.getUserId(), "拙政园", "江苏省苏州市姑苏区东北街178号");
		SocialData.note(me.getUserId(), "苏州园林", place, "1");
		SocialData.note(me.getUserId(), "南京城墙", "0", "1");
		String fan = SocialData.register("13971000002", "pw1234", "园林粉");

		AppDriver app = myTab();
		assertEquals("园林客", text(app, "tv_title"));
		// With no signature set, the hint is built from the nickname.
		assertEquals("园林客还没有写个性签名哦~", text(app, "tv_signature"));
		assertEquals("0", text(app, "tv_fansCount"));
		assertTrue(app.screen().contains("苏州园林"));
		assertTrue(app.screen().contains("南京城墙"));

		// a pull up past my last note finds no more, and pulling down still refreshes
		app.pull("scrollView", "up");
		app.waitFor(0.5);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

		// meanwhile someone follows me and I write a note on another device: pulling shows both
		SocialData.follow(fan, me.getUserId());
		SocialData.note(me.getUserId(), "无锡一日", "0", "1");
		// Pulling down reloads both the counts and the notes, which picks up the follow and the
		// note created on the server.
		app.pull("scrollView", "down");
		app.waitFor(1);
		assertEquals("1", text(app, "tv_fansCount"));
		assertTrue(app.screen().contains("无锡一日"));

		app.tap("portrait");
		// No wait is needed here: the portrait opens ImageShowActivity straight away.
		assertTrue(app.current() instanceof ImageShowActivity);
		app.back();

		// my newest note opens my own page, where deleting it takes it off my list
		app.item("listView", 0);
		// My own note opens the person detail page, which has a delete button; another person's
		// note opens the public one.
		assertTrue(app.waitUntil(TravelNotePersonDetailActivity.class, 5));
		assertTrue(app.screen().contains("无锡一日"));
		app.tap("tv_del");
		// "确定" confirms the deletion dialog. The list then returns without 无锡一日 and still shows
		// 苏州园林.
		app.tap("确定");
		assertTrue(app.waitUntil(MainActivity.class, 5));
		app.waitFor(1);
		assertEquals("游记删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(app.screen().contains("无锡一日"));
		assertTrue(app.screen().contains("苏州园林"));

		// an album per note; its photos, and one shown large
		app.tap("rb_photos");
		app.waitFor(1);
		// The album cover must not be the empty placeholder drawable, which shows a picture was
		// loaded.
		assertNotEquals(R.drawable.loading_pic_emty, shadowOf(((ImageView) app.find("iv_album")).getDrawable()).getCreatedFromResId());
		// Grid position 1 must be the 苏州园林 album, as the head title check confirms.
		app.item("gridView", 1);
		assertTrue(app.waitUntil(MyCenterPhotosListActivity.class, 5));
		app.waitFor(1);
		assertEquals("苏州园林", text(app, "head_title"));
		app.pull("pull_to_refresh", "down");
		app.waitFor(1);
		app.tap("module_image");
		assertTrue(app.waitUntil(PreviewPhotosImageActivity.class, 5));
		// "1/1" means the album holds exactly one photo.
		assertEquals("1/1", text(app, "tv_index"));
		app.back();
		app.back();

		app.tap("rb_success");
		app.waitFor(1);
		// One note with one place gives one footprint, one city and one province.
		assertEquals("1", text(app, "pass_footprint"));
		assertEquals("1", text(app, "pass_city"));
		assertEquals("1", text(app, "pass_provinces"));

		// turned sideways with the find dynamics and my three pages made, the main screen comes back
		ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup();
		turned.get().findViewById(R.id.rb_travels).performClick();
		turned.get().findViewById(R.id.tab_my).performClick();
		app.waitFor(1);
		turned.get().findViewById(R.id.rb_photos).performClick();
		turned.get().findViewById(R.id.rb_success).performClick();
		app.waitFor(1);
		turned.recreate();
		app.waitFor(1);
	}

	@Test
	public void newCentreShowsItsEmptyHints() throws Exception {
		Users.signedIn("13971000011", "pw1234", "新来的");
		AppDriver app = myTab();
		// A user with no notes sees this hint, and below, no photos and zero footprints.
		assertEquals("还没有游记哦~", text(app, "tv_default"));
		app.tap("rb_photos");
		app.waitFor(1);
		assertTrue(app.screen().contains("还没有照片哦~"));
		app.tap("rb_success");
		app.waitFor(1);
		assertEquals("0", text(app, "pass_footprint"));
	}

	@Test
	public void someoneElsesCentreOpensPublicPagesAndHidesTheirPrivatePhotos() throws Exception {
		String other = SocialData.register("13971000021", "pw1234", "私密客");
		// The last argument differs from the other notes' "1". Under it, this account's photos
		// show 暂无数据 to another user.
		SocialData.note(other, "私密小记", "0", "2");
		Users.signedIn("13971000022", "pw1234", "看客");
		AppDriver app = myTab();
		app.tap("tv_friend");
		app.waitFor(1);
		app.item("listView", 0);
		assertTrue(app.waitUntil(UserCenterActivity.class, 5));
		app.waitFor(1);
		assertEquals("私密客", text(app, "tv_title"));
		// the follow button shows on the header
		assertNotEquals(app.current().getResources().getColor(R.color.usercenter_top_color),
				((BitmapDrawable) ((ImageView) app.find("tv_friend")).getDrawable()).getBitmap().getPixel(1, 1));

		// Another person's note opens the public detail page, not the person detail page.
		app.item("listView", 0);
		assertTrue(app.waitUntil(TravelNotePublicDetailActivity.class, 5));
		app.back();
		assertTrue(app.waitUntil(UserCenterActivity.class, 5));

		app.tap("rb_photos");
		app.waitFor(1);
		app.item("gridView", 0);
		assertTrue(app.waitUntil(MyCenterPhotosListActivity.class, 5));
		app.waitFor(1);
		assertTrue(app.screen().contains("暂无数据"));
	}
}
