/*
 * Draws the view's drawable clipped to a circle or a rounded rectangle, with an optional stroked
 * outline. onDraw turns the drawable into a bitmap, drawMaskedImage paints the shape as a mask in
 * an offscreen layer and composites the bitmap onto it with SRC_IN so only pixels inside the shape
 * remain, and drawBorder then strokes the same shape. The circle and layer use the size stored by
 * onSizeChanged, while the shape settings come from layout attributes read once at construction.
 */
package com.SelmeLix.zhutaishi.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.SelmeLix.zhutaishi.R;

public class CircularAndCircleImageView extends ImageView {

    public CircularAndCircleImageView(Context context) {
        super(context);

        initAttributes(context, null);
    }

    public CircularAndCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    public CircularAndCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs);
    }

    private int viewWidth;
    private int viewHeight;
    int shapeType; // 0: circle; otherwise: rounded rectangle.
    //shape config
    private int cornerRadius;
    private int borderWidth;
    private int borderColor;
    /**
     * Defaults are set first (16 px corners, rounded-rectangle shape, no border, opaque red), then
     * any attributes present in the layout override them; the numeric indexes are positions within
     * the CircularAndCircleImageView styleable array.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        cornerRadius = 16;
        shapeType = 1;
        borderWidth = 0;
        borderColor = Color.parseColor("#ffff0000");

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularAndCircleImageView);

            cornerRadius = a.getDimensionPixelSize(0, cornerRadius);
            shapeType = a.getInteger(3, shapeType);
            borderWidth = a.getDimensionPixelOffset(1, borderWidth);
            borderColor = a.getColor(2, borderColor);

            a.recycle();
        }

        this.setDrawingCacheEnabled(true);
        // Keeps onDraw being called, since all painting for this view happens there.
        this.setWillNotDraw(false);
    }

    /**
     * Replaces ImageView's own drawing because super.onDraw is not called, so scaleType and the
     * image matrix have no effect; nothing is drawn until there is a drawable and a nonzero size.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        if (d == null) return;
        if (getWidth() == 0 || getHeight() == 0) return;

        // A BitmapDrawable supplies its bitmap directly; any other drawable type is rendered
        // into a bitmap of the view size.
        Bitmap srcBitmap;
        if (d instanceof BitmapDrawable) {
            srcBitmap = ((BitmapDrawable) d).getBitmap();
        } else {
            srcBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas drawableCanvas = new Canvas(srcBitmap);
            // The drawable's bounds are borrowed to fill the bitmap and then restored, so its
            // bounds elsewhere are unchanged.
            Rect oldBounds = d.copyBounds();
            d.setBounds(0, 0, getWidth(), getHeight());
            d.draw(drawableCanvas);
            d.setBounds(oldBounds);
        }

        drawMaskedImage(canvas, srcBitmap);

        drawBorder(canvas);
    }

    private void drawMaskedImage(Canvas canvas, Bitmap bitmap) {
        Paint xferPaint = new Paint();
        xferPaint.setColor(Color.WHITE);
        xferPaint.setAntiAlias(true);
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        // A separate layer confines the SRC_IN compositing to the mask shape and this image rather
        // than to whatever the canvas already holds.
        canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG
        );

        if (shapeType == 0) {
            // The radius follows the width only: for a 200x120 view the circle is centred at (100,
            // 60) with radius 100, and the parts above and below the view fall outside the layer.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, xferPaint);
        } else {
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, xferPaint);
        }

        xferPaint.setXfermode(xfermode);

        // The bitmap is stretched separately in each direction to exactly the view size, so a
        // 100x100 bitmap in a 200x150 view gets sx 2 and sy 1.5 and its aspect ratio is not kept.
        float sx = (float) getWidth() / (float) bitmap.getWidth();
        float sy = (float) getHeight() / (float) bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        canvas.drawBitmap(bm, 0, 0, xferPaint);
        canvas.restore();
    }

    private void drawBorder(Canvas canvas) {
        // A stroke is centred on the shape's outline, so with borderWidth 4 only about 2 px fall
        // inside the image edge.
        if (borderWidth > 0) {
            Paint borderPaint = new Paint();
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setAntiAlias(true);
            if (shapeType == 0) {
                canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, borderPaint);
            } else {
                canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, borderPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
    }

}
