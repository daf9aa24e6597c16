/*
 * Image view that zooms with a two-finger pinch. A scale gesture detector drives a private matrix
 * that starts from the image's current matrix and then accumulates every scale step around the
 * fingers' focus point. Multi-touch events stop the parent from intercepting them, so a paging
 * container does not take a pinch for a swipe.
 */
package com.dorraRia.Zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** ImageView que se amplia con el gesto de pellizco. */
public class PhotoView extends ImageView {
    /**
     * Accumulated zoom transform; onScaleBegin resets it to the displayed matrix at the start of
     * every pinch.
     */
    private Matrix matriz = new Matrix();
    private ScaleGestureDetector detector;

    /**
     * Only the Context constructor exists, so this view can be created in code but not inflated
     * from XML, which requires the (Context, AttributeSet) constructor.
     */
    public PhotoView(Context context) {
        super(context);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                // Starting from the matrix on screen keeps the current fit and scale, so the image
                // does not jump when the scale type switches to MATRIX.
                matriz.set(getImageMatrix());
                setScaleType(ScaleType.MATRIX);
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // postScale multiplies onto the existing transform, so successive factors
                // compound: 1.2 followed by 1.25 gives 1.5.
                matriz.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                setImageMatrix(matriz);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            // Once a second finger is down, the parent is told to leave this gesture alone;
            // single-finger events can still be taken by the parent.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return detector.onTouchEvent(event);
    }
}
