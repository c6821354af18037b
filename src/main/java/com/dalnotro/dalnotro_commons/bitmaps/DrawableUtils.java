/*
 * Decodes a bitmap resource, resizes it to the given pixel width and height, and wraps it as a
 * Drawable. loadScaledDrawable first reads those sizes from dimension resources.
 */
package com.dalnotro.dalnotro_commons.bitmaps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableUtils {

    public static final Drawable loadScaledDrawable(Context context, int bitmapResource, int targetWidthRes, int targetHeightRes) {
        // getDimension returns pixels as a float, and the cast truncates, so 48.7 becomes 48.
        return createScaledDrawable(context, bitmapResource,
                (int) context.getResources().getDimension(targetWidthRes),
                (int) context.getResources().getDimension(targetHeightRes));
    }

    public static final Drawable createScaledDrawable(Context context, int bitmapResource, int targetWidth, int targetHeight) {
        Bitmap decodedBitmap = BitmapFactory.decodeResource(context.getResources(), bitmapResource);
        // Passing false turns off filtering, so resizing samples the nearest pixels without
        // smoothing.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(decodedBitmap, targetWidth, targetHeight,false);
        return new BitmapDrawable(context.getResources(), scaledBitmap);
    }
}
