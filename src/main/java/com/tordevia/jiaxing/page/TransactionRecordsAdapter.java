/*
 * Adapts the shown cards and their orders for an expandable list. Each card is a group; its
 * children are a title row, one row per order and, when the total order count exceeds ten, a
 * trailing show-more row. The card and order lists are the activity's own lists held by reference,
 * so once notified the adapter shows whatever `TransactionRecords` last put in them. Order rows
 * open `OrderDetail` behind a 500 ms click throttle. The show-more row asks the activity to load
 * the next page on a background thread.
 */
package com.tordevia.jiaxing.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevia.jiaxing.R;
import com.tordevia.jiaxing.bean.CardsBean;
import com.tordevia.jiaxing.bean.Order;

import java.io.Serializable;
import java.util.List;

class TransactionRecordsAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<CardsBean> cards;
	private List<List<Order>> orderGroups;
	private long lastClickTime = 0;
	/**
	 * Total order count plus one, and 0 until first set. A value above 11 means more than one page
	 * of ten, which adds the show-more row.
	 */
	private int pageNumber;

	public TransactionRecordsAdapter(Context context, List<CardsBean> cards,
			List<List<Order>> orderGroups) {
		this.context = context;
		this.cards = cards;
		this.orderGroups = orderGroups;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber + 1;
	}

	/**
	 * The time is updated only on accepted clicks. With taps at t, t+300 and t+600, the second is
	 * rejected (300 < 500) and the third accepted (600 ≥ 500).
	 */
	public boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public Object getChild(int groupPosition, int childPosition) {
		if (pageNumber > 11) {
			if (childPosition == orderGroups.get(groupPosition).size()) {
				return "";
			}
		}
		return orderGroups.get(groupPosition).get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	class OrderViewHolder {
		TextView moneyText;
		TextView timeText;
		TextView stateText;
	}

	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		OrderViewHolder holder;

		// Child positions work as follows: 0 is the title, 1..size are the orders at position - 1,
		// and size + 1 is the show-more row, which this test skips. Rows are inflated anew each
		// time, and `convertView` is not reused.
		if (childPosition - 1 != orderGroups.get(groupPosition).size()) {
			if (childPosition == 0) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.order_title, null);
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.order_item, null);
				RelativeLayout content = (RelativeLayout) convertView
						.findViewById(R.id.content);

				holder = new OrderViewHolder();
				convertView.setTag(holder);

				holder.moneyText = (TextView) convertView
						.findViewById(R.id.order_moneny);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.order_orderTime);
				holder.stateText = (TextView) convertView
						.findViewById(R.id.order_orderState);

				String money = orderGroups.get(groupPosition)
						.get(childPosition - 1).getOrderMoney();
				String time = orderGroups.get(groupPosition)
						.get(childPosition - 1).getOrderTime();
				String state = orderGroups.get(groupPosition)
						.get(childPosition - 1).getOrderState();

				holder.moneyText.setText(money + "");
				// The order time needs at least eight characters. Characters 0-3, 4-5 and 6-7 are
				// joined with hyphens.
				holder.timeText.setText(time.substring(0, 4) + "-"
						+ time.substring(4, 6) + "-" + time.substring(6, 8));

				String suppplyTime = orderGroups.get(groupPosition)
						.get(childPosition - 1).getSupplyTime();
				// The state must parse as an integer. Each listed code sets a colour, and only
				// state 1 gets visible text, drawn bold and underlined when a supply time exists.
				// Unlisted codes leave the inflated text.
				if (Integer.valueOf(state) == 0) {
					holder.stateText.setText("");
					holder.stateText.setTextColor(Color.RED);

				} else if (Integer.valueOf(state) == 1) {
					holder.stateText.setText("已付款，待补登");
					holder.stateText.setTextColor(Color.RED);

					if (suppplyTime != null && !suppplyTime.equals("")) {
						holder.stateText.getPaint().setFlags(
								Paint.FAKE_BOLD_TEXT_FLAG
										| Paint.UNDERLINE_TEXT_FLAG);
					}
				} else if (Integer.valueOf(state) == 2) {
					holder.stateText.setText("");
					holder.stateText.setTextColor(Color.GREEN);

				} else if (Integer.valueOf(state) == 7) {
					holder.stateText.setText("");
					holder.stateText.setTextColor(Color.GRAY);

				} else if (Integer.valueOf(state) == 9) {
					holder.stateText.setText("");
					holder.stateText.setTextColor(Color.BLUE);

				} else if (Integer.valueOf(state) == 6) {
					holder.stateText.setText("");
					holder.stateText.setTextColor(Color.DKGRAY);

				} else if (Integer.valueOf(state) == 5) {
					holder.stateText.setText("");
					holder.stateText.setTextColor(Color.BLUE);

				} else if (Integer.valueOf(state) == 8) {
					holder.stateText.setText("");
					holder.stateText.setTextColor(Color.RED);

				}

				content.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A second tap within 500 ms of the last accepted one is ignored, so
						// `OrderDetail` is not started twice.
						if (isFastClick()) {
							return;
						}
						Intent intent = new Intent();
						intent.setClass(context, OrderDetail.class);
						intent.putExtra("order", (Serializable) orderGroups
								.get(groupPosition).get(childPosition - 1));
						context.startActivity(intent);
					}
				});
			}
		}

		// The show-more row exists only when the total exceeds ten. Otherwise `getChildrenCount`
		// never reaches this position.
		if (pageNumber > 11) {
			if (childPosition == orderGroups.get(groupPosition).size() + 1) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_show_more, null);
				TextView view = (TextView) convertView
						.findViewById(R.id.show_more);

				// With 23 orders in total, `pageNumber` is 24. After three pages the list holds 23
				// orders, and 23 + 1 = 24, so the link is hidden.
				if (orderGroups.get(groupPosition).size() + 1 == pageNumber) {
					view.setVisibility(View.GONE);
				}

				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The flag and page are set before the thread starts, because the page
						// loaded next reads `appendingMore`. The cast requires the context to be
						// `TransactionRecords`.
						TransactionRecords.appendingMore = true;
						TransactionRecords.pageIndex += 1;
						new Thread() {

							@Override
							public void run() {
								((TransactionRecords) context).loadOrders(
										TransactionRecords.currentCardNo,
										TransactionRecords.pageIndex);
							}

						}.start();
						notifyDataSetChanged();
					}
				});
			}
		}

		return convertView;
	}

	/**
	 * Adds one child for the title row, or two with the show-more row. It returns 0 while
	 * `orderGroups` is empty, as before the first page loads or right after switching cards.
	 */
	public int getChildrenCount(int groupPosition) {
		if (pageNumber > 11) {
			if (orderGroups.size() == 0) {
				return 0;
			}
			return orderGroups.get(groupPosition).size() + 2;
		} else {
			if (orderGroups.size() == 0) {
				return 0;
			}
			return orderGroups.get(groupPosition).size() + 1;
		}
	}

	public Object getGroup(int groupPosition) {
		return cards.get(groupPosition);
	}

	public int getGroupCount() {
		if (cards == null) {
			return 0;
		}
		return cards.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	class CardGroupViewHolder {
		TextView cardNoText;
		ImageView arrowView;
	}

	/**
	 * Reuses `convertView` through its tag holder. The arrow follows the expanded state, and a
	 * non-empty nickname is shown before the card number, separated by two spaces.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		CardGroupViewHolder holder;
		if (convertView == null) {
			holder = new CardGroupViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cardno_item, null);

			holder.cardNoText = (TextView) convertView
					.findViewById(R.id.order_cardno);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.arrow);
			convertView.setTag(holder);
		} else {
			holder = (CardGroupViewHolder) convertView.getTag();
		}

		if (isExpanded) {
			holder.arrowView.setBackgroundResource(R.drawable.down);
		} else {
			holder.arrowView.setBackgroundResource(R.drawable.up);
		}

		String nickName = cards.get(groupPosition).getNICKNAME();
		if (nickName != null && !nickName.equals("")) {
			holder.cardNoText.setText(nickName + "  "
					+ cards.get(groupPosition).getCARDNO());
		} else {
			holder.cardNoText.setText(cards.get(groupPosition).getCARDNO());
		}

		return convertView;
	}

	/**
	 * Ids are positions, which shift whenever the lists are rebuilt.
	 */
	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
