/*
 * Checks MyAddLinearLayout.addViews with two TextViews created in code inside a plain Activity
 * built by Robolectric.
 */
package com.evvirio.cbex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyAddLinearLayoutTest {

    /** Views made in code, which have no layout params until they are added, go in as one batch. */
    @Test
    public void viewsMadeInCodeAreAddedTogether() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyAddLinearLayout layout = new MyAddLinearLayout(activity);
        TextView first = new TextView(activity);
        TextView second = new TextView(activity);

        // The explicit View type argument yields a List<View>, because Java generics do not accept
        // a List<TextView> as a List<View>.
        layout.addViews(Arrays.<View>asList(first, second));

        // Checking the count and both positions by identity catches a view that was dropped,
        // duplicated or put in the wrong order.
        assertEquals(2, layout.getChildCount());
        assertSame(first, layout.getChildAt(0));
        assertSame(second, layout.getChildAt(1));
    }
}
