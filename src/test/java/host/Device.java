/*
 * Plays the device and the Unity host around the app under Robolectric. A stack of Screen records
 * drives ActivityControllers through their lifecycle, and settle repeatedly runs the main looper
 * and pump. pump turns Robolectric's records of started activities, started and stopped services,
 * permission requests and finishing activities into real lifecycle calls. All state is static and
 * shared by every caller, so boot must run first in each run to clear it. call and step turn text
 * commands into reflective calls or screen actions and settle afterwards; windows, texts, pages,
 * toasts, dialogs and report read back what is on screen.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The device's and the Unity engine's part of a run under Robolectric, for the start (Start) and the
 * tests: it starts the activities and services that the app starts (Robolectric only records them),
 * hands results back, runs the main looper while background work finishes, and acts on the top window.
 */
public class Device {
	/**
	 * One activity on the back stack: its controller, the intent that opened it, and the caller
	 * and request code that receive its result (-1 means none). stopped records whether the
	 * activity has been stopped, so that stop is never applied twice.
	 */
	static class Screen {
		ActivityController<? extends Activity> controller;
		Intent intent;
		int requestCode = -1;
		Activity caller;
		boolean stopped;
	}

	/**
	 * Bottom first: the last entry is the foreground activity that top() returns.
	 */
	static final List<Screen> stack = new ArrayList<>();
	/**
	 * Keyed by service class name, so a second start of the same service reuses its controller and
	 * only delivers another onStartCommand.
	 */
	static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
	/** Results handed back, and intents that no activity of the app answers. */
	public static final List<String> results = new ArrayList<>();
	/** The user's answer to permission requests: granted unless -Dpermissions=deny or a test says otherwise. */
	public static boolean grant = !"deny".equals(System.getProperty("permissions"));
	/**
	 * For each activity, the last permission request already answered; pump compares it by
	 * identity so that each request is answered once. Weak keys let destroyed activities drop out
	 * of the map.
	 */
	static final Map<Activity, Object> answered = new java.util.WeakHashMap<>();
	/** The device's ANDROID_ID. */
	public static final String ID = "5f3c9a71e2b04d86";
	/** The device shows its home screen (step home): the app's activities are in the background. */
	static boolean away;

	/** Starts the server stand-in and forgets the previous run's screens. */
	public static void boot() {
		StubServer.start();
		stack.clear();
		services.clear();
		results.clear();
		answered.clear();
		returned.clear();
		grant = !"deny".equals(System.getProperty("permissions"));
		UnityPlayer.messages.clear();
		away = false;
		// The shadow pid is set to this JVM's real pid, which Process.myPid then returns for the
		// process entry below.
		org.robolectric.shadows.ShadowProcess.setPid((int) ProcessHandle.current().pid());
		android.provider.Settings.Secure.putString(app().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, ID);
		// the app's own process, in the foreground while one of its activities is resumed, visible while one is started
		ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo(app().getPackageName(),
				android.os.Process.myPid(), new String[] {app().getPackageName()});
		self.uid = android.os.Process.myUid();
		// The process starts as cached; the lifecycle callbacks below raise its importance as
		// activities start and resume.
		self.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf(app().getSystemService(ActivityManager.class)).setProcesses(java.util.Collections.singletonList(self));
		app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			final java.util.Set<Activity> started = new java.util.HashSet<>(), resumed = new java.util.HashSet<>();

			void update() {
				// Resumed outranks started: one resumed activity makes the process foreground even
				// if others are only started, and with neither it falls back to cached.
				self.importance = !resumed.isEmpty() ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						: !started.isEmpty() ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
						: ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
			}

			public void onActivityStarted(Activity a) {
				started.add(a);
				update();
			}

			public void onActivityResumed(Activity a) {
				resumed.add(a);
				update();
			}

			public void onActivityPaused(Activity a) {
				resumed.remove(a);
				update();
			}

			public void onActivityStopped(Activity a) {
				started.remove(a);
				update();
			}

			public void onActivityCreated(Activity a, android.os.Bundle b) {
			}

			public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) {
			}

