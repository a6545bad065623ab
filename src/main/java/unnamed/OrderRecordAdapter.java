/*
 * Backs a ListView of orders grouped by day, where each day has a title row followed by its order
 * rows and days run from the greatest date key to the smallest. addDayOrders merges each page into
 * ordersByDate and dayTotals. rebuildPositions then gives every order a flat list position and
 * records per-day sizes, and getCount later derives the title positions from those sizes. getView
 * and getItemViewType read these position maps, so they depend on getCount having run after the
 * latest merge. Position maps and day totals are also handed to OrderTripStore.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.business.sliderbar.order.pojo.DayOrderInfo;
import com.didichuxing.sofa.business.sliderbar.order.pojo.OrderInfoResponse;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

/**
 * 历史订单列表界面 列表适配器
 */
public class OrderRecordAdapter extends BaseAdapter {

	/**
	 * View type for an order row; together with TYPE_TITLE it fills the two types declared by
	 * getViewTypeCount.
	 */
	public final static int TYPE_CONTENT = 0;

	public final static int TYPE_TITLE = 1;

	/* 无效的类型 */
	public final static int INVALID_TYPE = -1;

	/**
	 * Orders of each day keyed by date string, largest key first; when later pages arrive, the
	 * lists are extended in place.
	 */
	private Map<String, List<OrderInfoResponse>> ordersByDate = new TreeMap<String, List<OrderInfoResponse>>(new DateKeyComparator(this));

	/**
	 * Day totals taken from each DayOrderInfo's getNum and shown in the title rows; a later page
	 * overwrites the earlier value for the same date.
	 */
	private Map<String, Integer> dayTotals = new TreeMap<String, Integer>(new DayTotalComparator(this));

	/**
	 * Count of loaded orders per day, refilled by rebuildPositions; its comparator must order keys
	 * exactly like ordersByDate, or the title positions from getCount drift away from the order
	 * positions.
	 */
	private Map<String, Integer> daySizes = new TreeMap<String, Integer>(new DaySizeComparator(this));

	/**
	 * Maps the flat list position of each title row to its date; cleared and refilled on every
	 * getCount call.
	 */
	private Map<Integer, String> headerPositions = new TreeMap<Integer, String>();

	/**
	 * Flat list position of each order row; title positions have no entry, so getOrder returns
	 * null for them.
	 */
	private Map<Integer, OrderInfoResponse> itemsByPosition = new TreeMap<Integer, OrderInfoResponse>();

	/**
	 * Calls notifyDataSetChanged when it is sent message 0, and runs on the looper of the thread
	 * that constructs the adapter.
	 */
	private Handler refreshHandler = new RefreshHandler(this);

	private LayoutInflater inflater;

	public OrderRecordAdapter(List<DayOrderInfo> orderBeanList) {
		// The inflater comes from the application context returned by ContextProvider rather than
		// from an activity context.
		inflater = LayoutInflater.from(getAppContext());
		addDayOrders(orderBeanList);
	}

	/**
	 * 更新Adapter数据
	 * @param results
	 */
	public void setData(List<DayOrderInfo> results) {
		// Merges another page into the existing data; it does not call notifyDataSetChanged
		// itself.
		addDayOrders(results);
	}

	private Context getAppContext() {
		return ContextProvider.get(Application.class);
	}

	// 按日期合并订单数据
	private void addDayOrders(List<DayOrderInfo> dayOrders) {

		// A null page is only logged, and positions are not rebuilt.
		if (dayOrders == null) {
			AppLog.error("ORDERTRIP", "--司机端log：订单行程异常 handleDayOrderInfo --null");
		} else {
			for (DayOrderInfo dayOrder : dayOrders) {
				// 日期
				String key = dayOrder.getDate();
				// 总数
				int total = dayOrder.getNum();

				// For a date that appears on several pages, the latest getNum wins.
				dayTotals.put(key, total);

				// 本页的 日期对应的 行程
				List<OrderInfoResponse> orders = dayOrder.getOrderInfoResponses();
				// 如果map中已存在该key，则追加到已有列表
				if (ordersByDate.containsKey(key)) {
					// 之前的
					List<OrderInfoResponse> oldList = ordersByDate.get(key);
					// A day split across pages keeps a single list: new orders are appended to the
					// list object stored from the earlier DayOrderInfo.
					oldList.addAll(orders);
					ordersByDate.put(key, oldList);

				} else {
					ordersByDate.put(key, orders);
				}
			}
			// Positions are recomputed over all days after every merge, because appending orders
			// to one day shifts every later day.
			rebuildPositions();
		}
	}

