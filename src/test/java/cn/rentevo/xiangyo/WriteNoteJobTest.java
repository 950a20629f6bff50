/*
 * Writes a note through the UI as a signed-in user and checks each step against what StandInServer
 * then returns. The first test runs the whole path: create the note with tags and a companion, add
 * a first card with two device pictures, edit it, choose a cover and delete it. The second checks
 * the create screen's refusals, each of which leaves the user on TravelNotesNewActivity. Server
 * state is read through the app's own HttpActions URLs, fetched with Users.fetch.
 */
package cn.rentevo.xiangyo;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.TravelNoteParams;
import cn.rentevo.xiangyo.request.HttpActions;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.DeviceContextImpl;
import standin.DevicePictures;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Writing a travel note from the write button, as a signed-in user: title, dates, tag and
 * a companion; its first card; editing it, choosing its cover, deleting it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceContextImpl.class)
public class WriteNoteJobTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void server() {
		// Started before each test, since both tests sign in and write through it.
		StandInServer.start();
	}

	/**
	 * Fetches and parses the note's details for that user; callers read Title, the dates,
	 * TravelType, schedules, CoverPhoto and Status from it.
	 */
	private JSONObject note(String userid, String id) throws Exception {
		return new JSONObject(Users.fetch(new HttpActions(context).getTravelNotesInfo(userid, id)));
	}

	@Test
	public void writeEditCoverAndDeleteANote() throws Exception {
		HttpActions http = new HttpActions(context);
		Users.fetch(http.UserRegister("13990000902", "abc123", "同伴九", null));
		// The companion is registered and logged in only to learn its user id; unlike me, it is
		// not kept in the local database.
		String friend = new Gson().fromJson(Users.fetch(http.UserLogin("13990000902", "abc123")), LoginInfo.class).getUserId();
		LoginInfo me = Users.signedIn("13990000901", "abc123", "写手九");
		// Following the companion puts it in the invite list, where item 0 picks it.
		Users.fetch(http.addAttention(me.getUserId(), friend));
		// Two 320x240 pictures in the Camera folder; the card's picker checks both of them below.
		DevicePictures.add("Camera", "lake1.jpg", 320, 240, 0x3377AA);
		DevicePictures.add("Camera", "lake2.jpg", 320, 240, 0xAA7733);

		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.tap("iv_edit");
		assertTrue(app.current() instanceof TravelNotesNewActivity);
		app.type("et_note_title", "西湖三日游");
		app.tap("tv_begin");
		app.set("datePicker", "2026-05-01");
		app.tap("tv_ok");
		app.tap("tv_end");
		app.set("datePicker", "2026-05-03");
		app.tap("tv_ok");
		app.tap("ll_travel_flag");
		app.tap("自驾");
		app.tap("摄影");
		// Closes the tag chooser, and the label then shows the chosen tags joined by a comma.
		app.tap("tv_confirm");
		assertEquals("自驾,摄影", ((TextView) app.find("tv_travel_flag")).getText().toString());
		app.tap("iv_invite_friends");
		app.waitFor(0.5);
		app.item("listView", 0);
		app.tap("tv_right");
		// tv_right confirms the companion, and this tv_confirm saves the note and opens the card
		// editor.
		app.tap("tv_confirm");
		assertTrue(app.waitUntil(PageCardEditActivity.class, 5));

		// the note's first card: text and two pictures from the device
		app.type("ed_travels_content", "断桥残雪");
		app.item("gridView", 0);
		app.item("listView", 0);
		app.tap("item_grid_check#0");
		app.tap("item_grid_check#1");
		app.tap("btn_confirm");
		app.tap("tv_confirm");
		assertTrue(app.waitUntil(TravelNotePersonDetailActivity.class, 5));
		app.waitFor(1.5);
		assertTrue(app.screen(), app.screen().contains("断桥残雪"));

		// The detail screen carries the note as a Serializable TravelNoteParams extra, which holds
		// the id the server assigned.
		String id = ((TravelNoteParams) app.current().getIntent().getSerializableExtra("TravelNoteParams")).getTravelnotes_id();
		JSONObject n = note(me.getUserId(), id);
		assertEquals("西湖三日游", n.getString("Title"));
		// The server returns the chosen days with a midnight time.
		assertEquals("2026-05-01 00:00:00", n.getString("StartDate"));
		assertEquals("2026-05-03 00:00:00", n.getString("EndDate"));
		assertEquals("自驾,摄影", n.getString("TravelType"));
		JSONArray companions = new JSONArray(Users.fetch(http.getNoteFriend(id)));
		assertEquals(1, companions.length());
		assertEquals(friend, companions.getJSONObject(0).getString("UserId"));
		// The card is the first item of the first schedule, and both checked pictures are on it.
		JSONArray photos = n.getJSONArray("schedules").getJSONObject(0).getJSONArray("schedule_items").getJSONObject(0)
				.getJSONArray("schedule_item_images");
		assertEquals(2, photos.length());

		// edit: the settings screen shows the note as it is; a new title and end date
		app.tap("tv_setting");
		assertTrue(app.current() instanceof TravelNotesNewActivity);
		// The settings screen shows the saved dates in year-month-day form, using the Chinese unit
		// characters.
		assertTrue(app.screen(), app.screen().contains("2026年05月01日") && app.screen().contains("2026年05月03日"));
		app.type("et_note_title", "西湖五日游");
		app.tap("tv_end");
		app.set("datePicker", "2026-05-05");
		app.tap("tv_ok");
		// its tags cleared
		app.tap("ll_travel_flag");
		// Tapping both chosen tags again unselects them, so TravelType comes back empty.
		app.tap("自驾");
		app.tap("摄影");
		app.tap("tv_confirm");
		// The first tv_confirm closes the tag chooser and the second saves the edit.
		app.tap("tv_confirm");
		assertTrue(app.waitUntil(TravelNotePersonDetailActivity.class, 5));
		app.waitFor(1);
		assertTrue(app.screen(), app.screen().contains("西湖五日游"));
		n = note(me.getUserId(), id);
		assertEquals("西湖五日游", n.getString("Title"));
		assertEquals("2026-05-05 00:00:00", n.getString("EndDate"));
		assertEquals("", n.getString("TravelType"));

		// cover: a long press on the cover lists the note's photos; the second becomes the cover
		// the list may stand at the new card: scroll back up to the cover first
		((ListView) app.find("listView")).setSelection(0);
		// Waits up to 5 s for the cover image; on failure the message is the screen dump.
		assertTrue(app.screen(), app.waitForView("iv_img", 5));
		app.hold("iv_img", -1);
		assertTrue(app.waitUntil(TravelsSumPhotosListActivity.class, 3));
		app.waitFor(1);
		// Index 1 is the second picture, so the cover must equal the Path of photos[1] on the
		// server.
		app.item("photos_gridview_image", 1);
		assertTrue(app.waitUntil(TravelNotePersonDetailActivity.class, 3));
		assertEquals(photos.getJSONObject(1).getString("Path"), note(me.getUserId(), id).getString("CoverPhoto"));

		// the my tab lists it; deleting it removes it there and on the server
		app.tap("head_back");
		assertTrue(app.waitUntil(MainActivity.class, 3));
		app.tap("tab_my");
		app.waitFor(1.5);
		assertTrue(app.screen(), app.screen().contains("西湖五日游"));
		app.item("listView", 0);
		assertTrue(app.waitUntil(TravelNotePersonDetailActivity.class, 3));
		app.tap("tv_del");
		app.tap("确定");
		assertTrue(app.waitUntil(MainActivity.class, 3));
		app.waitFor(1.5);
		assertEquals("游记删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(app.screen(), app.screen().contains("西湖五日游"));
		// A deleted note no longer reports Status as true; a missing field also reads as false.
		assertFalse(note(me.getUserId(), id).optBoolean("Status"));
	}

	@Test
	public void dateAndTitleMistakesAreRefused() throws Exception {
		LoginInfo me = Users.signedIn("13990000903", "abc123", "写手九二");
		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.tap("iv_edit");
		app.type("et_note_title", "倒着走");
		app.tap("tv_begin");
		app.set("datePicker", "2026-05-05");
		app.tap("tv_ok");
		app.tap("tv_end");
		app.set("datePicker", "2026-05-01");
		app.tap("tv_ok");
		app.tap("tv_confirm");
		app.waitFor(1);
		// A begin date set after the end date is refused with a toast, and the screen stays.
		assertEquals("开始时间不能晚于结束时间噢~", ShadowToast.getTextOfLatestToast());
		assertTrue(app.current() instanceof TravelNotesNewActivity);

		// more than 100 days
		app.tap("tv_end");
		// This end date is 117 days after the begin date, which is over the 100-day limit.
		app.set("datePicker", "2026-08-30");
		app.tap("tv_ok");
		app.tap("tv_confirm");
		app.waitFor(1);
		assertEquals("最多设置100天噢~", ShadowToast.getTextOfLatestToast());
		assertTrue(app.current() instanceof TravelNotesNewActivity);

		// a title of spaces is sent trimmed: the server's message is shown and nothing is created
		app.type("et_note_title", "   ");
		app.tap("tv_end");
		// The end is now one day after the begin, so only the title check is left.
		app.set("datePicker", "2026-05-06");
		app.tap("tv_ok");
		app.tap("tv_confirm");
		app.waitFor(1.5);
		assertEquals("游记标题不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(app.current() instanceof TravelNotesNewActivity);
		// The user's travel list on the server is still empty.
		assertEquals("[]", Users.fetch(new HttpActions(context).getMyCenterTravels(me.getUserId(), "0", "10")).trim());
	}
}
