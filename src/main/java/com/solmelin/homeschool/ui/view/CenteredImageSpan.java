/*
 * Image span that draws its drawable vertically centred in the line and reports font metrics sized
 * around the drawable, so a line holding it grows to fit the image.
 */
package com.solmelin.homeschool.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, int drawableRes) {
        super(context, drawableRes);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float left, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // Shifts down by half the spare height: with top 0, bottom 40 and a drawable 20 high, the
        // image is drawn from y 10.
        canvas.translate(left, (bottom - top - d.getBounds().bottom) / 2 + top);
        d.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint p, CharSequence t, int start, int end, Paint.FontMetricsInt m) {
        Drawable d = getDrawable();
        Rect r = d.getBounds();

        if (m != null) {
            Paint.FontMetricsInt fontMetrics = p.getFontMetricsInt();
            int fontHeight = fontMetrics.bottom - fontMetrics.top;
            int drHeight = r.bottom - r.top;
            // Puts the image half above and half below a point a quarter font height above the
            // baseline; a drawable 40 high with font height 20 gives ascent -25 and descent 15.
            int centerY = drHeight / 2 - fontHeight / 4;

            m.ascent = -(drHeight / 2 + fontHeight / 4);
            m.top = m.ascent;
            m.bottom = centerY;
            m.descent = m.bottom;
        }

        // Horizontal advance is the right edge of the drawable's bounds.
        return r.right;
    }
}
