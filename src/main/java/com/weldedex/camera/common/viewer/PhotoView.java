/*
 * ImageView whose zoom and pan are run by a PhotoViewAttacher that draws the image through the
 * view's matrix. Image setters and scale calls are forwarded, so the attacher recomputes its
 * matrix whenever the drawable changes. On top of the image, onDraw paints translucent orange
 * circles or squares at points given in bitmap pixels, applying the attacher's draw matrix so they
 * follow zoom and pan. As an Observer it reacts to a Boolean by turning the overlay off for full
 * screen, and to an Integer by zooming back out.
 */
package com.weldedex.camera.common.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

import java.util.Observable;
import java.util.Observer;

public class PhotoView extends ImageView implements Observer {

    /**
     * Final, but still null while the ImageView super constructor runs, which is why the setters
     * check it for null.
     */
    private final PhotoViewAttacher attacher;
    /**
     * Holds a scale type requested before the attacher existed; it is applied at the end of the
     * constructor.
     */
    private ScaleType pendingScaleType;

    /**
     * The last bitmap set; onDraw skips the overlay when it is null or recycled.
     */
    private Bitmap bitmap = null;

    private Paint mPaint;
    /**
     * xs, ys and radii are parallel arrays of equal length, and all three are null when no overlay
     * is set.
     */
    private int[] xs;
    private int[] ys;
    private int[] radii;
    /**
     * 1 draws circles; any other value draws squares.
     */
    private int shapeType = 0;

    /**
     * When both are positive, overlay coordinates are read as relative to this source size and
     * scaled to the bitmap width.
     */
    private int sourceWidth = 0;
    private int sourceHeight = 0;

    private Object customTag = null;

    private boolean fullScreen = false;

    /**
     * When true, setImageBitmap goes through setInitialImageBitmap instead of the fade.
     */
    private boolean onlyInitialBitmap;

    public void setOnlyIntialBitmap(boolean onlyInitialBitmap) {
        this.onlyInitialBitmap = onlyInitialBitmap;
    }

    public PhotoView(Context context) {
        this(context, null);
    }

    @SuppressWarnings("deprecation")
    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.xs = null;
        this.ys = null;
        this.radii = null;
        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The view itself must report MATRIX before the attacher is created; the requested scale
        // type is kept by the attacher.
        super.setScaleType(ScaleType.MATRIX);
        attacher = new PhotoViewAttacher(this);

        // Applies a setScaleType call made by the super constructor, for example from XML
        // attributes, while the attacher was still null.
        if (pendingScaleType != null) {
            setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
    }

    public RectF getDisplayRect() {
        return attacher.getDisplayRect();
    }

    public float getMinScale() {
        return attacher.getMinScale();
    }

    public float getMidScale() {
        return attacher.getMidScale();
    }

    public float getMaxScale() {
        return attacher.getMaxScale();
    }

    public float getScale() {
        return attacher.getScale();
    }

    @Override
    public ScaleType getScaleType() {
        // The real attacher draws through the view's matrix and requires the view to report
        // MATRIX (from its constructor on); the attacher itself keeps the displayed scale type.
        return super.getScaleType();
    }

    public void setAllowParentInterceptOnEdge(boolean allowParentInterceptOnEdge) {
        attacher.setAllowParentInterceptOnEdge(allowParentInterceptOnEdge);
    }

    public void setMinScale(float minScale) {
        attacher.setMinScale(minScale);
    }

    public void setMidScale(float midScale) {
        attacher.setMidScale(midScale);
    }

    public void setMaxScale(float maxScale) {
        attacher.setMaxScale(maxScale);
    }

