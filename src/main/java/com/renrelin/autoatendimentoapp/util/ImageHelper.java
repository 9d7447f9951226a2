/*
 * Returns a new w by h bitmap holding the input with its corners rounded, any of which can be
 * forced square. An opaque round-rect mask is drawn first. A full quadrant is then painted over
 * each corner flagged square. Finally the input is drawn with SRC_IN, so it survives only where
 * the mask is opaque. The input is drawn at the origin without scaling, so anything beyond w by h
 * is cropped.
 */
package com.renrelin.autoatendimentoapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class ImageHelper {

    public static Bitmap getRoundedCornerBitmap(Context context, Bitmap input, int pixels, int w, int h, boolean squareTL, boolean squareTR, boolean squareBL, boolean squareBR ) {
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final float densityMultiplier = context.getResources().getDisplayMetrics().density;

        // Only the colour's full alpha matters, since SRC_IN keeps the input's colours wherever
        // the mask is opaque.
        int color = 0xff424242;
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, w, h);
        RectF rectF = new RectF(rect);

        //make sure that our rounded corner is scaled appropriately
        final float roundPx = pixels * densityMultiplier;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        //draw rectangles over the corners we want to be square
        if (squareTL ){
            // Both halves are computed with the same integer w/2 and h/2, so adjacent quadrants
            // meet without a gap even for odd sizes.
            canvas.drawRect(0, 0, w /2, h /2, paint);
        }
        if (squareTR ){
            canvas.drawRect(w /2, 0, w, h /2, paint);
        }
        if (squareBL ){
            canvas.drawRect(0, h /2, w /2, h, paint);
        }
        if (squareBR ){
            canvas.drawRect(w /2, h /2, w, h, paint);
        }

        //set the image's bitmap to rounded bitmap
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(input, 0, 0, paint);

        return output;
    }


}
