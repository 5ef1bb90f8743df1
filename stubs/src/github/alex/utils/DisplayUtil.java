// Stand-in for github.alex.utils (not served): dp to pixel conversion.
package github.alex.utils;

import android.content.Context;

public class DisplayUtil {
    public static float dp2Px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
