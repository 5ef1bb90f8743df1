/*
 * Lists PayWayBody payment ways as radio rows, with one selected row tracked as an index inside
 * the adapter. The index starts at 0, so the first row shows as checked before any click. Binding
 * maps channel ids "1", "2" and "6" to an icon and a name, and gives any other id a label marking
 * it unavailable. Clicking a row stores its position and redraws all rows. Callers poll
 * getSelectedPosition to learn the choice, because nothing notifies them.
 */
package com.zt.paymodule.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrodex.TQR.accountcodelib.model.body.PayWayBody;
import com.zt.paymodule.R;

import java.util.List;

public class BelriFenPayAgainWayAdapter extends RecyclerView.Adapter {

    private static final String TAG = "BelriFenPayAgainWayAdapter";

    public BelriFenPayAgainWayAdapter(List<PayWayBody> payWays) {
        this.payWays = payWays;
    }

    private List<PayWayBody> payWays;

    /**
     * Index into payWays; it stays 0 even when the list is empty, so a caller must check the list
     * size before using it with get.
     */
    private int selectedPosition = 0 ;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    public ViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row the parent's layout params, while
        // leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_way,parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(@NonNull ViewHolder holder, final int position) {
        String channelId =payWays.get(position).getChannelId();
        switch (channelId){
            case "1":
                holder.iconView.setImageResource(R.drawable.channelid_1);
                holder.nameView.setText("支付宝");
                break;
            case "2":
                holder.iconView.setImageResource(R.drawable.channelid_2);
                holder.nameView.setText("微信");
                break;
            case "6":
                holder.iconView.setImageResource(R.drawable.channelid_4);
                holder.nameView.setText("招商银行");
                break;
            // Unknown ids change only the text, so the icon stays as the recycled view last had
            // it.
            default:
                holder.nameView.setText("其他方式（暂不可用）");
                break;
        }

        // Only the row whose position equals selectedPosition is checked; for example, with
        // selectedPosition 2 only the third row shows a checked radio.
        holder.selectView.setChecked(position == selectedPosition);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time; notifyDataSetChanged rebinds
                // every row, so each listener is replaced with one holding its current position.
                selectedPosition = position ;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return payWays.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Looks up the four views once per holder so that binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        View rootView;

        ImageView iconView;
        TextView nameView;
        RadioButton selectView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = itemView.findViewById(R.id.iv_pay_way_icon);
            nameView = itemView.findViewById(R.id.tv_pay_way);
            selectView = itemView.findViewById(R.id.rb_select);
        }
    }
}
