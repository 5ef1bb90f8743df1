// Stand-in for CornerLabel (com.custviews, not served): a plain view that shows its label text.
package com.custviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CornerLabel extends TextView {

    public CornerLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabelText(String text) {
        setText(text);
    }
}
