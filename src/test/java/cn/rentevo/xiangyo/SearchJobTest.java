/*
 * Drives the search screen as a user would: open it from the main screen's search icon, type a
 * word and press Enter. One test searches data made through FindJobData and opens a hit from each
 * of the three result tabs. Another checks the first two destination hits for a city name. The
 * last checks the search history. history() reads the history list's adapter directly, and the
 * history test also counts rows in the app's database.
 */
package cn.rentevo.xiangyo;

import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.rentevo.xiangyo.bean.SearchHistory;
import cn.rentevo.xiangyo.db.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search for places, travel notes and people, with the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

	/**
	 * Passed to FindJobData.author as it stands.
	 */
	private static final String PWD = "e10adc3949ba59abbe56e057f20f883e";

	private static AppDriver openSearch() throws Exception {
		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.tap("search_image");
		assertTrue(app.waitUntil(SearchActivity.class, 5));
		return app;
	}

	/**
	 * ENTER on the field starts the search, and the 1.5 s wait gives the results time to arrive
	 * before callers look for them.
	 */
	static void search(AppDriver app, String word) throws Exception {
		app.type("et_search", word);
		app.key("et_search", "ENTER");
		app.waitFor(1.5);
	}

	/** The words the history list shows, below its title row. */
	private static List<String> history(AppDriver app) throws Exception {
		app.find("et_search").requestFocus(); // a tap in the field
		app.waitFor(0.2);
		ListView list = (ListView) app.find("history_list");
		assertTrue(list.isShown());
		List<String> words = new ArrayList<>();
		// Index 0 is the title row, so a list holding only that row gives an empty list.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			words.add(((SearchHistory) list.getAdapter().getItem(i)).getKeyWord());
		}
		return words;
	}

	@Test
	public void searchFindsPlacesNotesAndPeopleAndOpensThem() throws Exception {
		String author = FindJobData.author("13951000011", PWD, "苗寨53行者");
		String place = FindJobData.place("1", "苗寨53风雨桥", "贵州省黔东南州", author);
		String note = FindJobData.note(author, "走进苗寨53");
		FindJobData.card(author, note, "风雨桥下", place, "1", true);

		AppDriver app = openSearch();
		// The word is part of the note title, the place name and the author's nickname, so each of
		// the three tabs should find something.
		search(app, "苗寨53");
		// the travel-notes tab first
		app.find("走进苗寨53");
		app.item("listView", 0);
		assertTrue(app.waitUntil(TravelNotePublicDetailActivity.class, 5));
		app.back();
		assertTrue(app.waitUntil(SearchActivity.class, 5));

		app.tap("rb_destination");
		app.find("苗寨53风雨桥");
		app.item("gridView", 0);
		assertTrue(app.waitUntil(TabCitySceneryActivity.class, 5));
		app.waitFor(0.5);
		assertEquals("苗寨53风雨桥", ((TextView) app.find("head_title")).getText().toString());
		app.back();
		assertTrue(app.waitUntil(SearchActivity.class, 5));

		app.tap("rb_user");
		app.find("苗寨53行者");
		app.item("listView", 0);
		assertTrue(app.waitUntil(UserCenterActivity.class, 5));
		app.waitFor(0.5);
		// The author's page lists the note made above.
		app.find("走进苗寨53");
	}

	@Test
	public void provinceAndCityComeFirstAndOpenTheirScreens() throws Exception {
		AppDriver app = openSearch();
		search(app, "北京");
		app.tap("rb_destination");
		AdapterView<?> grid = (AdapterView<?>) app.find("gridView");
		// Item 0 opens TabActivity with provincesId "1" and item 1 opens TabCityActivity with
		// cityId "36", so the province hit comes before the city hit.
		assertTrue(grid.getCount() >= 2);
		app.item("gridView", 0);
		assertTrue(app.waitUntil(TabActivity.class, 5));
		assertEquals("1", app.current().getIntent().getStringExtra("provincesId"));
		app.back();
		assertTrue(app.waitUntil(SearchActivity.class, 5));
		app.item("gridView", 1);
		assertTrue(app.waitUntil(TabCityActivity.class, 5));
		assertEquals("36", app.current().getIntent().getStringExtra("cityId"));
	}

	@Test
	public void historyKeepsEachWordOnceNewestFirstAndNothingMatchedShowsHints() throws Exception {
		AppDriver app = openSearch();
		// an empty word is refused and not kept
		ShadowToast.reset();
		search(app, "");
		assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new DatabaseHelper(RuntimeEnvironment.getApplication()).getSearchHistoryDao().countOf());

		search(app, "无此词54甲");
		app.find("没有找到相关的游记");
		app.tap("rb_destination");
		app.find("没有找到相关的目的地");
		app.tap("rb_user");
		app.find("没有找到相关的用户");
		// Worked order: the searches go 甲, then 乙, then 甲 again. 甲 is kept once and moved to the
		// front, giving [甲, 乙]. The short sleeps keep the searches at distinct moments.
		Thread.sleep(5);
		search(app, "无此词54乙");
		Thread.sleep(5);
		search(app, "无此词54甲");
		assertEquals(List.of("无此词54甲", "无此词54乙"), history(app));

		// kept in the local database: shown the next time the screen opens
		app.back();
		app.back();
		assertTrue(app.waitUntil(MainActivity.class, 5));
		app.tap("search_image");
		assertTrue(app.waitUntil(SearchActivity.class, 5));
		assertEquals(List.of("无此词54甲", "无此词54乙"), history(app));
		// a word from the history searches again and comes first
		app.item("history_list", 2);
		app.waitFor(1.5);
		assertEquals("无此词54乙", ((TextView) app.find("et_search")).getText().toString());
		app.find("没有找到相关的游记");
		assertEquals(List.of("无此词54乙", "无此词54甲"), history(app));
	}
}