    public void setInitialImageBitmap(Bitmap bm) {
        // Set without the fade, so the image appears at once.
        bitmap = bm;
        super.setImageBitmap(bm);

        if (attacher != null) {
            attacher.update();
        }

        // The overlay paint is configured only here; the fade path in setImageBitmap leaves it as
        // it was.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setColor(Color.rgb(255, 128, 0));

        // Stroke width is in bitmap pixels and is scaled by the draw matrix, so bitmap width × 10
        // / view width gives about 10 screen pixels at fit width. Example: a 540 bitmap in a 1080
        // view gives 5400 / 1080 = 5. A 3000 bitmap gives 27, which is clamped to 10. An
        // unmeasured view of width 0 gives 1.
        int strokeWidth = bitmap != null && getWidth() > 0 ? bitmap.getWidth() * 10 / getWidth() : 0;
        if (strokeWidth <= 0) {
            strokeWidth = 1;
        } else if (strokeWidth > 10) {
            strokeWidth = 10;
        }
        mPaint.setStrokeWidth(strokeWidth);
        // An alpha of 150 out of 255 makes the outline translucent.
        mPaint.setAlpha(150);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (onlyInitialBitmap) {
            setInitialImageBitmap(bm);
        } else {
            bitmap = bm;
            if (bm != null) {
                // Fades from transparent to the bitmap over 100 ms.
                TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                        new ColorDrawable(ContextCompat.getColor(getContext(), android.R.color.transparent)),
                        new BitmapDrawable(getContext().getResources(), bm)
                });

                setImageDrawable(td);
                td.startTransition(100);

            } else {
                // Null clears the image, and the attacher is still updated through
                // setImageDrawable.
                setImageDrawable(null);
            }
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // setImageBitmap calls through to this method
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) {
            attacher.update();
        }
    }

    public void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener listener) {
        attacher.setOnMatrixChangeListener(listener);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        // Handed to the attacher rather than the view, because the attacher handles the view's
        // touches.
        attacher.setOnLongClickListener(onLongClickListener);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The attacher is null only during construction; see pendingScaleType.
        if (attacher != null) {
            attacher.setScaleType(scaleType);
        } else {
            pendingScaleType = scaleType;
        }
    }

    public void setZoomable(boolean zoomable) {
        attacher.setZoomable(zoomable);
    }

    @Override
    protected void onDetachedFromWindow() {
        attacher.cleanup();
        super.onDetachedFromWindow();
    }

    public void setCustomTag(Object tag) {
        customTag = tag;
    }

    public Object getCustomTag() {
        return customTag;
    }

    /**
     * Copies the first count entries of each array, so each array must hold at least count values.
     * A count of 0 or less clears the overlay. The shape always switches to circles.
     */
    public final void setOverlayPoints(int[] xs, int[] ys, int[] radii, int count) {
        this.shapeType = 1;
        this.xs = null;
        this.ys = null;
        this.radii = null;

        if (count > 0) {
            this.xs = new int[count];
            this.ys = new int[count];
            this.radii = new int[count];

            for (int i = 0; i < count; ++i) {
                this.xs[i] = xs[i];
                this.ys[i] = ys[i];
                this.radii[i] = radii[i];
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                Matrix matrix = attacher.getDrawMatrix();
                // The overlay uses the same matrix as the image, so a point given in bitmap pixels
                // lands on that pixel at any zoom.
                canvas.concat(matrix);

                // In full screen the image is still drawn, but the overlay is skipped.
                if (!fullScreen) {
                    if (xs != null && ys != null && radii != null) {
                        for (int i = 0; i < xs.length; ++i) {
                            float scale = 1.0f;
                            if (sourceWidth > 0 && sourceHeight > 0) {
                                // Example: a source width of 4000 and a bitmap width of 1000 give
                                // 0.25, so a point at x 2000 is drawn at 500. The height only
                                // decides whether scaling applies.
                                scale = (float) bitmap.getWidth() / sourceWidth;
                            }

                            if (shapeType == 1) {
                                canvas.drawCircle(xs[i] * scale, ys[i] * scale, radii[i] * scale, mPaint);
                            } else {
                                // Draws a square centred on the point, with a half side equal to
                                // the radius.
                                canvas.drawRect((xs[i] - radii[i]) * scale, (ys[i] - radii[i]) * scale,
                                        (xs[i] + radii[i]) * scale, (ys[i] + radii[i]) * scale, mPaint);
                            }
                        }
                    }
                }
            }
        }
    }

    public void setFullScreen(boolean fullscreen) {
        // Unlike update, this does not call invalidate, so the change shows at the next redraw.
        fullScreen = fullscreen;
    }

    @Override
    public void update(Observable observable, Object object) {

        // A Boolean sets full screen and redraws at once.
        if (object instanceof Boolean) {
            fullScreen = (Boolean) object;
            invalidate();
        }

        // Any Integer, whatever its value, triggers an animated zoom whose focal point is the view
        // coordinate 50,50.
        if (object instanceof Integer) {

            // zoom back to the minimum scale
            attacher.setScale(attacher.getMinScale(), 50.0f, 50.0f, true);
        }
    }

    public final void resetAttacher() {
        // Recomputes the matrix for the current drawable, and again lets a parent take over drags
        // when the image is at its edge.
        attacher.update();
        attacher.setAllowParentInterceptOnEdge(true);
    }
}
