package cn.rentevo.xiangyo;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.rentevo.xiangyo.fragment.FindDynamicallyFragment;
import cn.rentevo.xiangyo.request.HttpActions;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The find tab: popular travel notes and the latest dynamics, as a new user meets them. */
@RunWith(RobolectricTestRunner.class)
public class FindJobTest {

	private static final String PWD = "e10adc3949ba59abbe56e057f20f883e";

	/** A row's text in the shown list at the position. */
	private static String rowText(AppDriver app, int position, String idName) {
		ListView list = (ListView) app.find("listView");
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "cn.rentevo.xiangyo");
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void findTabShowsNotesAndDynamicsAndOpensThem() throws Exception {
		String author = FindJobData.author("13951000001", PWD, "沱江客51");
		String note = FindJobData.note(author, "凤凰古城三日51");
		FindJobData.card(author, note, "清晨的吊脚楼51", "0", "0", true);
		FindJobData.card(author, note, "夜游沱江51", "0", "0", true);

		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.waitFor(1);
		// popular travel notes: the newest note first
		assertEquals("凤凰古城三日51", rowText(app, 0, "tv_travels_title"));
		app.item("listView", 0);
		assertTrue(app.waitUntil(TravelNotePublicDetailActivity.class, 5));
		app.waitFor(1);
		app.find("凤凰古城三日51");
		app.back();
		assertTrue(app.waitUntil(MainActivity.class, 5));

		// the dynamics: the newest page card first, by its author
		app.tap("rb_travels");
		app.waitFor(1);
		assertEquals("夜游沱江51", rowText(app, 0, "tv_describe"));
		assertEquals("沱江客51", rowText(app, 0, "tv_nickName"));
		app.item("listView", 0);
		assertTrue(app.waitUntil(PageCardShowActivity.class, 5));
		app.waitFor(1);
		app.find("夜游沱江51");
		app.back();
		assertTrue(app.waitUntil(MainActivity.class, 5));

		// the search box
		app.tap("search_image");
		assertTrue(app.waitUntil(SearchActivity.class, 5));
	}

	/** Pulls up at the foot of the list until it grows or says there is no more. */
	private static void pullUpAtFoot(AppDriver app) throws Exception {
		ListView list = (ListView) app.find("listView");
		int before = list.getCount();
		ShadowToast.reset();
		list.setSelection(before - 1);
		for (int i = 0; i < 3 && list.getCount() == before && ShadowToast.getTextOfLatestToast() == null; i++) {
			app.pull("listView", "up");
			app.waitFor(0.5);
		}
	}

	@Test
	public void dynamicsPageToTheEndAndRefreshFromTheTop() throws Exception {
		String author = FindJobData.author("13951000002", PWD, "翻页客52");
		String note = FindJobData.note(author, "二十多张页卡52");
		for (int i = 0; i < 21; i++) {
			FindJobData.card(author, note, "页卡52-" + i, "0", "0", false);
		}
		int total = new JSONObject(Users.fetch(new HttpActions(RuntimeEnvironment.getApplication())
				.getDTsNum("0", "0", "0", "0"))).getInt("Count");

		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.tap("rb_travels");
		app.waitFor(1);
		ListView list = (ListView) app.find("listView");
		// a page is 20; each pull at the foot loads the next until a short page, then says so
		assertEquals(20, list.getCount());
		int expected = 20;
		while (true) {
			pullUpAtFoot(app);
			if (ShadowToast.getTextOfLatestToast() != null) {
				break;
			}
			expected = Math.min(total, expected + 20);
			assertEquals(expected, list.getCount());
		}
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(total, list.getCount());

		// a refresh drops the old rows at once: dragging the list back up before its reply is safe
		((FindDynamicallyFragment) list.getOnItemClickListener()).onHeaderRefresh(null);
		app.pull("listView", "down");
		app.waitFor(1);
		assertEquals(20, list.getCount());

		// pulling down at the top starts again from the first page, with what was published since
		FindJobData.card(author, note, "刚发的页卡52", "0", "0", false);
		list.setSelection(0);
		app.waitFor(0.2);
		app.pull("listView", "down");
		app.waitFor(1);
		assertEquals(20, list.getCount());
		assertEquals("刚发的页卡52", rowText(app, 0, "tv_describe"));
	}

	@Test
	public void withNoNotesBothListsShowTheirEmptyState() throws Exception {
		StandInServer.start();
		StandInServer.reset();
		ShadowToast.reset();
		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.waitFor(1);
		assertTrue(app.find("iv_default").isShown());
		assertEquals(0, ((ListView) app.find("listView")).getCount());
		app.tap("rb_travels");
		app.waitFor(1);
		assertTrue(app.find("iv_default").isShown());
		assertEquals(0, ((ListView) app.find("listView")).getCount());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(app.find("load_failed").isShown());
	}
}