	/**
	 * Walks the days in ordersByDate order and numbers orders from 1, leaving one free slot after
	 * each day for the next title. Example: days of 2 and 3 orders put orders at 1,2 and 4,5,6,
	 * leaving 0 and 3 free, which match the titles that getCount places at 0 and 3.
	 */
	private void rebuildPositions() {
		if (ordersByDate == null || ordersByDate.size() == 0) {
			AppLog.error("ORDERTRIP", "--司机端log：订单行程异常 getSize --null");
		} else {
			// 重新计算列表中各订单的位置
			int posCounter = 1;
			for (Map.Entry<String, List<OrderInfoResponse>> entry : ordersByDate.entrySet()) {
				List<OrderInfoResponse> orders = entry.getValue();
				String date = entry.getKey();
				// Sizes are stored here so getCount can lay out the titles without reading the
				// order lists.
				daySizes.put(date, orders.size());

				for (int j = 0; j < orders.size(); j++) {
					// Each order is stamped with its day key.
					orders.get(j).setDate(date);
					itemsByPosition.put(posCounter, orders.get(j));
					posCounter++;
				}
				// Skips the slot taken by the next day's title.
				posCounter++;
			}
			// save item
			OrderTripStore.getInstance().saveOrderTrips(itemsByPosition);
			// Both the order positions and the day totals go to OrderTripStore after each rebuild.
			OrderTripStore.getInstance().saveTitleNums(dayTotals);
		}

	}

	@Override
	public int getCount() {
		int count = 0;
		if (daySizes == null || daySizes.size() == 0) {
			AppLog.error("ORDERTRIP", "--司机端log：订单行程异常 getCount --null");
		} else {
			// headerPositions is refilled here as a side effect, so view-type lookups reflect only
			// the latest getCount call. Each title sits at the running count, and the count grows
			// by that day's size plus one: sizes 2 and 3 put titles at 0 and 3 and return 7.
			headerPositions.clear();
			for (Map.Entry<String, Integer> entry : daySizes.entrySet()) {
				headerPositions.put(count, entry.getKey());
				// +1 for the header
				count += entry.getValue() + 1;
			}
			OrderTripStore.getInstance().saveTitleDates(headerPositions);
		}
		return count;
	}

	/**
	 * 返回每个Item位置的对象
	 */
	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	/**
	 * 可能需要处理适配器的数据集为空的情况
	 */
	@Override
	public boolean isEmpty() {
		// True until at least one day has been merged, even if that day's list holds no orders.
		return !(ordersByDate.size() > 0);
	}

