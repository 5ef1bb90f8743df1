/*
 * Builds the card-pack screen as one RecyclerView with four sections: transit cards, a discount
 * coupon, bus ride coupons and commercial coupons. Callers fill the lists through the set methods.
 * getItemCount and getItemViewType turn the list sizes into a flat sequence of headers, items and
 * empty placeholders. onCreateViewHolder inflates a layout per view type, and bindHolder maps each
 * position back to an index in the right list before calling the matching bind method. Tapping a
 * row or header count opens the related activity, and a card tap also posts an EventBus event.
 */
package com.zt.paymodule.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalrodex.TQR.couponlib.model.vo.CommercialTenantBody;
import com.jalrodex.TQR.couponlib.model.vo.CouponCommonBody;
import com.zt.paymodule.R;
import com.zt.paymodule.activity.CommericalCouponListActivity;
import com.zt.paymodule.activity.CouponListActivity;
import com.zt.paymodule.activity.TakeBusCouponListActivity;
import com.zt.paymodule.activity.TakeBusNewActivity;
import com.zt.paymodule.activity.JalrodexCouponDetaiActivity;
import com.zt.paymodule.activity.JalrodexWebActivity;
import com.zt.paymodule.coupon.activity.PurchaseCenterActivity;
import com.zt.paymodule.net.PaymentConstants;
import com.zt.paymodule.net.response.BusCard;
import com.zt.publicmodule.core.Constant.AppInitializer;
import com.zt.publicmodule.core.model.ClientEvent;
import com.zt.publicmodule.core.net.GlideImageLoader;
import com.zt.publicmodule.core.net.bean.CouponListResponse;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.publicmodule.core.util.DateUtil;
import com.zt.publicmodule.core.widget.recycleview.BaseRecycleViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JalrodexCardPackAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * View type ids. Each one picks a layout in getLayoutRes and a branch in bindHolder, and the
     * four header types share one layout.
     */
    private final int TYPE_HEAD_CARD = 11;
    private final int TYPE_CARD = 12;
    private final int TYPE_TAKE_BUS_HEAD = 13;
    private final int TYPE_TAKE_BUS_TICKET = 14;
    private final int TYPE_TAKE_BUS_EMPTY = 15;
    private final int TYPE_COMMERCIAL_HEAD = 16;
    private final int TYPE_COMMERCIAL_TICKET = 17;
    private final int TYPE_COMMERCIAL_EMPTY = 18;
    private final int TYPE_DISCOUNT_HEAD = 19;
    private final int TYPE_DISCOUNT = 20;
    private final int TYPE_DISCOUNT_EMPTY = 21;

    /**
     * The four lists are owned by the adapter and replaced only through the set methods. Their
     * sizes decide every position computed in getItemViewType and bindHolder.
     */
    private List<BusCard> cards = new ArrayList<>();
    private List<CouponCommonBody> couponTickets = new ArrayList<>();
    private List<CommercialTenantBody> commercialTickets = new ArrayList<>();
    private List<CouponListResponse> discountCoupons = new ArrayList<>();
    /**
     * Totals supplied by the caller and shown in the section headers. They can be larger than the
     * number of items kept in the lists.
     */
    private int takeBusCount = 0;
    private int commercialCount = 0;
    private int discountCount = 0;

    public JalrodexCardPackAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecycleViewHolder) holder, position);
    }

    /**
     * Any type not listed falls back to the header layout.
     */
    private int getLayoutRes(int viewTpye) {
        switch (viewTpye) {
            case TYPE_CARD:
                return R.layout.item_card_pack_card;
            case TYPE_TAKE_BUS_HEAD:
            case TYPE_COMMERCIAL_HEAD:
            case TYPE_HEAD_CARD:
            case TYPE_DISCOUNT_HEAD:
                return R.layout.head_card_pack;
            case TYPE_TAKE_BUS_TICKET:
                return R.layout.item_card_pack_take_bus_ticket;
            case TYPE_TAKE_BUS_EMPTY:
                return R.layout.item_card_pack_empty_ticket;
            case TYPE_COMMERCIAL_TICKET:
                return R.layout.item_card_pack_commercial_ticket;
            case TYPE_COMMERCIAL_EMPTY:
                return R.layout.item_card_pack_commercial_empty_ticket;
            case TYPE_DISCOUNT:
                return R.layout.item_card_pack_discount;
            case TYPE_DISCOUNT_EMPTY:
                return R.layout.item_card_pack_empty_discount;
        }

        return R.layout.head_card_pack;
    }

    public BaseRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates with parent but attachToRoot false, so the row gets the parent's layout params
        // and the RecyclerView attaches it later.
        final View v = LayoutInflater.from(parent.getContext()).inflate(this.getLayoutRes(viewType), parent, false);
        return new BaseRecycleViewHolder(v);
    }

    public void bindHolder(BaseRecycleViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        List<BusCard> busCards;

        // TYPE_DISCOUNT_EMPTY has no case here, so that row shows its layout exactly as inflated.
        switch (itemViewType) {
            case TYPE_CARD:
                busCards = cards;
                // Position 0 is the card header, so card i sits at position i + 1.
                bindCardItem(holder, busCards.get(position - 1));
                break;
            case TYPE_DISCOUNT_HEAD:
                bindDiscountHeader(holder);
                break;
            case TYPE_DISCOUNT:
                // The discount list holds at most one coupon, so its only row always binds item 0.
                bindDiscountItem(holder, discountCoupons.get(0));
                break;
            case TYPE_TAKE_BUS_TICKET:
                final List<CouponCommonBody> couponLists;
                couponLists = couponTickets;
                // The header, the cards, the discount header, the discount row and the bus header
                // take cards.size() + 4 positions. With 2 cards, the first ticket is at 6 and maps
                // to index 0.
                CouponCommonBody couponBody = couponLists.get(position - 4 - cards.size());
                bindCouponTicket(holder, couponBody);
                break;
            case TYPE_COMMERCIAL_TICKET:
                // The bus section takes at least one slot, either tickets or the empty
                // placeholder, and the commercial header adds one more. With 2 cards and 3
                // tickets, the commercial header is at 9 and the first commercial ticket at 10,
                // and 10 - 5 - 2 - 3 = 0.
                final CommercialTenantBody item = commercialTickets.get(position - 5 - cards.size() - (couponTickets.size() == 0 ? 1 : couponTickets.size()));
                bindCommercialTicket(holder, item);
                break;
            case TYPE_COMMERCIAL_HEAD:
                bindCommercialHeader(holder);
                break;
            case TYPE_COMMERCIAL_EMPTY:
                break;
            case TYPE_HEAD_CARD:
                bindCardHeader(holder);
                break;
            case TYPE_TAKE_BUS_HEAD:
                bindTakeBusHeader(holder);
                break;
            case TYPE_TAKE_BUS_EMPTY:
                // The buy button is shown, and gets its click listener, only when
                // AppPrefs.hasCoupon() is true. Otherwise it is INVISIBLE and keeps its space.
                if (AppPrefs.hasCoupon()) {
                    holder.getView(R.id.btn_buy_ticket).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_buy_ticket).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PurchaseCenterActivity.start(activity);
                        }
                    });
                } else {
                    holder.getView(R.id.btn_buy_ticket).setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    private void bindCardHeader(BaseRecycleViewHolder holder) {
        ((TextView) holder.getView(R.id.tv_head_type)).setText(AppInitializer.getApplication().getString(R.string.card));
    }

    private void bindCommercialTicket(BaseRecycleViewHolder holder, final CommercialTenantBody tenant) {
        final RelativeLayout back = (RelativeLayout) holder.getView(R.id.back);
        RoundedImageView iv_commercial_ticket = (RoundedImageView) holder.getView(R.id.iv_commercial_ticket);
        TextView tv_ticket_name = (TextView) holder.getView(R.id.tv_ticket_name);
        TextView tv_active = (TextView) holder.getView(R.id.tv_active);
        // The image goes through GlideImageLoader, while the discount row below uses Universal
        // Image Loader.
        GlideImageLoader.load(activity, tenant.getIconUrl(), iv_commercial_ticket);
        tv_ticket_name.setText(tenant.getTemplateName());
        tv_active.setText("将于" + tenant.getOverdueDay() + "天后过期");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JalrodexWebActivity.start(activity, tenant.getTemplateName(), tenant.getJumpUrl());
            }
        });
    }

    private void bindCommercialHeader(BaseRecycleViewHolder holder) {
        TextView titleTv = (TextView) holder.getView(R.id.tv_head_type);
        TextView countTv = (TextView) holder.getView(R.id.tv_num);
        titleTv.setText(R.string.commercial_ticket);

        // The count is shown only when at least one ticket was kept, and it displays
        // commercialCount rather than the list size.
        if (commercialTickets.size() > 0) {
            countTv.setText(AppInitializer.getApplication().getString(R.string.card_pack_num, commercialCount));
            countTv.setVisibility(View.VISIBLE);
        } else {
            countTv.setVisibility(View.INVISIBLE);
        }

        // The listener is attached even when the count is hidden, but an INVISIBLE view does not
        // receive taps.
        countTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommericalCouponListActivity.start(activity);
            }
        });
    }

    private void bindCouponTicket(BaseRecycleViewHolder holder, final CouponCommonBody coupon) {
        final RelativeLayout back = (RelativeLayout) holder.getView(R.id.back);
        TextView tv_ticket_name = (TextView) holder.getView(R.id.tv_ticket_name);
        TextView tv_active_date = (TextView) holder.getView(R.id.tv_active_date);
        TextView tv_ticket_money = (TextView) holder.getView(R.id.tv_ticket_money);
        TextView tv_remain = (TextView) holder.getView(R.id.tv_remain);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen for the coupon's group id. The constant 12 is passed as
                // given.
                JalrodexCouponDetaiActivity.start(activity, coupon.getGroupCouponId(), 12);
            }
        });

        tv_ticket_name.setText(coupon.getTemplateName());
        tv_remain.setText("剩余" + coupon.getCouponCount() + "张");

        // Kind "3" shows the face value as money. Kind "4" shows it as a discount, where 0 means
        // free. Any other kind leaves the money text as the recycled view had it.
        if ("3".equals(coupon.getCouponKind())) {
            tv_ticket_money.setText("¥" + coupon.getFaceValue());
        } else if ("4".equals(coupon.getCouponKind())) {
            String value;
            if (0D == coupon.getFaceValue()) {
                value = "全免";
            } else {
                value = coupon.getFaceValue() + "折";
            }

            tv_ticket_money.setText(value);
        }

        // The overdue time is converted from "yyyy-MM-dd hh:mm:ss" to "yyyy-MM-dd" unless the
        // always-use flag is "1".
        tv_active_date.setText("1".equals(coupon.getAlwaysUseFlag()) ? "永久有效" : "有效期至" + DateUtil.convertFormat(coupon.getOverdueTime(), "yyyy-MM-dd hh:mm:ss", "yyyy-MM-dd"));
    }

    private void bindDiscountItem(BaseRecycleViewHolder holder, CouponListResponse coupon) {
        final RoundedImageView discountIv = (RoundedImageView) holder.getView(R.id.image_discount);
        ImageLoader.getInstance().displayImage(coupon.getImageUrl(), discountIv);

        // The whole row opens the full coupon list, the same screen as the discount header's
        // count.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponListActivity.start(activity);
            }
        });
    }

    private void bindDiscountHeader(BaseRecycleViewHolder holder) {
        TextView titleTv = (TextView) holder.getView(R.id.tv_head_type);
        TextView countTv = (TextView) holder.getView(R.id.tv_num);
        titleTv.setText(R.string.discount_card);

        // Shows discountCount, the total passed in, even though at most one coupon is kept for
        // display.
        if (discountCoupons.size() > 0) {
            countTv.setText(AppInitializer.getApplication().getString(R.string.card_pack_num, discountCount));
            countTv.setVisibility(View.VISIBLE);
        } else {
            countTv.setVisibility(View.INVISIBLE);
        }

        countTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponListActivity.start(activity);
            }
        });
    }

    private void bindTakeBusHeader(BaseRecycleViewHolder holder) {
        TextView titleTv = (TextView) holder.getView(R.id.tv_head_type);
        TextView countTv = (TextView) holder.getView(R.id.tv_num);
        titleTv.setText(R.string.take_bus_ticket);

        // Shows takeBusCount, which can exceed the three tickets kept. For example, 7 coupons with
        // count 7 show 3 rows and a header count of 7.
        if (couponTickets.size() > 0) {
            countTv.setText(AppInitializer.getApplication().getString(R.string.card_pack_num, takeBusCount));
            countTv.setVisibility(View.VISIBLE);
        } else {
            countTv.setVisibility(View.INVISIBLE);
        }

        countTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakeBusCouponListActivity.start(activity);
            }
        });
    }

    private void bindCardItem(BaseRecycleViewHolder holder, final BusCard card) {
        // 乘车卡名称
        TextView tvCardName = (TextView) holder.getView(R.id.tv_card_name);

        // 卡号
        TextView tvCardNo = (TextView) holder.getView(R.id.tv_card_no);

        // 支付方式，始终隐藏
        TextView tvPayMode = (TextView) holder.getView(R.id.tv_pay_mode);

        /**
         * 卡的图标
         */
        ImageView ivLogo = (ImageView) holder.getView(R.id.iv_logo);

        /**
         * 卡状态图标
         */
        ImageView ivState = (ImageView) holder.getView(R.id.iv_state);

        RelativeLayout rlRoot = (RelativeLayout) holder.getView(R.id.rl_root);

        // The tag names the card kind for TakeBusNewActivity and for the tab-switch event. A card
        // type matching none of the three constants gets "", and its name, logo and background are
        // not set here.
        final String tag;
        // 支付宝乘车卡
        if (TextUtils.equals(card.getCardType(), PaymentConstants.channelCode)) {
            tag = "aliCard";

            tvCardName.setText(R.string.card_name);
            ivLogo.setImageResource(R.drawable.ic_card_pack_inside_card);
            rlRoot.setBackgroundResource(R.drawable.bg_take_bus_card_alipay);
        } else if (TextUtils.equals(card.getCardType(), PaymentConstants.selfCardProductCode)) {
            tag = "selfCard";

            tvCardName.setText(R.string.card_name);
            ivLogo.setImageResource(R.mipmap.ic_launcher);
            rlRoot.setBackgroundResource(R.drawable.bg_take_bus_card_recharge);
        } else if (TextUtils.equals(card.getCardType(), PaymentConstants.goldCardProductCode)) {
            tag = "goldCard";

            tvCardName.setText(AppInitializer.getApplication().getString(R.string.card_name));
            ivLogo.setImageResource(R.mipmap.ic_launcher);
            rlRoot.setBackgroundResource(R.drawable.bg_take_bus_card_recharge);
        } else {
            tag = "";
        }

        tvCardNo.setText(AppInitializer.getApplication().getString(R.string.take_bus_card_no, card.getCardNo()));

        // Status 3 shows the not-opened badge and status 2 the refunding badge. Any other status
        // hides the badge with GONE.
        if (card.getCardStatus() == 3) {
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.drawable.ic_card_un_open);
        } else if (card.getCardStatus() == 2) {
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.drawable.ic_card_refunding);
        } else {
            ivState.setVisibility(View.GONE);
        }

        tvPayMode.setVisibility(View.GONE);

        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen starts before this activity finishes. The event then tells the
                // ride screen which tab to select, using the same tag.
                TakeBusNewActivity.start(activity, tag);
                activity.finish();
                // 通知乘车界面切换tab
                EventBus.getDefault().post(new ClientEvent("select_take_bus_tab", tag));
            }
        });
    }

    /**
     * 只保留渠道为1的乘车卡
     */
    private List<BusCard> filterCards(final List<BusCard> cards) {
        // The accepted channel ids sit in a list, so contains compares each card's channel id with
        // the boxed Integer 1.
        List<Integer> typeIds = new ArrayList<>();
        final List<BusCard> temp = new ArrayList<>();
        // A null or empty input gives an empty list, so setCards never stores null.
        if (cards != null) {
            if (cards.size() == 0) {
                return temp;
            }

            typeIds.add(1);

            for (BusCard busCard : cards) {
                if (typeIds.contains(busCard.getChannelId())) {
                    temp.add(busCard);
                }
            }
        }
        return temp;
    }

    /**
     * 设置乘车卡数据
     */
    public void setCards(final List<BusCard> cards) {
        // This does not notify observers, so the caller must refresh the adapter for the change to
        // show.
        this.cards.clear();
        this.cards.addAll(filterCards(cards));
    }

    /**
     * 设置乘车券数据
     */
    public void setCouponTickets(final List<CouponCommonBody> coupons, int count) {
        this.couponTickets.clear();
        // Keeps at most the first three coupons. coupons must be non-null, and addAll copies the
        // sublist into the adapter's own list.
        int size = coupons.size() <= 3 ? coupons.size() : 3; // 放三张券
        this.couponTickets.addAll(coupons.subList(0, size));

        this.takeBusCount = count;
    }

    public void setCommercialTickets(final List<CommercialTenantBody> coupons, int count) {
        commercialTickets.clear();
        int size = coupons.size() <= 3 ? coupons.size() : 3; // 放三张券
        // Same three-item cap as the bus tickets, with the caller's total kept separately for the
        // header.
        this.commercialTickets.addAll(coupons.subList(0, size));
        this.commercialCount = count;
    }

    public void setDiscountCoupons(final List<CouponListResponse> coupons, int count) {
        discountCoupons.clear();
        // Keeps only the first discount coupon. An empty input leaves the list empty, so the
        // discount row becomes the empty placeholder.
        int size = coupons.size() <= 1 ? coupons.size() : 1;
        discountCoupons.addAll(coupons.subList(0, size));
        discountCount = count;
    }

    /**
     * The discount list holds at most one item, so its section always takes header plus one row.
     * For example, 2 cards, 3 tickets, 0 commercial and 1 discount give 2+1 + 3+1 + 1+1 + 1+1 = 11
     * rows.
     */
    @Override
    public int getItemCount() {
        // 每个分组有一个头部，空分组占一个空位
        return cards.size() + 1 + (couponTickets.size() == 0 ? 1 : couponTickets.size()) + 1 + (commercialTickets.size() == 0 ? 1 : commercialTickets.size()) + 1 + (discountCoupons.size() == 0 ? 1 : discountCoupons.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed order: card header and cards, discount header and row, bus header and tickets or
        // placeholder, then commercial header and tickets or placeholder. These branches must stay
        // in step with the index arithmetic in bindHolder.
        if (position == 0) {
            return TYPE_HEAD_CARD;
        } else if (position > 0 && position <= cards.size()) { // 卡的数量范围
            return TYPE_CARD;
        } else if (position == cards.size() + 1) {
            return TYPE_DISCOUNT_HEAD;
        } else if (position == cards.size() + 2) {
            return discountCoupons.size() == 0 ? TYPE_DISCOUNT_EMPTY : TYPE_DISCOUNT;
        } else if (position == cards.size() + 3) { // 公交乘车券
            return TYPE_TAKE_BUS_HEAD;
        } else if (couponTickets.size() == 0) { // 乘车券为空
            if (position == cards.size() + 2 + 1 + 1) {
                return TYPE_TAKE_BUS_EMPTY;
            } else if (position == cards.size() + 2 + 1 + 1 + 1) {
                return TYPE_COMMERCIAL_HEAD;
            } else {
                if (commercialTickets.size() == 0) { // 商贸券为空
                    return TYPE_COMMERCIAL_EMPTY;
                } else {
                    return TYPE_COMMERCIAL_TICKET;
                }
            }
        } else if (position > cards.size() + 2 + 1 && position < cards.size() + 2 + 1 + couponTickets.size() + 1) { // 乘车券 1到3
            return TYPE_TAKE_BUS_TICKET;
        } else if (position == cards.size() + 2 + 1 + couponTickets.size() + 1) { // 商贸券头部
            return TYPE_COMMERCIAL_HEAD;
        } else {
            if (commercialTickets.size() == 0) { // 商贸券为空
                return TYPE_COMMERCIAL_EMPTY;
            } else {
                return TYPE_COMMERCIAL_TICKET;
            }
        }
    }
}
