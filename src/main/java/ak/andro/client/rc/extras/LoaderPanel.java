/*
 * Draws a panel background behind its children: a nearly opaque grey fill (alpha 245 of 255) and a
 * 2-pixel white outline over the whole measured area, with the child views on top. The paints are
 * built once in either constructor, not on each frame.
 */
package ak.andro.client.rc.extras;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LoaderPanel extends LinearLayout {

    private Paint fillPaint;
    private Paint strokePaint;

    public LoaderPanel(Context context) {
        super(context);
        initPaints();
    }

    public LoaderPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setARGB(245, 125, 125, 125);
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setARGB(255, 255, 255, 255);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Zero radii make drawRoundRect draw square corners; raise them to round the panel.
        int xRadius = 0, yRadius = 0;
        RectF rect = new RectF();
        rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRoundRect(rect, xRadius, yRadius, fillPaint);
        canvas.drawRoundRect(rect, xRadius, yRadius, strokePaint);
        // Called last so the children draw above the fill and outline.
        super.dispatchDraw(canvas);
    }
}
