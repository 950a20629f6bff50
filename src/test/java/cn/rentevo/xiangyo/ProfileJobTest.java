/*
 * Edits the signed-in user's profile through the settings screens. Each change is checked in three
 * places: on screen, in the server's user record that serverUser fetches, and in the login held by
 * AppVarManager and stored in the DatabaseHelper login table. userInfo starts the server, signs a
 * user in, launches the app and opens the user-info screen, so every test starts there. The
 * mistake tests first register a second account so that a name clash and a number clash can be
 * provoked. NATIVE graphics mode gives real Bitmap pixels, which the portrait upload and the QR
 * decoding depend on.
 */
package cn.rentevo.xiangyo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.db.DatabaseHelper;
import cn.rentevo.xiangyo.request.HttpActions;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import standin.AppDriver;
import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: edit my profile (nickname, signature, portrait, mobile) from settings and show my QR card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobTest {

	/**
	 * Robolectric's application, used both for HttpActions and for the cache folder that holds the
	 * portrait file.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The server must be started before Users.signedIn, which sends requests to it.
	 */
	private AppDriver userInfo(String mobile, String nickname) throws Exception {
		StandInServer.start();
		Users.signedIn(mobile, "pw123456", nickname);
		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.tap("tab_my");
		app.tap("seting_image");
		app.tap("userinfo_linearLayout");
		assertTrue(app.waitUntil(UserInfoActivity.class, 3));
		return app;
	}

	private static String text(AppDriver app, String id) {
		return ((TextView) app.find(id)).getText().toString();
	}

	/**
	 * Asks for the user's record with the same id as both arguments, so the user is looking at
	 * their own record; Gson parses the reply.
	 */
	private JsonObject serverUser(String userId) throws Exception {
		return JsonParser.parseString(Users.fetch(new HttpActions(context).getUserInfo(userId, userId))).getAsJsonObject();
	}

	@Test
	public void editProfileAndShowQrCard() throws Exception {
		AppDriver app = userInfo("13941300001", "资料甲");
		// Read after sign-in, so it is the id of the account that userInfo created.
		String userId = AppVarManager.getInstance().getLoginInfo().getUserId();

		app.tap("nickname_linearLayout");
		app.type("et_amend_nickname", "新名字甲");
		app.tap("tv_confirm");
		assertTrue(app.waitUntil(UserInfoActivity.class, 5));
		assertEquals("新名字甲", text(app, "tv_nickName"));

		app.tap("signature_linearLayout");
		app.type("et_signature", "到处走走看看");
		app.tap("tv_confirm");
		assertTrue(app.waitUntil(UserInfoActivity.class, 5));
		assertEquals("到处走走看看", text(app, "tv_signature"));

		// a new portrait from a picture on the device
		Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		// A 64×64 solid-colour PNG; PNG is lossless, so the bytes read back from the server can be
		// compared exactly with this file.
		picture.eraseColor(Color.rgb(30, 140, 60));
		File file = new File(context.getCacheDir(), "portrait-job.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		app.tap("portrait_linearLayout");
		app.tap("btn_pick_photo");
		app.pick(file.getPath());
		// The upload finishes later, so the test polls every 0.2 s for up to 5 s until the login
		// gains a portrait id.
		long end = System.currentTimeMillis() + 5000;
		while (AppVarManager.getInstance().getLoginInfo().getPortrait() == null && System.currentTimeMillis() < end) {
			app.waitFor(0.2);
		}
		String portrait = AppVarManager.getInstance().getLoginInfo().getPortrait();
		// The server keeps the picture at the portrait id plus ".png"; matching bytes show it was
		// stored unchanged.
		try (InputStream in = new URL("http://images.example/photos/" + portrait + ".png").openStream()) {
			assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
		}

		// a new mobile, confirmed by a text message, then a new password for it
		app.tap("mobile_linearLayout");
		assertTrue(app.waitUntil(EditPhoneActivity.class, 3));
		// Next with no number typed must leave the user on the same screen.
		app.tap("btn_next");
		assertTrue(app.current() instanceof EditPhoneActivity);
		app.type("edit_phone_number", "13941300002");
		app.tap("btn_next");
		assertTrue(app.waitUntil(RegisterActivity.class, 3));
		app.waitFor(0.5);
		// Enters the code the StandInServer recorded as last sent.
		app.type("et_sms_code", StandInServer.lastSms());
		app.tap("btn_Register_next");
		assertTrue(app.waitUntil(ResetPasswordActivity.class, 5));
		app.type("et_reset_passWord", "newpw888");
		app.tap("btn_submit");
		assertTrue(app.waitUntil(UserInfoActivity.class, 5));
		assertEquals("13941300002", text(app, "tv_mobile"));

		JsonObject kept = serverUser(userId);
		assertEquals("新名字甲", kept.get("NickName").getAsString());
		assertEquals("到处走走看看", kept.get("Signature").getAsString());
		assertEquals(portrait, kept.get("Portrait").getAsString());
		assertEquals("13941300002", kept.get("Mobile").getAsString());
		// Logging in with the new mobile and password succeeds only if both changes reached the
		// server.
		assertTrue(Users.fetch(new HttpActions(context).UserLogin("13941300002", "newpw888")).contains("\"Status\":true"));
		// the kept login carries the new values for the next start
		LoginInfo stored = new DatabaseHelper(context).getLoginDao().queryForAll().get(0);
		assertEquals("新名字甲", stored.getNickName());
		assertEquals("13941300002", stored.getMobile());

		app.back();
		assertTrue(app.waitUntil(SetingActivity.class, 3));
		assertEquals("新名字甲", text(app, "tv_nickName"));
		app.back();
		assertTrue(app.waitUntil(MainActivity.class, 3));
		app.waitFor(1);
		assertEquals("新名字甲", text(app, "tv_title"));
		assertEquals("到处走走看看", text(app, "tv_signature"));

		app.tap("code_image");
		assertTrue(app.waitUntil(MyCodeImageActivity.class, 3));
		assertEquals("新名字甲", text(app, "tv_nickname"));
		// The image's pixels are read as ARGB ints with a stride of one row's width. The
		// PURE_BARCODE hint tells ZXing the image holds only the code.
		Bitmap code = ((BitmapDrawable) ((ImageView) app.find("code_imageView1")).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
		assertEquals("http://www.travelapp.example/user/index/" + userId, decoded);
	}

	/** The nickname rules refuse with the code's message and stay; an empty signature sends nothing. */
	@Test
	public void nicknameAndSignatureMistakesGoNoFurther() throws Exception {
		StandInServer.start();
		// Registers "已有的名字" so that choosing it later meets the server's "该昵称已存在".
		Users.fetch(new HttpActions(context).UserRegister("13941300011", "pw123456", "已有的名字", null));
		AppDriver app = userInfo("13941300012", "资料乙");
		String userId = AppVarManager.getInstance().getLoginInfo().getUserId();

		app.tap("nickname_linearLayout");
		assertTrue(app.waitUntil(AmendNickNameActivity.class, 3));
		app.tap("tv_confirm"); // nothing typed yet
		app.waitFor(0.3);
		assertEquals("昵称太短了", ShadowToast.getTextOfLatestToast());
		String[][] refused = {
				{"abc12", "昵称太短了"},                // letters and digits only: at least 6
				{"abcdefghij0123456789", "昵称太长了"}, // and at most 18
				{"阿乙", "昵称太短了"},                  // any other name: 3 to 9
				{"一二三四五六七八九十", "昵称太长了"},
				{"已有的名字", "该昵称已存在"},          // the server keeps names apart
		};
		// Each refused name is typed in turn. The toast must match and the screen must stay, and
		// the name is used as the assertion label. For example, "abc12" has 5 characters, under
		// the 6 needed, and "一二三四五六七八九十" has 10, over 9.
		for (String[] c : refused) {
			app.type("et_amend_nickname", c[0]);
			app.tap("tv_confirm");
			app.waitFor(0.5);
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
			assertTrue(c[0], app.current() instanceof AmendNickNameActivity);
		}
		// Typing and then clearing the field leaves it empty after a change. After the reset, a
		// null toast shows that confirm did nothing.
		app.type("et_amend_nickname", "名字");
		app.type("et_amend_nickname", "");
		ShadowToast.reset();
		app.tap("tv_confirm"); // greyed while empty
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		// After all the refusals, neither the server nor the in-memory login has changed.
		assertEquals("资料乙", serverUser(userId).get("NickName").getAsString());
		assertEquals("资料乙", AppVarManager.getInstance().getLoginInfo().getNickName());

		app.tap("tv_cancle");
		assertTrue(app.waitUntil(UserInfoActivity.class, 3));
		assertEquals("资料乙", text(app, "tv_nickName"));
		app.tap("signature_linearLayout");
		assertTrue(app.waitUntil(AmendSignatureActivity.class, 3));
		// The default signature is built around the nickname.
		assertEquals("欢迎来到资料乙的享游小窝~~", text(app, "et_signature"));
		app.type("et_signature", "");
		app.tap("tv_confirm");
		app.waitFor(0.5);
		assertTrue(app.current() instanceof AmendSignatureActivity);
		// The server may report an unset signature either as JSON null or as an empty string, so
		// both are accepted.
		assertTrue(serverUser(userId).get("Signature").isJsonNull()
				|| serverUser(userId).get("Signature").getAsString().isEmpty());
	}

	/** A number of the wrong length goes no further, a wrong code is refused, another's number is not taken. */
	@Test
	public void mobileMistakesGoNoFurther() throws Exception {
		StandInServer.start();
		// Registers the owner of 13941300021 so its number can later be asked for by another
		// account.
		Users.fetch(new HttpActions(context).UserRegister("13941300021", "pw123456", "号码主人", null));
		AppDriver app = userInfo("13941300022", "资料丙");
		String userId = AppVarManager.getInstance().getLoginInfo().getUserId();

		app.tap("mobile_linearLayout");
		assertTrue(app.waitUntil(EditPhoneActivity.class, 3));
		// Ten digits, one short of a mobile's 11, so Next goes nowhere.
		app.type("edit_phone_number", "1394130002");
		app.tap("btn_next");
		assertTrue(app.current() instanceof EditPhoneActivity);

		app.type("edit_phone_number", "13941300023");
		app.tap("btn_next");
		assertTrue(app.waitUntil(RegisterActivity.class, 3));
		app.waitFor(0.5);
		String sent = StandInServer.lastSms();
		// Chooses a code that surely differs from the one sent.
		app.type("et_sms_code", sent.equals("123456") ? "654321" : "123456");
		app.tap("btn_Register_next");
		app.waitFor(0.5);
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
		assertTrue(app.current() instanceof RegisterActivity);
		assertEquals("13941300022", serverUser(userId).get("Mobile").getAsString());
		app.back();
		assertTrue(app.waitUntil(UserInfoActivity.class, 3));

		// the number of another account: the server refuses, the code says so and keeps the old one
		app.tap("mobile_linearLayout");
		// The code is still sent for another account's number; the refusal comes only when the
		// mobile is updated.
		app.type("edit_phone_number", "13941300021");
		app.tap("btn_next");
		assertTrue(app.waitUntil(RegisterActivity.class, 3));
		app.waitFor(0.5);
		app.type("et_sms_code", StandInServer.lastSms());
		app.tap("btn_Register_next");
		app.waitFor(1);
		assertEquals("手机更新失败", ShadowToast.getTextOfLatestToast());
		assertTrue(app.current() instanceof RegisterActivity);
		assertEquals("13941300022", serverUser(userId).get("Mobile").getAsString());
		assertEquals("13941300022", AppVarManager.getInstance().getLoginInfo().getMobile());
	}
}
