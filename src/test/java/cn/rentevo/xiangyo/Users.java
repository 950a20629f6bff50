package cn.rentevo.xiangyo;

import android.content.Context;

import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.db.DatabaseHelper;
import cn.rentevo.xiangyo.request.HttpActions;

import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Accounts for the job tests, made through the app's own request code against the stand-in server. */
public class Users {

	public static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Registers the account and signs it in as LoginActivity does: kept in the local database. */
	public static LoginInfo signedIn(String mobile, String password, String nickname) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		HttpActions actions = new HttpActions(context);
		fetch(actions.UserRegister(mobile, password, nickname, null));
		LoginInfo login = new Gson().fromJson(fetch(actions.UserLogin(mobile, password)), LoginInfo.class);
		login.setMobile(mobile);
		login.setPwd(password);
		new DatabaseHelper(context).getLoginDao().create(login);
		return login;
	}
}
