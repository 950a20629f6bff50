package standin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host, as a person meets it: starts the launcher activity, then follows the app from
 * screen to screen (activities it starts, results it returns, services it starts) while steps
 * tap, type and go back. Used by the start (Start) and by the tests.
 */
public class AppDriver {
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the stand-in server and the activity the manifest's launcher intent names. */
	public AppDriver launch() throws Exception {
		StandInServer.start();
		// the device has its storage card in
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		open(intent);
		return this;
	}

	@SuppressWarnings("unchecked")
	public Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		if (!stack.isEmpty()) top().pause().stop();
		stack.add(c);
		return c.get();
	}

	private ActivityController<? extends Activity> top() {
		return stack.get(stack.size() - 1);
	}

	public Activity current() {
		return top().get();
	}

	/** Runs the main looper and lets background work finish, following the app as it goes. */
	public void waitFor(double seconds) throws Exception {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		do {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			follow();
		} while (System.currentTimeMillis() < end);
	}

	/** Waits until an activity of the given class is on top, at most the given seconds. */
	public boolean waitUntil(Class<? extends Activity> cls, double seconds) throws Exception {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!cls.isInstance(current()) && System.currentTimeMillis() < end) waitFor(0.1);
		return cls.isInstance(current());
	}

	private void follow() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		ShadowApplication sa = shadowOf(app);
		Intent service;
		while ((service = sa.getNextStartedService()) != null) {
			@SuppressWarnings("unchecked")
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
			Robolectric.buildService(cls, service).create().startCommand(0, 1);
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Intent next = shadowOf(stack.get(i).get()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				open(next);
				return;
			}
		}
		Activity top = current();
		if (top.isFinishing() && stack.size() > 1) {
			ShadowActivity st = shadowOf(top);
			ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
			Activity below = current();
			ShadowActivity.IntentForResult req = shadowOf(below).getNextStartedActivityForResult();
			if (req != null && req.intent.getComponent() != null
					&& req.intent.getComponent().getClassName().equals(top.getClass().getName())) {
				shadowOf(below).receiveResult(req.intent, st.getResultCode(), st.getResultIntent());
			}
			gone.pause().stop().destroy();
			top().restart().start().resume();
		}
	}

	public List<View> roots() {
		List<View> roots = new ArrayList<>();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) roots.add(popup.getContentView());
		roots.add(current().getWindow().getDecorView());
		return roots;
	}

	/** A view by its id name, or else a shown view whose text is the given text. */
	public View find(String target) {
		int id = app.getResources().getIdentifier(target, "id", app.getPackageName());
		for (View root : roots()) {
			View v = id != 0 ? root.findViewById(id) : null;
			if (v == null) v = byText(root, target);
			if (v != null) return v;
		}
		throw new IllegalStateException("no view '" + target + "' on " + current().getClass().getSimpleName());
	}

	private static View byText(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = byText(g.getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	public void tap(String target) throws Exception {
		View v = find(target);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		v.performClick();
		waitFor(0.2);
	}

	public void type(String target, String text) throws Exception {
		((EditText) find(target)).setText(text);
		waitFor(0.1);
	}

	public void item(String list, int position) throws Exception {
		AdapterView<?> a = (AdapterView<?>) find(list);
		a.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
		a.layout(0, 0, a.getMeasuredWidth(), a.getMeasuredHeight());
		View child = a.getChildAt(position - a.getFirstVisiblePosition());
		a.performItemClick(child, position, a.getAdapter().getItemId(position));
		waitFor(0.2);
	}

	public void back() throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
		else if (popup != null && popup.isShowing()) popup.dismiss();
		else current().onBackPressed();
		waitFor(0.2);
	}

	/** The activity and the shown texts, each with its view's id name. */
	public String screen() {
		StringBuilder sb = new StringBuilder("== " + current().getClass().getSimpleName() + "\n");
		for (View root : roots()) texts(root, sb);
		return sb.toString();
	}

	private void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			String name = v.getId() > 0 ? safeName(v.getId()) : "";
			sb.append("  ").append(name.isEmpty() ? "" : "[" + name + "] ").append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
		}
	}

	private String safeName(int id) {
		try {
			return app.getResources().getResourceEntryName(id);
		} catch (Exception e) {
			return "";
		}
	}

	public void shot(String file) throws Exception {
		View root = current().getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** One user step: tap, type, item, back, wait, screen, shot; {sms} is the last text message sent. */
	public void step(String line) throws Exception {
		line = line.trim().replace("{sms}", String.valueOf(StandInServer.lastSms()));
		if (line.isEmpty() || line.startsWith("#")) return;
		String[] p = line.split("\\s+", 3);
		switch (p[0]) {
			case "tap": tap(line.substring(4).trim()); break;
			case "type": type(p[1], p.length > 2 ? p[2] : ""); break;
			case "item": item(p[1], Integer.parseInt(p[2])); break;
			case "back": back(); break;
			case "wait": waitFor(Double.parseDouble(p[1])); break;
			case "screen": System.out.print(screen()); break;
			case "shot": shot(p[1]); System.out.println("saved " + p[1]); break;
			default: throw new IllegalArgumentException("unknown step: " + line);
		}
	}
}
