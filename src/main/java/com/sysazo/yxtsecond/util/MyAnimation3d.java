/*
 * A View subclass that holds a Paint with bitmap filtering and anti-aliasing; its draw override
 * only delegates to View.draw.
 */
package com.sysazo.yxtsecond.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MyAnimation3d extends View {  
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);  
  
    public MyAnimation3d(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        // Anti-aliasing is added on top of the FILTER_BITMAP_FLAG given to the Paint constructor.
        mPaint.setAntiAlias(true);  
    }  
  
    @Override  
    public void draw(Canvas canvas) {  
        super.draw(canvas);  
    }  
}
