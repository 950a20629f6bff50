/*
 * Builds reading data through the app's own HttpActions. note registers and logs in an author,
 * then creates a two-day note, a place, and two page cards that each carry two generated JPEG
 * photos, and keeps the ids. card, replies and collects fetch what the server reports for the
 * tests, and row taps a list row. actions() starts the StandInServer before making each
 * HttpActions, so these calls do not need the test to start it.
 */
package cn.rentevo.xiangyo;

import android.view.View;
import android.widget.AdapterView;

import cn.rentevo.xiangyo.bean.ImageItem;
import cn.rentevo.xiangyo.bean.TravelNoteParams;
import cn.rentevo.xiangyo.request.HttpActions;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import standin.AppDriver;
import standin.StandInServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** The first user's note (two days, a page card each with two photos at a place), made through the app's request code, for the read and offline tests. */
public class ReadJobData {
	/**
	 * All three are filled in from server replies; optString gives "" when a key is missing.
	 */
	String authorId, noteId, title;
	/**
	 * cards[c] holds the id of day c+1's page card.
	 */
	final String[] cards = new String[2];

	static HttpActions actions() {
		StandInServer.start();
		return new HttpActions(RuntimeEnvironment.getApplication());
	}

	static ReadJobData note(String mobile, String nickname, String title) throws Exception {
		ReadJobData d = new ReadJobData();
		HttpActions a = actions();
		Users.fetch(a.UserRegister(mobile, "pw1", nickname, null));
		d.authorId = new JSONObject(Users.fetch(a.UserLogin(mobile, "pw1"))).optString("UserId");
		d.title = title;
		TravelNoteParams p = new TravelNoteParams();
		p.setUserid(d.authorId);
		p.setTitle(title);
		p.setStartdate("2024-05-01");
		p.setEnddate("2024-05-02");
		p.setTouristcount("2");
		p.setTraveltype("1");
		p.setUsers("");
		// createTravels returns the new note's id in its "Code" field.
		d.noteId = new JSONObject(a.createTravels(p)).optString("Code");
		// The place's id comes back in the reply's "Message" field and is attached to both cards.
		String place = new JSONObject(a.create_module("1", "西湖", "30.25", "120.15", "浙江省杭州市西湖区", d.authorId)).optString("Message");
		for (int c = 0; c < 2; c++) {
			ArrayList<ImageItem> imgs = new ArrayList<>();
			for (int k = 0; k < 2; k++) {
				File f = File.createTempFile("photo", ".jpg");
				BufferedImage bi = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
				Graphics g = bi.getGraphics();
				// The colour changes with the card and the photo, so all four pictures differ:
				// c=0,k=0 gives (80,100,200) and c=1,k=1 gives (120,160,200).
				g.setColor(new Color(40 * c + 80, 100 + k * 60, 200));
				g.fillRect(0, 0, 64, 48);
				ImageIO.write(bi, "jpg", f);
				ImageItem it = new ImageItem();
				it.setImagePath(f.getAbsolutePath());
				imgs.add(it);
			}
			TravelNoteParams q = new TravelNoteParams();
			q.setUserid(d.authorId);
			q.setTravelnotes_id(d.noteId);
			// The day digit is c+1 appended to the text, which works only while c stays below 9.
			q.setDate("2024-05-0" + (c + 1));
			q.setScheduleitemid("0");
			q.setPosttype("1");
			q.setModuletypeid("1");
			q.setModuleid(place);
			q.setDescription("第" + (c + 1) + "张页卡，湖光山色");
			q.setAuthorize("1");
			q.setHour("9");
			q.setMinute("30");
			q.setUploadImages(imgs);
			d.cards[c] = new JSONObject(a.editScheduTravels(q)).optString("Code");
		}
		return d;
	}

	/** The page card as the server tells it to the viewer. */
	JSONObject card(int i, String viewer) throws Exception {
		return new JSONObject(Users.fetch(actions().getPageCard(cards[i], viewer)));
	}

	JSONArray replies(int i) throws Exception {
		return new JSONArray(Users.fetch(actions().getTravelsPageCardReply(cards[i], "0", "20")));
	}

	JSONArray collects(String userid) throws Exception {
		return new JSONArray(Users.fetch(actions().getOffLineCollect(userid, "0", "20")));
	}

	/** Taps the row of the shown list that carries the text (a note's title), as a finger would. */
	static void row(AppDriver app, String text) throws Exception {
		View v = app.find(text);
		while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
		AdapterView<?> list = (AdapterView<?>) v.getParent();
		int pos = list.getPositionForView(v);
		list.performItemClick(v, pos, list.getAdapter().getItemId(pos));
		app.waitFor(0.2);
	}
}
