/*
 * Barcode-scanner viewfinder drawing. It darkens everything outside the framing rectangle, draws
 * thick L-shaped corner marks and a 1-pixel outline in the primary color, and overlays the scan
 * result bitmap when one is set. It relies on framingRect, previewFramingRect, resultBitmap and
 * paint inherited from ViewfinderView, which refreshSizes updates before each draw.
 */
package com.renrelin.autoatendimentoapp.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.ViewfinderView;
import com.renrelin.autoatendimentoapp.R;

public class CameraViewfinder extends ViewfinderView {

    private final Paint borderPaint = new Paint();

    public CameraViewfinder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        refreshSizes();
        // Nothing is drawn until both rectangles are known.
        if (framingRect == null || previewFramingRect == null) return;

        Rect frame = framingRect;
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(getResources().getColor(R.color.camera_background));
        // Four strips cover the outside area: left, full-width top, right and full-width bottom.
        // The right and bottom strips start one pixel past the frame edge.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // draw the frame borders
        final int border = 9;
        // Corner arm length is one-eighth of the frame height; for example, a 400-pixel-tall frame
        // gets 50-pixel arms.
        final int cornerLen = (frame.bottom - frame.top) / 8;

        // draw the viewfinder rectangle borders
        borderPaint.setStrokeWidth(border);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(getResources().getColor(R.color.colorPrimary));

        // Each corner is two filled rectangles, a horizontal arm and a vertical arm, placed just
        // outside the frame edges and 9 pixels thick. The horizontal arm also covers the outer
        // corner square. At top-left, for example, it spans from left-9 to left+cornerLen and from
        // top-9 to top.
        canvas.drawRect(frame.left - border, frame.top - border, frame.left + cornerLen, frame.top, borderPaint);
        canvas.drawRect(frame.left - border, frame.top, frame.left, frame.top + cornerLen, borderPaint);

        canvas.drawRect(frame.right - cornerLen, frame.top - border, frame.right + border, frame.top, borderPaint);
        canvas.drawRect(frame.right, frame.top, frame.right + border, frame.top + cornerLen, borderPaint);

        canvas.drawRect(frame.left - border, frame.bottom, frame.left + cornerLen, frame.bottom + border, borderPaint);
        canvas.drawRect(frame.left - border, frame.bottom - cornerLen, frame.left, frame.bottom, borderPaint);

        canvas.drawRect(frame.right - cornerLen, frame.bottom, frame.right + border, frame.bottom + border, borderPaint);
        canvas.drawRect(frame.right, frame.bottom - cornerLen, frame.right + border, frame.bottom, borderPaint);

        // draw the thin frame outline
        borderPaint.setStrokeWidth(1);
        borderPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(frame.left, frame.top, frame.right, frame.bottom, borderPaint);

        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            paint.setAlpha(CURRENT_POINT_OPACITY);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        }
    }

}
