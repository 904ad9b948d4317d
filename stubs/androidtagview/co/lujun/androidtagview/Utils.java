// Stand-in for AndroidTagView's co.lujun.androidtagview.Utils (library not served): dp2px only.
package co.lujun.androidtagview;

import android.content.Context;

public class Utils {
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
