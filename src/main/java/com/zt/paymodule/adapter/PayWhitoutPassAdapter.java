/*
 * Lists payment channels with their password-free status and routes a tap on a row to the hosting
 * PayWithNoPassActivity. A channel whose agent flag is "1" counts as already opened: its row shows
 * the opened label in gray, and a tap hands its channel id back as the chosen channel. A channel
 * with flag "0" starts the password-free opening flow. Channel "1" must first pass a check that
 * the matching app is installed. The context is cast to that activity on click, so it must be one.
 */
package com.zt.paymodule.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.TQR.accountcodelib.model.body.ChannelInfoBody;
import com.zt.paymodule.R;
import com.zt.paymodule.activity.PayWithNoPassActivity;
import com.zt.paymodule.ridecode.PayChannelUtils;
import com.zt.publicmodule.core.net.GlideImageLoader;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.widget.recycleview.BaseRecycleViewHolder;

import java.util.List;

public class PayWhitoutPassAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ChannelInfoBody> channels;

    public PayWhitoutPassAdapter(Context context, List<ChannelInfoBody> channels) {
        this.context = context;
        this.channels = channels;
    }

    public BaseRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_without_pass, null);
        return new BaseRecycleViewHolder(view);
    }

    public void bindHolder(BaseRecycleViewHolder viewHolder, final int position) {
        ImageView ivIcon = (ImageView) viewHolder.getView(R.id.iv_pay_way_icon);
        TextView tvName = (TextView) viewHolder.getView(R.id.tv_pay_way);
        TextView tvOpen = (TextView) viewHolder.getView(R.id.tv_open);

        // A null entry returns before any view is set or any listener is attached.
        ChannelInfoBody channelInfo = channels.get(position);
        if (channelInfo == null) {
            return;
        }

        // Flag "1" shows the opened label in gray. Any other value, including null, shows the
        // not-opened label.
        if ("1".equals(channels.get(position).getAgentFlg())) {
            tvOpen.setText("已开通");
            tvOpen.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            tvOpen.setText("未开通");
        }

        // The channel's bundled icon is handed to the loader together with the remote icon URL.
        Drawable drawable = PayChannelUtils.getChannelIcon(context, channelInfo.getChannelId());

        GlideImageLoader.load(context, channelInfo.getPayIconUrl(), ivIcon, drawable);

        tvName.setText(channelInfo.getChannelName());


        viewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelInfoBody channel = channels.get(position);
                // Already-opened channels return here, so the install check and the opening flow
                // below apply only to channels not yet opened.
                if ("1".equals(channel.getAgentFlg())) {
                    ((PayWithNoPassActivity) context).onOpenedChannelSelected(channel.getChannelId());
                    return;
                }
                // Only channel "1" is gated on an installed app. When the app is missing, a toast
                // is shown and nothing is opened. Channels "2" and "3" go straight on.
                if ("1".equals(channel.getChannelId())) {
                    if (!PayChannelUtils.isAlipayInstalled(context)) {
                        ToastUtil.showToast("未安装支付宝，请先安装支付宝");
                        return;
                    }
                } else if ("2".equals(channel.getChannelId())) {
                } else if ("3".equals(channel.getChannelId())) {
                }
                // Only flag "0" starts the opening flow. A flag that is neither "0" nor "1", such
                // as null, makes the tap do nothing.
                if ("0".equals(channel.getAgentFlg())) {
                    ((PayWithNoPassActivity) context).openPayWithoutPass(channel.getChannelId(), channel.getChannelName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((BaseRecycleViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