	/***
	 * 获取position位置对应的对象
	 * @param position
	 * @return
	 */
	public OrderInfoResponse getOrder(int position) {
		// Returns null when nothing has been numbered yet, and also for title positions and
		// positions past the last order, since those have no entry.
		if (itemsByPosition == null || itemsByPosition.size()==0) {
			AppLog.error("ORDERTRIP", "--司机端log：订单行程异常 getItem --null");
			return null;
		}
		return itemsByPosition.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when its tag holds the holder class for this row's type;
		// otherwise a fresh layout is inflated and convertView is discarded.
		Object holder = (convertView == null ? null : convertView.getTag());
		View view = convertView;

		/**
		 * 1:需要先进行判断要显示的这个列表项的类型; 
		 * 2:数据验证，判断holder状态；
		 * 3:填充view;
		 * 4:view内部数据显示
		 */
		int viewType = getItemViewType(position);
		switch (viewType) {
			case TYPE_CONTENT: {
				ContentViewHolder contentholder = (holder != null && holder instanceof ContentViewHolder)
						? (ContentViewHolder)holder
						: null;
				if (contentholder == null) {
					contentholder = new ContentViewHolder();
					view = inflater.inflate(R.layout.provider_fragment_orderrecord_listview_item_content, null);
					contentholder.timeText = (TextView)view.findViewById(R.id.provider_orderrecord_ll_left_rl_top_tv_time);
					contentholder.passengerText = (TextView)view.findViewById(R.id.provider_orderrecord_ll_left_rl_top_tv_passenger);
					contentholder.statusText = (TextView)view.findViewById(R.id.provider_orderrecord_ll_right_tv_status);
					contentholder.moneyLayout = (LinearLayout)view.findViewById(R.id.provider_orderrecord_ll_right_ll_momey);
					contentholder.plusSign = (TextView)view.findViewById(R.id.provider_orderrecord_ll_right_tv_money_positive_symbol);
					contentholder.minusSign = (TextView)view.findViewById(R.id.provider_orderrecord_ll_right_tv_money_negative_symbol);
					contentholder.moneyText = (TextView)view.findViewById(R.id.provider_orderrecord_ll_right_tv_money);
					contentholder.startText = (TextView)view.findViewById(R.id.provider_orderrecord_ll_left_ll_station_tv_start);
					contentholder.endText = (TextView)view.findViewById(R.id.provider_orderrecord_ll_left_ll_station_tv_end);
					contentholder.divider = view.findViewById(R.id.provider_orderrecord_view_line);
					view.setTag(contentholder);
				}
				// bindContent returns early when getOrder yields null, which leaves a recycled row
				// showing its old values.
				bindContent(getOrder(position), contentholder);
			}
				break;
			case TYPE_TITLE: {
				TitleViewHolder titleholder = (holder != null && holder instanceof TitleViewHolder) ? (TitleViewHolder)holder : null;
				if (titleholder == null) {
					titleholder = new TitleViewHolder();
					view = inflater.inflate(R.layout.provider_fragment_orderrecord_listview_item_title, null);
					titleholder.timeText = (TextView)view.findViewById(R.id.provider_orderrecord_ll_title_tv_time);
					titleholder.orderNumText = (TextView)view.findViewById(R.id.provider_orderrecord_ll_title_tv_order_num);
					view.setTag(titleholder);
				}
				// The date comes from headerPositions, and the count comes from dayTotals rather
				// than from the number of loaded rows.
				String date = headerPositions.get(position); // 日期
				int num = dayTotals.get(date); // 当天的订单数

				String today = DateUtils.today();
				String yesterday = DateUtils.yesterday();

				// The today() and yesterday() strings must use the same format as the date keys
				// for these labels to appear; otherwise the raw key is shown.
				if (date.equals(today)) {
					titleholder.timeText.setText(R.string.provider_order_today);
				} else if (date.equals(yesterday)) {
					titleholder.timeText.setText(R.string.provider_order_yesterday);
				} else {
					titleholder.timeText.setText(date);
				}
				// The count is wrapped in parentheses, e.g. 5 becomes "(5)".
				titleholder.orderNumText.setText("(" + String.valueOf(num) + ")");
			}
				break;
			// INVALID_TYPE, which is returned before getCount has recorded any title, falls
			// through here and returns convertView unchanged.
			case INVALID_TYPE:
				break;
			default:
				break;
		}
		return view;
	}

