/*
 * Keeps a TextureView at a fixed width-to-height ratio. setAspectRatio stores the ratio and
 * requests a new layout. onMeasure then shrinks one side of the available content area to match
 * and passes exact specs to the superclass. A ratio of zero or below, including the initial -1,
 * leaves measuring unchanged.
 */
package com.minevo.pelsatec.view.textureview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class UVCCameraTextureView extends TextureView {

    /**
     * -1 means no ratio has been set. setAspectRatio rejects negative values, so only this initial
     * value is negative; 0 can still be set and also turns fitting off.
     */
    public double aspectRatio = -1.0D;

    public UVCCameraTextureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        double ratio = this.aspectRatio;
        if (ratio > 0.0d) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight() + paddingLeft;
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom() + paddingTop;
            int width = widthSize - paddingRight;
            int height = heightSize - paddingBottom;

            // Floating-point division does not throw: a content height of zero gives Infinity, so
            // diffRatio is -1 and the width is cut to 0.
            double viewAspectRatio = (double) width / (double) height;

            double diffRatio = (ratio / viewAspectRatio) - 1.0d;
            // Differences within 1% are left alone; otherwise the side that is too long is cut.
            // For example, 1000x500 content with ratio 4/3 gives a view ratio of 2 and a diff of
            // 0.667-1 = -0.333, so width becomes 4/3*500 = 666.
            if (Math.abs(diffRatio) > 0.01d) {
                if(diffRatio > 0.0d) {
                    height = (int) (((double) width) / ratio);
                } else {
                    width = (int) (ratio * ((double) height));
                }
                // Padding is added back so the exact specs cover the whole view, not only the
                // content area.
                height += paddingBottom;
                widthMeasureSpec = width + paddingRight;
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY);

            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAspectRatio(double aspectRatio) {
        if (aspectRatio < 0.0d) {
            throw new IllegalArgumentException();
        } else if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }
}
