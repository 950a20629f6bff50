/*
 * Robolectric tests that walk the destination screens: provinces, cities, and scenic spot,
 * restaurant and hotel pages. Most tests first create their data on the server through the app's
 * own HttpActions: places with create_module, and in one test a travel note whose page card
 * carries a photo. They then drive the app with AppDriver, tapping tabs by title and list items by
 * position, and check titles, addresses, people counts and what is shown. Screens load
 * asynchronously, so checks are guarded by until. It polls a condition while running the app for
 * up to five seconds, and the assertion after it reports any failure.
 */
package cn.rentevo.xiangyo;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import cn.rentevo.xiangyo.bean.ImageItem;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.TravelNoteParams;
import cn.rentevo.xiangyo.request.HttpActions;

import com.baidu.mapapi.map.MapView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import standin.AppDriver;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Destinations: the destination tab's provinces, a province's tabs, a city's tabs and the
 * scenic spot, restaurant and hotel screens, with "want to go" / "been there" marks.
 * Places are made through create_module, as AdAddressActivity makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class DestinationJobTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The answer is JSON whose Message field carries the new place's id. The type is 1 for a
	 * scenic spot, 2 for a hotel and 3 for food.
	 */
	private String place(String type, String name, String lat, String lng, String address, String userId) throws Exception {
		String answer = new HttpActions(context).create_module(type, name, lat, lng, address, userId);
		return new JSONObject(answer).getString("Message");
	}

	/** A travel note whose one page card, at the given place, carries a photo. */
	private void photoAt(LoginInfo user, String moduleTypeId, String moduleId, String title) throws Exception {
		// A 64 by 48 image is written as a PNG to a temporary file so the card has a real file to
		// upload.
		File png = File.createTempFile("dest", ".png");
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
		HttpActions actions = new HttpActions(context);
		TravelNoteParams note = new TravelNoteParams();
		note.setUserid(user.getUserId());
		note.setTitle(title);
		note.setStartdate("2026-05-01");
		note.setEnddate("2026-05-03");
		note.setTouristcount("1");
		note.setTraveltype("1");
		note.setUsers("");
		// The note is created first. Its id comes back in the Code field and ties the page card
		// below to it.
		note.setTravelnotes_id(new JSONObject(actions.createTravels(note)).getString("Code"));
		note.setDate("2026-05-01");
		note.setScheduleitemid("");
		note.setPosttype("1");
		// The module type and id put the card, and so its photo, at the given place, which the
		// scenic spot's album tab later shows.
		note.setModuletypeid(moduleTypeId);
		note.setModuleid(moduleId);
		note.setDescription(title);
		note.setAuthorize("1");
		note.setHour("10");
		note.setMinute("00");
		ImageItem image = new ImageItem();
		image.setImagePath(png.getPath());
		ArrayList<ImageItem> images = new ArrayList<>();
		images.add(image);
		note.setUploadImages(images);
		// The card is sent with its one-image list, and the answer is not checked.
		actions.editScheduTravels(note);
	}

	private static String text(AppDriver app, String id) {
		return ((TextView) app.find(id)).getText().toString();
	}

	private static int people(AppDriver app, String id) {
		// Counts read like "12人". Stripping 人 leaves the number, and any other text makes parseInt
		// throw, which until treats as not shown yet.
		return Integer.parseInt(text(app, id).replace("人", ""));
	}

	private static String info(Activity activity) {
		// This reads from a given activity rather than through AppDriver, so the separately built,
		// recreated TabActivity can be checked.
		return ((TextView) activity.findViewById(R.id.tv_provinces_info)).getText().toString();
	}

	private static boolean shows(AppDriver app, String text) {
		// An IllegalStateException from find is taken to mean nothing matches, which counts as not
		// shown.
		try {
			return app.find(text).isShown();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	/** Turns the screen's pager to the tab and lets the page settle. */
	private static void tab(AppDriver app, String title) throws Exception {
		// Tabs are found by their visible title, and the 0.6 s wait covers the pager's page
		// change.
		app.tap(title);
		app.waitFor(0.6);
	}

	/** Runs the app until the condition holds (a view may not be there yet), at most 5 s. */
	private static void until(AppDriver app, java.util.concurrent.Callable<Boolean> condition) throws Exception {
		// The deadline is wall-clock time. On timeout the method returns without failing, so the
		// assertion that follows reports the failure.
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			try {
				if (condition.call()) {
					return;
				}
			} catch (RuntimeException e) {
				// not shown yet
			}
			// Each round runs the app for 0.1 s so that pending work and server answers can
			// arrive.
			app.waitFor(0.1);
		}
	}

	@Test
	public void provinceCityAndPlacesAsANewUserWouldBrowseThem() throws Exception {
		StandInServer.start();
		// One user creates a scenic spot, two restaurants and a hotel in one city, plus a photo at
		// the spot, so every later tab has something to list.
		LoginInfo me = Users.signedIn("13960000101", "pass123", "目的地一");
		String scenic = place("1", "武侯祠一号", "30.6461", "104.0473", "四川省成都市武侯区武侯祠大街231号", me.getUserId());
		place("3", "锦里小吃一号", "30.6450", "104.0490", "四川省成都市武侯区锦里古街", me.getUserId());
		place("3", "陈麻婆豆腐一号", "30.6500", "104.0500", "四川省成都市青羊区西玉龙街197号", me.getUserId());
		place("2", "锦里客栈一号", "30.6455", "104.0480", "四川省成都市武侯区锦里古街", me.getUserId());
		photoAt(me, "1", scenic, "武侯祠的红墙一号");

		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.tap("tab_destination");
		until(app, () -> shows(app, "北京"));
		// the banner of recommendations is row 0; 北京, 浙江, 广东, 四川 follow
		app.item("listView", 4);
		assertTrue(app.waitUntil(TabActivity.class, 5));
		until(app, () -> text(app, "tv_provinces_info").length() > 0);
		assertEquals("四川", text(app, "head_title"));
		assertTrue(text(app, "tv_provinces_info").contains("天府之国"));

		// Each tap toggles this user's mark, and each is waited for through a change in the shown
		// count.
		int want = people(app, "want_go_number");
		app.tap("want_go");
		until(app, () -> people(app, "want_go_number") != want);
		assertEquals(want + 1, people(app, "want_go_number"));
		app.tap("want_go");
		until(app, () -> people(app, "want_go_number") == want);
		assertEquals(want, people(app, "want_go_number"));

		// turned sideways, the province comes back with its pages and its details
		ActivityController<TabActivity> turned = Robolectric.buildActivity(TabActivity.class, app.current().getIntent()).setup();
		until(app, () -> info(turned.get()).length() > 0);
		turned.recreate();
		until(app, () -> info(turned.get()).length() > 0);
		assertTrue(info(turned.get()).contains("天府之国"));

		tab(app, "城市");
		until(app, () -> shows(app, "成都"));
		// The first city in the province's grid is expected to be 成都.
		app.item("gridView", 0);
		assertTrue(app.waitUntil(TabCityActivity.class, 5));
		until(app, () -> text(app, "tv_provinces_info").length() > 0);
		assertEquals("成都", text(app, "head_title"));
		int been = people(app, "visited_number");
		app.tap("visited");
		until(app, () -> people(app, "visited_number") != been);
		assertEquals(been + 1, people(app, "visited_number"));

		tab(app, "景点");
		until(app, () -> shows(app, "武侯祠一号"));
		app.item("gridView", 0);
		assertTrue(app.waitUntil(TabCitySceneryActivity.class, 5));
		until(app, () -> shows(app, "tv_address"));
		assertEquals("武侯祠一号", text(app, "head_title"));
		assertEquals("四川省成都市武侯区武侯祠大街231号", text(app, "tv_address"));

		tab(app, "相册");
		until(app, () -> shows(app, "module_image"));
		app.tap("module_image");
		assertTrue(app.waitUntil(PreviewPhotosImageActivity.class, 5));
		// The only photo at this spot is the one photoAt attached, so the preview counts 1/1.
		assertEquals("1/1", text(app, "tv_index"));
		app.back();
		assertTrue(app.waitUntil(TabCitySceneryActivity.class, 5));

		tab(app, "详情");
		app.tap("address_layout");
		assertTrue(app.waitUntil(MyBaiduMapActivtity.class, 5));
		assertEquals("武侯祠一号", text(app, "head_title"));
		assertTrue(app.find("bmapView") instanceof MapView);
		app.back();
		assertTrue(app.waitUntil(TabCitySceneryActivity.class, 5));

		// the city's restaurants, newest first; its "nearby" tab lists the other one close by
		tab(app, "周边美食");
		// Item 0 is the newest restaurant, the one created last.
		app.item("gridView", 0);
		assertTrue(app.waitUntil(TabCityCateActivity.class, 5));
		assertEquals("陈麻婆豆腐一号", text(app, "head_title"));
		tab(app, "附近美食");
		until(app, () -> shows(app, "锦里小吃一号"));
		assertTrue(shows(app, "锦里小吃一号"));
		app.back();
		assertTrue(app.waitUntil(TabCitySceneryActivity.class, 5));

		tab(app, "周边酒店");
		app.item("gridView", 0);
		assertTrue(app.waitUntil(TabCityHotelActivity.class, 5));
		until(app, () -> shows(app, "tv_address"));
		assertEquals("锦里客栈一号", text(app, "head_title"));
		assertEquals("四川省成都市武侯区锦里古街", text(app, "tv_address"));
	}

	@Test
	public void marksCountEveryUserAndTakeBackOnlyOnesOwn() throws Exception {
		// The other user's mark is set directly through setVisited for city 175, with its
		// remaining ids left at 0. A second account is then signed in on the device.
		StandInServer.start();
		// another user (not signed in here) has been to 杭州 (city 175, province 11 浙江)
		HttpActions actions = new HttpActions(context);
		Users.fetch(actions.UserRegister("13960000201", "pass123", "目的地二", null));
		String other = new JSONObject(Users.fetch(actions.UserLogin("13960000201", "pass123"))).getString("UserId");
		Users.fetch(actions.setVisited(other, "0", "175", "0", "0", "0", "0", "0"));
		Users.signedIn("13960000202", "pass123", "目的地三");

		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.tap("tab_destination");
		until(app, () -> shows(app, "北京"));
		app.item("listView", 2);
		assertTrue(app.waitUntil(TabActivity.class, 5));
		assertEquals("浙江", text(app, "head_title"));
		tab(app, "城市");
		until(app, () -> shows(app, "杭州"));
		app.item("gridView", 0);
		assertTrue(app.waitUntil(TabCityActivity.class, 5));
		until(app, () -> text(app, "tv_provinces_info").length() > 0);
		assertEquals("杭州", text(app, "head_title"));
		int been = people(app, "visited_number");
		// The other user's mark is already counted before this user adds one.
		assertTrue(been >= 1);
		app.tap("visited");
		until(app, () -> people(app, "visited_number") != been);
		assertEquals(been + 1, people(app, "visited_number"));
		// taking the mark back removes this user's mark alone
		app.tap("visited");
		until(app, () -> people(app, "visited_number") == been);
		assertEquals(been, people(app, "visited_number"));
	}

	@Test
	public void guestsMarksAreRefusedAndAnUnknownPlaceShowsThePlaceholder() throws Exception {
		// the app keeps the signed-in user in a singleton, which outlives an earlier test's app
		cn.rentevo.xiangyo.common.AppVarManager.getInstance().setLoginInfo(null);
		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.tap("tab_destination");
		until(app, () -> shows(app, "北京"));
		app.item("listView", 3);
		assertTrue(app.waitUntil(TabActivity.class, 5));
		until(app, () -> text(app, "tv_provinces_info").length() > 0);
		assertEquals("广东", text(app, "head_title"));
		// Both counts are read before the taps. A guest's taps, each followed by a one-second
		// wait, must leave them unchanged.
		int want = people(app, "want_go_number"), been = people(app, "visited_number");
		app.tap("want_go");
		app.waitFor(1);
		app.tap("visited");
		app.waitFor(1);
		assertEquals(want, people(app, "want_go_number"));
		assertEquals(been, people(app, "visited_number"));

		// The hotel screen is opened directly with an id that no created place has. The extra keys
		// are spelled moduleiId and moduleiName as they stand.
		android.content.Intent hotel = new android.content.Intent(context, TabCityHotelActivity.class);
		hotel.putExtra("moduleiId", "987654");
		hotel.putExtra("moduleiName", "不存在的酒店");
		app.open(hotel);
		until(app, () -> app.find("iv_default").isShown());
		assertTrue(app.find("iv_default").isShown());
		assertFalse(shows(app, "tv_address"));
	}

	@Test
	public void nearbyRestaurantsAreTheCloseOthersNearestFirst() throws Exception {
		StandInServer.start();
		// Relative to here, the park tea house is about 0.001 degrees off in each direction, about
		// 140 m. The hotpot place is 0.006 degrees north, about 670 m. The old-town stall is about
		// 0.35 degrees away, roughly 39 km. A hotel sits almost on the same spot. The nearby tab
		// must list the two close restaurants, nearest first.
		String u = Users.signedIn("13960000401", "pass123", "目的地四").getUserId();
		String here = place("3", "宽窄巷子茶馆四号", "30.6700", "104.0560", "四川省成都市青羊区宽窄巷子", u);
		place("3", "奎星楼火锅四号", "30.6760", "104.0560", "四川省成都市青羊区奎星楼街", u);
		place("3", "人民公园鹤鸣茶社四号", "30.6710", "104.0570", "四川省成都市青羊区人民公园", u);
		place("3", "黄龙溪豆花四号", "30.3200", "103.9700", "四川省成都市双流区黄龙溪古镇", u);
		place("2", "宽窄巷子客栈四号", "30.6701", "104.0561", "四川省成都市青羊区宽窄巷子", u);

		// The app is not launched here, and opening the intent starts the restaurant screen
		// directly.
		AppDriver app = new AppDriver();
		android.content.Intent food = new android.content.Intent(context, TabCityCateActivity.class);
		food.putExtra("moduleiId", here);
		food.putExtra("moduleiName", "宽窄巷子茶馆四号");
		app.open(food);
		tab(app, "附近美食");
		until(app, () -> shows(app, "奎星楼火锅四号"));
		String screen = app.screen();
		// The screen dump is searched for the restaurant-name view id followed by the name, so
		// comparing the two indexes gives their order in the list.
		int nearest = screen.indexOf("[tv_city_cateName] 人民公园鹤鸣茶社四号");
		int next = screen.indexOf("[tv_city_cateName] 奎星楼火锅四号");
		assertTrue(screen, nearest >= 0 && next > nearest);
		// The place itself must not be listed under the name view, though its name still appears
		// elsewhere, such as in the header title.
		assertFalse(screen, screen.contains("[tv_city_cateName] 宽窄巷子茶馆四号"));
		assertFalse(screen, screen.contains("黄龙溪豆花四号"));
		assertFalse(screen, screen.contains("宽窄巷子客栈四号"));
	}
}
