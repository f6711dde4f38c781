/*
 * Robolectric tests with native graphics that draw TurnpageView into a bitmap and read single
 * pixels to see which page shows in each half while a simulated finger drags. Pages are plain
 * views filled red, green and blue, so a pixel's colour identifies the page. Touches are sent at
 * mid-width and at a fraction of the view's own height. A drag is a down event followed by ten
 * moves, and release waits until the view holds a single child again, which is the page it settled
 * on.
 */
package com.sysazo.yxtsecond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sysazo.yxt.TestSupport;
import com.sysazo.yxtsecond.flip.TurnpageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The flip views: TurnpageView shows a page, and a drag turns it through CubeView's rotating half. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlipTest {

	static final int[] COLOURS = { Color.RED, Color.GREEN, Color.BLUE };

	/**
	 * Builds three fresh solid-colour pages in the order of COLOURS, so index 0 is red, 1 green
	 * and 2 blue.
	 */
	static List<View> pages(Activity a) {
		List<View> pages = new ArrayList<View>();
		for (int c : COLOURS) {
			View page = new View(a);
			page.setBackgroundColor(c);
			pages.add(page);
		}
		return pages;
	}

	/** Shows the view on a screen and lays it out. */
	static TurnpageView show(Activity a, TurnpageView view) {
		a.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	/** What the view draws: its colour at height fraction y (of its height), mid-width. */
	static int shown(TurnpageView v, double y) {
		// The view is measured and laid out again at its current size before drawing, so the
		// bitmap matches its bounds. For example, y = 0.75 on an 800 px tall view reads row 600.
		v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
		v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b.getPixel(v.getWidth() / 2, (int) (v.getHeight() * y));
	}

	static void touch(View v, int action, double y) {
		long now = SystemClock.uptimeMillis();
		// y may fall outside 0 to 1; for example, -0.5 places the finger above the view's top
		// edge.
		MotionEvent e = MotionEvent.obtain(now, now, action, v.getWidth() / 2f, (float) (v.getHeight() * y), 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A finger put down at from and moved to to, in steps, not yet lifted. */
	static void drag(View v, double from, double to) {
		touch(v, MotionEvent.ACTION_DOWN, from);
		move(v, from, to);
	}

	static void move(View v, double from, double to) {
		for (int i = 1; i <= 10; i++) {
			// There are ten equal steps ending exactly on to. For example, 0.75 to 0.3 moves
			// through 0.705, 0.66 and so on down to 0.3.
			touch(v, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10);
		}
	}

	/** Lifts the finger and lets the page settle; returns the page shown then. */
	static View release(TurnpageView v, double y) {
		touch(v, MotionEvent.ACTION_UP, y);
		// The view is taken to have settled once its child count is back to one; that remaining
		// child is the page now showing.
		TestSupport.waitUntil(() -> v.getChildCount() == 1);
		return v.getChildAt(0);
	}

	@Test
	public void draggedPagesTurnForwardAndBack() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		List<View> pages = pages(a);
		TurnpageView flip = new TurnpageView(a, pages);
		flip.addViews(pages);
		show(a, flip);
		// Before any touch the first page fills the view.
		assertEquals(Color.RED, shown(flip, 0.75));

		// a finger in the lower half: the next page lies beneath, the current one still shows on top
		touch(flip, MotionEvent.ACTION_DOWN, 0.75);
		// On touch-down the next page becomes child 0, drawn first and so beneath the current one.
		assertSame(pages.get(1), flip.getChildAt(0));
		assertEquals(Color.RED, shown(flip, 0.9));
		// dragged up past 90 degrees, the lower half shows the next page; the upper half is still the current one
		move(flip, 0.75, 0.3);
		assertEquals(Color.RED, shown(flip, 0.25));
		assertEquals(Color.GREEN, shown(flip, 0.9));
		assertSame(pages.get(1), release(flip, 0.3));
		assertEquals(Color.GREEN, shown(flip, 0.25));

		// a short drag falls back to the same page
		drag(flip, 0.75, 0.65);
		// A drag from 0.75 to 0.65 is too short to turn, so the view stays on the green page.
		assertSame(pages.get(1), release(flip, 0.65));
		assertEquals(Color.GREEN, shown(flip, 0.75));

		// a finger in the upper half dragged down turns back to the previous page
		drag(flip, 0.25, 0.9);
		// Dragging from the upper half down to 0.9 turns back from green to red.
		assertSame(pages.get(0), release(flip, 0.9));
		assertEquals(Color.RED, shown(flip, 0.75));
	}

	/** Placed in a layout, the view gets its pages through addViews, which must keep them for the flips. */
	@Test
	public void viewFromALayoutTurnsThePagesGivenToAddViews() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		List<View> pages = pages(a);
		// Built from an attribute set as a layout inflater would build it, so its pages come only
		// from the addViews call below.
		TurnpageView flip = show(a, new TurnpageView(a, Robolectric.buildAttributeSet().build()));
		flip.addViews(pages);
		shadowOf(Looper.getMainLooper()).idle();
		drag(flip, 0.75, 0.1);
		assertSame(pages.get(1), release(flip, 0.1));
		assertEquals(Color.GREEN, shown(flip, 0.75));
	}

	/** Half the screen high: a finger in its lower half (above the screen's middle) turns to the next page. */
	@Test
	public void shortViewTurnsByItsOwnHalves() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		List<View> pages = pages(a);
		TurnpageView flip = new TurnpageView(a, pages);
		flip.addViews(pages);
		FrameLayout screen = new FrameLayout(a);
		// The view is half the display high, so its own lower half lies above the screen's middle.
		screen.addView(flip, ViewGroup.LayoutParams.MATCH_PARENT, a.getResources().getDisplayMetrics().heightPixels / 2);
		a.setContentView(screen);
		shadowOf(Looper.getMainLooper()).idle();
		// The drag ends at -0.5 of the view's height, above its top edge, and still turns forward.
		drag(flip, 0.75, -0.5);
		assertSame(pages.get(1), release(flip, -0.5));
		assertEquals(Color.GREEN, shown(flip, 0.25));
	}
}
