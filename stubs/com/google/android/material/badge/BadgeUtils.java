/* Stand-in for Material's BadgeUtils: puts a badge on a view's overlay at its top end (or top start). */
package com.google.android.material.badge;

import android.view.View;

public class BadgeUtils {
    public static void attachBadgeDrawable(BadgeDrawable badge, View view) {
        int x = badge.badgeGravity == BadgeDrawable.TOP_START ? badge.horizontalOffset : view.getWidth() - badge.horizontalOffset;
        int y = badge.verticalOffset;
        badge.setBounds(x - badge.radius, y - badge.radius, x + badge.radius, y + badge.radius);
        view.getOverlay().add(badge);
    }
}
