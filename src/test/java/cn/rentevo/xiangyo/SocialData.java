package cn.rentevo.xiangyo;

import cn.rentevo.xiangyo.bean.ImageItem;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.TravelNoteParams;
import cn.rentevo.xiangyo.request.HttpActions;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Data other people (or the user on another device) made, for the my-centre and follow tests: made through the app's own request code. */
class SocialData {

	static HttpActions actions() {
		return new HttpActions(RuntimeEnvironment.getApplication());
	}

	static LoginInfo login(String mobile, String password) throws Exception {
		return new Gson().fromJson(Users.fetch(actions().UserLogin(mobile, password)), LoginInfo.class);
	}

	/** Registers an account (not signed in on this device) and gives its user id. */
	static String register(String mobile, String password, String nickname) throws Exception {
		Users.fetch(actions().UserRegister(mobile, password, nickname, null));
		return login(mobile, password).getUserId();
	}

	static void follow(String userid, String followUserid) throws Exception {
		Users.fetch(actions().addAttention(userid, followUserid));
	}

	/** A place (scenic spot) made as the page-card editor makes one; gives its id. */
	static String place(String userid, String name, String address) throws Exception {
		return new JSONObject(actions().create_module("1", name, "31.3", "120.6", address, userid)).getString("Message");
	}

	/** A travel note with one page card holding one photo, at the place (or none: "0"); gives the note's id. */
	static String note(String userid, String title, String placeId, String authorize) throws Exception {
		TravelNoteParams t = new TravelNoteParams();
		t.setUserid(userid);
		t.setTitle(title);
		t.setStartdate("2024-05-01");
		t.setEnddate("2024-05-03");
		t.setTouristcount("1");
		t.setTraveltype("1");
		t.setUsers("");
		String id = new JSONObject(actions().createTravels(t)).getString("Code");
		TravelNoteParams card = new TravelNoteParams();
		card.setUserid(userid);
		card.setTravelnotes_id(id);
		card.setDate("2024-05-01");
		card.setScheduleitemid("0");
		card.setPosttype("1");
		card.setModuletypeid("0".equals(placeId) ? "0" : "1");
		card.setModuleid(placeId);
		card.setDescription(title + "第一天");
		card.setAuthorize(authorize);
		card.setHour("9");
		card.setMinute("30");
		File picture = File.createTempFile("card", ".png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
		ImageItem image = new ImageItem();
		image.setImagePath(picture.getPath());
		ArrayList<ImageItem> images = new ArrayList<ImageItem>();
		images.add(image);
		card.setUploadImages(images);
		actions().editScheduTravels(card);
		return id;
	}

	/** A picture of the text as a QR code, as a camera would see a card. */
	static File qrPicture(String text) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 300; x++) {
			for (int y = 0; y < 300; y++) {
				img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
			}
		}
		File f = File.createTempFile("card", ".png");
		ImageIO.write(img, "png", f);
		return f;
	}
}
