package cn.rentevo.xiangyo;

import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;

import static org.junit.Assert.assertTrue;

/** The start: from the launcher intent, the splash reaches the main screen with its four tabs; signed out, my asks for a mobile. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensMainWithFindTabFirst() throws Exception {
		AppDriver app = new AppDriver().launch();
		assertTrue(app.current() instanceof SplashActivity);
		assertTrue(app.waitUntil(MainActivity.class, 10));
		for (String tab : new String[] {"tab_find", "tab_destination", "tab_my", "tab_offline"}) {
			assertTrue(app.find(tab).isShown());
		}
		assertTrue(((RadioButton) app.find("tab_find")).isChecked());

		app.tap("tab_my");
		assertTrue(app.waitUntil(CheckMobileActivity.class, 5));
	}
}
