/*
 * Fills a list either with bus route plans built from a route search result or, in transfer mode,
 * with stored start and end pairs. setRouteResult stores the result, picks the mode and calls
 * buildLinePlans. buildLinePlans turns each BusPath into a LinePlanBean with an HTML title and a
 * summary line, then tags the plans that are best for time, walking, bus steps and cost. getView
 * reads those beans by position and renders the tags as icons. Row 0 also carries a header with
 * the start and end names; tapping a name opens SearchPoiActivity for a result, and the swap icon
 * calls the registered listener.
 */
package com.zt.wbus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.zt.publicmodule.core.model.Transfer;
import com.zt.wbus.R;
import com.zt.wbus.entity.LinePlanBean;
import com.zt.wbus.ui.SearchPoiActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Works in two modes chosen by transferMode: route rows come from linePlans and transfer rows from
 * transfers. getCount, getItem and getView all branch on the same flag, so the flag and the
 * matching list must be set together.
 */
public class LinePlanAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held as Object. buildLinePlans casts it straight to BusRouteResult, while getCount, getItem
	 * and getView test instanceof, so in route mode any other value, including null, yields one
	 * header-only row.
	 */
	private Object routeResult;
	OnLineChangeListener changeListener;
	/**
	 * One bean per BusPath, in the same order as getPaths(), so a list position indexes both.
	 */
	private List<LinePlanBean> linePlans;
	private List<Transfer> transfers;
	/**
	 * Shown in the row-0 header in both modes; empty until a setter is called.
	 */
	private String startName = "";
	private String endName = "";
	private boolean transferMode = false;

	public List<LinePlanBean> getLinePlans() {
		return linePlans;
	}

	public void setChangeListener(OnLineChangeListener listener) {
		this.changeListener = listener;
	}

	public void setStartName(String startName) {
		this.startName = startName;
	}

	/**
	 * Stores the caller's list reference, not a copy, and switches to transfer mode.
	 */
	public void setTransfers(List<Transfer> transfers) {
		this.transfers = transfers;
		transferMode = true;
	}

	/**
	 * Empties the same list that was passed to setTransfers, so the caller's list is emptied too.
	 * getCount then returns 1, and that row shows only the header.
	 */
	public void clearTransfers() {
		this.transfers.clear();
		transferMode = true;
	}

	public void setEndName(String endName) {
		this.endName = endName;
	}

	public String getStartName() {
		return startName;
	}

	public String getEndName() {
		return endName;
	}

	/**
	 * The context must be an Activity: it is cast here for the inflater and again in the stop-name
	 * click handlers for startActivityForResult, and any other Context throws ClassCastException.
	 */
	public LinePlanAdapter(Context context) {
		this.context = context;
		inflater = ((Activity) context).getLayoutInflater();
		transferMode = false;
	}

	/**
	 * The mode flag is stored before the build, and plans are rebuilt even when transfer is true.
	 * Nothing here calls notifyDataSetChanged, so the caller must refresh the list.
	 */
	public void setRouteResult(Object routeResult, boolean transfer) {
		this.routeResult = null;
		this.routeResult = routeResult;
		transferMode = transfer;
		buildLinePlans();
	}

	public boolean isTransferMode() {
		return transferMode;
	}

	public List<Transfer> getTransfers() {
		return transfers;
	}

	/**
	 * Replaces linePlans with a new list on every call, so tags from a previous build are dropped.
	 * routeResult must be a BusRouteResult, or the cast below throws.
	 */
	public void buildLinePlans() {
		linePlans = new ArrayList<LinePlanBean>();
		List<BusPath> busPathList = ((BusRouteResult) routeResult)
				.getPaths();
		if (busPathList != null && busPathList.size() > 0) {
			for (BusPath busPath : busPathList) {
				// HTML title for one path. Each bus step adds an empty img tag, which imageGetter
				// draws as a marker, followed by that step's line names.
				String describleString = "";
				// Each step may offer several alternative bus lines. Their names are joined with
				// "/", and bus_step counts every step with a named line, not each alternative.
				int stepNum = busPath.getSteps().size();
				int bus_step = 0;
				for (int i = 0; i < stepNum; i++) {

					BusStep busStep = busPath.getSteps().get(i);

					if (busStep.getBusLines() != null
							&& busStep.getBusLines().size() > 0) {
						String busName = "";
						for (RouteBusLineItem item : busStep.getBusLines()) {
							if (item != null) {
								String routename = item.getBusLineName();
								if (!TextUtils.isEmpty(routename)) {
									// Keeps only the text before the first parenthesis, e.g.
									// "12(North Station)" becomes "12".
									if (routename.contains("(")) {
										routename = routename
												.substring(
														0,
														routename
																.indexOf("("));
									}
									busName += "/" + routename;
								}
							}
						}

						// A step counts only if at least one name survived. A step whose names are
						// all empty still appends an image tag.
						if (!TextUtils.isEmpty(busName)) {
							bus_step++;
						}
						// Only steps after the first drop their leading "/". The first step keeps
						// it so that the trim below removes it together with the tag.
						if (describleString.length() > 0 && busName.indexOf("/") == 0) {
							busName = busName.substring(1, busName.length());
						}
						String busDescrible = " <img src=''></img> "
								+ busName;
						describleString += busDescrible;
					}
				}
				// Worked trace: " <img src=''></img> /12/15 <img src=''></img> 7" becomes "12/15
				// <img src=''></img> 7". The quoted literal is 21 characters, which is the
				// 19-character tag plus the space and slash that follow it.
				if (describleString.indexOf(" <img src=''></img>") == 0) {
					// skips the leading image tag together with the two characters after it
					describleString = describleString
							.substring(
									"\" <img src=''></img>\""
											.length(),
									describleString
											.length());
				}

				LinePlanBean planBean = new LinePlanBean();
				planBean.setTitle(describleString);
				// Duration is in seconds and uses integer division, and distance is in meters. For
				// example, 1830 s, 12340 m and 640.7 m walked give "约30分钟 • 12.34公里 • 步行640米". The
				// fare part is appended only when cost is above zero.
				planBean.setSubTitle("约" + busPath.getDuration() / 60
						+ "分钟 • "
						+ new DecimalFormat("0.00").format(busPath
								.getDistance() / 1000.0) + "公里 • 步行"
						+ (int) busPath.getWalkDistance()
						+ (busPath.getCost() > 0 ? ("米 • 票价  "
								+ busPath.getCost() + "  元") : "米"));
				// Uses the same truncated minutes, so paths of 1800 s and 1859 s tie at 30 for the
				// fastest tag.
				planBean.setTimeMinutes(busPath.getDuration() / 60);
				planBean.setSteps(bus_step);
				planBean.setWalkDistance(busPath.getWalkDistance());
				planBean.setCost(busPath.getCost());
				linePlans.add(planBean);
			}
		}
		// Finds the smallest time, bus-step count, walk distance and cost over all plans. Using <=
		// keeps the same minimum when values tie.
		if (linePlans != null && linePlans.size() > 0) {
			LinePlanBean item = linePlans.get(0);
			minTimeMinutes = item.getTimeMinutes();
			minSteps = item.getSteps();
			minWalkDistance = item.getWalkDistance();
			minCost = item.getCost();
			for (int i = 0; i < linePlans.size(); i++) {
				if (linePlans.get(i).getTimeMinutes() <= minTimeMinutes) {
					minTimeMinutes = linePlans.get(i).getTimeMinutes();
				}
				if (linePlans.get(i).getSteps() <= minSteps) {
					minSteps = linePlans.get(i).getSteps();
				}
				if (linePlans.get(i).getWalkDistance() <= minWalkDistance) {
					minWalkDistance = linePlans.get(i).getWalkDistance();
				}
				if (linePlans.get(i).getCost() <= minCost) {
					minCost = linePlans.get(i).getCost();
				}

			}

			// Each list collects every plan equal to its minimum. Because the minimum is the
			// smallest value, >= here means equality, and each list holds at least one plan.
			List<LinePlanBean> leastTime = new ArrayList<LinePlanBean>();
			List<LinePlanBean> leastWalk = new ArrayList<LinePlanBean>();
			List<LinePlanBean> leastStep = new ArrayList<LinePlanBean>();
			List<LinePlanBean> leastCost = new ArrayList<LinePlanBean>();

			for (int i = 0; i < linePlans.size(); i++) {
				LinePlanBean planBean = linePlans.get(i);
				if (minTimeMinutes >= planBean.getTimeMinutes()) {
					leastTime.add(planBean);
				}
				if (minWalkDistance >= planBean.getWalkDistance()) {
					leastWalk.add(planBean);
				}
				if (minSteps >= planBean.getSteps()) {
					leastStep.add(planBean);
				}
				if (minCost >= planBean.getCost()) {
					leastCost.add(planBean);
				}
			}
			// Ties for fastest are broken by fewest bus steps. The other three lists are broken by
			// fewest minutes. Collections.sort is stable, so any remaining tie keeps its
			// route-result order. Only element 0 of each list is tagged.
			Collections.sort(leastTime, new Comparator() {
				// Plain subtraction of step counts. Equal counts return 0, so the stable sort
				// keeps their route-result order.
				public int compareLinePlans(LinePlanBean a, LinePlanBean b) {

					return a.getSteps() - b.getSteps();
				}

				@Override
				public int compare(Object lhs, Object rhs) {

					return compareLinePlans((LinePlanBean) lhs,
							(LinePlanBean) rhs);
				}
			});
			Collections.sort(leastWalk, new Comparator() {
				public int compareLinePlans(LinePlanBean a, LinePlanBean b) {

					return (int) a.getTimeMinutes() - (int) b.getTimeMinutes();
				}

				@Override
				public int compare(Object lhs, Object rhs) {

					return compareLinePlans((LinePlanBean) lhs,
							(LinePlanBean) rhs);
				}
			});
			Collections.sort(leastStep, new Comparator() {
				public int compareLinePlans(LinePlanBean a, LinePlanBean b) {

					return (int) a.getTimeMinutes() - (int) b.getTimeMinutes();
				}

				@Override
				public int compare(Object lhs, Object rhs) {

					return compareLinePlans((LinePlanBean) lhs,
							(LinePlanBean) rhs);
				}
			});
			Collections.sort(leastCost, new Comparator() {
				public int compareLinePlans(LinePlanBean a, LinePlanBean b) {

					return (int) a.getTimeMinutes() - (int) b.getTimeMinutes();
				}

				@Override
				public int compare(Object lhs, Object rhs) {

					return compareLinePlans((LinePlanBean) lhs,
							(LinePlanBean) rhs);
				}
			});

			// Tag codes are 0 fastest, 1 least walking, 2 fewest bus steps and 3 cheapest, joined
			// by "-", e.g. a plan that is fastest and cheapest ends with "0-3". Matching by title
			// marks every plan whose title text equals the winner's, so two paths with the same
			// lines share a tag.
			if (leastTime.size() > 0) {
				LinePlanBean bestPlan = leastTime.get(0);
				for (LinePlanBean planBean : linePlans) {
					if (planBean.getTitle().equals(bestPlan.getTitle())) {
						planBean.setRightTag(TextUtils.isEmpty(planBean
								.getRightTag()) ? "0" : planBean.getRightTag()
								+ "-" + "0");
					}
				}
			}
			if (leastWalk.size() > 0) {
				LinePlanBean bestPlan = leastWalk.get(0);
				for (LinePlanBean planBean : linePlans) {
					if (planBean.getTitle().equals(bestPlan.getTitle())) {
						planBean.setRightTag(TextUtils.isEmpty(planBean
								.getRightTag()) ? "1" : planBean.getRightTag()
								+ "-" + "1");
					}
				}
			}
			if (leastStep.size() > 0) {
				LinePlanBean bestPlan = leastStep.get(0);
				for (LinePlanBean planBean : linePlans) {
					if (planBean.getTitle().equals(bestPlan.getTitle())) {

						planBean.setRightTag(TextUtils.isEmpty(planBean
								.getRightTag()) ? "2" : planBean.getRightTag()
								+ "-" + "2");
					}
				}
			}
			if (leastCost.size() > 0) {
				LinePlanBean bestPlan = leastCost.get(0);
				for (LinePlanBean planBean : linePlans) {
					if (planBean.getTitle().equals(bestPlan.getTitle())) {
						planBean.setRightTag(TextUtils.isEmpty(planBean
								.getRightTag()) ? "3" : planBean.getRightTag()
								+ "-" + "3");

					}
				}
			}
		}
	}

	/**
	 * Ignores the img source and returns the same marker drawable for every tag in a title.
	 * setBounds is needed because the drawable is drawn inside its bounds, which are otherwise
	 * empty.
	 */
	private Html.ImageGetter imageGetter = new Html.ImageGetter() {
		public Drawable getDrawable(String source) {
			Drawable d = context.getResources().getDrawable(
					R.drawable.trans_stop_orientation);

			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

			return d;
		}
	};

	/**
	 * Transfer mode always reports at least one row, so the header with the start and end names
	 * stays visible when no transfers exist. Route mode has one row per path, or 1 when
	 * routeResult is not a BusRouteResult.
	 */
	public int getCount() {
		if (transferMode) {
			if (transfers != null && transfers.size() != 0) {
				return transfers.size();
			} else {
				return 1;
			}
		} else {
			int count = 1;
			if (routeResult instanceof BusRouteResult) {
				if (routeResult == null) {
					count = 1;
				} else {
					count = ((BusRouteResult) routeResult).getPaths().size();
				}
			}
			return count;
		}

	}

	/**
	 * Minimums from the latest buildLinePlans. They keep their previous values when a build
	 * produces no plans.
	 */
	long minTimeMinutes;
	int minSteps;
	float minWalkDistance;
	float minCost;

	/**
	 * Transfer mode always returns null. Route mode returns the BusPath at the position, or null
	 * when routeResult is not a BusRouteResult; getView uses that null to show a header-only row.
	 */
	public Object getItem(int position) {
		if (transferMode) {
			return null;
		} else {
			Object tmp = null;
			if (routeResult instanceof BusRouteResult) {
				if (routeResult == null) {
					tmp = 0;
				} else {
					tmp = ((BusRouteResult) routeResult).getPaths().get(
							position);
				}
			}

			return tmp;
		}

	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView describeView;
		TextView distanceView;
		TextView continueBtn;
		TextView stopCountView;
		ImageView oneTypeView;
		ImageView twoTypeView;
		ImageView threeTypeView;
		ImageView fourTypeView;
		ImageView changeView;
		TextView upStopNameView;
		TextView downStopNameView;
		RelativeLayout headLayout;
		RelativeLayout tailLayout;
		TextView historyStartView;
		TextView historyEndView;
		LinearLayout historyLayout;
		View grayLine;
	}

	/**
	 * Rows are recycled, so every branch below sets the visibility of each part it uses instead of
	 * relying on the inflated defaults.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_line_plan, null);
			holder.downStopNameView = (TextView) convertView
					.findViewById(R.id.downline_stopName_tv);
			holder.upStopNameView = (TextView) convertView
					.findViewById(R.id.upline_stopName_tv);
			holder.tailLayout = (RelativeLayout) convertView
					.findViewById(R.id.line_plan_tail);
			holder.headLayout = (RelativeLayout) convertView
					.findViewById(R.id.line_plan_head);
			holder.describeView = (TextView) convertView
					.findViewById(R.id.discribleView);

			holder.distanceView = (TextView) convertView
					.findViewById(R.id.distanceView);
			holder.grayLine = (View) convertView.findViewById(R.id.gray_line);
			holder.oneTypeView = (ImageView) convertView
					.findViewById(R.id.line_one_type);
			holder.twoTypeView = (ImageView) convertView
					.findViewById(R.id.line_two_type);
			holder.threeTypeView = (ImageView) convertView
					.findViewById(R.id.line_three_type);
			holder.fourTypeView = (ImageView) convertView
					.findViewById(R.id.line_four_type);
			holder.changeView = (ImageView) convertView
					.findViewById(R.id.line_change);
			holder.historyStartView = (TextView) convertView
					.findViewById(R.id.histroy_start);
			holder.historyEndView = (TextView) convertView
					.findViewById(R.id.histroy_end);
			holder.historyLayout = (LinearLayout) convertView
					.findViewById(R.id.linear_history);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are reattached on every bind, replacing those of a recycled row. The start
		// name sends titleFlag "1", the end name sends "0", and both use request code 0, so the
		// result returns to the hosting activity.
		holder.downStopNameView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SearchPoiActivity.class);
				intent.putExtra("titleFlag", "1");
				((Activity) context).startActivityForResult(intent, 0);
			}
		});

		holder.upStopNameView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SearchPoiActivity.class);
				intent.putExtra("titleFlag", "0");
				((Activity) context).startActivityForResult(intent, 0);
			}
		});

		// Forwards to changeListener and does nothing when none is set.
		holder.changeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (changeListener != null) {
					changeListener.onChangeClick();
				}
			}
		});

		if (!transferMode) {
			holder.tailLayout.setVisibility(View.VISIBLE);
			holder.historyLayout.setVisibility(View.GONE);
			if (position == 0) {
				holder.downStopNameView.setText(startName);
				holder.upStopNameView.setText(endName);
				holder.tailLayout.setVisibility(View.VISIBLE);
				holder.headLayout.setVisibility(View.VISIBLE);
				holder.grayLine.setVisibility(View.VISIBLE);
			} else {
				holder.tailLayout.setVisibility(View.VISIBLE);
				holder.headLayout.setVisibility(View.GONE);
				holder.grayLine.setVisibility(View.GONE);
			}
			// linePlans.get(position) needs linePlans built from the current routeResult, which
			// setRouteResult ensures by calling buildLinePlans.
			if (routeResult instanceof BusRouteResult) {

				holder.describeView
						.setText(Html.fromHtml(linePlans.get(position)
								.getTitle(), imageGetter, null));

				holder.distanceView.setText(linePlans.get(position)
						.getSubTitle());
				if (!TextUtils.isEmpty(linePlans.get(position).getRightTag())) {

					String tag = linePlans.get(position).getRightTag();

					LinePlanBean linePlanBean = linePlans.get(position);

					// The sort orders the codes, so icons always run fastest, walking, steps, cost
					// from left to right, whatever order the tags were added in; e.g. "2-0"
					// becomes [0, 2].
					String[] tags = tag.split("-");

					Arrays.sort(tags);

					Log.e("xwd", "position" + position + "---------tag="
							+ Arrays.asList(tags));

					if (tags != null && tags.length > 0) {

						// Each length branch first sets all four icon slots, since a recycled row
						// may still show icons from another plan. The number of slots made visible
						// equals the tag count.
						if (tags.length == 1) {
							holder.oneTypeView.setVisibility(View.VISIBLE);
							holder.twoTypeView.setVisibility(View.GONE);
							holder.threeTypeView.setVisibility(View.GONE);
							holder.fourTypeView.setVisibility(View.GONE);

							switch (tags[0]) {
							case "0":
								holder.oneTypeView.setVisibility(View.VISIBLE);
								holder.oneTypeView
										.setImageResource(R.drawable.line_plan_fastest);
								break;

							case "1":
								holder.oneTypeView.setVisibility(View.VISIBLE);
								holder.oneTypeView
										.setImageResource(R.drawable.line_plan_walk_least);
								break;

							case "2":
								holder.oneTypeView.setVisibility(View.VISIBLE);
								holder.oneTypeView
										.setImageResource(R.drawable.line_plan_trans_least);
								break;

							// The cheapest code hides its slot, so this drawable never shows.
							// Because "3" sorts last, a plan tagged "0-3" shows only the fastest
							// icon.
							case "3":
								holder.oneTypeView.setVisibility(View.GONE);
								holder.oneTypeView
										.setImageResource(R.drawable.line_plan_cost_least);
								break;
							}
						} else if (tags.length == 2) {
							holder.oneTypeView.setVisibility(View.VISIBLE);
							holder.twoTypeView.setVisibility(View.VISIBLE);
							holder.threeTypeView.setVisibility(View.GONE);
							holder.fourTypeView.setVisibility(View.GONE);

							if (tags[0].equals("0")) {
								holder.oneTypeView
										.setImageResource(R.drawable.line_plan_fastest);
							} else if (tags[0].equals("1")) {
								holder.oneTypeView
										.setImageResource(R.drawable.line_plan_walk_least);
							} else if (tags[0].equals("2")) {
								holder.oneTypeView
										.setImageResource(R.drawable.line_plan_trans_least);
							} else if (tags[0].equals("3")) {
								holder.oneTypeView.setVisibility(View.GONE);
							}

							if (tags[1].equals("0")) {
								holder.twoTypeView
										.setImageResource(R.drawable.line_plan_fastest);
							} else if (tags[1].equals("1")) {
								holder.twoTypeView
										.setImageResource(R.drawable.line_plan_walk_least);
							} else if (tags[1].equals("2")) {
								holder.twoTypeView
										.setImageResource(R.drawable.line_plan_trans_least);
							} else if (tags[1].equals("3")) {
								holder.twoTypeView.setVisibility(View.GONE);
							}
						} else if (tags.length == 3) {
							holder.oneTypeView.setVisibility(View.VISIBLE);
							holder.twoTypeView.setVisibility(View.VISIBLE);
							holder.threeTypeView.setVisibility(View.VISIBLE);
							holder.fourTypeView.setVisibility(View.GONE);

							if (tags[0].equals("0")) {
								holder.oneTypeView
										.setImageResource(R.drawable.line_plan_fastest);
							} else if (tags[0].equals("1")) {
								holder.oneTypeView
										.setImageResource(R.drawable.line_plan_walk_least);
							} else if (tags[0].equals("2")) {
								holder.oneTypeView
										.setImageResource(R.drawable.line_plan_trans_least);
							} else if (tags[0].equals("3")) {
								holder.oneTypeView.setVisibility(View.GONE);
							}
							if (tags[1].equals("0")) {
								holder.twoTypeView
										.setImageResource(R.drawable.line_plan_fastest);
							} else if (tags[1].equals("1")) {
								holder.twoTypeView
										.setImageResource(R.drawable.line_plan_walk_least);
							} else if (tags[1].equals("2")) {
								holder.twoTypeView
										.setImageResource(R.drawable.line_plan_trans_least);
							} else if (tags[1].equals("3")) {
								holder.twoTypeView.setVisibility(View.GONE);
							}

							if (tags[2].equals("0")) {
								holder.threeTypeView
										.setImageResource(R.drawable.line_plan_fastest);
							} else if (tags[2].equals("1")) {
								holder.threeTypeView
										.setImageResource(R.drawable.line_plan_walk_least);
							} else if (tags[2].equals("2")) {
								holder.threeTypeView
										.setImageResource(R.drawable.line_plan_trans_least);
							} else if (tags[2].equals("3")) {
								holder.threeTypeView.setVisibility(View.GONE);
							}
						} else if (tags.length == 4) {
							holder.oneTypeView.setVisibility(View.VISIBLE);
							holder.twoTypeView.setVisibility(View.VISIBLE);
							holder.threeTypeView.setVisibility(View.VISIBLE);
							holder.fourTypeView.setVisibility(View.VISIBLE);

							if (tags[0].equals("0")) {
								holder.oneTypeView
										.setImageResource(R.drawable.line_plan_fastest);
							} else if (tags[0].equals("1")) {
								holder.oneTypeView
										.setImageResource(R.drawable.line_plan_walk_least);
							} else if (tags[0].equals("2")) {
								holder.oneTypeView
										.setImageResource(R.drawable.line_plan_trans_least);
							} else if (tags[0].equals("3")) {
								holder.oneTypeView.setVisibility(View.GONE);
								holder.oneTypeView
										.setImageResource(R.drawable.line_plan_cost_least);
							}
							if (tags[1].equals("0")) {
								holder.twoTypeView
										.setImageResource(R.drawable.line_plan_fastest);
							} else if (tags[1].equals("1")) {
								holder.twoTypeView
										.setImageResource(R.drawable.line_plan_walk_least);
							} else if (tags[1].equals("2")) {
								holder.twoTypeView
										.setImageResource(R.drawable.line_plan_trans_least);
							} else if (tags[1].equals("3")) {
								holder.twoTypeView.setVisibility(View.GONE);
							}

							if (tags[2].equals("0")) {
								holder.threeTypeView
										.setImageResource(R.drawable.line_plan_fastest);
							} else if (tags[2].equals("1")) {
								holder.threeTypeView
										.setImageResource(R.drawable.line_plan_walk_least);
							} else if (tags[2].equals("2")) {
								holder.threeTypeView
										.setImageResource(R.drawable.line_plan_trans_least);
							} else if (tags[2].equals("3")) {
								holder.threeTypeView.setVisibility(View.GONE);
							}

							if (tags[3].equals("0")) {
								holder.fourTypeView
										.setImageResource(R.drawable.line_plan_fastest);
							} else if (tags[3].equals("1")) {
								holder.fourTypeView
										.setImageResource(R.drawable.line_plan_walk_least);
							} else if (tags[3].equals("2")) {
								holder.fourTypeView
										.setImageResource(R.drawable.line_plan_trans_least);
							} else if (tags[3].equals("3")) {
								holder.fourTypeView.setVisibility(View.GONE);
							}
						}
					}

				} else {
					// No tags, so every icon slot is hidden.
					holder.oneTypeView.setVisibility(View.GONE);
					holder.twoTypeView.setVisibility(View.GONE);
					holder.threeTypeView.setVisibility(View.GONE);
					holder.fourTypeView.setVisibility(View.GONE);
				}
			}
			// Null only when routeResult is not a BusRouteResult. That single row then shows just
			// the header, overriding the tail set visible above.
			Object object = getItem(position);

			if (object == null) {
				holder.tailLayout.setVisibility(View.GONE);
				holder.grayLine.setVisibility(View.GONE);
				holder.headLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// Transfer mode: only row 0 carries the header with the start and end names.
			if (position == 0) {
				holder.downStopNameView.setText(startName);
				holder.upStopNameView.setText(endName);
				holder.tailLayout.setVisibility(View.VISIBLE);
				holder.headLayout.setVisibility(View.VISIBLE);
				holder.grayLine.setVisibility(View.VISIBLE);
			} else {
				holder.tailLayout.setVisibility(View.GONE);
				holder.headLayout.setVisibility(View.GONE);
				holder.grayLine.setVisibility(View.GONE);
			}

			// Hides the tail on every transfer row, overriding the row-0 setting just above.
			holder.tailLayout.setVisibility(View.GONE);
			// Each row shows one stored transfer's start and end positions. With an empty list,
			// the single row from getCount hides this layout and shows only the header.
			if (transfers != null && transfers.size() > 0) {
				holder.historyLayout.setVisibility(View.VISIBLE);
				Transfer transfer = transfers
						.get(position);
				holder.historyStartView.setText(transfer.getStartPosition());
				holder.historyEndView.setText(transfer.getEndPosition());
			} else {
				holder.historyLayout.setVisibility(View.GONE);
			}

		}

		return convertView;
	}

	/**
	 * Callback for the swap icon in the header row; the hosting screen registers it through
	 * setChangeListener.
	 */
	public interface OnLineChangeListener {
		public void onChangeClick();
	}

}
