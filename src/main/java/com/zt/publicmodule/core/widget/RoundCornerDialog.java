package com.zt.publicmodule.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * A centred dialog that shows a layout on a white card with rounded corners; callers find its
 * views through getContentView. It closes only through its own buttons.
 */
public class RoundCornerDialog extends Dialog {

    private final View contentView;

    public RoundCornerDialog(Context context, int layoutResID) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so layout params on the layout's root element are not
        // applied.
        contentView = LayoutInflater.from(context).inflate(layoutResID, null);
        GradientDrawable card = new GradientDrawable();
        card.setColor(0xFFFFFFFF);
        // The corner radius is 12 dp in pixels. At density 3.0 it is 36 px.
        card.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        contentView.setBackground(card);
        setContentView(contentView);
        setCancelable(false);
        if (getWindow() != null) {
            // The window background is transparent so the card's rounded corners show through.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public View getContentView() {
        return contentView;
    }
}
