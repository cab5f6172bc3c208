/*
 * Touches are mapped back into picture pixels through the inverse of imageToView, so moving and
 * resizing work on cropRect in picture coordinates, and only drawing maps to the screen. cropRect
 * is what is drawn and reported, and presetRect is the anchor that offsetCrop starts from.
 * downRect, downX and downY freeze the state at the press, so every move is computed afresh from
 * the press instead of accumulating.
 */
package com.minevo.pelsatec.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.minevo.pelsatec.R;

/**
 * An ImageView that draws a crop rectangle over its picture. The rectangle is kept in the
 * picture's pixels, so it stays on the same spot whatever size the view has. A drag inside it
 * moves it, a drag at a corner resizes it; on lifting the finger the listener gets the rectangle.
 * The preset is where the rectangle rests: setPresetCropCoordinate only remembers it (any thread),
 * offsetCrop puts the rectangle there again (UI thread).
 */
public class CropView extends ImageView {
    /** True from touching the rectangle until the finger is lifted. */
    public boolean isAdjusting = false;

    /**
     * Empty until setCropCoordinate is called, and an empty rectangle is not drawn.
     */
    private final Rect cropRect = new Rect();
    private final Rect presetRect = new Rect();
    private boolean cropEnabled = true;
    private boolean moveCropRect = true;
    private OnActionUpListener onActionUpListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** -1 moves the rectangle, 0 to 3 resize it from left-top, right-top, right-bottom, left-bottom. */
    private int dragCorner;
    private float downX, downY;
    private final Rect downRect = new Rect();

    public interface OnActionUpListener {
        void onActionUp(Rect rect);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp converted to pixels: on a density 2.0 screen the border is 4 px wide.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(context.getColor(R.color.green_008e75));
    }

    public void setOnActionUpListener(OnActionUpListener listener) {
        this.onActionUpListener = listener;
    }

    /** Whether a corner drag resizes the rectangle. */
    public void setCropEnabled(boolean enabled) {
        this.cropEnabled = enabled;
        invalidate();
    }

    /** Whether a drag inside the rectangle moves it. */
    public void setMoveCropRect(boolean move) {
        this.moveCropRect = move;
    }

    public void setPresetCropCoordinate(Rect rect) {
        // Nothing is redrawn here, so the screen only changes when offsetCrop or a drag uses the
        // new preset.
        presetRect.set(rect);
    }

    /** Shows the rectangle now; it also becomes the preset. */
    public void setCropCoordinate(Rect rect) {
        presetRect.set(rect);
        cropRect.set(rect);
        invalidate();
    }

    /** Puts the rectangle at the preset moved by dx, dy, kept inside the picture. */
    public void offsetCrop(int dx, int dy) {
        cropRect.set(presetRect);
        cropRect.offset(dx, dy);
        int[] size = imageSize();
        if (size != null) {
            // Clamp example with a 640x480 picture: a preset of 600,10 to 700,110 moved by 0,0
            // gets an x shift of max(0,-600) - max(0,700-640) = -60, so it lands at 540 to 640.
            cropRect.offset(Math.max(0, -cropRect.left) - Math.max(0, cropRect.right - size[0]),
                    Math.max(0, -cropRect.top) - Math.max(0, cropRect.bottom - size[1]));
        }
        invalidate();
    }

