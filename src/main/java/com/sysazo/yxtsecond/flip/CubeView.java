/*
 * Draws a page split into an upper and a lower half and rotates one half about the horizontal
 * centre line with a Camera, so the page appears to flip. A drag adds half its distance to deltaY,
 * clamped to 0..180 for the upper half or -180..0 for the lower one. Past 90 degrees the flipping
 * half shows turnBmpBack, a mirrored half of the target page. On release a background thread steps
 * the angle to the nearer end through mhandler, then sends ANIMATION_OVER to TurnpageView's
 * AnimationHandler. setBmp must run before any touch or draw.
 */
package com.sysazo.yxtsecond.flip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * A view that show a 3D rotate
 * 
 */
class CubeView extends View {

	private Camera mCamera;
	private Matrix mMatrix;
	private Paint mPaint;

	/**
	 * turnBmp is the whole target page. turnBmpBack is the mirrored half of it that the flipping
	 * leaf shows past 90 degrees.
	 */
	private Bitmap turnBmp, turnBmpBack;
	private Bitmap Ubmp, Dbmp;
	/**
	 * Ubmp and Dbmp are the current page's fixed halves. tmpUbmp and tmpDbmp are what dispatchDraw
	 * paints; they switch between a half and turnBmpBack as the angle crosses 90.
	 */
	private Bitmap tmpUbmp, tmpDbmp;
	private int deltaX;
	/**
	 * Flip angle in degrees: 0 to 180 when the upper half flips, -180 to 0 when the lower half
	 * flips.
	 */
	private int deltaY;
	// 宽度、高度
	private int bWidth;
	private int bHeight;
	private int centerX;
	private int centerY;
	/**
	 * Static, so every CubeView shares it. true means the upper half is the one that flips.
	 * TurnpageView keeps its own separate isUD.
	 */
	public static boolean isUD = true;
	private final static String LOGTAG = "CubeView";
	private int mLastMotionY;
	private TurnpageView.AnimationHandler animationHandler = null;
	private boolean touchTag = true;// 判断ACTION_UP 后没翻完 连续松手多次多次翻页停止下拉
	/**
	 * The what code sent to TurnpageView's AnimationHandler when the release animation ends.
	 */
	public final static int ANIMATION_OVER = 2012;

	public CubeView(Context context,
			TurnpageView.AnimationHandler remoteViewHandler) {
		super(context);
		this.animationHandler = remoteViewHandler;
		initView();
	}

	private void initView() {
		mCamera = new Camera();
		mMatrix = new Matrix();
		mPaint = new Paint();
		mPaint.setAntiAlias(true);

		Log.d(LOGTAG, "initView centerX = " + centerX + " centerY = " + centerY
				+ " bWidth = " + bWidth);
	}

	/**
	 * Expects the current page at index 0 and the target page at index 1. Sizes and halves are
	 * taken from them.
	 */
	public void setBmp(List<Bitmap> bmps) {
		Bitmap wholeBmp = bmps.get(0);
		turnBmp = bmps.get(1);

		initBmpWH(wholeBmp);
		initLRBmp(wholeBmp);
	}

	private void initBmpWH(Bitmap wholeBmp) {
		bWidth = wholeBmp.getWidth();
		bHeight = wholeBmp.getHeight();
		// Example: a 720 by 1280 bitmap gives centerX 360 and centerY 640. With a height of 1281,
		// both halves are 640 rows high and the last row is dropped.
		centerX = bWidth >> 1;
		centerY = bHeight >> 1;
	}

	/**
	 * Initializes pages
	 * 
	 * @param wholeBmp
	 */
	private void initLRBmp(Bitmap wholeBmp) {
		Ubmp = Bitmap.createBitmap(wholeBmp, 0, 0, bWidth, centerY);
		Dbmp = Bitmap.createBitmap(wholeBmp, 0, centerY, bWidth, centerY);

		tmpUbmp = this.Ubmp;
		tmpDbmp = this.Dbmp;
	}

