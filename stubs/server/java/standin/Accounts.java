/*
 * Answers account requests from the in-memory Data tables: register maps each request name to a
 * handler, and each handler reads path segments or parameters from Req and returns a map built by
 * obj, ok or fail. A verification code is only stored in Data.outbox and printed, not delivered.
 */
package standin;

import standin.Data.User;
import standin.StandInServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static standin.StandInServer.fail;
import static standin.StandInServer.obj;
import static standin.StandInServer.ok;

/**
 * Part of the stand-in for the app's server (see StandInServer): accounts, the text-message
 * gateway, portraits and uploaded photos.
 * Success is "Status": true (checkUser: true means the mobile is NOT registered yet, as
 * CheckMobileActivity reads it).
 */
class Accounts {

	static void register(Map<String, Function<Req, Object>> r) {
		r.put("checkUser", Accounts::checkUser);
		r.put("checkUserName", Accounts::checkUserName);
		r.put("sendVerifyCode", Accounts::sendVerifyCode);
		r.put("regist", Accounts::regist);
		r.put("getUser", Accounts::getUser);
		r.put("getUserInfoByMobile", Accounts::getUserInfoByMobile);
		r.put("getUserInfo", Accounts::getUserInfo);
		r.put("resetPassword", Accounts::resetPassword);
		r.put("modifyProfile", Accounts::modifyProfile);
		r.put("sns", Accounts::sns);
		r.put("getRecommenderUser", Accounts::getRecommenderUser);
		r.put("bindClientId", Accounts::bindClientId);
		r.put("portrait_photo", Accounts::portraitPhoto);
		r.put("admin/ajaxuploader/upload_travelnote_photo", Accounts::uploadTravelnotePhoto);
	}

	/** A user as the app's beans read one (LoginInfo, GetUserInfoBean, MyFollowBean, ...). */
	static Map<String, Object> user(User u, long viewer) {
		return obj("Id", String.valueOf(u.id), "UserId", String.valueOf(u.id), "Mobile", u.mobile,
				"NickName", u.nickname, "Sex", u.sex, "Signature", u.signature, "Portrait", u.portrait,
				"FollowCount", String.valueOf(Data.countFollowing(u.id)),
				"FansCount", String.valueOf(Data.countFans(u.id)),
				"FollowStatus", Data.followStatus(viewer, u.id),
				"RegisterTime", u.registered);
	}

	/** LoginInfo: the user's fields plus Status/Code/Message. */
	static Map<String, Object> login(User u, String message) {
		Map<String, Object> m = user(u, u.id);
		m.put("Status", true);
		m.put("Code", 200);
		m.put("Message", message);
		return m;
	}

	static User userOf(String id) {
		return Data.user(StandInServer.num(id));
	}

	// checkUser?mobile=  -> Status true: not registered yet
	static Object checkUser(Req r) {
		String mobile = r.p("mobile");
		if (mobile.isEmpty()) {
			return fail(400, "手机号不能为空");
		}
		return Data.userByMobile(mobile) == null ? ok("该手机号未注册") : fail(201, "该手机号已注册");
	}

	// checkUserName/{username}  -> Status true: the name is free
	static Object checkUserName(Req r) {
		String name = r.s(0);
		for (User u : Data.users.values()) {
			if (u.nickname.equalsIgnoreCase(name)) {
				return fail(201, "该用户名已存在");
			}
		}
		return ok("用户名可用");
	}

	// sendVerifyCode?mobile=&verifycode=&type=  : the gateway "sends" the code the app chose
	static Object sendVerifyCode(Req r) {
		String mobile = r.p("mobile");
		String code = r.p("verifycode");
		if (mobile.isEmpty() || code.isEmpty()) {
			return fail(400, "参数错误");
		}
		Data.outbox.put(mobile, code);
		Data.lastSms = code;
		System.out.println("[standin] SMS to " + mobile + ": 您的验证码是 " + code);
		return ok("发送成功");
	}

	// regist?mobile=&password=&nickname=[&invite=]&from=A
	static Object regist(Req r) {
		String mobile = r.p("mobile"), password = r.p("password"), nickname = r.p("nickname");
		if (mobile.isEmpty() || password.isEmpty() || nickname.isEmpty()) {
			return fail(400, "注册信息不完整");
		}
		if (Data.userByMobile(mobile) != null) {
			return fail(201, "该手机号已注册");
		}
		for (User u : Data.users.values()) {
			if (u.nickname.equalsIgnoreCase(nickname)) {
				return fail(202, "该用户名已存在");
			}
		}
		User u = new User();
		u.id = Data.id("user");
		u.mobile = mobile;
		u.password = password;
		u.nickname = nickname;
		u.invite = r.p("invite");
		u.registered = Data.now();
		Data.users.put(u.id, u);
		return login(u, "注册成功");
	}

	// getUser?mobile=&password=  (LoginActivity reads LoginInfo.isStatus / getMessage)
	static Object getUser(Req r) {
		User u = Data.userByMobile(r.p("mobile"));
		if (u == null) {
			return fail(201, "该手机号未注册");
		}
		if (!u.password.equals(r.p("password"))) {
			return fail(202, "密码错误");
		}
		return login(u, "登录成功");
	}

