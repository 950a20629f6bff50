package cn.rentevo.xiangyo;

import android.content.Intent;
import android.os.Looper;

import cn.rentevo.xiangyo.bean.LoginInfo;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.AppDriver;
import standin.DeviceContacts;
import standin.StandInServer;

import static cn.rentevo.xiangyo.FollowJobTest.PROPERTIES;
import static cn.rentevo.xiangyo.FollowJobTest.addFriends;
import static cn.rentevo.xiangyo.FollowJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends from the contacts and Sina that have accounts, a person's QR card, invitations to a new note. */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobTest {

	@Before
	public void server() {
		StandInServer.start();
	}

	@After
	public void clearDevice() {
		for (String p : PROPERTIES) {
			System.clearProperty(p);
		}
	}

	@Test
	public void contactsAndSinaFriendsWithAccountsCanBeFollowedTheOthersInvited() throws Exception {
		// Contacts are name:number pairs separated by commas. 山友's number has a +86 prefix and
		// dashes, yet the test expects 山友 among the account holders registered as 13972000011.
		System.setProperty(DeviceContacts.PROPERTY, "山友:+86 139-7200-0011,路人:13800000000");
		System.setProperty("standin.sns.account", "8880001:追随者微博");
		// 8880011 gets an account through moreLogin below; 8880012 has none, so it can only be
		// invited.
		System.setProperty("standin.sns.friends", "8880011:微博山友,8880012:未注册友");
		SocialData.register("13972000011", "pw1234", "山友");
		SocialData.actions().moreLogin("3", "8880011", "微博山友", "A");
		Users.signedIn("13972000012", "pw1234", "找朋友");

		AppDriver app = addFriends();
		app.tap("contact_find");
		assertTrue(app.waitUntil(FriendsListActivity.class, 5));
		app.waitFor(1);
		assertEquals("通讯录", text(app, "head_title"));
		String screen = app.screen();
		// Account holders must come before the 邀请好友 heading and the others after it. The screen
		// text is the failure message.
		assertTrue(screen, screen.indexOf("山友") < screen.indexOf("邀请好友") && screen.indexOf("路人") > screen.indexOf("邀请好友"));
		app.tap("follow_status");
		app.waitFor(1);
		assertFalse(app.find("follow_status").isEnabled());
		// inviting a contact without an account writes them a text message
		app.find("item_find_friends_invite").performClick();
		// Idling the main looper runs the click's posted work, so the started SMS intent is
		// recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent sms = shadowOf(app.current()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800000000", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").startsWith("来享游"));
		// Going back leaves the contacts list and returns to MyFollowActivity.
		app.back();

		assertTrue(app.waitUntil(MyFollowActivity.class, 5));
		app.tap("weibo_find");
		assertTrue(app.waitUntil(FriendsListActivity.class, 5));
		app.waitFor(1);
		assertEquals("新浪微博", text(app, "head_title"));
		assertTrue(app.screen().contains("微博山友"));
		assertTrue(app.screen().contains("未注册友"));
		app.tap("follow_status");
		app.waitFor(1);
		assertFalse(app.find("follow_status").isEnabled());
		// Inviting a Sina friend without an account shows a toast instead of starting an SMS
		// intent.
		app.tap("item_find_friends_invite");
		app.waitFor(0.5);
		assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());

		// both follows were made
		LoginInfo me = SocialData.login("13972000012", "pw1234");
		// This reads the follow list from the server directly, which confirms both follows
		// independently of what the UI showed.
		String follows = Users.fetch(SocialData.actions().getMyFollowList(me.getUserId(), me.getUserId(), "0", "20"));
		assertTrue(follows, follows.contains("山友") && follows.contains("微博山友"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void scanningAPersonsCardOpensTheirPage() throws Exception {
		String owner = SocialData.register("13972000031", "pw1234", "名片主");
		Users.signedIn("13972000032", "pw1234", "扫码人");
		// The code holds a user page address ending in the owner's id, and scanning it opens that
		// owner's UserCenterActivity.
		File card = SocialData.qrPicture("http://www.travelapp.example/user/index/" + owner);

		// The camera-frame property points the scanner at this picture file.
		System.setProperty("xiangyo.camera.frame", card.getPath());
		AppDriver app = addFriends();
		app.tap("ll_code");
		assertTrue(app.waitUntil(UserCenterActivity.class, 5));
		app.waitFor(1);
		assertEquals("名片主", text(app, "tv_title"));
		app.back();

		// a picture with no code in it
		System.setProperty("xiangyo.camera.frame", SocialData.qrPicture("x").getParent() + "/none.png");
		// A blank 60x60 PNG is written beside the QR pictures before the scan, so the scanner
		// finds no code and stays on CaptureActivity.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 60, java.awt.image.BufferedImage.TYPE_INT_RGB), "png",
				new File(System.getProperty("xiangyo.camera.frame")));
		assertTrue(app.waitUntil(MyFollowActivity.class, 5));
		app.tap("ll_code");
		assertTrue(app.waitUntil(CaptureActivity.class, 5));
		assertEquals("未发现二维码", text(app, "tv_capture_result"));
	}

	/** Signed in, from the start, on the invite list of the write button's new note. */
	private static AppDriver inviteList() throws Exception {
		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.tap("iv_edit");
		assertTrue(app.waitUntil(TravelNotesNewActivity.class, 5));
		app.tap("iv_invite_friends");
		assertTrue(app.waitUntil(InviteFriendActivity.class, 5));
		app.waitFor(1);
		return app;
	}

	@Test
	public void withNoFollowsTheInviteListDropsItsLoadingDialog() throws Exception {
		Users.signedIn("13972000071", "pw1234", "独行客");
		inviteList();
		// With an empty follow list, the loading dialog must still be dismissed once the reply
		// arrives.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aNewNoteInvitesAtMostThreeOfMyFollows() throws Exception {
		LoginInfo me = Users.signedIn("13972000041", "pw1234", "领队");
		for (int i = 1; i <= 4; i++) {
			// The phone number is "1397200004" plus i+1, so i=1 gives 13972000042 and i=4 gives
			// 13972000045.
			SocialData.follow(me.getUserId(), SocialData.register("1397200004" + (i + 1), "pw1234", "同伴" + i));
		}
		AppDriver app = inviteList();
		// The fourth tap is refused with the toast, so only three stay selected.
		for (int i = 0; i < 4; i++) {
			app.item("listView", i);
		}
		assertEquals("最多只能邀请三个人", ShadowToast.getTextOfLatestToast());
		app.tap("完成");
		assertTrue(app.waitUntil(TravelNotesNewActivity.class, 5));
		// iv_friend3 is the third companion slot, shown only when three were chosen.
		assertTrue(app.find("iv_friend3").isShown());
		app.type("et_note_title", "四人同行");
		app.tap("tv_confirm");
		// Waiting two seconds gives the note time to be created before the server is queried.
		app.waitFor(2);

		// the note's companions: the three invited, not yet answered
		String notes = Users.fetch(SocialData.actions().getMyCenterTravels(me.getUserId(), "0", "10"));
		// The new note is the user's only note, so it is entry 0.
		String noteId = new JSONArray(notes).getJSONObject(0).getString("Id");
		JSONArray invited = new JSONArray(Users.fetch(SocialData.actions().getNoteFriend(noteId)));
		assertEquals(3, invited.length());
		assertEquals("0", invited.getJSONObject(0).getString("Status"));
	}
}
