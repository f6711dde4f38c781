/*
 * A FrameLayout that shows one page from views and flips to a neighbouring page by touch. On a
 * press it puts the neighbour underneath at child 0, snapshots the current and neighbour pages,
 * and lays a CubeView over them at child 1; CubeView then handles the gesture. When CubeView's
 * animation ends, AnimationHandler calls actionUp, which keeps the neighbour or restores the old
 * page. actionTag blocks a new press until then.
 */
package com.sysazo.yxtsecond.flip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 翻页view
 * 
 */
public class TurnpageView extends FrameLayout {

	private CubeView cubeView;
	private Context context;
	private String LOGTAG = "TurnpageView";

	private boolean isUD;
	private int centerY;
	/**
	 * The position in views of the page now shown. index is the neighbour chosen on the last
	 * press.
	 */
	private int i = 0;
	private boolean isTurn;
	private int index = 0;
	private AnimationHandler animationHandler = null;
	private List<View> views = null;
	private boolean actionTag = true;// 判断ACTION_UP 后没翻完 连续松手多次多次翻页停止下拉

	public TurnpageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TurnpageView(Context context, List<View> views) {
		super(context);
		this.views = views;
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		getDisplayMetrics(context);
		animationHandler = new AnimationHandler();
	}

	public void addViews(List<View> views) {
		this.views = views;
		// Shows the page at i, which is 0 for a new view, so views must not be empty.
		this.addView(views.get(i));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (actionTag) {
				actionTag = false;
				isUD = isUD(event.getY());
				// The shown page is removed and the neighbour placed underneath. Example with
				// three views and i = 2: a lower-half press clamps index to 2, so the flip lands
				// on the same page.
				removeViewAt(0);
				if (isUD) {
					index = Math.max(i - 1, 0);
				} else {
					index = Math.min(i + 1, views.size() - 1);
				}
				addView(views.get(index), 0);
				cubeView = new CubeView(context, animationHandler);
				List<Bitmap> bmps = new ArrayList<Bitmap>();
				View v = views.get(i);
				// Both snapshots use the current page's size so the cube halves line up.
				bmps.add(getBitmapFromView(v, v.getWidth(), v.getHeight()));
				bmps.add(getBitmapFromView(views.get(index), v.getWidth(),
						v.getHeight()));
				cubeView.setBmp(bmps);
				addView(cubeView, 1);
			}
			break;
		case MotionEvent.ACTION_UP:
			actionTag = false;
			// Read before CubeView receives the UP event, so it reflects the angle at release, the
			// same angle the animation direction depends on.
			isTurn = cubeView.isTurn();
			break;
		}
		return cubeView.onTouchEvent(event);
	}

	private boolean isUD(float y) {
		if (y > centerY) {
			isUD = false;
		} else {
			isUD = true;
		}
		return isUD;
	}

	/**
	 * Created in initView on the constructing thread, so actionUp runs on that thread and may
	 * change child views there.
	 */
	public class AnimationHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == CubeView.ANIMATION_OVER) {
				actionUp();
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * If turned, the cube is removed and the neighbour at child 0 becomes the current page. If
	 * not, all children are removed and the old page is put back. In both cases the cube's bitmaps
	 * are recycled.
	 */
	private void actionUp() {
		actionTag = true;
		cubeView.touchTag();
		if (isTurn) {
			if (this.getChildAt(1) != null) {
				removeViewAt(1);
			}
			i = index;
		} else {
			removeAllViews();
			addView(views.get(i), 0);
		}
		cubeView.destory();
	}

	/**
	 * The exact measure and layout give the view the requested size before drawing. RGB_565 has no
	 * alpha, so transparent areas come out black.
	 */
	private Bitmap getBitmapFromView(View view, int width, int height) {
		int w = View.MeasureSpec.makeMeasureSpec(width,
				MeasureSpec.EXACTLY);
		int h = View.MeasureSpec.makeMeasureSpec(height,
				MeasureSpec.EXACTLY);
		view.measure(w, h);
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	private void getDisplayMetrics(Context context) {

		DisplayMetrics display = context.getApplicationContext().getResources()
				.getDisplayMetrics();
		int height = display.heightPixels;
		// Taken from the screen height until the view has its size; onSizeChanged then sets it.
		centerY = height / 2;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The view's own centre, the line CubeView splits its halves at.
		centerY = h / 2;
	}

}
