/*
 * Builds a full-width sheet pinned to the bottom of the window entirely in code: a bar with a
 * cancel button, a centred title and a confirm button, above a row that holds one NumberPicker.
 * Callers fill the wheel with setWheelPickerData, may preselect with setSelectedItemPosition,
 * register a listener and then call setShow. Turning the wheel reports the new index, and either
 * button dismisses the sheet before it calls the listener. A subclass can empty `wheels`, add its
 * own pickers and override result and position so that the confirm button reports its own text and
 * index.
 */
package com.zt.publicmodule.core.widget.wheelpicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zt.publicmodule.R;

import java.util.List;

/**
 * A sheet at the bottom of the screen with a wheel of texts between 取消 and 确定.
 */
public class SlideUpWheelPicker extends Dialog {

    /**
     * Row that holds the pickers; it is protected so that a subclass can replace the single
     * default wheel with its own.
     */
    protected final LinearLayout wheels;
    protected final TextView titleView;
    private final NumberPicker wheel;
    /**
     * This may stay null, and each callback checks it before calling it.
     */
    private ISlideUpWheelPickerListener listener;

    public SlideUpWheelPicker(Context context, String title) {
        this(context);
        titleView.setText(title);
    }

    public SlideUpWheelPicker(Context context) {
        super(context, R.style.slideDialog);
        // This must run before setContentView below, because Android only accepts window features
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        Button ok = new Button(context);
        ok.setText("确定");
        bar.addView(cancel);
        // Zero width with weight 1 gives the title all the space left between the two buttons,
        // which pushes them to the edges.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels);
        wheel = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // wheel can only be turned, not typed into.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) {
                    // The wheel's range starts at 0, so newVal is also the index into the list
                    // passed to setWheelPickerData.
                    listener.onItemSelected(newVal);
                }
            }
        });
        wheels.addView(wheel);
        setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // result and position are overridable, so a subclass supplies its own text and
                    // index here.
                    listener.onFinished(result(), position());
                }
            }
        });
        Window window = getWindow();
        // A null window is skipped. Otherwise, bottom gravity and MATCH_PARENT width make the
        // dialog a full-width strip along the bottom edge.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams l = window.getAttributes();
            l.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(l);
        }
    }

    /** The confirmed text; the wheel's current item here. */
    protected String result() {
        String[] values = wheel.getDisplayedValues();
        // With no data the wheel has no displayed values, so "" is returned. For items ["A","B"]
        // and wheel value 1 this returns "B".
        return values == null ? "" : values[wheel.getValue()];
    }

    protected int position() {
        return wheel.getValue();
    }

    public void setWheelPickerData(List<String> items) {
        // Old values are cleared first because NumberPicker throws when its range grows beyond the
        // length of the displayed-values array. Loading 5 items after 2 would fail on setMaxValue
        // without this step.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // For 3 items the range is 0..2. An empty list gives 0..0 with no texts, so result returns
        // "" and position returns 0.
        wheel.setMaxValue(Math.max(0, items.size() - 1));
        if (!items.isEmpty()) {
            wheel.setDisplayedValues(items.toArray(new String[items.size()]));
        }
        wheels.setVisibility(View.VISIBLE);
    }

    public void setSelectedItemPosition(int position) {
        // An index outside the current range is ignored, and the wheel keeps its previous value.
        if (position >= wheel.getMinValue() && position <= wheel.getMaxValue()) {
            wheel.setValue(position);
        }
    }

    public void setiSlideUpWheelPickerListener(ISlideUpWheelPickerListener listener) {
        this.listener = listener;
    }

    public void setShow() {
        show();
    }
}
