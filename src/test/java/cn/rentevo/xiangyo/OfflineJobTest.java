/*
 * Drives the app through offline reading and checks the result on disk, in DownLoadManager's
 * download list and in the enabled state of each row's download button. Each test seeds notes and
 * a signed-in reader through ReadJobData and Users, then launches the app with AppDriver. unique()
 * runs before every test: it builds the suffix s that keeps mobiles, nicknames and titles apart
 * between tests, and it empties the process-wide download list and login. The helpers download a
 * note from the main screen, find a row's download button, or make a download fail on a note's
 * screen.
 */
package cn.rentevo.xiangyo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.params.DownLoadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.StandInServer;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offline reading: download a note, read it with the server gone, delete it; the collects page. */
@RunWith(RobolectricTestRunner.class)
public class OfflineJobTest {

	/**
	 * Static because JUnit makes a new instance for each test, so the count survives between tests
	 * and two tests starting in the same hundredth of a second still get different suffixes.
	 */
	private static int run;
	private String s;

	@Before
	public void unique() {
		// Example: a clock of 1234567890123 ms gives 123456789012 hundredths, plus run 0, mod
		// 10000 = 9012, so s is "9012"; a remainder of 7 is padded to "0007". Values repeat every
		// 100 seconds, since 10000 hundredths is 100 s.
		s = String.format("%04d", (System.currentTimeMillis() / 10 + run++) % 10000);
		// a fresh install: no offline notes, nobody signed in (the app keeps both in its process)
		DownLoadManager.getDownloadTaskList().clear();
		AppVarManager.getInstance().setLoginInfo(null);
	}

	/**
	 * The folder the app writes downloaded notes and photos into; the tests look for files here.
	 */
	private static File downloads() {
		return new File(Environment.getExternalStorageDirectory(), "cn.rentevo.xiangyo/download");
	}

	private static int photos() {
		// Counts only names ending "_w10.jpg"; listFiles gives null when the folder does not
		// exist, which is counted as 0.
		File[] files = downloads().listFiles((dir, name) -> name.endsWith("_w10.jpg"));
		return files == null ? 0 : files.length;
	}

	/** From the main screen: opens the note from the find list and taps its download button. */
	private static void download(AppDriver app, ReadJobData d) throws Exception {
		// Needs the main screen's find list to be showing a row that carries the note's title.
		ReadJobData.row(app, d.title);
		assertTrue(app.waitUntil(TravelNotePublicDetailActivity.class, 5));
		app.waitFor(1);
		// The test allows two seconds for the download to finish before going back.
		app.tap("ll_travels_download");
		app.waitFor(2);
		app.back();
		assertTrue(app.waitUntil(MainActivity.class, 5));
	}

	/** The download button of the shown list's row that carries the text. */
	private static View downloadButton(AppDriver app, String text) {
		// Climbs from the matched text to the row view whose parent is the list, then looks for
		// the button inside that row only, so other rows' buttons are never picked.
		View v = app.find(text);
		while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
		return v.findViewById(R.id.ll_travels_download);
	}

	/** On the opened note's screen: a download that fails with the server gone, then back. */
	private static void failDownloadOnTheNoteScreen(AppDriver app) throws Exception {
		assertTrue(app.waitUntil(TravelNotePublicDetailActivity.class, 5));
		app.waitFor(1);
		// The server is stopped only around the tap so that this one download fails; finally
		// restarts it even if the tap throws, so later steps and tests find it running.
		StandInServer.stop();
		try {
			app.tap("ll_travels_download");
			app.waitFor(2);
		} finally {
			StandInServer.start();
		}
		app.back();
	}

	@Test
	public void downloadedNoteReadsWithoutTheServerAndDeletes() throws Exception {
		// "1391005" plus the four-digit s makes an 11-digit mobile, such as 13910059012.
		ReadJobData d = ReadJobData.note("1391005" + s, "甲" + s, "千岛湖游记" + s);
		// The reader is a different account from the author, so the note is read as someone else's
		// public note.
		Users.signedIn("1391006" + s, "pw2", "乙" + s);
		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.waitFor(1);
		download(app, d);
		// The note's data is kept as "<noteId>.txt" in the download folder.
		File json = new File(downloads(), d.noteId + ".txt");
		assertTrue(json.exists());
		// 4 is the note's 2 page cards times 2 photos each, as ReadJobData builds it.
		assertEquals(4, photos());

		// With the server stopped, the note can only open from the downloaded files; finally
		// brings the server back for the other tests.
		StandInServer.stop();
		try {
			app.tap("tab_offline");
			app.waitFor(0.5);
			ReadJobData.row(app, d.title);
			assertTrue(app.waitUntil(TravelNotePublicDetailActivity.class, 5));
			app.waitFor(1);
			// This is the first card's description as ReadJobData wrote it, so it proves the text
			// came from the saved copy.
			assertEquals("第1张页卡，湖光山色", ((TextView) app.find("tv_describe")).getText().toString());
			app.back();
			assertTrue(app.waitUntil(MainActivity.class, 5));

			// delete: the note leaves the list and its files the device
			app.tap("tv_confirm");
			app.tap("ll_travels_delete#0");
			app.waitFor(1);
			assertFalse(json.exists());
			assertEquals(0, photos());
			// The download list is process-wide, so it drops to 0 only because unique() emptied it
			// before the test.
			assertEquals(0, DownLoadManager.getDownloadTaskList().size());
		} finally {
			StandInServer.start();
		}
	}

