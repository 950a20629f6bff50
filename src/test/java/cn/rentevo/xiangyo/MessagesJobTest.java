package cn.rentevo.xiangyo;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.rentevo.xiangyo.adapter.MyInviteFragmentAdapter;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.TravelNoteParams;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.request.HttpActions;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppDriver;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Messages with two accounts: the second user comments on the first one's page card, collects
 * the first one's note and invites them to write two notes together; the first one sees the
 * unread count on the my tab, reads the replies, notices and invitations in MessageCenterActivity,
 * accepts one invitation and refuses the other.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobTest {
	private static int seq = (int) (System.currentTimeMillis() / 1000 % 100000) * 10;

	private HttpActions http;
	private String stamp;

	@Before
	public void setUp() {
		StandInServer.start();
		http = new HttpActions(RuntimeEnvironment.getApplication());
		stamp = String.valueOf(++seq);
	}

	private String mobile(String who) {
		return "1398" + who + String.format("%06d", seq % 1000000);
	}

	/** Registers an account through the app's request code, without keeping its login. */
	private String register(String who, String nickname) throws Exception {
		Users.fetch(http.UserRegister(mobile(who), "pw1234", nickname, null));
		return new JSONObject(Users.fetch(http.UserLogin(mobile(who), "pw1234"))).getString("UserId");
	}

	private JSONObject note(String userid, String title, String users) throws Exception {
		TravelNoteParams p = new TravelNoteParams();
		p.setUserid(userid);
		p.setTitle(title);
		p.setStartdate("2024-05-01");
		p.setEnddate("2024-05-03");
		p.setTouristcount("2");
		p.setTraveltype("1");
		p.setUsers(users);
		return new JSONObject(http.createTravels(p));
	}

	/** A new page card on the note, written as the given user, as the card editor sends it. */
	private JSONObject card(String userid, String noteid, String description) throws Exception {
		TravelNoteParams c = new TravelNoteParams();
		c.setUserid(userid);
		c.setTravelnotes_id(noteid);
		c.setDate("2024-05-01");
		c.setScheduleitemid("0");
		c.setPosttype("1");
		c.setModuletypeid("0");
		c.setModuleid("0");
		c.setDescription(description);
		c.setAuthorize("1");
		c.setHour("10");
		c.setMinute("00");
		return new JSONObject(http.editScheduTravels(c));
	}

	private int unread(String userid) throws Exception {
		return new JSONObject(Users.fetch(http.getMessageCount(userid))).getInt("MessageCount");
	}

	/** The row of the invitation list whose note title is the given one. */
	private static View inviteRow(AppDriver app, String title) {
		ListView list = inviteList(app.current().getWindow().getDecorView());
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (("《" + title + "》").equals(((TextView) row.findViewById(R.id.tv_travels_title)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no invitation to " + title);
	}

	private static ListView inviteList(View v) {
		if (v instanceof ListView && ((ListView) v).getAdapter() instanceof MyInviteFragmentAdapter) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = inviteList(((ViewGroup) v).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	@Test
	public void commentAndInvitationsReachTheFirstUserThroughTheMyTab() throws Exception {
		String b = register("0", "游伴" + stamp);
		String a = Users.signedIn(mobile("1"), "pw1234", "旅人" + stamp).getUserId();
		String mine = note(a, "西湖" + stamp, "").getString("Code");
		String item = card(a, mine, "西湖边散步").getString("Code");
		http.pageCardReply(b, mine, item, "0", "真好看" + stamp);
		Users.fetch(http.collectTravels(b, mine));
		String yunnan = note(b, "云南" + stamp, a).getString("Code");
		String tibet = note(b, "西藏" + stamp, a).getString("Code");

		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.tap("tab_my");
		app.waitFor(1);
		// one reply, one notice, two invitations
		assertEquals("4", ((TextView) app.find("tv_msgnum")).getText().toString());
		assertTrue(app.find("tv_msgnum").isShown());
		// the badge sits on the message icon: the header keeps its place
		assertTrue(((View) app.find("tv_msgnum").getParent()).getWidth() < app.find("rl_head").getWidth() / 2);

		app.tap("emali_image");
		assertTrue(app.waitUntil(MessageCenterActivity.class, 5));
		app.waitFor(1);
		app.find("真好看" + stamp);
		// the reply opens its page card
		app.item("listView", 0);
		assertTrue(app.waitUntil(PageCardShowActivity.class, 5));
		app.waitFor(1);
		app.find("西湖边散步");
		app.back();
		assertTrue(app.waitUntil(MessageCenterActivity.class, 5));

		app.tap("tv_invite");
		inviteRow(app, "云南" + stamp).findViewById(R.id.btn_agree).performClick();
		app.waitFor(1);
		inviteRow(app, "西藏" + stamp).findViewById(R.id.btn_refusing).performClick();
		app.waitFor(1);
		assertEquals("已同意", ((TextView) inviteRow(app, "云南" + stamp).findViewById(R.id.btn_refusing)).getText().toString());
		assertEquals("已拒绝", ((TextView) inviteRow(app, "西藏" + stamp).findViewById(R.id.btn_refusing)).getText().toString());
		// accepting made the first user a writer of that note; refusing did not
		assertTrue(card(a, yunnan, "洱海").getBoolean("Status"));
		assertFalse(card(a, tibet, "布达拉宫").getBoolean("Status"));

		app.tap("tv_notification");
		app.find("收藏了你的游记《西湖" + stamp + "》");

		// reading the lists cleared the count
		app.back();
		assertTrue(app.waitUntil(MainActivity.class, 5));
		assertFalse(app.find("tv_msgnum").isShown());
		assertEquals(0, unread(a));
	}

	@Test
	public void followsAndAnswersShowAsTheListsRead() throws Exception {
		String b = register("2", "游伴" + stamp);
		LoginInfo login = Users.signedIn(mobile("3"), "pw1234", "旅人" + stamp);
		String a = login.getUserId();
		Users.fetch(http.addAttention(b, a));
		String shared = note(b, "云南" + stamp, a).getString("Code");
		String withdrawn = note(b, "西藏" + stamp, a).getString("Code");
		Users.fetch(http.agreeInvite(a, shared));
		AppVarManager.getInstance().setLoginInfo(login);
		AppDriver app = new AppDriver();
		app.open(new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class).putExtra("userid", a));
		app.waitFor(1);
		// turned sideways, the centre comes back with its pages
		Robolectric.buildActivity(MessageCenterActivity.class, app.current().getIntent()).setup().recreate();

		// a follow shows its fixed line and opens nothing
		app.find("关注了你");
		app.item("listView", 0);
		assertTrue(app.current() instanceof MessageCenterActivity);

		// an invitation withdrawn after the list was shown: agreeing is refused, the row stays undecided
		app.tap("tv_invite");
		TravelNoteParams p = new TravelNoteParams();
		p.setUserid(b);
		p.setTravelnotes_id(withdrawn);
		p.setTitle("西藏" + stamp);
		p.setStartdate("2024-05-01");
		p.setEnddate("2024-05-03");
		p.setTouristcount("2");
		p.setTraveltype("1");
		p.setUsers("");
		assertTrue(new JSONObject(http.editTravels(p)).getBoolean("Status"));
		inviteRow(app, "西藏" + stamp).findViewById(R.id.btn_agree).performClick();
		app.waitFor(1);
		View row = inviteRow(app, "西藏" + stamp);
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_agree).getVisibility());
		assertEquals("拒绝", ((TextView) row.findViewById(R.id.btn_refusing)).getText().toString());
		assertFalse(card(a, withdrawn, "布达拉宫").getBoolean("Status"));
		// one answered before shows its answer, with nothing left to answer
		assertEquals("已同意", ((TextView) inviteRow(app, "云南" + stamp).findViewById(R.id.btn_refusing)).getText().toString());
		assertEquals(View.GONE, inviteRow(app, "云南" + stamp).findViewById(R.id.btn_agree).getVisibility());

		// the inviter reads the answer among their invitations, with no buttons
		app.open(new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class).putExtra("userid", b));
		app.waitFor(1);
		app.tap("tv_invite");
		row = inviteRow(app, "云南" + stamp);
		assertEquals("同意了和你一起写游记", ((TextView) row.findViewById(R.id.tv_invite_result)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.btn_agree).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.btn_refusing).getVisibility());

		// a notice that comes after an empty list shows on the next pull
		String c = register("4", "新人" + stamp);
		String lake = note(c, "洱海" + stamp, "").getString("Code");
		app.open(new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class).putExtra("userid", c));
		app.waitFor(1);
		app.tap("tv_notification");
		app.waitFor(1);
		Users.fetch(http.collectTravels(b, lake));
		app.pull("pull_to_refresh", "down");
		app.waitFor(1);
		assertTrue(app.find("收藏了你的游记《洱海" + stamp + "》").isShown());
	}
}
