/*
 * An ImageView whose measured width always follows its height at a 1.7 ratio, whatever width its
 * parent offers.
 */
package com.android.cafeland.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AspectHRatioImageView extends ImageView {
    public AspectHRatioImageView(Context context) {
        super(context);
    }

    public AspectHRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectHRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The width spec is never read, so any width the layout gives is ignored; for example, a
      // height of 100 px measures as 170 px wide, and a height of 45 px gives 76.5, which the int
      // cast cuts to 76.
      int height = View.MeasureSpec.getSize(heightMeasureSpec);
      int width = (int) (height * 1.7);
      setMeasuredDimension(width, height);
    }

}
