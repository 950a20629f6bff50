package cn.rentevo.xiangyo;

import android.content.Context;

import cn.rentevo.xiangyo.bean.ImageItem;
import cn.rentevo.xiangyo.bean.TravelNoteParams;
import cn.rentevo.xiangyo.request.HttpActions;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Other people's accounts, notes, page cards and places for the find and search tests, made through the app's request code. */
public class FindJobData {

	static HttpActions actions() {
		StandInServer.start();
		Context context = RuntimeEnvironment.getApplication();
		return new HttpActions(context);
	}

	/** Registers someone (not signed in on this device); returns the user id. */
	static String author(String mobile, String password, String nickname) throws Exception {
		Users.fetch(actions().UserRegister(mobile, password, nickname, null));
		return new JSONObject(Users.fetch(actions().UserLogin(mobile, password))).optString("UserId");
	}

	/** A place (1 scenic spot, 2 hotel, 3 food); returns its id. */
	static String place(String type, String name, String address, String userid) throws Exception {
		return new JSONObject(actions().create_module(type, name, "0", "0", address, userid)).optString("Message");
	}

	/** A travel note by the user; returns its id. */
	static String note(String userid, String title) throws Exception {
		TravelNoteParams p = new TravelNoteParams();
		p.setUserid(userid);
		p.setTitle(title);
		p.setStartdate("2026-10-01");
		p.setEnddate("2026-10-05");
		p.setTouristcount("2");
		p.setTraveltype("1");
		p.setUsers("");
		return new JSONObject(actions().createTravels(p)).optString("Code");
	}

	/** A page card in the note, with a photo if asked; returns its id. */
	static String card(String userid, String noteid, String description, String moduleid, String moduletypeid,
			boolean photo) throws Exception {
		TravelNoteParams p = new TravelNoteParams();
		p.setUserid(userid);
		p.setTravelnotes_id(noteid);
		p.setDate("2026-10-01");
		p.setScheduleitemid("0");
		p.setPosttype("1");
		p.setModuletypeid(moduletypeid);
		p.setModuleid(moduleid);
		p.setDescription(description);
		p.setAuthorize("1");
		p.setHour("10");
		p.setMinute("30");
		if (photo) {
			File f = File.createTempFile("findjob", ".png");
			f.deleteOnExit();
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
			ImageItem item = new ImageItem();
			item.setImagePath(f.getAbsolutePath());
			ArrayList<ImageItem> images = new ArrayList<>();
			images.add(item);
			p.setUploadImages(images);
		}
		return new JSONObject(actions().editScheduTravels(p)).optString("Code");
	}
}
