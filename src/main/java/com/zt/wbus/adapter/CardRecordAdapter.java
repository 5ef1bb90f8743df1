/*
 * Shows card transaction records as rows of formatted time and amount. setCards swaps in the
 * caller's list without calling notifyDataSetChanged, so the caller must do that after each swap.
 */
package com.zt.wbus.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zt.publicmodule.core.nfc.CardCodec;
import com.zt.publicmodule.core.nfc.TransactionRecord;
import com.zt.wbus.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the SimpleDateFormat built with the default locale in getView.
 */
@SuppressLint("SimpleDateFormat")
public class CardRecordAdapter extends BaseAdapter {

    protected LayoutInflater inflater;
    private List<TransactionRecord> cards = new ArrayList<TransactionRecord>();
	/**
	 * Shared across getView calls, but it is reassigned on each call, so it only ever refers to
	 * the row being bound.
	 */
	CardViewHolder holder = null;
	
	public TransactionRecord getCard(int position) {
        return cards.get(position);
    }

    public CardRecordAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
	}

    public void setCards(List<TransactionRecord> cards) {
        this.cards = cards;
    }

    @Override
	public int getCount() {
        // A null list passed to setCards yields an empty list rather than an exception here.
        if (cards == null) {
            return 0;
        }
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_card,
                    null);
            holder = new CardViewHolder();

            holder.dateText = (TextView) convertView.findViewById(
                    R.id.card_use_date);
            holder.priceText = (TextView) convertView
                    .findViewById(R.id.card_use_price);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }
        TransactionRecord busCard = cards.get(position);
        // A null record skips binding, so the recycled view keeps the texts from the row it last
        // showed.
        if (busCard != null) {
			SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
            holder.dateText.setText(simpleFormat.format(busCard.getTime()));
            // 金额以分为单位，换算成元显示
            String price = CardCodec.formatAmount(busCard.getAmount().intValue() / 100f);
            holder.priceText.setText(price+"元");

        }
        return convertView;
    }
    /**
     * 消费记录列表项视图缓存
     */
    class CardViewHolder {
        TextView dateText;
        TextView priceText;
    }

}