			public void onActivityDestroyed(Activity a) {
			}
		});
		// the device's mounted storage (its IMEI and free memory are set on each activity)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.addExternalDir("sdcard");
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Launches the manifest's launcher activity. */
	public static Activity launch() {
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return start(intent);
	}

	public static Activity start(Intent intent) {
		// -1 and null mean no result is owed to anyone when this screen closes.
		open(intent, -1, null);
		settle();
		return top();
	}

	public static Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	@SuppressWarnings("unchecked")
	private static void open(Intent intent, int requestCode, Activity caller) {
		ComponentName component = intent.getComponent();
		// A permission request is not a screen; pump answers it from the activity's last requested
		// permission.
		if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
			return;
		}
		if (android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(intent.getAction()) && caller != null) {
			// the settings screen: the user allows drawing over other apps (unless -Dpermissions=deny) and comes back
			results.add("started " + intent);
			org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(grant);
			// The caller always gets RESULT_CANCELED with no data; only the overlay setting just
			// above differs between grant and deny.
			shadowOf(caller).receiveResult(intent, Activity.RESULT_CANCELED, null);
			return;
		}
		if (component == null) {
			// An implicit intent is resolved through the package manager. An intent that nothing
			// answers, like a class that cannot be loaded, is only recorded in results as "started
			// …".
			ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
			if (info == null || info.activityInfo == null) {
				results.add("started " + intent);
				return;
			}
			component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
		}
		Class<? extends Activity> cls;
		try {
			cls = (Class<? extends Activity>) Class.forName(component.getClassName());
		} catch (ClassNotFoundException e) {
			results.add("started " + intent);
			return;
		}
		Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		// The screen below is paused before the new one is set up. It is stopped only afterwards,
		// and only if the new activity's theme is not translucent.
		if (below != null && !below.stopped) {
			below.controller.pause();
		}
		// Opening any activity brings the app back from the home screen.
		away = false;
		Screen s = new Screen();
		s.intent = intent;
		s.requestCode = requestCode;
		s.caller = caller;
		s.controller = Robolectric.buildActivity(cls, intent);
		// The screen is pushed before setup, so top() already returns the new activity while its
		// onCreate and onResume run.
		stack.add(s);
		s.controller.setup();
		// The device id and memory figures are set only after setup has taken the activity through
		// onResume.
		shadowOf(s.controller.get().getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 1536 << 20 bytes is 1536 MiB available, out of 4096 << 20 = 4096 MiB in total.
		memory.availMem = 1536L << 20;
		memory.totalMem = 4096L << 20;
		shadowOf(s.controller.get().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
		if (below != null && !below.stopped && !translucent(s.controller.get())) {
			below.controller.stop();
			below.stopped = true;
		}
	}

	private static boolean translucent(Activity a) {
		// Reads windowIsTranslucent from the activity's theme, false when unset; the TypedArray is
		// recycled after this one read.
		TypedArray t = a.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
		boolean yes = t.getBoolean(0, false);
		t.recycle();
		return yes;
	}

	/** Runs the main looper until it is idle and no background work is under way (bounded). */
	public static void settle() {
		// The loop counts as settled after six quiet rounds in a row, each 40 ms apart (about 240
		// ms), and any busy round resets the count. The 30 s deadline bounds runs whose background
		// work never stops, and an interrupt ends the wait early.
		long end = System.currentTimeMillis() + 30000;
		int quiet = 0;
		while (quiet < 6 && System.currentTimeMillis() < end) {
			boolean busy = false;
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).idle();
				busy = true;
			}
			busy |= pump();
			// Open requests on the local server, or any other runnable thread, count as work still
			// under way.
			busy |= StubServer.busy().get() > 0 || working();
			quiet = busy ? 0 : quiet + 1;
			try {
				Thread.sleep(busy ? 10 : 40);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Lets the device's clock run on by ms, then settles. */
	public static void idleFor(long ms) {
		// Only the main looper's clock moves by ms, and the tasks that fall due run; settle then
		// waits for whatever those tasks started.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
		settle();
	}

	private static boolean working() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// The calling thread, daemon threads and the server's HTTP-Dispatcher are ignored. Any
			// other thread in the RUNNABLE state means work is going on.
			if (t != Thread.currentThread() && !t.isDaemon() && t.getState() == Thread.State.RUNNABLE && !t.getName().equals("HTTP-Dispatcher")) {
				return true;
			}
		}
		return false;
	}

	/** Starts what the app started, stops what it stopped, and closes finished activities. */
	private static boolean pump() {
		boolean did = false;
		// Loops until both queues are empty, because an activity opened here may start another
		// during its setup. Starts for a result from the top activity go first, with that activity
		// as the caller; plain starts recorded on the application get no caller.
		while (true) {
			ShadowActivity.IntentForResult next = stack.isEmpty() ? null
					: shadowOf(top()).getNextStartedActivityForResult();
			Intent plain = shadowOf(app()).getNextStartedActivity();
			if (next == null && plain == null) {
				break;
			}
			did = true;
			if (next != null) {
				open(next.intent, next.requestCode, top());
			} else {
				open(plain, -1, null);
			}
		}
		if (!stack.isEmpty()) {
			ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
			// answered holds the request object already handled for this activity, so a different
			// object from the shadow means a new request.
			if (asked != null && answered.get(top()) != asked) {
				did = true;
				answered.put(top(), asked);
				int[] answers = new int[asked.requestedPermissions.length];
				// 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED, and every permission in
				// one request gets the same answer.
				java.util.Arrays.fill(answers, grant ? 0 : -1);
				if (grant) {
					shadowOf(app()).grantPermissions(asked.requestedPermissions);
				}
				Intent answer = new Intent()
						.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
						.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", answers);
				// Dispatched under the framework's permission-request key with the names and
				// results extras, so the activity receives it as a permission result rather than
				// as an ordinary activity result.
				shadowOf(top()).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, answer);
			}
		}
		Intent service;
		while ((service = shadowOf(app()).getNextStartedService()) != null) {
			did = true;
			startService(service);
		}
		while ((service = shadowOf(app()).getNextStoppedService()) != null) {
			did = true;
			stopService(service.getComponent().getClassName());
		}
		// The keys are copied because stopService removes entries during the loop; a service that
		// called stopSelf is destroyed here.
		for (String name : new ArrayList<>(services.keySet())) {
			if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
				did = true;
				stopService(name);
			}
		}
		// Walks from the top down, because close removes entries from the stack and the indexes
		// below stay valid.
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen s = stack.get(i);
			if (s.controller.get().isFinishing()) {
				did = true;
				close(s);
			}
		}
		return did;
	}

	@SuppressWarnings("unchecked")
	private static void startService(Intent intent) {
		String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
		try {
			ServiceController<? extends Service> c = services.get(name);
			if (c == null) {
				// The first start creates the service. Every start, first or not, then delivers
				// onStartCommand with flags 0 and start id 1.
				c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
				services.put(name, c);
			}
			c.withIntent(intent).startCommand(0, 1);
		} catch (ClassNotFoundException | NullPointerException e) {
			results.add("started service " + intent);
		}
	}

	private static void stopService(String name) {
		ServiceController<? extends Service> c = services.remove(name);
		if (c != null) {
			c.destroy();
		}
	}

	/** The end of a run, as when the app's process ends: its services stop (and their timers with them). */
	public static void end() {
		// The keys are copied first because stopService removes entries from services.
		for (String name : new ArrayList<>(services.keySet())) {
			stopService(name);
		}
	}

	public static boolean serviceRunning(Class<? extends Service> cls) {
		return services.containsKey(cls.getName());
	}

	private static void close(Screen s) {
		// Whether the closed screen was on top decides whether the one below comes to the front.
		boolean wasTop = s == stack.get(stack.size() - 1);
		Activity a = s.controller.get();
		ShadowActivity sa = shadowOf(a);
		stack.remove(s);
		// An activity already stopped goes straight to destroy; any other is first paused and
		// stopped, keeping the lifecycle order.
		if (!s.stopped) {
			s.controller.pause().stop();
		}
		s.controller.destroy();
		// Only screens opened for a result (request code 0 or more, with a caller) hand their
		// result code and data back to the caller, and the result is also written to results.
		if (s.requestCode >= 0 && s.caller != null) {
			Intent data = sa.getResultIntent();
			results.add("result " + s.requestCode + " " + sa.getResultCode() + " " + describe(data));
			shadowOf(s.caller).receiveResult(s.intent, sa.getResultCode(), data);
		}
		// While the home screen is showing, the activity below stays stopped; comeBack brings it
		// forward later.
		if (wasTop && !stack.isEmpty() && !away) {
			Screen t = stack.get(stack.size() - 1);
			if (t.stopped) {
				t.controller.restart();
				t.stopped = false;
			}
			t.controller.resume();
		}
	}

	/** The device's home button: the app's activities go to the background (its windows over other apps stay). */
	public static void home() {
		// The top screen is paused, then every screen not yet stopped is stopped. A second home
		// leaves the stack as it is.
		if (!away && !stack.isEmpty()) {
			stack.get(stack.size() - 1).controller.pause();
			for (Screen s : stack) {
				if (!s.stopped) {
					s.controller.stop();
					s.stopped = true;
				}
			}
		}
		away = true;
		settle();
	}

	/** Back to the app from the home screen (its icon or the recent apps): its top activity comes to the front. */
	public static void comeBack() {
		// Only the top screen is restarted and resumed; the ones below stay stopped.
		if (away && !stack.isEmpty()) {
			Screen t = stack.get(stack.size() - 1);
			t.controller.restart();
			t.stopped = false;
			t.controller.resume();
		}
		away = false;
		settle();
	}

	static String describe(Intent data) {
		if (data == null || data.getExtras() == null) {
			return "no data";
		}
		StringBuilder b = new StringBuilder();
		for (String k : data.getExtras().keySet()) {
			// Every extra is written as key=value with spaces between, so extras a=1 and b=x give
			// "a=1 b=x", in the order of the Bundle's key set.
			b.append(k).append('=').append(data.getExtras().get(k)).append(' ');
		}
		return b.toString().trim();
	}

	/**
	 * The windows on screen, bottom first: the top activity's and every later one (dialogs, popups), then the
	 * windows over other apps (overlays, a service's dialog); on the home screen only these.
	 */
	public static List<View> windows() {
		// Every window the WindowManager holds, read from its private list. The filter below drops
		// the decor views of activities under the top one and hidden windows, and on the home
		// screen every window not over other apps.
		List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		List<View> below = new ArrayList<>();
		for (Screen s : stack) {
			if (s.controller.get() != top()) {
				below.add(s.controller.get().getWindow().getDecorView());
			}
		}
		List<View> shown = new ArrayList<>();
		for (View v : all) {
			if (!below.contains(v) && v.getVisibility() == View.VISIBLE && !(away && !overApps(v))) {
				shown.add(v);
			}
		}
		// windows over other apps lie above every activity's window, by their type
		shown.sort(java.util.Comparator.comparingInt(v -> overApps(v) ? ((WindowManager.LayoutParams) v.getLayoutParams()).type : 0));
		return shown;
	}

	/** A window of the system's types (an overlay, a service's dialog, a toast), not of an activity. */
	static boolean overApps(View window) {
		return window.getLayoutParams() instanceof WindowManager.LayoutParams
				&& ((WindowManager.LayoutParams) window.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW;
	}

	/** The shown view with this resource name ("name", or "android:name"), top window first. */
	public static View find(String name) {
		int id = id(name);
		List<View> w = windows();
		// Searched from the top window down, so a view on a dialog wins over a view with the same
		// id beneath it.
		for (int i = w.size() - 1; i >= 0; i--) {
			View v = w.get(i).findViewById(id);
			if (v != null && v.isShown()) {
				return v;
			}
		}
		throw new IllegalStateException("no view " + name + " on screen");
	}

	static int id(String name) {
		// "android:" is 8 characters long, so "android:button1" looks up "button1" in the android
		// package. getIdentifier gives 0 for an unknown name, and that is an error here.
		int id = name.startsWith("android:")
				? app().getResources().getIdentifier(name.substring(8), "id", "android")
				: app().getResources().getIdentifier(name, "id", app().getPackageName());
		if (id == 0) {
			throw new IllegalArgumentException("no id " + name);
		}
		return id;
	}

	public static void click(String id) {
		View v = find(id);
		// Views with a click listener or the clickable flag get performClick.
		if (v.hasOnClickListeners() || v.isClickable()) {
			v.performClick();
		} else {
			// a view that only listens to touches (the floating button): a finger's tap on its middle
			int[] at = new int[2];
			v.getLocationOnScreen(at);
			long t = android.os.SystemClock.uptimeMillis();
			// The centre of the view in screen coordinates: a view at 100,200 with size 40x20 is
			// tapped at 120,210.
			float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, x, y, 0));
		}
		settle();
	}

	public static void type(String id, String text) {
		((TextView) find(id)).setText(text);
		settle();
	}

	public static void item(String id, int n) {
		item(id, n, null);
	}

	/** Clicks item n of the AdapterView, or the view with the resource name child in it (a row's own button). */
	public static void item(String id, int n, String child) {
		AdapterView<?> list = (AdapterView<?>) find(id);
		// The row is built fresh from the adapter, not taken from the list on screen, and a named
		// child is clicked in this new row.
		View row = list.getAdapter().getView(n, null, list);
		if (child != null) {
			row.findViewById(id(child)).performClick();
		} else if (!list.performItemClick(row, n, list.getAdapter().getItemId(n))) {
			View tap = clickable(row);
			if (tap != null) {
				tap.performClick();
			}
		}
		settle();
	}

	/** The first view in the row that listens for clicks (rows whose adapter wires their own buttons). */
	private static View clickable(View v) {
		if (v.hasOnClickListeners()) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View c = clickable(((ViewGroup) v).getChildAt(i));
			if (c != null) {
				return c;
			}
		}
		return null;
	}

	/** The back key, to the top window that takes keys (an overlay that takes no focus gets none). */
	public static void back() {
		View topWindow = null;
		for (View v : windows()) {
			// Ends holding the last focusable window in bottom-first order. Activity and dialog
			// windows always count; system windows count only without FLAG_NOT_FOCUSABLE.
			if (!overApps(v) || (((WindowManager.LayoutParams) v.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
				topWindow = v;
			}
		}
		if (topWindow == null) {
			return;
		}
		if (top() != null && topWindow == top().getWindow().getDecorView()) {
			// The top activity's own window goes through onBackPressed; any other window gets a
			// BACK key down and up.
			top().onBackPressed();
		} else {
			topWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			topWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		settle();
	}

	/** Objects that calls returned, by class: the target of a later call of an instance method of their class. */
	static final Map<Class<?>, Object> returned = new LinkedHashMap<>();

	/**
	 * Calls Class.method with the arguments converted to its parameter types; "@top" is the foreground activity.
	 * An instance method runs on the foreground activity, else on the object an earlier call returned, else on a new one.
	 */
	public static Object call(String spec) throws Exception {
		// The -1 limit keeps trailing empty parts, so "C.m:a:" passes two arguments, the second
		// one empty. An argument therefore cannot contain ':' itself.
		String[] parts = spec.split(":", -1);
		int dot = parts[0].lastIndexOf('.');
		Class<?> cls = Class.forName(parts[0].substring(0, dot));
		String name = parts[0].substring(dot + 1);
		int argc = parts.length - 1;
		// The first public method with this name and argument count is used; overloads that differ
		// only in parameter types are not told apart.
		for (Method m : cls.getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == argc) {
				Object[] args = new Object[argc];
				for (int i = 0; i < argc; i++) {
					args[i] = convert(parts[i + 1], m.getParameterTypes()[i]);
				}
				Object target = Modifier.isStatic(m.getModifiers()) ? null
						: cls.isInstance(top()) ? top() : returned.containsKey(cls) ? returned.get(cls) : cls.getDeclaredConstructor().newInstance();
				Object ret = m.invoke(target, args);
				if (ret != null) {
					// Keyed by the returned object's runtime class, replacing any earlier object
					// of the same class.
					returned.put(ret.getClass(), ret);
				}
				settle();
				return ret;
			}
		}
		throw new NoSuchMethodException(spec);
	}

	private static Object convert(String s, Class<?> type) {
		// "@top" and "null" are checked before any type, so they work for every parameter type.
		if (s.equals("@top")) {
			return top();
		}
		if (s.equals("null")) {
			return null;
		}
		if (type == int.class || type == Integer.class) {
			return Integer.parseInt(s);
		}
		if (type == long.class || type == Long.class) {
			return Long.parseLong(s);
		}
		if (type == boolean.class || type == Boolean.class) {
			return Boolean.parseBoolean(s);
		}
		if (type == float.class || type == Float.class) {
			return Float.parseFloat(s);
		}
		if (type == double.class || type == Double.class) {
			return Double.parseDouble(s);
		}
		// A Context or Activity parameter always gets the foreground activity, whatever the text.
		if (type == Context.class || type == Activity.class) {
			return top();
		}
		if (type == int[].class) {
			// Comma lists: "1,2,3" gives int[]{1, 2, 3}.
			return java.util.Arrays.stream(s.split(",")).mapToInt(Integer::parseInt).toArray();
		}
		if (type == String[].class) {
			return s.split(",");
		}
		// Any other parameter type receives the raw string.
		return s;
	}

	/** One step of the start: call:, start:, type:, click:, item:, back, home, return, wait:, sleep:, shot:. */
	public static void step(String step) throws Exception {
		// Splits only at the first ':', so the rest keeps its own colons for call and the other
		// steps.
		String[] p = step.split(":", 2);
		String rest = p.length > 1 ? p[1] : "";
		switch (p[0]) {
			case "call":
				Object ret = call(rest);
				System.out.println("returned " + (ret instanceof Object[] ? java.util.Arrays.toString((Object[]) ret) : ret));
				break;
			case "start": {
				// "start:cls:key=v:#n=5" puts a String extra key="v" and an int extra n=5, since a
				// leading # marks an int. A key with no '=' gets an empty string.
				String[] q = rest.split(":");
				Intent intent = new Intent(app(), Class.forName(q[0]));
				for (int i = 1; i < q.length; i++) {
					String[] kv = q[i].split("=", 2);
					if (kv[0].startsWith("#")) {
						intent.putExtra(kv[0].substring(1), Integer.parseInt(kv[1]));
					} else {
						intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
					}
				}
				// With an activity in front, the new one is started for a result with request code
				// 0, so its result comes back to that activity. With none, it is opened directly.
				if (top() != null) {
					top().startActivityForResult(intent, 0);
				} else {
					open(intent, -1, null);
				}
				settle();
				break;
			}
			case "type": {
				String[] q = rest.split(":", 2);
				type(q[0], q.length > 1 ? q[1] : "");
				break;
			}
			case "click":
				click(rest);
				break;
			case "item": {
				String[] q = rest.split(":");
				item(q[0], Integer.parseInt(q[1]), q.length > 2 ? q[2] : null);
				break;
			}
			case "back":
				back();
				break;
			case "home":
				home();
				break;
			case "return":
				comeBack();
				break;
			case "wait":
				idleFor(Long.parseLong(rest));
				break;
			case "sleep":
				Thread.sleep(Long.parseLong(rest));
				settle();
				break;
			case "shot":
				shot(new File(rest));
				break;
			default:
				throw new IllegalArgumentException("unknown step " + step);
		}
	}

	/** Saves a PNG of the screen with the windows on it; none when no window is shown. */
	public static void shot(File file) throws Exception {
		List<View> w = windows();
		if (w.isEmpty()) {
			System.out.println("no window on screen: no " + file);
			return;
		}
		android.util.DisplayMetrics screen = app().getResources().getDisplayMetrics();
		// A full-screen ARGB bitmap. Each window is drawn at its own screen position, bottom
		// first, so higher windows paint over lower ones.
		Bitmap bitmap = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (View v : w) {
			int[] at = new int[2];
			v.getLocationOnScreen(at);
			canvas.save();
			canvas.translate(at[0], at[1]);
			v.draw(canvas);
			canvas.restore();
		}
		// getAbsoluteFile gives a bare file name a parent directory, and any missing directories
		// are created.
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Texts shown in the windows on screen. */
	public static List<String> texts() {
		List<String> out = new ArrayList<>();
		for (View v : windows()) {
			collect(v, out);
		}
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			// Text fields are bracketed, so "[abc]" is typed input and "abc" is a label.
			out.add((v instanceof EditText ? "[" + ((TextView) v).getText() + "]" : ((TextView) v).getText().toString()));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Pages the web views on screen were asked for: "url [posted data]". */
	public static List<String> pages() {
		List<String> out = new ArrayList<>();
		for (View v : windows()) {
			webViews(v, out);
		}
		return out;
	}

	private static void webViews(View v, List<String> out) {
		if (v instanceof WebView) {
			// Read through ShadowPostWebView: a post shows as "url data" and a plain load as
			// "url".
			ShadowPostWebView s = Shadow.extract(v);
			if (s.getLastLoadedUrl() != null) {
				out.add(s.getLastLoadedUrl() + (s.lastPostData == null ? "" : " " + s.lastPostData));
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				webViews(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	public static List<String> toasts() {
		List<String> out = new ArrayList<>();
		for (Toast t : shadowOf(app()).getShownToasts()) {
			// The toast's text is read by reflection from its shadow's text field.
			out.add(String.valueOf((Object) ReflectionHelpers.getField(Shadow.extract(t), "text")));
		}
		return out;
	}

	public static List<String> dialogs() {
		List<String> out = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog) {
				// Alert dialogs appear as "title | message", any other dialog by its class name.
				out.add(shadowOf((AlertDialog) d).getTitle() + " | " + shadowOf((AlertDialog) d).getMessage());
			} else {
				out.add(d.getClass().getName());
			}
		}
		return out;
	}

	/** What a run prints at its end. */
	public static String report() {
		StringBuilder b = new StringBuilder();
		// Names the top activity, and notes when it sits behind the home screen.
		b.append("foreground: ").append(top() == null ? "none" : away ? "home screen, in the background " + top().getClass().getName() : top().getClass().getName()).append('\n');
		b.append("screen: ").append(texts()).append('\n');
		b.append("toasts: ").append(toasts()).append('\n');
		b.append("dialogs: ").append(dialogs()).append('\n');
		b.append("unity: ").append(UnityPlayer.messages).append('\n');
		b.append("services: ").append(services.keySet()).append('\n');
		b.append("results: ").append(results).append('\n');
		b.append("web pages: ").append(pages()).append('\n');
		return b.toString();
	}
}
