package com.zt.publicmodule.core.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.publicmodule.core.database.AdDao;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.model.Ad;
import com.zt.publicmodule.core.model.AdCatelog;

/**
 * The ad strip at the foot of a page: the first stored ad of the page's catalogue (AdDao), which
 * opens its link when tapped and, when the catalogue allows it ("1"), can be closed. Hidden when
 * there is no ad.
 */
public class AdView extends FrameLayout {

    private final ImageView image;
    private final TextView close;

    public AdView(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setAdjustViewBounds(true);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        close = new TextView(context);
        close.setText("×");
        close.setTextColor(0xFFFFFFFF);
        close.setBackgroundColor(0x88000000);
        // 6dp of side padding, which is 9 pixels at density 1.5.
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        close.setPadding(pad, 0, pad, 0);
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the view; nothing is stored, so the next initAd shows the ad again.
                setVisibility(GONE);
            }
        });
        // Stays hidden until initAd finds an ad.
        setVisibility(GONE);
    }

    /** Shows the ad that AdDao finds for the check type (1 = by code name) and name. */
    public void initAd(DatabaseHelper helper, String checkType, String typeName) {
        AdCatelog catelog = AdDao.queryAdCatelog(helper, checkType, typeName);
        if (catelog.getAdlist() == null || catelog.getAdlist().isEmpty()) {
            setVisibility(GONE);
            return;
        }
        // Only the first ad is shown; the rest of the catalogue's list is ignored.
        final Ad ad = catelog.getAdlist().get(0);
        close.setVisibility("1".equals(catelog.getCloseable()) ? VISIBLE : GONE);
        // ImageLoader throws when used before it is initialised, so the picture is skipped then
        // and the image keeps what it showed before.
        if (!TextUtils.isEmpty(ad.getPic()) && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(ad.getPic(), image);
        }
        // Replaces any earlier listener, so each call ties taps to its own ad.
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(ad.getLink())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLink()));
                    // Needed because the view's context may not be an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            }
        });
        setVisibility(VISIBLE);
    }
}
