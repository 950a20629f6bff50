package cn.rentevo.xiangyo;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.DeviceContacts;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Following people, with two accounts, from the start: recommended users, another person's page, follows and fans, search, cancelling (FriendsJobTest: contacts, Sina, cards, invitations). */
@RunWith(RobolectricTestRunner.class)
public class FollowJobTest {

	/**
	 * These are the keys the tests set for the contacts, the Sina account and friends, and the
	 * camera frame. FriendsJobTest clears the same array after its own tests.
	 */
	static final String[] PROPERTIES = {DeviceContacts.PROPERTY, "standin.sns.account", "standin.sns.friends",
			"xiangyo.camera.frame"};

	@Before
	public void server() {
		StandInServer.start();
	}

	@After
	public void clearDevice() {
		// Clearing a key that was never set does nothing, so every key can be cleared after every
		// test.
		for (String p : PROPERTIES) {
			System.clearProperty(p);
		}
	}

	static String text(AppDriver app, String id) {
		return ((TextView) app.find(id)).getText().toString();
	}

	/** Signed in, from the start, on the my tab's "添加好友" (recommended users). */
	static AppDriver addFriends() throws Exception {
		return myTabList("tv_friend");
	}

	/** Signed in, from the start, on the list that the my tab's button opens. */
	private static AppDriver myTabList(String button) throws Exception {
		// Launching the app takes up to 10 seconds; later screens get 5. The one-second waits let
		// a screen's data load before the next tap or read.
		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.tap("tab_my");
		app.waitFor(1);
		app.tap(button);
		assertTrue(app.waitUntil(MyFollowActivity.class, 5));
		app.waitFor(1);
		return app;
	}

	@Test
	public void secondUserFollowsTheFirstAndBothListsShowIt() throws Exception {
		// Only the second account goes through Users.signedIn and is the app's user, which is why
		// it later shows as 追随者 among the fans.
		String first = SocialData.register("13972000001", "pw1234", "山行者");
		SocialData.note(first, "黄山日出", "0", "1");
		Users.signedIn("13972000002", "pw1234", "追随者");

		AppDriver app = addFriends();
		assertEquals("山行者", text(app, "tv_nickName"));
		app.tap("follow_status");
		app.waitFor(1);
		// The follow button turning disabled is the only sign the test reads that the follow went
		// through.
		assertFalse(app.find("follow_status").isEnabled());

		// their page: notes and counts, already followed
		app.item("listView", 0);
		assertTrue(app.waitUntil(UserCenterActivity.class, 5));
		app.waitFor(1);
		assertEquals("山行者", text(app, "tv_title"));
		// The fan count of 1 comes from the follow just made.
		assertEquals("1", text(app, "tv_fansCount"));
		assertTrue(app.screen().contains("黄山日出"));
		assertFalse(app.find("tv_friend").isEnabled());
		app.tap("tv_fans");
		assertTrue(app.waitUntil(MyFollowActivity.class, 5));
		app.waitFor(1);
		assertEquals("TA的粉丝", text(app, "head_title"));
		assertEquals("追随者", text(app, "tv_nickName"));
		// The three backs leave the fans list, the user page and the recommended list, in that
		// order, and end on MainActivity.
		app.back();
		app.back();
		app.back();

		// my follows, searched by keyword, then the follow cancelled
		assertTrue(app.waitUntil(MainActivity.class, 5));
		// Pulling the scroll view down reloads the my tab, so the follow count includes the new
		// follow.
		app.pull("scrollView", "down");
		app.waitFor(1);
		assertEquals("1", text(app, "tv_followCount"));
		app.tap("tv_follow");
		assertTrue(app.waitUntil(MyFollowActivity.class, 5));
		app.waitFor(1);
		assertEquals("山行者", text(app, "tv_nickName"));
		app.type("et_search", "无此人");
		app.key("et_search", "ENTER");
		app.waitFor(1);
		assertFalse(app.screen().contains("山行者"));
		// A partial keyword ("山行") matches "山行者", while "无此人" matched no one.
		app.type("et_search", "山行");
		app.key("et_search", "ENTER");
		app.waitFor(1);
		assertTrue(app.screen().contains("山行者"));
		// Tapping follow_status on a followed row asks for confirmation, and btn_cancle_follow
		// confirms it.
		app.tap("follow_status");
		app.tap("btn_cancle_follow");
		app.waitFor(1);
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertFalse(app.screen().contains("山行者"));
		// tv_remind is the empty-list hint, shown once the only follow is gone.
		assertTrue(app.find("tv_remind").isShown());
	}

	@Test
	public void aRefreshAfterASearchOpensTheRowTapped() throws Exception {
		String hill = SocialData.register("13972000061", "pw1234", "山里客");
		String sea = SocialData.register("13972000062", "pw1234", "海边客");
		String me = Users.signedIn("13972000063", "pw1234", "两头看").getUserId();
		SocialData.follow(me, hill);
		SocialData.follow(me, sea);

		AppDriver app = myTabList("tv_follow");
		app.type("et_search", "海边");
		app.key("et_search", "ENTER");
		app.waitFor(1);
		assertFalse(app.screen().contains("山里客"));
		// The refresh drops the search filter and lists both follows. The nickname is read before
		// the tap, so the check holds whatever order the server returns.
		app.pull("pull_to_refresh", "down");
		app.waitFor(1);
		assertTrue(app.screen().contains("山里客"));
		String second = ((TextView) app.find("tv_nickName#1")).getText().toString();
		app.item("listView", 1);
		assertTrue(app.waitUntil(UserCenterActivity.class, 5));
		app.waitFor(1);
		assertEquals(second, text(app, "tv_title"));
	}

	@Test
	public void sinaFriendsNeedTheSinaSignIn() throws Exception {
		// No Sina property is set here, so the app stays on MyFollowActivity and shows 授权错误.
		Users.signedIn("13972000021", "pw1234", "没微博");
		AppDriver app = addFriends();
		app.tap("weibo_find");
		app.waitFor(0.5);
		assertTrue(app.current() instanceof MyFollowActivity);
		assertEquals("授权错误", ShadowToast.getTextOfLatestToast());
	}
}
