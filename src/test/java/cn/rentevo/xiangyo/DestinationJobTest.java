package cn.rentevo.xiangyo;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
 * Destinations (issue 15): the destination tab's provinces, a province's tabs, a city's tabs and the
 * scenic spot, restaurant and hotel screens, with "want to go" / "been there" marks.
 * Places are made through create_module, as AdAddressActivity makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class DestinationJobTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private String place(String type, String name, String lat, String lng, String address, String userId) throws Exception {
		String answer = new HttpActions(context).create_module(type, name, lat, lng, address, userId);
		return new JSONObject(answer).getString("Message");
	}

	/** A travel note whose one page card, at the given place, carries a photo. */
	private void photoAt(LoginInfo user, String moduleTypeId, String moduleId, String title) throws Exception {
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
		note.setTravelnotes_id(new JSONObject(actions.createTravels(note)).getString("Code"));
		note.setDate("2026-05-01");
		note.setScheduleitemid("");
		note.setPosttype("1");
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
		actions.editScheduTravels(note);
	}

	private static String text(AppDriver app, String id) {
		return ((TextView) app.find(id)).getText().toString();
	}

	private static int people(AppDriver app, String id) {
		return Integer.parseInt(text(app, id).replace("人", ""));
	}

	private static boolean shows(AppDriver app, String text) {
		try {
			return app.find(text).isShown();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	@Test
	public void provinceCityAndPlacesAsANewUserWouldBrowseThem() throws Exception {
		StandInServer.start();
		LoginInfo me = Users.signedIn("13960000101", "pass123", "目的地一");
		String scenic = place("1", "武侯祠一号", "30.6461", "104.0473", "四川省成都市武侯区武侯祠大街231号", me.getUserId());
		place("3", "锦里小吃一号", "30.6450", "104.0490", "四川省成都市武侯区锦里古街", me.getUserId());
		place("3", "陈麻婆豆腐一号", "30.6500", "104.0500", "四川省成都市青羊区西玉龙街197号", me.getUserId());
		place("2", "锦里客栈一号", "30.6455", "104.0480", "四川省成都市武侯区锦里古街", me.getUserId());
		photoAt(me, "1", scenic, "武侯祠的红墙一号");

		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.tap("tab_destination");
		app.waitFor(1.5);
		// the banner of recommendations is row 0; 北京, 浙江, 广东, 四川 follow
		app.item("listView", 4);
		assertTrue(app.waitUntil(TabActivity.class, 5));
		app.waitFor(1.5);
		assertEquals("四川", text(app, "head_title"));
		assertTrue(text(app, "tv_provinces_info").contains("天府之国"));

		int want = people(app, "want_go_number");
		app.tap("want_go");
		app.waitFor(1);
		assertEquals(want + 1, people(app, "want_go_number"));
		app.tap("want_go");
		app.waitFor(1);
		assertEquals(want, people(app, "want_go_number"));

		app.tap("城市");
		app.waitFor(1);
		app.item("gridView", 0);
		assertTrue(app.waitUntil(TabCityActivity.class, 5));
		app.waitFor(1.5);
		assertEquals("成都", text(app, "head_title"));
		int been = people(app, "visited_number");
		app.tap("visited");
		app.waitFor(1);
		assertEquals(been + 1, people(app, "visited_number"));

		app.tap("景点");
		app.waitFor(1.5);
		app.item("gridView", 0);
		assertTrue(app.waitUntil(TabCitySceneryActivity.class, 5));
		app.waitFor(1.5);
		assertEquals("武侯祠一号", text(app, "head_title"));
		assertEquals("四川省成都市武侯区武侯祠大街231号", text(app, "tv_address"));

		app.tap("相册");
		app.waitFor(1.5);
		app.tap("module_image");
		assertTrue(app.waitUntil(PreviewPhotosImageActivity.class, 5));
		assertEquals("1/1", text(app, "tv_index"));
		app.back();
		assertTrue(app.waitUntil(TabCitySceneryActivity.class, 5));

		app.tap("详情");
		app.waitFor(1);
		app.tap("address_layout");
		assertTrue(app.waitUntil(MyBaiduMapActivtity.class, 5));
		assertEquals("武侯祠一号", text(app, "head_title"));
		assertTrue(app.find("bmapView") instanceof MapView);
		app.back();
		assertTrue(app.waitUntil(TabCitySceneryActivity.class, 5));

		// the city's restaurants, newest first; its "nearby" tab lists the other one close by
		app.tap("周边美食");
		app.waitFor(1.5);
		app.item("gridView", 0);
		assertTrue(app.waitUntil(TabCityCateActivity.class, 5));
		app.waitFor(1.5);
		assertEquals("陈麻婆豆腐一号", text(app, "head_title"));
		app.tap("附近美食");
		app.waitFor(1.5);
		assertTrue(shows(app, "锦里小吃一号"));
		app.back();
		assertTrue(app.waitUntil(TabCitySceneryActivity.class, 5));

		app.tap("周边酒店");
		app.waitFor(1.5);
		app.item("gridView", 0);
		assertTrue(app.waitUntil(TabCityHotelActivity.class, 5));
		app.waitFor(1.5);
		assertEquals("锦里客栈一号", text(app, "head_title"));
		assertEquals("四川省成都市武侯区锦里古街", text(app, "tv_address"));
	}
}
