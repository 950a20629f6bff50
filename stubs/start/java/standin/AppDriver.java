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
import android.support.v4.content.LocalBroadcastManager;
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
import org.robolectric.shadows.ShadowToast;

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
	private int toastsPrinted;

	/** Starts the stand-in server and the activity the manifest's launcher intent names. */
	public AppDriver launch() throws Exception {
		StandInServer.start();
		// a new process: no sign-in of an earlier run stays in memory (SplashActivity reads the kept one)
		cn.rentevo.xiangyo.common.AppVarManager.getInstance().setLoginInfo(null);
		// nor the in-process broadcasts of its services
		java.lang.reflect.Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
		broadcasts.setAccessible(true);
		broadcasts.set(null, null);
		// the device has its storage card in
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// and its address book (-Dstandin.contacts)
		Robolectric.setupContentProvider(DeviceContacts.class, android.provider.ContactsContract.AUTHORITY);
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		open(intent);
		return this;
	}

	@SuppressWarnings("unchecked")
	public Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// as on a device: the screen below pauses before the new one starts, and stops after it shows
		if (!stack.isEmpty()) top().pause();
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		if (!stack.isEmpty()) top().stop();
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
		boolean moved;
		do {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			// scrolls (a pager turning to a tab) advance as a drawn frame would advance them
			scrollOn(current().getWindow().getDecorView());
			// a screen that opened (slowly) may have started another already: follow it too
			moved = follow();
		} while (System.currentTimeMillis() < end || moved);
	}

	private static void scrollOn(View v) {
		v.computeScroll();
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) scrollOn(g.getChildAt(i));
		}
	}

	/** Waits until an activity of the given class is on top, at most the given seconds. */
	public boolean waitUntil(Class<? extends Activity> cls, double seconds) throws Exception {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!cls.isInstance(current()) && System.currentTimeMillis() < end) waitFor(0.1);
		return cls.isInstance(current());
	}

	private boolean follow() throws Exception {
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
				return true;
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
			return true;
		}
		return false;
	}

	/** The newest dialog showing over the top screen (a screen below may open its own, hidden under it). */
	private Dialog topDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (d.isShowing() && (d.getOwnerActivity() == null || d.getOwnerActivity() == current())) return d;
		}
		return null;
	}

	public List<View> roots() {
		List<View> roots = new ArrayList<>();
		Dialog dialog = topDialog();
		if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) roots.add(popup.getContentView());
		roots.add(current().getWindow().getDecorView());
		return roots;
	}

	/** A view by its id name ("name#N": the N-th of several), or else a shown view whose text is the given text. */
	/** Waits until a view by that id name or text is shown, at most the given seconds. */
	public boolean waitForView(String target, double seconds) throws Exception {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (true) {
			try {
				return find(target) != null;
			} catch (IllegalStateException e) {
				if (System.currentTimeMillis() > end) return false;
				waitFor(0.1);
			}
		}
	}

	public View find(String target) {
		int hash = target.lastIndexOf('#');
		if (hash > 0 && target.substring(hash + 1).matches("\\d+")) return nth(target.substring(0, hash), Integer.parseInt(target.substring(hash + 1)));
		int id = app.getResources().getIdentifier(target, "id", app.getPackageName());
		for (View root : roots()) {
			View v = id != 0 ? byId(root, id) : null;
			if (v == null) v = byText(root, target);
			if (v != null) return v;
		}
		throw new IllegalStateException("no view '" + target + "' on " + current().getClass().getSimpleName());
	}

	/** "name#N": the N-th (from 0) shown view with that id, e.g. the third check box of a grid. */
	private View nth(String name, int n) {
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		List<View> all = new ArrayList<>();
		for (View root : roots()) allById(root, id, all);
		if (n < all.size()) return all.get(n);
		throw new IllegalStateException("no view '" + name + "#" + n + "' on " + current().getClass().getSimpleName());
	}

	private static void allById(View v, int id, List<View> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v.getId() == id) out.add(v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) allById(g.getChildAt(i), id, out);
		}
	}

	/** The view with the id, a shown one first (hidden tabs may hold views with the same id). */
	private static View byId(View root, int id) {
		// pager pages beside the current one are shown too, but off the screen
		View onScreen = onScreenById(root, id);
		if (onScreen != null) return onScreen;
		View first = root.findViewById(id);
		if (first == null || first.isShown()) return first;
		View shown = shownById(root, id);
		return shown != null ? shown : first;
	}

	private static View onScreenById(View v, int id) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v.getId() == id && v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect())) return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = onScreenById(g.getChildAt(i), id);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static View shownById(View v, int id) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v.getId() == id) return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = shownById(g.getChildAt(i), id);
				if (found != null) return found;
			}
		}
		return null;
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
		// the app's own clickable controls (e.g. SlipButton) take the tap themselves, as on a device
		while (!v.hasOnClickListeners() && !(v instanceof android.widget.CompoundButton)
				&& !(v.isClickable() && v.getClass().getName().startsWith("cn.rentevo.xiangyo.view."))
				&& v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		// a greyed or unclickable control ignores the finger, as on a device
		if (v.isEnabled() && v.isClickable()) v.performClick();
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

	/** Holds a finger on a view (hold <id or text>) or on a list row (hold <list id> <position>). */
	public void hold(String target, int position) throws Exception {
		View v = find(target);
		if (position >= 0) {
			AdapterView<?> a = (AdapterView<?>) v;
			a.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
			a.layout(0, 0, a.getMeasuredWidth(), a.getMeasuredHeight());
			v = a.getChildAt(position - a.getFirstVisiblePosition());
		}
		while (!v.isLongClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		v.performLongClick();
		waitFor(0.2);
	}

	/** The device's gallery or camera, started by the top screen for a result, hands back the picture file. */
	public void pick(String file) throws Exception {
		ShadowActivity sa = shadowOf(current());
		ShadowActivity.IntentForResult req = sa.getNextStartedActivityForResult();
		if (req == null || req.intent.getComponent() != null) {
			throw new IllegalStateException("no picture asked for on " + current().getClass().getSimpleName());
		}
		java.io.File picture = new java.io.File(file).getAbsoluteFile();
		android.net.Uri output = req.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		Intent data = null;
		if (output != null) {
			java.nio.file.Files.copy(picture.toPath(), java.nio.file.Paths.get(output.getPath()),
					java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} else {
			data = new Intent().setData(android.net.Uri.fromFile(picture));
		}
		sa.receiveResult(req.intent, Activity.RESULT_OK, data);
		waitFor(0.2);
	}

	/** Sets a DatePicker (yyyy-MM-dd) or TimePicker (HH:mm) as a person would turn its wheels. */
	public void set(String target, String value) throws Exception {
		View v = find(target);
		String[] p = value.split("[-:]");
		if (v instanceof android.widget.DatePicker) {
			((android.widget.DatePicker) v).updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
		} else {
			((android.widget.TimePicker) v).setCurrentHour(Integer.parseInt(p[0]));
			((android.widget.TimePicker) v).setCurrentMinute(Integer.parseInt(p[1]));
		}
		waitFor(0.1);
	}

	/** Presses a key (KEYCODE_ name without the prefix, e.g. ENTER) in a view, which takes the focus first as a tap would. */
	public void key(String target, String keyName) throws Exception {
		View v = find(target);
		v.requestFocus();
		shadowOf(current()).setCurrentFocus(v);
		int code = android.view.KeyEvent.keyCodeFromString("KEYCODE_" + keyName);
		v.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
		v.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
		waitFor(0.2);
	}

	/** Drags a finger over a view, down (to refresh) or up (to load more), as a person pulls a list. */
	public void pull(String target, String direction) throws Exception {
		View v = find(target);
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		float dy = ("up".equals(direction) ? -1 : 1) * 300 * v.getResources().getDisplayMetrics().density;
		long t = android.os.SystemClock.uptimeMillis();
		android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
		v.getRootView().dispatchTouchEvent(e);
		for (int i = 1; i <= 10; i++) {
			v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
		waitFor(0.2);
	}

	public void back() throws Exception {
		Dialog dialog = topDialog();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
		else if (popup != null && popup.isShowing()) popup.dismiss();
		else current().onBackPressed();
		waitFor(0.2);
	}

	/** The activity and the shown texts, each with its view's id name, and the newest toast since the last print-out. */
	public String screen() {
		StringBuilder sb = new StringBuilder("== " + current().getClass().getSimpleName() + "\n");
		for (View root : roots()) texts(root, sb);
		if (ShadowToast.shownToastCount() > toastsPrinted) {
			toastsPrinted = ShadowToast.shownToastCount();
			sb.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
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

	/** One user step: tap, type, item, hold (a long press: hold <id> or hold <list id> <position>), pick, pull (pull listView [down|up]), set (a date/time picker), picture (folder/name.jpg [RRGGBB]: one on the device), key (e.g. key et_search ENTER), back, wait, screen, shot; {sms} is the last text message sent. */
	public void step(String line) throws Exception {
		line = line.trim().replace("{sms}", String.valueOf(StandInServer.lastSms()));
		if (line.isEmpty() || line.startsWith("#")) return;
		String[] p = line.split("\\s+", 3);
		switch (p[0]) {
			case "tap": tap(line.substring(4).trim()); break;
			case "type": type(p[1], p.length > 2 ? p[2] : ""); break;
			case "item": item(p[1], Integer.parseInt(p[2])); break;
			case "hold": hold(p[1], p.length > 2 ? Integer.parseInt(p[2]) : -1); break;
			case "pick": pick(p[1]); break;
			case "back": back(); break;
			case "pull": pull(p[1], p.length > 2 ? p[2] : "down"); break;
			case "key": key(p[1], p[2]); break;
			case "set": set(p[1], p[2]); break;
			case "picture": DevicePictures.add(p[1].substring(0, p[1].indexOf('/')), p[1].substring(p[1].indexOf('/') + 1),
					320, 240, p.length > 2 ? Integer.parseInt(p[2], 16) : 0x3377AA); break;
			case "wait": waitFor(Double.parseDouble(p[1])); break;
			case "screen": System.out.print(screen()); break;
			case "shot": shot(p[1]); System.out.println("saved " + p[1]); break;
			default: throw new IllegalArgumentException("unknown step: " + line);
		}
	}
}
