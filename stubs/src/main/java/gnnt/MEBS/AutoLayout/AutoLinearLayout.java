// Stand-in for the AutoLayout library (gnnt.MEBS.AutoLayout): a plain LinearLayout, without the screen-size scaling.
package gnnt.MEBS.AutoLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
