package com.SelmeLix.zhutaishi.common.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round avatar: CircularAndCircleImageView fixed to its circle shape.
 */
public class CircleImageView extends CircularAndCircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned after the parent constructor, so it overrides whatever that set.
        shapeType = 0;
    }
}