    /** The picture's size in its own pixels, or null with no picture. */
    private int[] imageSize() {
        Drawable drawable = getDrawable();
        // A bitmap's own pixel size is preferred to the drawable's intrinsic size, which can
        // differ after density scaling.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return new int[]{bitmap.getWidth(), bitmap.getHeight()};
        }
        // A drawable without a positive intrinsic width counts as no picture, for example a colour
        // drawable, whose width is -1.
        return drawable == null || drawable.getIntrinsicWidth() <= 0 ? null : new int[]{drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()};
    }

    /** Maps the picture's pixels to the view's. */
    private Matrix imageToView() {
        // Called only after imageSize was found non-null, since size is dereferenced below. The
        // image matrix maps intrinsic units into the view, and preScale first turns bitmap pixels
        // into those units: a 640 px bitmap shown as a 320-unit drawable scales by 0.5. Padding
        // comes last because the image matrix leaves it out.
        Matrix matrix = new Matrix(getImageMatrix());
        int[] size = imageSize();
        matrix.preScale((float) getDrawable().getIntrinsicWidth() / size[0], (float) getDrawable().getIntrinsicHeight() / size[1]);
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageSize() == null || cropRect.isEmpty()) {
            return;
        }
        RectF shown = new RectF(cropRect);
        imageToView().mapRect(shown);
        canvas.drawRect(shown, paint);
        if (cropEnabled) {
            // The handles are 12 dp squares centred on each corner, drawn only while resizing is
            // enabled.
            float half = 6 * getResources().getDisplayMetrics().density;
            for (float[] corner : new float[][]{{shown.left, shown.top}, {shown.right, shown.top}, {shown.right, shown.bottom}, {shown.left, shown.bottom}}) {
                canvas.drawRect(corner[0] - half, corner[1] - half, corner[0] + half, corner[1] + half, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imageSize() == null) {
            return super.onTouchEvent(event);
        }
        float[] point = {event.getX(), event.getY()};
        // The inverse of imageToView turns the touch from view pixels into picture pixels, the
        // space cropRect lives in.
        Matrix viewToImage = new Matrix();
        imageToView().invert(viewToImage);
        viewToImage.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // cornerAt takes the raw view coordinates because it compares them with the
                // rectangle as shown on screen. A corner hit takes priority over a move, even
                // inside the rectangle.
                dragCorner = cropEnabled ? cornerAt(event.getX(), event.getY()) : -1;
                // A touch that hits neither a corner nor a movable rectangle falls through to
                // ImageView, so clicks elsewhere behave as usual.
                if (dragCorner < 0 && !(moveCropRect && cropRect.contains((int) point[0], (int) point[1]))) {
                    return super.onTouchEvent(event);
                }
                isAdjusting = true;
                downX = point[0];
                downY = point[1];
                // downRect feeds resize and presetRect feeds offsetCrop, so both measure from the
                // press.
                downRect.set(cropRect);
                presetRect.set(cropRect);
                // Keeps a scrolling parent from taking over the drag midway.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!isAdjusting) {
                    return super.onTouchEvent(event);
                }
                // Offsets are totals since the press, not since the previous event: a finger at
                // 130 after pressing at 100 always gives dx 30 there.
                int dx = Math.round(point[0] - downX);
                int dy = Math.round(point[1] - downY);
                if (dragCorner < 0) {
                    offsetCrop(dx, dy);
                } else {
                    resize(dx, dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!isAdjusting) {
                    return super.onTouchEvent(event);
                }
                isAdjusting = false;
                // The final rectangle becomes the new preset, so a later offsetCrop starts from
                // where the drag ended.
                presetRect.set(cropRect);
                // A cancel ends the drag silently; only a real lift counts as a click and reports
                // the rectangle, as a copy the listener may keep.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                    if (onActionUpListener != null) {
                        onActionUpListener.onActionUp(new Rect(cropRect));
                    }
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** The corner of the shown rectangle within 24 dp (a quarter of its side at most) of the touch, or -1. */
    private int cornerAt(float x, float y) {
        RectF shown = new RectF(cropRect);
        imageToView().mapRect(shown);
        // At density 2 the reach is 48 px, but a rectangle shown 100 px wide gets 25 px, so the
        // four zones cannot overlap. Corners are tested in order, and the first hit wins.
        float reach = Math.min(24 * getResources().getDisplayMetrics().density, Math.min(shown.width(), shown.height()) / 4);
        float[][] corners = {{shown.left, shown.top}, {shown.right, shown.top}, {shown.right, shown.bottom}, {shown.left, shown.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= reach && Math.abs(y - corners[i][1]) <= reach) {
                return i;
            }
        }
        return -1;
    }

    /** Moves the dragged corner by dx, dy within the picture, keeping the rectangle at least 10 px a side. */
    private void resize(int dx, int dy) {
        int[] size = imageSize();
        Rect rect = new Rect(downRect);
        // Corners 0 and 3 own the left edge and 1 and 2 the right; corners 0 and 1 own the top and
        // 2 and 3 the bottom.
        if (dragCorner == 0 || dragCorner == 3) {
            // The left edge is clamped to [0, right - 10]: dragging the left-top corner of
            // 100..200 by +150 stops at 190, and by -150 stops at 0.
            rect.left = Math.max(0, Math.min(rect.left + dx, rect.right - 10));
        } else {
            // The right edge stays within [left + 10, picture width]; top and bottom below follow
            // the same rules with the picture height.
            rect.right = Math.min(size[0], Math.max(rect.right + dx, rect.left + 10));
        }
        if (dragCorner == 0 || dragCorner == 1) {
            rect.top = Math.max(0, Math.min(rect.top + dy, rect.bottom - 10));
        } else {
            rect.bottom = Math.min(size[1], Math.max(rect.bottom + dy, rect.top + 10));
        }
        cropRect.set(rect);
        invalidate();
    }
}
