// Stand-in for the BadgeView library (q.rorbin.badgeview): a number badge drawn over a view.
package q.rorbin.badgeview;

public interface Badge {

    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextSize(float size, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);

    Badge bindTarget(android.view.View view);
}