	/**
	 * b is created after a, so it is the newer note. Downloading b and then failing a's download
	 * must leave b still marked as downloaded when the list is shown again.
	 */
	@Test
	public void aDownloadFailingOnTheNoteScreenLeavesTheProvinceListsOtherNoteDownloaded() throws Exception {
		ReadJobData a = ReadJobData.note("1391011" + s, "庚" + s, "苏堤游记" + s);
		ReadJobData b = ReadJobData.note("1391012" + s, "辛" + s, "白堤游记" + s);
		Users.signedIn("1391013" + s, "pw2", "壬" + s);
		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.tap("tab_destination");
		app.waitFor(1);
		// 浙江, whose notes tab lists the newest note, b, first
		app.item("listView", 2);
		assertTrue(app.waitUntil(TabActivity.class, 5));
		app.tap("游记");
		app.waitFor(1);
		downloadButton(app, b.title).performClick();
		app.waitFor(2);
		// A disabled download button is how the list marks a note as already downloaded.
		assertFalse(downloadButton(app, b.title).isEnabled());

		ReadJobData.row(app, a.title);
		failDownloadOnTheNoteScreen(app);
		assertTrue(app.waitUntil(TabActivity.class, 5));
		assertFalse(downloadButton(app, b.title).isEnabled());
	}

	/**
	 * Both found notes contain "孤山" plus s in their titles, so the search finds just these two.
	 * The reader's own note comes from SocialData. The reader's note and the first search result
	 * are downloaded, then a download of the second result fails; neither earlier mark may be
	 * lost.
	 */
	@Test
	public void aDownloadFailingOnTheNoteScreenLeavesTheFirstFoundAndMyOwnNoteDownloaded() throws Exception {
		ReadJobData.note("1391014" + s, "癸" + s, "孤山" + s + "游记");
		ReadJobData.note("1391015" + s, "子" + s, "孤山" + s + "再游");
		LoginInfo me = Users.signedIn("1391016" + s, "pw2", "丑" + s);
		SocialData.note(me.getUserId(), "断桥游记" + s, "0", "1");
		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.tap("tab_my");
		app.waitFor(1);
		downloadButton(app, "断桥游记" + s).performClick();
		app.waitFor(2);
		assertFalse(downloadButton(app, "断桥游记" + s).isEnabled());

		app.tap("search_image");
		assertTrue(app.waitUntil(SearchActivity.class, 5));
		SearchJobTest.search(app, "孤山" + s);
		// The same ListView object is kept and checked again after returning from the note's
		// screen.
		ListView found = (ListView) app.find("listView");
		found.getChildAt(0).findViewById(R.id.ll_travels_download).performClick();
		app.waitFor(2);
		assertFalse(found.getChildAt(0).findViewById(R.id.ll_travels_download).isEnabled());

		// Opens the second search result, the one that is not downloaded.
		app.item("listView", 1);
		failDownloadOnTheNoteScreen(app);
		assertTrue(app.waitUntil(SearchActivity.class, 5));
		assertFalse(found.getChildAt(0).findViewById(R.id.ll_travels_download).isEnabled());
		app.back();
		assertTrue(app.waitUntil(MainActivity.class, 5));
		assertFalse(downloadButton(app, "断桥游记" + s).isEnabled());
	}

	/**
	 * The reader collects both notes through the app's request code before launch. Both are
	 * downloaded, and the collects tab must mark both as downloaded. With the active network then
	 * set to none, a third note's download must be refused with a toast.
	 */
	@Test
	public void collectsPageMarksDownloadedNotesAndNoNetworkRefusesDownload() throws Exception {
		ReadJobData a = ReadJobData.note("1391007" + s, "丙" + s, "黄山游记" + s);
		ReadJobData b = ReadJobData.note("1391008" + s, "丁" + s, "宏村游记" + s);
		LoginInfo me = Users.signedIn("1391009" + s, "pw2", "戊" + s);
		// Users.fetch sends the request that collectTravels builds, so the collects exist on the
		// server before the app starts.
		Users.fetch(ReadJobData.actions().collectTravels(me.getUserId(), a.noteId));
		Users.fetch(ReadJobData.actions().collectTravels(me.getUserId(), b.noteId));
		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.waitFor(1);
		download(app, a);
		download(app, b);

		// both collected notes are listed, each marked downloaded
		app.tap("tab_offline");
		app.waitFor(0.5);
		app.tap("rb_collect");
		app.waitFor(1);
		assertFalse(downloadButton(app, a.title).isEnabled());
		assertFalse(downloadButton(app, b.title).isEnabled());
		ReadJobData.row(app, a.title);
		assertTrue(app.waitUntil(TravelNotePublicDetailActivity.class, 5));
		app.waitFor(1);
		app.find("黄山游记" + s);

		// without a network the download is refused with the code's message
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		app.back();
		app.tap("tab_find");
		app.waitFor(0.5);
		// c is created after the find list has loaded, so the pull-down refresh is needed before
		// its row can be tapped.
		ReadJobData c = ReadJobData.note("1391010" + s, "己" + s, "西递游记" + s);
		app.pull("pull_to_refresh", "down");
		app.waitFor(1);
		ReadJobData.row(app, c.title);
		assertTrue(app.waitUntil(TravelNotePublicDetailActivity.class, 5));
		app.waitFor(1);
		app.tap("ll_travels_download");
		// The toast is read right after the tap, with no wait.
		assertEquals("网络异常，下载失败", ShadowToast.getTextOfLatestToast());
	}
}
