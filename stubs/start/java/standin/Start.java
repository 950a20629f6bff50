package standin;

import cn.rentevo.xiangyo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: runs the app in its host, Robolectric, as a person would. It waits for MainActivity,
 * then plays the steps in -Dsteps=FILE (one a line, see AppDriver.step); with none it prints the
 * screen and saves a picture of it as main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceContextImpl.class)
public class Start {

	@Test
	public void start() throws Exception {
		AppDriver app = new AppDriver().launch();
		String steps = System.getProperty("steps", "");
		// the splash opens the main screen by itself; steps start from there
		app.waitUntil(MainActivity.class, 10);
		app.waitFor(1);
		if (steps.isEmpty()) {
			System.out.print(app.screen());
			app.shot("main.png");
			System.out.println("saved main.png");
			return;
		}
		for (String line : Files.readAllLines(Paths.get(steps))) {
			System.out.println("> " + line);
			app.step(line);
			if (line.startsWith("tap") || line.startsWith("item") || line.startsWith("back")) {
				System.out.print(app.screen());
			}
		}
	}
}
