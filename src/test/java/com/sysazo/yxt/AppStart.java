/*
 * Runs a single test whose loop alternates between advancing the main looper and sleeping in real
 * time, asking TestSupport.next for newly opened screens. The last screen reached is the one whose
 * texts are printed. When the screenshot property is set, that screen is also drawn to a PNG file.
 */
package com.sysazo.yxt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, the host here:
 * mvn test -Dtest=AppStart [-Dlauncher=activity class] [-Dscreenshot=file.png].
 * Starts the stand-in server, launches the manifest's first launcher activity (or the launcher entry named),
 * follows the screens it opens until they settle, and prints the screen and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		String name = System.getProperty("launcher");
		// Without the launcher property, the package manager's launch intent is used; either way
		// the intent's component names the activity class to build.
		Intent launch = name == null ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg)
				: TestSupport.launcher(name);
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		// Each new screen pushes the deadline 3000 ms further, so the loop stops only after three
		// seconds in which no new activity opens.
		long quiet = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < quiet) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// idleFor runs the main-looper work due in the next 50 ms of simulated time, and the
			// real sleep gives background threads time to post their results.
			Thread.sleep(50);
			Activity next = TestSupport.next();
			if (next != null) {
				screen = next;
				quiet = System.currentTimeMillis() + 3000;
			}
		}
		System.out.println("On screen: " + screen.getClass().getName());
		for (String text : TestSupport.texts(screen)) {
			System.out.println("  " + text);
		}
		String shot = System.getProperty("screenshot");
		if (shot != null) {
			View root = screen.getWindow().getDecorView();
			// The decor view's laid-out size sets the bitmap size, and the NATIVE graphics mode
			// lets draw produce real pixels.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(shot)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + shot);
		}
	}
}
