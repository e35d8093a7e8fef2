/* Stand-in for Material's BadgeDrawable: a small filled dot in the background colour, drawn while visible. */
package com.google.android.material.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

public class BadgeDrawable extends Drawable {
    public static final int TOP_END = Gravity.TOP | Gravity.END;
    public static final int TOP_START = Gravity.TOP | Gravity.START;

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final int radius;
    int badgeGravity = TOP_END;
    int badgeTextColor;
    int horizontalOffset;
    int verticalOffset;
    int maxCharacterCount;

    private BadgeDrawable(Context context) {
        radius = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    public static BadgeDrawable create(Context context) {
        return new BadgeDrawable(context);
    }

    public void setBadgeGravity(int gravity) { badgeGravity = gravity; }
    public void setBackgroundColor(int color) { paint.setColor(color); }
    public void setBadgeTextColor(int color) { badgeTextColor = color; }
    public void setHorizontalOffset(int px) { horizontalOffset = px; }
    public void setVerticalOffset(int px) { verticalOffset = px; }
    public void setMaxCharacterCount(int count) { maxCharacterCount = count; }

    public void setVisible(boolean visible) {
        setVisible(visible, false);
    }

    @Override
    public void draw(Canvas canvas) {
        // Only the dot is drawn: text colour and character count are kept but never read, and no
        // number is shown, unlike Material's badge.
        if (isVisible()) canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), radius, paint);
    }

    @Override
    public void setAlpha(int alpha) { paint.setAlpha(alpha); }

    @Override
    public void setColorFilter(ColorFilter colorFilter) { paint.setColorFilter(colorFilter); }

    @Override
    public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
