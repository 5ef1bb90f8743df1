/*
 * Turns one transit route from the AMap route search into a flat list of rows, each a walk leg or
 * a ride on one bus line, and renders them in a list. setPath runs buildSegments on the given path
 * and keeps the result in segments, which getCount, getItem and getView then read; until setPath
 * is called the adapter reports zero rows. Each row carries a type that picks its icon, a
 * highlighted HTML description, and a short distance or stop-count label. The row's position
 * decides which of the icon views around the type icon are shown, so the first and last rows
 * differ from the middle ones.
 */
package com.zt.wbus.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.zt.wbus.R;

import java.util.LinkedList;
import java.util.List;

public class BusRouteAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;

	/**
	 * 换乘步骤的对象
	 */

	class BusSegment {
		/**
		 * Read by getView: 0 selects the walk icon, 1 the bus icon, and any other value the second
		 * bus icon; it stays at its default of 0 unless buildSegments sets it.
		 */
		private int type; // 0表示步行段，1、2表示乘车

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setText(Spanned spanned) {

			text = spanned;
		}

		private Spanned text;

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public Spanned getText() {
			return text;
		}

		public String getDistance() {
			return distance;
		}

		private String distance; // 距离或站数文字
	}

	/**
	 * Built by buildSegments on each setPath call and replaced as a whole; null before the first
	 * call.
	 */
	private List<BusSegment> segments;

	public BusRouteAdapter(Context context) {
		this.context = context;
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		inflater = ((Activity) this.context).getLayoutInflater();
	}

	/**
	 * Walks the steps in order and, for each one, adds a walk segment when the step has a walk
	 * part, then one bus segment per line in getBusLines; a step with a walk and two lines yields
	 * three rows.
	 */
	private List<BusSegment> buildSegments(BusPath path, String enStropName) {
		List<BusSegment> segments = new LinkedList<BusSegment>();
		int stepsCount = path.getSteps().size();
		for (int i = 0; i < stepsCount; i++) {
			BusStep step = path.getSteps().get(i);
			RouteBusWalkItem walkItem = step.getWalk();

			if (walkItem != null) {
				BusSegment walk = new BusSegment();
				walk.setType(0);
				walk.setDistance(walkItem.getDistance() + "米");
				Spanned span;
				// On the last step no line follows, so the walk leads to the destination name
				// passed in as enStropName.
				if (i == stepsCount - 1) {

					span = Html.fromHtml("步行" + walkItem.getDistance()
							+ "米到达" + "<font color=#f99120>" + enStropName
							+ "</font>");
				} else {
					RouteBusLineItem item = step.getBusLine();

                    StringBuffer walkbf = new StringBuffer();
                    walkbf.append("步行");
                    walkbf.append(walkItem.getDistance() + "米");
					// If this step has no bus line the text stops after the distance, e.g.
					// "步行120米" with no target station.
					if(item!=null){
                        walkbf.append("到达");
                        walkbf.append("<font color=#f99120>");
                        walkbf.append(item.getDepartureBusStation().getBusStationName());
                        walkbf.append("</font>");
                    }
					span = Html.fromHtml(walkbf.toString());
				}
				walk.setText(span);
				segments.add(walk);
			}

			List<RouteBusLineItem> items = step.getBusLines();
			if (items != null && items.size() > 0) {
				for (RouteBusLineItem item : items) {

					BusSegment bus = new BusSegment();
					int passNum = item.getPassStationNum();

					// The count includes the boarding stop: a line passing 5 stations shows "6站".
					String count = (passNum + 1) + "站";
					bus.setDistance(count);
					String name = item.getBusLineName();

					// The name is cut after the first 路 or, failing that, the first 线, e.g.
					// "11路(A-B)" becomes "11路" with type 1; a name containing neither keeps its
					// full text and type 0.
					if (!TextUtils.isEmpty(name)) {
						if (name.contains("路")) {
							bus.setType(1);
							name = name.substring(0, name.indexOf("路") + 1);

						} else if (name.contains("线")) {
							bus.setType(2);
							name = name.substring(0, name.indexOf("线") + 1);
						}
					}

					// Without a named arrival station the segment keeps no text and its row shows
					// an empty description.
					if (item != null && item.getArrivalBusStation() != null
							&& !TextUtils.isEmpty(item.getArrivalBusStation().getBusStationName())) {
						Spanned span = Html.fromHtml("乘坐" + name + "到达"
								+ "<font color=#f99120>"
								+ item.getArrivalBusStation().getBusStationName()
								+ "</font>");
						bus.setText(span);
					}

					segments.add(bus);
				}
			}
		}

		return segments;
	}

	public BusSegment getSegment(int index) {
		// Throws if setPath has not been called, as segments is still null.
		return segments.get(index);
	}

	public void setPath(BusPath busPath, String endStropName) {
		this.segments = buildSegments(busPath, endStropName);
	}

	@Override
	public int getCount() {
		if (segments == null)
			return 0;
		return segments.size();
	}

	@Override
	public Object getItem(int position) {
		return getSegment(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// New rows inflate the layout and cache their views in a BusRouteHolder set as the tag;
		// recycled rows take the holder back from the tag.
		BusRouteHolder holder;
		View ret = view;
		if (ret == null) {
			ret = inflater.inflate(R.layout.adapter_trans_detail, null);
			holder = new BusRouteHolder();
			holder.plan1Icon = (TextView) ret.findViewById(R.id.plan_type_img1);
			holder.plan2Icon = (TextView) ret.findViewById(R.id.plan_type_img2);
			holder.plan3Icon = (TextView) ret.findViewById(R.id.plan_type_img3);

			holder.distanceText = (TextView) ret
					.findViewById(R.id.distance_text);
			holder.describeText = (TextView) ret
					.findViewById(R.id.discrible_text);
			ret.setTag(holder);
		} else {
			holder = (BusRouteHolder) ret.getTag();
		}

		int drawable;
		BusSegment segment = getSegment(position);

		if (segment.getType() == 0) {
			drawable = R.drawable.trans_walk;
		} else if (1 == segment.getType()) {
			drawable = R.drawable.trans_bus;
		} else {
			drawable = R.drawable.trans_way_bus;
		}
		// The first row hides plan1Icon, the last row hides plan3Icon, and middle rows show both;
		// with a single row the first-row branch wins, so plan3Icon stays visible.
		if (position == 0) {
			holder.plan1Icon.setVisibility(View.INVISIBLE);
			holder.plan2Icon.setBackgroundResource(drawable);
			holder.plan3Icon.setVisibility(View.VISIBLE);
		} else if (getCount() - 1 == position) {

			holder.plan1Icon.setVisibility(View.VISIBLE);
			holder.plan2Icon.setBackgroundResource(drawable);
			holder.plan3Icon.setVisibility(View.INVISIBLE);
		} else {

			holder.plan1Icon.setVisibility(View.VISIBLE);
			holder.plan2Icon.setBackgroundResource(drawable);
			holder.plan3Icon.setVisibility(View.VISIBLE);
		}

		holder.describeText.setText(segment.getText());
		holder.distanceText.setText(segment.getDistance());
		return ret;
	}

	/**
	 * Views of one row, kept in the row's tag so rebinding skips the findViewById lookups.
	 */
	class BusRouteHolder {
		private TextView describeText;
		private TextView distanceText;
		private TextView plan1Icon;
		private TextView plan2Icon;
		private TextView plan3Icon;
	}

}
