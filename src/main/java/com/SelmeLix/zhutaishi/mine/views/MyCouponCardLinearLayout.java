/*
 * Linear layout that paints two filled light-gray circles on its top and bottom edges, drawn after
 * its background.
 */
package com.SelmeLix.zhutaishi.mine.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;

public class MyCouponCardLinearLayout extends LinearLayout {
	private Paint paint;
	private int circleRadius = 15;
	private int cardMargin = 10;

	public MyCouponCardLinearLayout(Context context) {
		super(context);

		initPaint();
	}

	public MyCouponCardLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		initPaint();
	}

	public MyCouponCardLinearLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setColor(Color.parseColor("#ebedf1"));
		paint.setStyle(Paint.Style.FILL);
		paint.setDither(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Centers sit on y = 0 and y = getHeight(), so with default clipping only the inner half
		// of each 15 px circle shows, leaving half-circle notches; the x offset is 100 dp
		// converted to pixels by dip2px.
		canvas.drawCircle(NetworkUtils.dip2px(getContext(), 100), 0,
				circleRadius, paint);
		canvas.drawCircle(NetworkUtils.dip2px(getContext(), 100),
				getHeight(), circleRadius, paint);
	}
}
