/*
 * A horizontal scroll view that forwards child focus requests as usual, but catches any
 * NullPointerException thrown while handling them and prints its stack trace instead of letting it
 * propagate.
 */
package com.zt.publicmodule.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class XHorizontalScrollView extends HorizontalScrollView {
    public XHorizontalScrollView(Context context) {
        super(context);
    }

    public XHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        try {
            super.requestChildFocus(child, focused);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
