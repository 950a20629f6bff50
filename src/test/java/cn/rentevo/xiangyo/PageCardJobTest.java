package cn.rentevo.xiangyo;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.TravelNoteParams;
import cn.rentevo.xiangyo.db.DatabaseHelper;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.request.JsonAnalytic;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Page cards in one's own note: text, time, pictures from the device, a place near where
 * one is; kept as a draft and uploaded from the drafts; modified (a photo deleted); deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceContextImpl.class)
public class PageCardJobTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final HttpActions http = new HttpActions(context);

	@Before
	public void device() {
		StandInServer.start();
		// where the phone is: beside the West Lake
		System.setProperty("standin.location", "30.2590,120.1500");
	}

	@After
	public void nowhere() {
		System.clearProperty("standin.location");
		System.clearProperty("standin.geocode");
	}

	/** A note of the user's, made with the app's own request code; its id. */
	private String note(LoginInfo me, String title) throws Exception {
		TravelNoteParams p = new TravelNoteParams(me.getUserId(), title, "2026-05-01", "2026-05-03", "", "", "", "");
		return String.valueOf(JsonAnalytic.getInstance().analyseCreateNote(http.createTravels(p)).getCode());
	}

	private JSONArray cards(LoginInfo me, String id) throws Exception {
		JSONArray days = new JSONObject(Users.fetch(http.getTravelNotesInfo(me.getUserId(), id))).getJSONArray("schedules");
		JSONArray all = new JSONArray();
		for (int d = 0; d < days.length(); d++) {
			JSONArray items = days.getJSONObject(d).getJSONArray("schedule_items");
			for (int i = 0; i < items.length(); i++) all.put(items.getJSONObject(i));
		}
		return all;
	}

	private AppDriver openNote(String title) throws Exception {
		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.tap("tab_my");
		app.waitFor(1);
		assertTrue(app.screen(), app.screen().contains(title));
		app.item("listView", 0);
		assertTrue(app.waitUntil(TravelNotePersonDetailActivity.class, 3));
		app.waitFor(0.5);
		return app;
	}

	@Test
	public void cardWithPhotosAndPlaceThenDraftModifyAndDelete() throws Exception {
		LoginInfo me = Users.signedIn("13990000911", "abc123", "页卡九");
		String id = note(me, "西湖三日游");
		// a place someone has added, a few steps from where the phone is
		http.create_module("1", "断桥", "30.2592", "120.1502", "杭州市西湖区北山街", me.getUserId());
		DevicePictures.add("Camera", "lake1.jpg", 320, 240, 0x3377AA);
		DevicePictures.add("Camera", "lake2.jpg", 320, 240, 0xAA7733);
		DevicePictures.add("Screenshots", "shot1.jpg", 240, 320, 0x33AA77);
		AppDriver app = openNote("西湖三日游");

		// a card from the album: the Camera folder's two pictures, text, a time, the place nearby
		app.tap("iv_add");
		app.tap("tv_photo");
		assertTrue(app.waitUntil(ImageFolderActivity.class, 2));
		assertTrue(app.screen(), app.screen().contains("Camera") && app.screen().contains("Screenshots"));
		app.item("listView", 0);
		app.tap("item_grid_check#0");
		app.tap("item_grid_check#1");
		app.tap("btn_confirm");
		assertTrue(app.waitUntil(PageCardEditActivity.class, 3));
		app.type("ed_travels_content", "断桥残雪");
		app.tap("tv_time");
		app.set("datePicker", "2026-05-02");
		app.set("timePicker", "09:30");
		app.tap("tv_ok");
		app.tap("ll_map");
		assertTrue(app.waitUntil(LocationSearchActivity.class, 2));
		app.waitFor(1);
		app.item("listView", 0);
		assertTrue(app.waitUntil(PageCardEditActivity.class, 2));
		assertTrue(app.screen(), app.screen().contains("[tv_location] 断桥"));
		app.tap("tv_confirm");
		assertTrue(app.waitUntil(TravelNotePersonDetailActivity.class, 3));
		app.waitFor(2);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		JSONArray cards = cards(me, id);
		assertEquals(1, cards.length());
		JSONObject card = cards.getJSONObject(0);
		assertEquals("断桥残雪", card.getString("Description"));
		assertEquals("2026-05-02 09:30:00", card.getString("Time"));
		assertEquals("断桥", card.getString("ModuleName"));
		assertEquals("1", card.getString("ModuleTypeId"));
		assertEquals(2, card.getJSONArray("schedule_item_images").length());
		String photo = card.getJSONArray("schedule_item_images").getJSONObject(0).getString("Path");
		assertTrue(Users.fetch("http://www.travelnotes.example/photos/" + photo).length() > 100);
		assertTrue(app.screen(), app.screen().contains("断桥残雪") && app.screen().contains("[tv_address] 断桥"));

		// a text card left unsent is kept as a draft; the drafts upload it and it is gone from them
		app.tap("iv_add");
		app.tap("tv_text");
		app.type("ed_travels_content", "苏堤春晓");
		app.tap("tv_cancle");
		app.tap("保存");
		assertTrue(app.waitUntil(TravelNotePersonDetailActivity.class, 2));
		assertEquals(1, new DatabaseHelper(context).getNoteDao().countOf());
		// the note's settings (it has no tags), saved as they are, reload the detail
		app.tap("tv_setting");
		assertEquals("", ((TextView) app.find("tv_travel_flag")).getText().toString());
		app.tap("tv_confirm");
		assertTrue(app.waitUntil(TravelNotePersonDetailActivity.class, 3));
		app.waitFor(1);
		// the list went to the new card: scroll back up to the note's head, where the drafts tip is
		((ListView) app.find("listView")).setSelection(0);
		app.waitFor(0.3);
		assertTrue(app.screen(), app.screen().contains("你有1条页卡保存在草稿箱，点击查看"));
		app.tap("tv_drafts_num");
		assertTrue(app.waitUntil(DraftsActivity.class, 2));
		assertTrue(app.screen(), app.screen().contains("苏堤春晓"));
		app.tap("btn_upload_all");
		assertTrue(app.waitUntil(TravelNotePersonDetailActivity.class, 2));
		app.waitFor(2);
		assertEquals(0, new DatabaseHelper(context).getNoteDao().countOf());
		assertEquals(2, cards(me, id).length());
		assertTrue(app.screen(), app.screen().contains("苏堤春晓"));

		// modify the first card: delete one of its photos, change its text
		app.tap("iv_del#0");
		assertTrue(app.waitUntil(ModifyPageCardActivity.class, 2));
		app.item("gridView", 0);
		assertTrue(app.waitUntil(PreviewSelectPhotosActivity.class, 2));
		app.tap("tv_confirm");
		app.waitFor(1);
		app.back();
		assertTrue(app.waitUntil(ModifyPageCardActivity.class, 2));
		app.type("ed_travels_content", "断桥残雪未消");
		app.tap("tv_confirm");
		assertTrue(app.waitUntil(TravelNotePersonDetailActivity.class, 2));
		app.waitFor(2);
		card = cards(me, id).getJSONObject(0);
		assertEquals("断桥残雪未消", card.getString("Description"));
		assertEquals("2026-05-02 09:30:00", card.getString("Time"));
		assertEquals(1, card.getJSONArray("schedule_item_images").length());
		assertTrue(app.screen(), app.screen().contains("断桥残雪未消"));

		// delete the first card from its modify screen
		app.tap("iv_del#0");
		assertTrue(app.waitUntil(ModifyPageCardActivity.class, 2));
		app.tap("btn_del");
		app.tap("确定");
		assertTrue(app.waitUntil(TravelNotePersonDetailActivity.class, 2));
		app.waitFor(1.5);
		assertEquals("页卡删除成功", ShadowToast.getTextOfLatestToast());
		cards = cards(me, id);
		assertEquals(1, cards.length());
		assertEquals("苏堤春晓", cards.getJSONObject(0).getString("Description"));
		assertTrue(app.screen(), !app.screen().contains("断桥残雪未消"));
	}

	@Test
	public void placeMistakesAndAnOfflineUploadKeepsTheCard() throws Exception {
		LoginInfo me = Users.signedIn("13990000912", "abc123", "页卡九二");
		String id = note(me, "灵隐一日");
		AppDriver app = openNote("灵隐一日");
		app.tap("iv_add");
		app.tap("tv_ads");
		assertTrue(app.waitUntil(LocationSearchActivity.class, 2));
		app.tap("tv_add_address");
		assertTrue(app.waitUntil(AdAddressActivity.class, 2));
		app.tap("btn_ok");
		assertEquals("地点名字不能为空", ShadowToast.getTextOfLatestToast());
		app.type("et_name", "灵隐寺");
		app.tap("btn_ok");
		assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
		app.type("et_address", "杭州市西湖区法云弄1号");
		// the address can't be found
		app.tap("btn_ok");
		app.waitFor(0.5);
		assertEquals("目的地创建失败！", ShadowToast.getTextOfLatestToast());
		assertTrue(app.current() instanceof AdAddressActivity);
		// found, with its category: a scenic spot
		System.setProperty("standin.geocode", "30.2408,120.1010");
		app.tap("et_category");
		app.tap("tv_1");
		app.tap("btn_ok");
		assertTrue(app.waitUntil(PageCardEditActivity.class, 3));
		assertTrue(app.screen(), app.screen().contains("[tv_location] 灵隐寺"));
		JSONObject place = new JSONArray(Users.fetch(http.searchAddress("灵隐寺", "1", "20"))).getJSONObject(0);
		assertEquals("1", place.getString("ModuleTypeId"));

		// the phone is offline when the card is sent: the upload fails and the card is kept
		app.type("ed_travels_content", "飞来峰");
		app.tap("tv_time");
		app.set("timePicker", "07:45");
		app.tap("tv_ok");
		ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		app.tap("tv_confirm");
		app.waitFor(2);
		assertEquals("上传失败，已存到草稿箱", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new DatabaseHelper(context).getNoteDao().countOf());
		assertEquals("飞来峰", new DatabaseHelper(context).getNoteDao().queryForAll().get(0).getDescription());

		// online again, the draft opened and sent as it is keeps the time it was given
		shadowOf(network).setActiveNetworkInfo(online);
		app.open(new Intent(context, DraftsActivity.class));
		app.item("listView", 0);
		assertTrue(app.waitUntil(PageCardEditActivity.class, 2));
		app.tap("tv_confirm");
		app.waitFor(2);
		JSONObject sent = cards(me, id).getJSONObject(0);
		assertEquals("飞来峰", sent.getString("Description"));
		assertTrue(sent.getString("Time"), sent.getString("Time").endsWith(" 07:45:00"));
	}
}
