package cn.rentevo.xiangyo;

import android.app.Activity;
import android.content.Intent;

import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.common.AppVarManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Each screen inflates its layout, with the views its code looks up, as the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void signedIn() {
		LoginInfo login = new LoginInfo();
		login.setUserId("1");
		login.setNickName("旅行者");
		AppVarManager.getInstance().setLoginInfo(login);
	}

	private static List<String> open(Object... screens) {
		List<String> failed = new ArrayList<>();
		for (int i = 0; i < screens.length; i++) {
			Intent intent = screens[i] instanceof Intent ? (Intent) screens[i] : null;
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = intent != null ? null : (Class<? extends Activity>) screens[i];
			System.out.println("OPEN " + screens[i]);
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
				InviteFriendActivity.class, UserCenterActivity.class, MyCodeImageActivity.class, MyCenterPhotosListActivity.class,
				CaptureActivity.class));
	}

	@Test
	public void writingScreens() {
		assertEquals(new ArrayList<String>(), open(TravelNotesNewActivity.class, TravelsTagActivity.class,
				TravelNotePersonDetailActivity.class, PageCardEditActivity.class, ModifyPageCardActivity.class, DraftsActivity.class,
				SelectPicActivity.class, PreviewSelectPhotosActivity.class, PreviewPictureActivity.class, ImageFolderActivity.class,
				LocationSearchActivity.class, AdAddressActivity.class, MyBaiduMapActivtity.class));
	}

	@Test
	public void readingScreens() {
		assertEquals(new ArrayList<String>(), open(TravelNotePublicDetailActivity.class, PageCardShowActivity.class,
				PreviewImageActivity.class, DynamicImgShowActivity.class, TravelNoteAllImgShowActivity.class, ImageShowActivity.class,
				TravelsSumPhotosListActivity.class));
	}
}
