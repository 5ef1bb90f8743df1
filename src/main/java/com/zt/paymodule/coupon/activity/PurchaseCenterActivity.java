/*
 * Lists the ticket sale activities from the coupon service by name and opens the discount page for
 * the one tapped. The list is requested once when the screen is created. A waiting dialog stays up
 * until one of the three callbacks dismisses it. Names go to the adapter and the full records to a
 * parallel list, so an item's position picks its record.
 */
package com.zt.paymodule.coupon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrodex.TQR.couponlib.api.BodyCallBack;
import com.jalrodex.TQR.couponlib.model.bo.ResultData;
import com.jalrodex.TQR.couponlib.model.vo.ActivityListBody;
import com.jalrodex.TQR.couponlib.util.CouponCode;
import com.zt.paymodule.R;
import com.zt.paymodule.activity.BasePayActivity;
import com.zt.paymodule.activity.DiscountActivity;
import com.zt.publicmodule.core.net.bean.CommMsgResponse;
import com.zt.publicmodule.core.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The ticket sales on offer; picking one opens its purchase page.
 */
public class PurchaseCenterActivity extends BasePayActivity {

    /**
     * Kept in the same order as the adapter's names; the click handler indexes it by the tapped
     * position.
     */
    private final List<ActivityListBody> activities = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PurchaseCenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_center);
        setTitleText(true, "购券中心");
        ListView listView = (ListView) findViewById(R.id.purchase_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the activity id is filled in; the discount page receives it as the "entity"
                // extra.
                CommMsgResponse entity = new CommMsgResponse();
                entity.setActivityId(activities.get(position).getActivityId());
                Intent intent = new Intent(PurchaseCenterActivity.this, DiscountActivity.class);
                intent.putExtra("entity", entity);
                startActivity(intent);
            }
        });
        waitingDialog.show();
        CouponCode.getInstance().getCouponApi().getActivityList(UserSession.getInstance().getUserId(), "1", "20",
                new BodyCallBack<ResultData<ActivityListBody>>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(ResultData<ActivityListBody> body) {
                        waitingDialog.dismiss();
                        // Both lists are cleared together before refilling, so positions stay
                        // aligned.
                        activities.clear();
                        adapter.clear();
                        // A null body, data or list leaves the screen with an empty list rather
                        // than failing.
                        if (body != null && body.getData() != null && body.getData().getList() != null) {
                            activities.addAll(body.getData().getList());
                        }
                        for (ActivityListBody activity : activities) {
                            adapter.add(activity.getActivityName());
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // On failure or error only the dialog closes; the list stays as it was,
                        // empty on the first load.
                        waitingDialog.dismiss();
                    }

                    @Override
                    public void onError(String error) {
                        waitingDialog.dismiss();
                    }
                });
    }
}
