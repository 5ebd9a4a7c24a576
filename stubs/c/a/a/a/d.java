// Stand-in for the photo-zoom library's attacher (PhotoViewAttacher): pinching the image view
// scales its image matrix about the pinch point, starting from the picture as shown.
package c.a.a.a;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class d extends ScaleGestureDetector.SimpleOnScaleGestureListener implements View.OnTouchListener {

    private final ImageView imageView;
    private final ScaleGestureDetector detector;
    private Matrix matrix;

    public d(ImageView imageView) {
        this.imageView = imageView;
        detector = new ScaleGestureDetector(imageView.getContext(), this);
        imageView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleDetector) {
        if (matrix == null) {
            matrix = new Matrix(imageView.getImageMatrix());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        matrix.postScale(scaleDetector.getScaleFactor(), scaleDetector.getScaleFactor(),
                scaleDetector.getFocusX(), scaleDetector.getFocusY());
        imageView.setImageMatrix(matrix);
        return true;
    }
}
