/*
 * Every layout a pay screen sets goes through setContentLayout. It builds a vertical LinearLayout
 * of the title bar, an optional 1-pixel divider and the content, then binds the bar's four views
 * to fields. The title setters use those fields, so they work only after a layout with its title
 * bar has been set; with showTitleBar false the fields stay null. Subclasses must call
 * super.onCreate before using waitingDialog, because that call creates it.
 */
package com.zt.paymodule.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.paymodule.R;
import com.zt.publicmodule.core.widget.DialogWaiting;

/**
 * Base of the pay screens: wraps each layout under a title bar (back, title, an icon button and a
 * right-hand text button) and owns the waiting dialog the screens show around their requests.
 */
public class BasePayActivity extends Activity {

    protected DialogWaiting waitingDialog;

    private TextView backButton;
    private TextView titleText;
    private ImageView saveButton;
    private TextView rightText;
    private RightClickListener rightClickListener;

    public interface RightClickListener {
        void onRightClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the subclass sets any layout, so screens can show it from their own
        // onCreate onward.
        waitingDialog = DialogWaiting.build(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Routes every plain setContentView(int) call through the title bar wrapper; only
        // super.setContentView inside setContentLayout reaches the real method.
        setContentLayout(layoutResID, false, true);
    }

    protected void setContentLayout(int layoutId, boolean hasTopDivider) {
        setContentLayout(layoutId, hasTopDivider, true);
    }

    /**
     * Stacks the title bar, an optional divider and the content, which fills the rest of the
     * height.
     */
    protected void setContentLayout(int layoutId, boolean hasTopDivider, boolean showTitleBar) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (showTitleBar) {
            // Inflated with root as parent but not attached, so its layout params come from the
            // XML; addView then attaches it.
            View titleBar = inflater.inflate(R.layout.pay_title_bar, root, false);
            root.addView(titleBar);
            bindTitleBar(titleBar);
        }
        if (hasTopDivider) {
            View divider = new View(this);
            divider.setBackgroundColor(getResources().getColor(R.color.gray));
            // A height of 1 is in pixels, not dp.
            root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        View content = inflater.inflate(layoutId, root, false);
        // Height 0 with weight 1 gives the content all the height left after the bar and divider.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    private void bindTitleBar(View titleBar) {
        backButton = (TextView) titleBar.findViewById(R.id.pay_title_back);
        titleText = (TextView) titleBar.findViewById(R.id.pay_title_text);
        saveButton = (ImageView) titleBar.findViewById(R.id.pay_title_save);
        rightText = (TextView) titleBar.findViewById(R.id.pay_title_right);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
        // Without a right-click listener the right text acts as the save button.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onRightClick();
                } else {
                    onSave();
                }
            }
        });
    }

    /**
     * INVISIBLE keeps the back button's space, so the title does not shift.
     */
    protected void setTitleText(boolean showBackButton, String title) {
        titleText.setText(title);
        backButton.setVisibility(showBackButton ? View.VISIBLE : View.INVISIBLE);
    }

    protected void showTitle(String title) {
        setTitleText(true, title);
    }

    protected void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
    }

    protected void setTitleWithRightText(boolean showBackButton, String title, String right, int colorResId) {
        setTitleText(showBackButton, title);
        setRightText(right);
        // Takes a color resource id, not a color value.
        rightText.setTextColor(getResources().getColor(colorResId));
    }

    protected void setRightClickListener(RightClickListener listener) {
        this.rightClickListener = listener;
    }

    protected View getSaveButton() {
        return saveButton;
    }

    protected void setSaveButtonBackground(int resId) {
        saveButton.setBackgroundResource(resId);
        saveButton.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the title bar's icon button; the screens that use it override this.
     */
    protected void onSave() {
    }
}
