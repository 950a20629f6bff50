/*
 * Robolectric tests that take the app through its account screens as a new user would. Each test
 * reaches the check-mobile screen through checkMobile, types into and taps views by their id
 * names, waits for the expected activity, then checks toasts, shown text, the logins kept in the
 * local database and the login held by the AppVarManager singleton. Registration and password
 * reset read the text-message code from StandInServer.lastSms(). Third-party sign-in only goes
 * ahead when the standin.sns.account system property is set. The signed-in user lives in a
 * singleton and the property is process-wide, so both are cleared after every test.
 */
package cn.rentevo.xiangyo;

import android.content.Context;
import android.widget.TextView;

import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.db.DatabaseHelper;
import cn.rentevo.xiangyo.request.HttpActions;

import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.AppDriver;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job: sign in by mobile, register with a text-message code, reset the password, third-party sign-in,
 * from the start as a new user would.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

	/**
	 * The application context is used for string resources, the database helper and HttpActions.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * This runs after every test, passed or failed. Without it, a property set by one sign-in test
	 * would authorise the next test's taps, and a login left in memory would keep the my tab from
	 * opening the login screen.
	 */
	@After
	public void noAccount() {
		System.clearProperty("standin.sns.account");
		// the next test is a new install: nothing signed in in memory either
		AppVarManager.getInstance().setLoginInfo(null);
	}

	/** The start as far as the login/register screen, through the my tab while signed out. */
	private AppDriver checkMobile() throws Exception {
		// Tapping the my tab leads to CheckMobileActivity only while nobody is signed in. With a
		// login in memory the app stays on MainActivity, as the new-start check in the first test
		// relies on.
		AppDriver app = new AppDriver().launch();
		assertTrue(app.waitUntil(MainActivity.class, 10));
		app.tap("tab_my");
		assertTrue(app.waitUntil(CheckMobileActivity.class, 3));
		return app;
	}

	/**
	 * This gives null when no toast has been shown in the test, which the too-short-mobile check
	 * depends on.
	 */
	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Every LoginInfo row the app kept, read through a new DatabaseHelper on the same context.
	 */
	private List<LoginInfo> keptLogins() throws Exception {
		return new DatabaseHelper(context).getLoginDao().queryForAll();
	}

	@Test
	public void newUserRegistersSignsInAndANewStartSignsInByItself() throws Exception {
		// Registration ends back on CheckMobileActivity, so the same number is typed again.
		// Reaching LoginActivity rather than RegisterActivity shows the server now knows the
		// mobile.
		AppDriver app = checkMobile();
		app.type("phoneNumber", "13930001001");
		app.tap("btn_next");
		assertTrue(app.waitUntil(RegisterActivity.class, 3));
		app.type("et_sms_code", StandInServer.lastSms());
		app.tap("btn_Register_next");
		assertTrue(app.waitUntil(RegisterInfoActivity.class, 3));
		app.type("ed_nickName", "acctjob01");
		app.type("ed_passWord", "secret123");
		app.tap("btn_Register");
		assertTrue(app.waitUntil(CheckMobileActivity.class, 3));
		assertEquals(context.getString(R.string.register_success), toast());

		app.type("phoneNumber", "13930001001");
		app.tap("btn_next");
		assertTrue(app.waitUntil(LoginActivity.class, 3));
		app.type("et_Login_passWord", "secret123");
		app.tap("btn_Login");
		assertTrue(app.waitUntil(MainActivity.class, 3));
		// The half-second wait lets the my tab fill its title with the nickname after login lands
		// on MainActivity.
		app.waitFor(0.5);
		assertEquals("acctjob01", ((TextView) app.find("tv_title")).getText().toString());
		// Exactly one row is kept for the one sign-in.
		List<LoginInfo> kept = keptLogins();
		assertEquals(1, kept.size());
		assertEquals("13930001001", kept.get(0).getMobile());
		// the password is not kept on the device
		assertNull(kept.get(0).getPwd());
		// the push client is bound to the user
		assertEquals(PushManager.getInstance().getClientid(context), clientOf(kept.get(0).getUserId()));

		// a new start (a new process: nothing in memory) signs in from the kept login
		AppVarManager.getInstance().setLoginInfo(null);
		// The in-memory login was cleared just above, so the kept database row is the only source
		// of this login. Staying on MainActivity after tab_my shows that no login screen was
		// needed.
		AppDriver again = new AppDriver().launch();
		assertTrue(again.waitUntil(MainActivity.class, 10));
		again.tap("tab_my");
		assertTrue(again.current() instanceof MainActivity);
		assertEquals("acctjob01", ((TextView) again.find("tv_title")).getText().toString());
	}

	/** The push client id the stand-in server holds for the user. */
	private static String clientOf(String userid) throws Exception {
		// The users map is read by reflection from a private static field, keyed by the numeric
		// user id as a Long. A non-numeric userid makes Long.valueOf throw, and an unknown user
		// leaves u null, so getClass throws.
		Class<?> data = Class.forName("standin.Data");
		java.lang.reflect.Field users = data.getDeclaredField("users");
		users.setAccessible(true);
		Object u = ((java.util.Map<?, ?>) users.get(null)).get(Long.valueOf(userid));
		java.lang.reflect.Field clientid = u.getClass().getDeclaredField("clientid");
		clientid.setAccessible(true);
		return (String) clientid.get(u);
	}

	@Test
	public void resetPasswordSignsInWithTheNewPasswordOnly() throws Exception {
		// The account is made directly through HttpActions.UserRegister, so only the reset itself
		// runs through the screens.
		StandInServer.start();
		Users.fetch(new HttpActions(context).UserRegister("13930001002", "oldpass1", "acctjob02", null));
		AppDriver app = checkMobile();
		app.type("phoneNumber", "13930001002");
		app.tap("btn_next");
		assertTrue(app.waitUntil(LoginActivity.class, 3));
		// The reset link reuses RegisterActivity, which is told apart here only by its header
		// title.
		app.tap("tv_reset_pwd");
		assertTrue(app.waitUntil(RegisterActivity.class, 3));
		assertEquals(context.getString(R.string.reset_password), ((TextView) app.find("head_title")).getText().toString());
		// a wrong code goes no further
		String code = StandInServer.lastSms();
		// The typed code always differs from the real one: if the last code is 111111 the test
		// types 222222, otherwise 111111.
		app.type("et_sms_code", code.equals("111111") ? "222222" : "111111");
		app.tap("btn_Register_next");
		assertEquals(context.getString(R.string.register_code_error), toast());
		assertTrue(app.current() instanceof RegisterActivity);
		app.type("et_sms_code", code);
		app.tap("btn_Register_next");
		assertTrue(app.waitUntil(ResetPasswordActivity.class, 3));
		app.type("et_reset_passWord", "newpass2");
		app.tap("btn_submit");
		assertTrue(app.waitUntil(CheckMobileActivity.class, 3));
		assertEquals(context.getString(R.string.reset_password_success), toast());

		app.type("phoneNumber", "13930001002");
		app.tap("btn_next");
		assertTrue(app.waitUntil(LoginActivity.class, 3));
		// the old password is refused with the server's message
		app.type("et_Login_passWord", "oldpass1");
		app.tap("btn_Login");
		app.waitFor(0.5);
		assertEquals("密码错误", toast());
		assertTrue(app.current() instanceof LoginActivity);
		// A refused login leaves nothing signed in in memory.
		assertNull(AppVarManager.getInstance().getLoginInfo());
		app.type("et_Login_passWord", "newpass2");
		app.tap("btn_Login");
		assertTrue(app.waitUntil(MainActivity.class, 3));
		assertEquals("13930001002", AppVarManager.getInstance().getLoginInfo().getMobile());
	}

	@Test
	public void sinaSignInNeedsAnAuthorisedAccount() throws Exception {
		AppDriver app = checkMobile();
		// no account authorised: no sign-in
		app.tap("sina_image");
		// With no account the tap must change nothing. The half-second wait gives any sign-in time
		// to happen before the check.
		app.waitFor(0.5);
		assertTrue(app.current() instanceof CheckMobileActivity);
		assertNull(AppVarManager.getInstance().getLoginInfo());

		// The value is an id and a nickname separated by a colon, and the nickname is what the
		// title shows after sign-in.
		System.setProperty("standin.sns.account", "93001:微博旅人");
		app.tap("sina_image");
		assertTrue(app.waitUntil(MainActivity.class, 3));
		app.waitFor(0.3);
		assertEquals(context.getString(R.string.login_success), toast());
		assertEquals("微博旅人", ((TextView) app.find("tv_title")).getText().toString());
	}

	@Test
	public void qqAndWechatSignIn() throws Exception {
		// The property is set before launch, so the first QQ tap already has an account to
		// authorise.
		System.setProperty("standin.sns.account", "93002:企鹅旅人");
		AppDriver app = checkMobile();
		app.tap("qq_image");
		assertTrue(app.waitUntil(MainActivity.class, 3));
		app.waitFor(0.3);
		assertEquals("企鹅旅人", ((TextView) app.find("tv_title")).getText().toString());
		// The QQ user's id is kept to show later that WeChat, given another account, signs in as a
		// different user.
		String qqUser = AppVarManager.getInstance().getLoginInfo().getUserId();

		// signed out (settings → my information → sign out), then WeChat with its own account
		app.tap("seting_image");
		app.tap("userinfo_linearLayout");
		assertTrue(app.waitUntil(UserInfoActivity.class, 3));
		app.tap("btn_exit");
		assertTrue(app.waitUntil(MainActivity.class, 3));
		// The account is switched only after signing out, so the WeChat tap signs in with the new
		// one.
		System.setProperty("standin.sns.account", "93003:微信旅人");
		app.tap("tab_my");
		assertTrue(app.waitUntil(CheckMobileActivity.class, 3));
		app.tap("wx_image");
		assertTrue(app.waitUntil(MainActivity.class, 3));
		app.waitFor(0.3);
		assertEquals("微信旅人", ((TextView) app.find("tv_title")).getText().toString());
		assertFalse(qqUser.equals(AppVarManager.getInstance().getLoginInfo().getUserId()));
	}

	@Test
	public void mobileCodeAndNicknameMistakesGoNoFurther() throws Exception {
		StandInServer.start();
		// This registered nickname is the one the new registration later collides with.
		Users.fetch(new HttpActions(context).UserRegister("13930001005", "secret123", "acctjob05", null));
		AppDriver app = checkMobile();
		// fewer than 11 characters: next can't be pressed
		app.type("phoneNumber", "1393000");
		app.tap("btn_next");
		// No toast at all shows the button stayed disabled, rather than checking and rejecting the
		// input.
		assertNull(toast());
		// blank after trimming
		app.type("phoneNumber", "           ");
		app.tap("btn_next");
		assertEquals(context.getString(R.string.phone_null), toast());
		// not 11 digits
		app.type("phoneNumber", "139-3000-10");
		app.tap("btn_next");
		assertEquals(context.getString(R.string.phone_error), toast());
		assertTrue(app.current() instanceof CheckMobileActivity);

		// A mobile not yet registered, so the flow goes on to registration.
		app.type("phoneNumber", "13930001006");
		app.tap("btn_next");
		assertTrue(app.waitUntil(RegisterActivity.class, 3));
		app.type("et_sms_code", StandInServer.lastSms());
		app.tap("btn_Register_next");
		assertTrue(app.waitUntil(RegisterInfoActivity.class, 3));
		// a nickname outside the rules
		app.type("ed_nickName", "ab");
		app.type("ed_passWord", "secret123");
		app.tap("btn_Register");
		assertEquals(context.getString(R.string.nickname_error), toast());
		// a taken nickname: no account is made
		app.type("ed_nickName", "acctjob05");
		app.tap("btn_Register");
		app.waitFor(0.5);
		// The server's message is compared literally, and the profile screen must stay open.
		assertEquals("该用户名太火爆了，换一个吧", toast());
		assertTrue(app.current() instanceof RegisterInfoActivity);
		// the mobile is still not registered
		assertTrue(JsonParser.parseString(Users.fetch(new HttpActions(context).isOffRegister("13930001006")))
				.getAsJsonObject().get("Status").getAsBoolean());
	}
}