	/**
	 * 填充界面数据
	 * @param order
	 * @param holder
	 */
	private void bindContent(OrderInfoResponse order, ContentViewHolder holder) {

		if (order == null || holder == null) {
			return;
		}

		// 左侧--时间
		String formatDate = "HH:mm";
		// cTime is treated as seconds, and the long literal makes the millisecond product long
		// arithmetic.
		long timeStamp = order.getCTime() * 1000L;
		String time = DateUtils.formatDate(formatDate, timeStamp);
		holder.timeText.setText(time);

		// 左侧--乘客人数
		int passengerCnt = order.getPassengerCnt();
		// A count of 0 hides the passenger label entirely.
		if (passengerCnt == 0) {
			holder.passengerText.setVisibility(View.GONE);
		} else {
			holder.passengerText.setText("共载" + passengerCnt + "人");
			holder.passengerText.setVisibility(View.VISIBLE);
		}

		// 左侧--地址
		// 起点、终点站点
		String startStation = order.getStartStation();
		// Null stations become empty strings so the length checks below can run.
		if (startStation == null) {
			startStation = "";
		}
		String endStation = order.getEndStation();
		if (endStation == null) {
			endStation = "";
		}
		// 过长显示 ...
		if (startStation.length() > 19) {
			// Names longer than 19 characters keep their first 19 plus "...", so a 25-character
			// name is shown as 22 characters.
			startStation = startStation.substring(0, 19) + "...";
		}
		if (endStation.length() > 19) {
			endStation = endStation.substring(0, 19) + "...";
		}
		holder.startText.setText(startStation);
		holder.endText.setText(endStation);

		// 右侧--状态
		int tripStatus = order.getTripStatus();
		String money = order.getTotalMoney();
		try {
			// totalMoney is an integer string in hundredths. "-1250" parses to -1250, its absolute
			// value formats as "12.50", and the negative branch shows the minus sign in green; "5"
			// gives "0.05" with the plus sign.
			int price = Integer.parseInt(money);
			DecimalFormat df = new DecimalFormat("##0.00");
			String priceStr = df.format((double)(Math.abs(price)) / 100);
			if (price >= 0) {
				holder.minusSign.setVisibility(View.GONE);
				holder.plusSign.setVisibility(View.VISIBLE);
				holder.plusSign.setBackgroundResource(R.drawable.provider_push_ic_money);
				holder.moneyText.setText(priceStr);
				holder.moneyText.setTextColor(getAppContext().getResources().getColor(R.color.provider_color_font_33));
			} else {
				holder.plusSign.setVisibility(View.GONE);
				holder.minusSign.setVisibility(View.VISIBLE);
				holder.minusSign.setBackgroundResource(R.drawable.provider_oder_negative_money);
				holder.moneyText.setText(priceStr);
				holder.moneyText.setTextColor(getAppContext().getResources().getColor(R.color.provider_color_green));
			}
			// Status 1 hides the amount even after it has been formatted.
			if (tripStatus == 1) {
				holder.moneyLayout.setVisibility(View.GONE);
			} else {
				holder.moneyLayout.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			AppLog.error("ORDERTRIP", "--司机端log：订单行程异常 强制转换异常");
			// A null or non-integer amount makes parseInt throw; the layout then becomes
			// INVISIBLE, which keeps its space, rather than GONE.
			holder.moneyLayout.setVisibility(View.INVISIBLE);
		}
		// 不显示状态
		if (tripStatus == 2) {
			// Status 2 hides the status label, and any status outside 1 to 4 leaves the label as
			// the recycled view had it.
			holder.statusText.setText(R.string.provider_historyorder_text_empty);
			holder.statusText.setVisibility(View.GONE);
			holder.statusText.setTextColor(getAppContext().getResources().getColor(R.color.provider_color_font_99));
		}
		// 正在服务
		else if (tripStatus == 1) {
			holder.statusText.setText(R.string.provider_historyorder_run);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.statusText.setTextColor(getAppContext().getResources().getColor(R.color.provider_color_ff4444));
		}
		// 司机取消
		else if (tripStatus == 3) {
			holder.statusText.setText(R.string.provider_historyorder_driver_cancel);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.statusText.setTextColor(getAppContext().getResources().getColor(R.color.provider_color_font_99));
		}
		// 乘客取消
		else if (tripStatus == 4) {
			holder.statusText.setText(R.string.provider_historyorder_passenger_cancel);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.statusText.setTextColor(getAppContext().getResources().getColor(R.color.provider_color_font_99));
		}
	}

	/**
	 * 两种类型：内容项和日期标题项
	 */
	@Override
	public int getViewTypeCount() {
		// Covers TYPE_CONTENT and TYPE_TITLE; ListView expects each type from getItemViewType to
		// be below this count.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// -1 equals Adapter.IGNORE_ITEM_VIEW_TYPE, so rows requested before getCount fills
		// headerPositions are not recycled by the ListView.
		int result = -1;
		if (headerPositions == null || headerPositions.size() == 0) {
			AppLog.error("ORDERTRIP", "--司机端log：订单行程异常 getItemViewType --null");
		} else {
			Set<Entry<Integer, String>> entrySet = headerPositions.entrySet();
			Iterator<Entry<Integer, String>> iterator = entrySet.iterator();
			result = TYPE_CONTENT;
			// A linear scan over the title positions: a match means a title row, and any other
			// position is content.
			while (iterator.hasNext()) {
				Entry<Integer, String> entry = iterator.next();
				if (position == entry.getKey()) {
					return TYPE_TITLE;
				}
			}
		}
		return result;
	}

	/**
	 * Caches a content row's child views in the row tag so that findViewById runs only when the
	 * row is inflated.
	 */
	static class ContentViewHolder {

		/** 左侧--时间 */
		TextView timeText;

		/** 左侧--乘客人数 */
		TextView passengerText;

		/** 右侧--状态 */
		TextView statusText;

		/** 右侧--费用总布局 */
		LinearLayout moneyLayout;

		/** 右侧--费用正加号 */
		TextView plusSign;

		/** 右侧--费用负号 */
		TextView minusSign;

		/** 右侧--费用 */
		TextView moneyText;

		/** 左侧--底部起点 */
		TextView startText;

		/** 左侧--底部终点 */
		TextView endText;

		/** 每个内容Item添加的线 */
		View divider;

		private ContentViewHolder() {}
	}

	/**
	 * Holder for a title row's date and count labels, stored in the row tag.
	 */
	static class TitleViewHolder {

		/** 日期标题 */
		TextView timeText;

		/** 当天订单数 */
		TextView orderNumText;

		private TitleViewHolder() {}
	}
}