	/**
	 * Created on the constructing thread, so handleMessage runs there. msg.what carries the
	 * absolute angle passed to downRotate.
	 */
	Handler mhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int deltaY = msg.what;
			downRotate(deltaY, turnBmpBack);

		}
	};

	/**
	 * Flip the page
	 * 
	 * @param degreeY
	 * @param turnBmpBack
	 */
	void rotate(int degreeY, Bitmap turnBmpBack) {
		// Adds half the finger travel. Starting at 40, a 30-pixel drag gives 40 + 15 = 55 degrees.
		this.deltaY = (int) (this.deltaY + degreeY * .5);

		if (isUD) {

			// When a clamp branch runs, the bitmap switch below does not. At exactly 90, neither
			// switch applies, so the previous choice stays.
			if (this.deltaY > 180) {
				this.deltaY = 180;
			} else if (this.deltaY < 0) {
				this.deltaY = 0;
			} else if (this.deltaY > 90) {
				// Past 90 degrees the leaf faces away, so its mirrored back image is shown.
				this.tmpUbmp = turnBmpBack;
			} else if (this.deltaY < 90) {
				this.tmpUbmp = Ubmp;
			}
			mCamera.save();

			mCamera.rotateX(-this.deltaY);
			mCamera.translate(0, centerY, 0);

			mCamera.getMatrix(mMatrix);
			// save and restore leave mCamera as it was; only mMatrix keeps the rotation. The
			// translations around it move the horizontal centre to x=0 and back, so the
			// perspective is even left to right.
			mCamera.restore();
			/* Pre-Translate pixel */
			mMatrix.preTranslate(-centerX, 0);
			/* Post-Translate pixel */
			mMatrix.postTranslate(centerX, centerY);

			Log.d(LOGTAG, "rotate you click [LEFT] deltaX " + deltaX);

		} else {

			if (this.deltaY < -180) {
				this.deltaY = -180;
			} else if (this.deltaY > 0) {
				this.deltaY = 0;
			} else if (this.deltaY < -90) {
				this.tmpDbmp = turnBmpBack;
			} else if (this.deltaY > -90) {
				this.tmpDbmp = Dbmp;
			}
			mCamera.save();

			mCamera.translate(0, 0, -1);
			mCamera.rotateX(-this.deltaY);
			mCamera.getMatrix(mMatrix);
			// No vertical shift here. dispatchDraw moves the canvas down by centerY, so the lower
			// half's top edge, which rotateX keeps fixed, sits on the centre line.
			mCamera.restore();
			/* Pre-Translate pixel */
			mMatrix.preTranslate(-centerX, 0);
			/* Post-Translate pixel */
			mMatrix.postTranslate(centerX, 0);
		}
		mCamera.save();
		postInvalidate();
	}

	/**
	 * True once the leaf is at or past 90 degrees in either direction.
	 */
	public boolean isTurn() {
		boolean isTurn = false;
		if (this.deltaY >= 90 || this.deltaY <= -90) {
			isTurn = true;
		}
		return isTurn;
	}

	/**
	 * Re-enables touch handling after a release animation; TurnpageView calls it from actionUp.
	 */
	public boolean touchTag() {
		this.touchTag = true;
		return touchTag;
	}

	/**
	 * Returns true for every event so MOVE and UP keep arriving. While touchTag is false, events
	 * are consumed but ignored.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (this.touchTag) {
				isUD = isUD(y);
				
				// The back image depends on which half flips, so it is cut again on each press.
				turnBmpBack = cutTurnBmp(isUD);
				mLastMotionY = y;
			}

			break;
		case MotionEvent.ACTION_MOVE:
			if (this.touchTag) {
				int dy = y - mLastMotionY;
				rotate(dy, turnBmpBack);
				mLastMotionY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (this.touchTag) {
				// Blocks further gestures until touchTag() is called.
				this.touchTag = false;
				isTurnpage();
			}
			break;
		}
		return true;

	}

	/**
	 * Same clamping and matrix steps as rotate, but the angle is set directly from the animation
	 * step instead of adding a drag distance.
	 */
	private void downRotate(int degreeY, Bitmap turnBmpBack) {
		this.deltaY = degreeY;
		if (isUD) {

			if (this.deltaY > 180) {
				this.deltaY = 180;
			} else if (this.deltaY < 0) {
				this.deltaY = 0;
			} else if (this.deltaY > 90) {
				this.tmpUbmp = turnBmpBack;
			} else if (this.deltaY < 90) {
				this.tmpUbmp = Ubmp;
			}
			mCamera.save();

			mCamera.rotateX(-this.deltaY);
			mCamera.translate(0, centerY, 0);

			mCamera.getMatrix(mMatrix);
			mCamera.restore();
			/* Pre-Translate pixel */
			mMatrix.preTranslate(-centerX, 0);
			/* Post-Translate pixel */
			mMatrix.postTranslate(centerX, centerY);

		} else {

			if (this.deltaY < -180) {
				this.deltaY = -180;
			} else if (this.deltaY > 0) {
				this.deltaY = 0;
			} else if (this.deltaY < -90) {
				this.tmpDbmp = turnBmpBack;
			} else if (this.deltaY > -90) {
				this.tmpDbmp = Dbmp;
			}
			mCamera.save();

			mCamera.translate(0, 0, -1);
			mCamera.rotateX(-this.deltaY);
			mCamera.getMatrix(mMatrix);
			mCamera.restore();
			/* Pre-Translate pixel */
			mMatrix.preTranslate(-centerX, 0);
			/* Post-Translate pixel */
			mMatrix.postTranslate(centerX, 0);
		}
		mCamera.save();
		postInvalidate();
	}

	private void isTurnpage() {
		// Steps one degree every 8 ms toward the nearer end, posting each angle to mhandler.
		// Example: released at 120 on the upper half, it sends angles 120 to 180, which is 61
		// messages over about half a second. Released at 60, it steps back down to 0.
		Thread rotate = new Thread() {
			@Override
			public void run() {
				try {
					if (isUD) {
						if (deltaY >= 90) {
							for (int i = deltaY; i <= 180; i++) {
								Thread.sleep(8);
								mhandler.sendEmptyMessage(i);
							}
						} else {
							for (int i = deltaY; i >= 0; i--) {
								Thread.sleep(8);
								mhandler.sendEmptyMessage(i);
							}
						}
					} else {
						if (deltaY < -90) {
							for (int i = deltaY; i >= -180; i--) {
								Thread.sleep(8);
								mhandler.sendEmptyMessage(i);
							}
						} else {
							for (int i = deltaY; i <= 0; i++) {
								Thread.sleep(8);
								mhandler.sendEmptyMessage(i);
							}
						}
					}

					// Tells TurnpageView the flip has finished so it can swap its page views.
					animationHandler
							.sendEmptyMessage(ANIMATION_OVER);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				super.run();
			}
		};

		rotate.start();
	}

	/**
	 * Screenshots rotation map
	 * 
	 * @param isUD
	 * @return bmp image
	 */
	private Bitmap cutTurnBmp(boolean isUD) {
		Matrix matrix = new Matrix();
		// The vertical mirror makes the half read upright once a rotation past 90 degrees turns it
		// upside down. The upper leaf ends up over the lower half, so it takes turnBmp's lower
		// half, and the reverse for the lower leaf.
		matrix.preScale(1, -1);
		Bitmap bmp = null;
		if (isUD) {
			bmp = Bitmap.createBitmap(turnBmp, 0, centerY, bWidth, centerY,
					matrix, false);
		} else {
			bmp = Bitmap.createBitmap(turnBmp, 0, 0, bWidth, centerY, matrix,
					false);
		}
		return bmp;
	}

	/**
	 * It is determined whether the top down (not very perfect)
	 * 
	 * @param y
	 * @return
	 */
	private boolean isUD(int y) {
		// The side is not re-chosen while the flip rests at 180 or -180. A y of exactly centerY,
		// or beyond the bitmap, keeps the previous value; y of 0 counts as the lower half.
		if (deltaY != 180 && deltaY != -180) {
			if (y > 0 && y < centerY) {
				isUD = true;
			} else if ((y > centerY && y < bHeight) || y == 0) {
				isUD = false;
			}
		}
		return isUD;
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The still half is drawn first, then the rotating half on top of it through mMatrix.
		if (isUD) { /* Draw down bit map */
			canvas.drawBitmap(tmpDbmp, 0, centerY, mPaint);
			/* Draw up bit map */
			canvas.drawBitmap(tmpUbmp, mMatrix, mPaint);
		} else {
			canvas.drawBitmap(tmpUbmp, 0, 0, mPaint);
			/* translate center Y */
			canvas.translate(0, centerY);

			canvas.drawBitmap(tmpDbmp, mMatrix, mPaint);
		}
	}

	/**
	 * release bmp memory
	 */
	public void destory() {
		// recycleBmp skips null and already recycled bitmaps, so shared references such as tmpUbmp
		// being Ubmp, and repeated entries, are harmless. Nothing may be drawn from these bitmaps
		// afterwards.
		recycleBmp(tmpUbmp);
		recycleBmp(tmpDbmp);
		recycleBmp(turnBmp);
		recycleBmp(Ubmp);
		recycleBmp(Dbmp);
		recycleBmp(Ubmp);
		recycleBmp(turnBmpBack);
	}

	private void recycleBmp(Bitmap bmp) {
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
			Log.d(LOGTAG, "=======recycleBmp ======");
		}
	}
}
