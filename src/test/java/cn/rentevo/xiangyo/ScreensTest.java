/*
 * Builds many of the app's activities, one at a time, through Robolectric's full setup, and checks
 * that none of them throws. Before each test the user is signed in as user id 1 and StandInServer
 * is stopped. Most screens start from a bare class. The few built from an Intent made by with()
 * get the extras added here. open() collects every failure rather than stopping at the first, so a
 * failing assertion names all the broken screens of its group at once.
 */
package cn.rentevo.xiangyo;

import android.app.Activity;
import android.content.Intent;

import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.Schedules_itemsBean;
import cn.rentevo.xiangyo.bean.TravelNoteParams;
import cn.rentevo.xiangyo.common.AppVarManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Each screen inflates its layout, with the views its code looks up, as the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void signedInWithNoServer() {
		// the screens open on what their callers hand them, not on answers that an earlier test's data gives
		StandInServer.stop();
		// The login is set on AppVarManager with only a user id and a nickname filled in.
		LoginInfo login = new LoginInfo();
		login.setUserId("1");
		login.setNickName("旅行者");
		AppVarManager.getInstance().setLoginInfo(login);
	}

	/**
	 * The intent names the screen explicitly against the application context, so open() can read
	 * the class back from its component.
	 */
	private static Intent with(Class<? extends Activity> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/**
	 * A page card with a description, a date and authorize "0", handed to ModifyPageCardActivity
	 * under the "pagecard" extra.
	 */
	private static TravelNoteParams card() {
		TravelNoteParams card = new TravelNoteParams();
		card.setDescription("第一天");
		card.setDate("2026-12-16 09:00");
		card.setAuthorize("0");
		return card;
	}

	/**
	 * Each argument is either an Intent or an Activity class. For an Intent, the class is loaded
	 * by its component name, so the screen receives that intent with its extras. A bare class is
	 * built with a default intent. setup() drives create, start and resume. Any Throwable, errors
	 * included, is caught and recorded as "Name: exception", and the loop goes on to the next
	 * screen. An empty result means every screen opened.
	 */
	private static List<String> open(Object... screens) {
		List<String> failed = new ArrayList<>();
		for (int i = 0; i < screens.length; i++) {
			Intent intent = screens[i] instanceof Intent ? (Intent) screens[i] : null;
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = intent != null ? null : (Class<? extends Activity>) screens[i];
			try {
				if (intent != null) {
					Robolectric.buildActivity(Activity.class.getClassLoader().loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
				} else {
					Robolectric.buildActivity(cls).setup();
				}
			} catch (Throwable t) {
				failed.add((cls != null ? cls.getSimpleName() : intent.getComponent().getShortClassName()) + ": " + t);
			}
		}
		return failed;
	}

	@Test
	public void startSignInAndSettingsScreens() {
		// Comparing with an empty list makes a failure print the collected names and exceptions.
		assertEquals(new ArrayList<String>(), open(SplashActivity.class, MainActivity.class, CheckMobileActivity.class,
				LoginActivity.class, RegisterActivity.class, InputSmsCodeActivity.class, RegisterInfoActivity.class,
				ResetPasswordActivity.class, EditPhoneActivity.class, UserInfoActivity.class, SetingActivity.class,
				NoticeSetingActivity.class, AboutXiangyoActivity.class, AboutFunctionActivity.class, AboutProblemActivity.class,
				AmendNickNameActivity.class, AmendSignatureActivity.class, WebViewActivity.class, TestActivity.class));
	}

	@Test
	public void findDestinationAndSearchScreens() {
		assertEquals(new ArrayList<String>(), open(SearchActivity.class, TabActivity.class, TabCityActivity.class,
				TabCityCateActivity.class, TabCityHotelActivity.class, TabCitySceneryActivity.class, PreviewPhotosImageActivity.class));
	}

	@Test
	public void myCentreFollowsAndMessagesScreens() {
		assertEquals(new ArrayList<String>(), open(MessageCenterActivity.class, MyFollowActivity.class, FriendsListActivity.class,
				InviteFriendActivity.class, UserCenterActivity.class, MyCodeImageActivity.class,
				with(MyCenterPhotosListActivity.class).putExtra("userid", "1").putExtra("albumid", "1"),
				CaptureActivity.class));
	}

	@Test
	public void writingScreens() {
		assertEquals(new ArrayList<String>(), open(TravelNotesNewActivity.class, TravelsTagActivity.class,
				TravelNotePersonDetailActivity.class, PageCardEditActivity.class,
				with(ModifyPageCardActivity.class).putExtra("pagecard", card()), DraftsActivity.class,
				SelectPicActivity.class, PreviewSelectPhotosActivity.class, PreviewPictureActivity.class, ImageFolderActivity.class,
				LocationSearchActivity.class, AdAddressActivity.class, MyBaiduMapActivtity.class));
	}

	@Test
	public void readingScreens() {
		assertEquals(new ArrayList<String>(), open(TravelNotePublicDetailActivity.class, PageCardShowActivity.class,
				PreviewImageActivity.class, DynamicImgShowActivity.class,
				with(TravelNoteAllImgShowActivity.class).putExtra("allImgs", new ArrayList<Schedules_itemsBean.Schedule_item_images>()),
				ImageShowActivity.class,
				TravelsSumPhotosListActivity.class));
	}
}