	// getUserInfoByMobile/{mobile}
	static Object getUserInfoByMobile(Req r) {
		User u = Data.userByMobile(r.s(0));
		if (u == null) {
			return fail(201, "该手机号未注册");
		}
		Map<String, Object> m = user(u, 0);
		m.put("Status", true);
		return m;
	}

	// getUserInfo/{userid}/{my_userid}
	static Object getUserInfo(Req r) {
		User u = userOf(r.s(0));
		if (u == null) {
			return fail(201, "用户不存在");
		}
		Map<String, Object> m = user(u, r.n(1));
		m.put("Status", true);
		m.put("TravelNotesCount", String.valueOf(Notes.notesOf(u.id).size()));
		return m;
	}

	// resetPassword?mobile=&password=
	static Object resetPassword(Req r) {
		User u = Data.userByMobile(r.p("mobile"));
		if (u == null) {
			return fail(201, "该手机号未注册");
		}
		if (r.p("password").isEmpty()) {
			return fail(400, "密码不能为空");
		}
		u.password = r.p("password");
		return ok("密码重置成功");
	}

	// modifyProfile (multipart): userid, mobile, nickname, sex, signature; blank fields stay as they are
	static Object modifyProfile(Req r) {
		User u = userOf(r.p("userid"));
		if (u == null) {
			return fail(201, "用户不存在");
		}
		String mobile = r.p("mobile"), nickname = r.p("nickname");
		if (!mobile.isEmpty() && !mobile.equals(u.mobile)) {
			if (Data.userByMobile(mobile) != null) {
				return fail(202, "该手机号已注册");
			}
			u.mobile = mobile;
		}
		if (!nickname.isEmpty() && !nickname.equals(u.nickname)) {
			for (User o : Data.users.values()) {
				if (o != u && o.nickname.equalsIgnoreCase(nickname)) {
					return fail(203, "该昵称已存在");
				}
			}
			u.nickname = nickname;
		}
		if (!r.p("sex").isEmpty()) {
			u.sex = r.p("sex");
		}
		if (r.q.containsKey("signature") && !r.p("signature").isEmpty()) {
			u.signature = r.p("signature");
		}
		return ok("修改成功");
	}

	// sns (multipart): snstypeid, openid, nickname, from -> LoginInfo; creates the account once
	static Object sns(Req r) {
		String type = r.p("snstypeid"), openid = r.p("openid");
		if (openid.isEmpty()) {
			return obj("err", "授权信息不完整", "Status", false);
		}
		for (User u : Data.users.values()) {
			if (u.snstype.equals(type) && u.openid.equals(openid)) {
				return login(u, "登录成功");
			}
		}
		User u = new User();
		u.id = Data.id("user");
		u.snstype = type;
		u.openid = openid;
		String nick = r.p("nickname").isEmpty() ? "xy" + u.id : r.p("nickname");
		for (User o : Data.users.values()) {
			if (o.nickname.equalsIgnoreCase(nick)) {
				nick = nick + u.id;
				break;
			}
		}
		u.nickname = nick;
		u.registered = Data.now();
		Data.users.put(u.id, u);
		return login(u, "登录成功");
	}

	// getRecommenderUser/{userid}/{page}/{size}: the other users, newest first, each with my
	// FollowStatus (the list keeps those I follow, shown followed: RecommenderUserAdapter)
	static Object getRecommenderUser(Req r) {
		long me = r.n(0);
		List<Map<String, Object>> out = new ArrayList<>();
		List<User> all = new ArrayList<>(Data.users.values());
		java.util.Collections.reverse(all);
		for (User u : all) {
			if (u.id != me) {
				out.add(user(u, me));
			}
		}
		return StandInServer.page(out, r.n(1), r.n(2));
	}

	// bindClientId/{clientid}[/{userid}]
	static Object bindClientId(Req r) {
		String clientid = r.s(0);
		for (User u : Data.users.values()) {
			if (u.clientid.equals(clientid)) {
				u.clientid = "";
			}
		}
		if (r.seg.size() > 1) {
			User u = userOf(r.s(1));
			if (u == null) {
				return fail(201, "用户不存在");
			}
			u.clientid = clientid;
		}
		return ok("绑定成功");
	}

	// portrait_photo/{userid} (multipart, file part "Filedata") -> CommonRspInfo, Message = photo name
	static Object portraitPhoto(Req r) {
		User u = userOf(r.s(0));
		if (u == null) {
			return fail(201, "用户不存在");
		}
		byte[] img = r.files.get("Filedata");
		if (img == null || img.length == 0) {
			return fail(400, "没有上传图片");
		}
		u.portrait = Data.storePhotoFile(img);
		return ok(u.portrait);
	}

	// admin/ajaxuploader/upload_travelnote_photo (multipart "Filedata") -> UploadNoteImgInfo
	static Object uploadTravelnotePhoto(Req r) {
		byte[] img = r.files.get("Filedata");
		if (img == null) {
			for (byte[] b : r.files.values()) {
				img = b;
				break;
			}
		}
		if (img == null || img.length == 0) {
			return obj("err", "没有上传图片");
		}
		String name = Data.storePhotoFile(img);
		return obj("err", "", "Status", true, "Path", name, "path", name, "Name", name, "msg", name);
	}
}
