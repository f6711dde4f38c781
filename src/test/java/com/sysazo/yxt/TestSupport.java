/*
 * Test helpers shared by the Robolectric suites. Network access goes to StubServer by way of the
 * JVM's http proxy properties, and the http.proxyPort property also marks that the server has
 * started. withoutServer swaps that port for a dead one and puts it back afterwards. Activity
 * helpers read the application's queue of started intents and build the activities they name.
 * waitUntil drains the main looper while worker threads finish, and the remaining helpers collect
 * visible texts, reset the DBDao singleton, and catch System.exit calls.
 */
package com.sysazo.yxt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the tests and the start share: the stand-in server, the looper, the screens the app opens. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the stand-in server once and points the app's hosts at it through the JVM proxy. */
	public static synchronized void startServer() {
		// A null port means the server has not started in this JVM, so it starts only once;
		// synchronized stops two callers from both starting it.
		if (System.getProperty("http.proxyPort") == null) {
			int port;
			try {
				port = com.sysazo.stub.StubServer.start();
			} catch (java.io.IOException e) {
				throw new AssertionError(e);
			}
			// The JVM's default proxy selection reads these two properties, so a plain http
			// request for any host goes to the local server.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
		}
	}

	/** A test's steps, which may throw. */
	public interface Steps {
		void run() throws Exception;
	}

	/** Runs steps with the app's hosts pointed at a port where no server listens, as when the server does not answer. */
	public static void withoutServer(Steps steps) throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Port 0 binds a free port, and closing the socket at once leaves a port that nothing
		// listens on.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			steps.run();
		} finally {
			// Runs in finally so the real port comes back even when the steps throw, and later
			// tests reach the server again.
			System.setProperty("http.proxyPort", port);
		}
	}

	/** Runs the main looper while worker threads finish, until cond holds; fails after ten seconds. */
	public static void waitUntil(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first runs any callbacks that worker threads have posted to the main looper,
			// so the condition sees their results.
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			// The deadline is checked after the condition, so a condition that becomes true on the
			// last pass still succeeds.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The next activity the app started, built and shown as the system would, or null. */
	public static Activity next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// An intent with no component counts as none, so waitForNext keeps polling past it.
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup() runs create, start, resume and makes the activity visible, as a launch from
			// the system would.
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The intent of one of the manifest's launcher entries, as the package manager lists it; fails when it is none. */
	public static Intent launcher(String className) {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Only activities in this package that the manifest declares with MAIN and LAUNCHER are
		// listed, so a class without that filter fails here.
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
			if (info.activityInfo.name.equals(className)) {
				return main.setClassName(info.activityInfo.packageName, className);
			}
		}
		throw new AssertionError(className + " is not a launcher entry");
	}

	/** The launcher entry of class cls, started as the system starts it from the launcher. */
	public static <T extends Activity> ActivityController<T> launch(Class<T> cls) {
		return Robolectric.buildActivity(cls, launcher(cls.getName()));
	}

	/** Waits until the app starts another activity and shows it. */
	public static Activity waitForNext() {
		Activity[] shown = new Activity[1];
		// Each call to next() removes one intent from the queue. The single-element array carries
		// the built activity out of the lambda.
		waitUntil(() -> (shown[0] = next()) != null);
		return shown[0];
	}

	/** The texts of the visible TextViews under view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A view that is not VISIBLE is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, so blank labels do not shift the positions in the lists the
		// tests compare.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** A fresh database for this test: DBDao keeps its connection in a static field that would outlive it. */
	public static void freshDatabase() {
		try {
			java.lang.reflect.Field instance = com.sysazo.yxtsecond.db.DBDao.class.getDeclaredField("mInstance");
			instance.setAccessible(true);
			// Writes null to the static field. A renamed field fails the test through
			// ReflectiveOperationException.
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs action, which must end the app with System.exit; the exit is stopped so the tests go on. */
	public static void expectExit(Runnable action) {
		SecurityManager before = System.getSecurityManager();
		// checkPermission does nothing, so every other operation is allowed. Only checkExit
		// throws, which turns System.exit into a SecurityException thrown back into this method.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			action.run();
			// An AssertionError is not a SecurityException, so it passes the catch and fails the
			// test.
			throw new AssertionError("the app did not exit");
		} catch (SecurityException exited) {
			// the app asked to exit
		} finally {
			System.setSecurityManager(before);
		}
	}

	public static List<String> texts(Activity activity) {
		// The decor view covers the whole window, so the title bar and content texts are both
		// collected.
		return texts(activity.getWindow().getDecorView());
	}
}
