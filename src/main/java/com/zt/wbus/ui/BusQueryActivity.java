/*
 * Search screen for bus lines and stops. With the field empty, it lists the search history stored
 * by BusLineRepository under the fixed code "218", with a footer that clears it. The first
 * non-empty edit sends one BusApiClient.searchBus request and sets searchOrber, and each later
 * edit filters the cached response locally through filterResults; clearing the text or a failed
 * request resets the flag, so the next edit searches again. Clicking a line or stop saves it to
 * history and opens line detail or BusStopDetailActivity.
 */
package com.zt.wbus.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.database.BusLineRepository;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.model.BusEntity;
import com.zt.publicmodule.core.model.BusLine;
import com.zt.publicmodule.core.model.BusStop;
import com.zt.publicmodule.core.net.BusApiClient;
import com.zt.publicmodule.core.net.bean.SearchResponse;
import com.zt.publicmodule.core.net.retrofit.NetCallback;
import com.zt.publicmodule.core.net.retrofit.NetResponseError;
import com.zt.publicmodule.core.util.GeoUtil;
import com.zt.wbus.R;
import com.zt.wbus.adapter.BusLineListAdapter;
import com.zt.wbus.keyboard.BusLineHelper;

import java.util.ArrayList;
import java.util.List;

public class BusQueryActivity extends com.zt.wbus.ui.BaseActivity implements
		View.OnClickListener {

	private TextView cancelButton;
	private EditText searchEdit;
	private InputMethodManager inputMethodManager;
 
	/**
	 * ss and ob are both rebuilt from each response with the same items; filterResults reads ob.
	 */
	private List<Object> ss= null;
	private List<BusEntity> historyEntities = null;
	/**
	 * When true, edits filter the cached ob list instead of sending a new request; it is set as
	 * soon as the first request is issued.
	 */
	private boolean searchOrber = false;
	private SearchResponse searchResponse;
	private ListView resultListView;
	private RelativeLayout historyLayout;
	private RelativeLayout searchLayout;
	
	private TextView clearHistoryText;
	
	protected BusLineListAdapter resultAdapter;
	
	private Drawable clearImg;
	
	private View footView;
	private List<Object> ob;

	
	/**
	 * Trimmed text from the latest edit, read when a response arrives so the list matches what is
	 * typed by then.
	 */
	private String filter = null;

	
	@Override
	protected void onStart() {
		super.onStart();
		//5 为 SOFT_INPUT_STATE_ALWAYS_VISIBLE，窗口获得焦点时显示输入法
		getWindow().setSoftInputMode(5);
	}

	/**
	 * Replaces the view's layout params with new LinearLayout params, match-parent wide and
	 * wrap-content high, whose top margin is the status bar height so the view sits below a
	 * translucent status bar.
	 */
	private void applyTopMargin(View _view) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = GeoUtil.getStatusBarHeight(this);
		_view.setLayoutParams(params);
	}


	private DatabaseHelper databaseHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentLayoutWithTitle(R.layout.activity_busline_query_layout,false, false);
		databaseHelper = DatabaseHelper.getInstance(this);
		if ( AppConfig.isTranslucentEnabled()){

			searchLayout=(RelativeLayout)findViewById(R.id.searchLayout);
			applyTopMargin(searchLayout);
		}

		historyLayout=(RelativeLayout)findViewById(R.id.serach_history_tag);
		searchEdit = (EditText) findViewById(R.id.bus_search);
		searchEdit.setHint("站点\\线路");
		cancelButton = (TextView) findViewById(R.id.bus_top_cannel);
		cancelButton.setOnClickListener(this);

		resultListView = (ListView) findViewById(R.id.bus_listview);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        resultAdapter = new BusLineListAdapter(this,databaseHelper);
        resultListView.setAdapter(resultAdapter);


		clearImg = getResources().getDrawable(R.drawable.clean_imput);
		footView = getLayoutInflater().inflate(R.layout.foot_trans_history, null);
		// The footer doubles as the clear-history button, its label switching between clearing and
		// an empty-history notice.
		clearHistoryText=(TextView)footView.findViewById(R.id.clean_history);//清除历史记录底部文字


		footView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {




					Toast.makeText(BusQueryActivity.this, "清除数据", Toast.LENGTH_SHORT).show();
					// The list is only emptied and the footer switched to its empty state when the
					// repository reports that the clear succeeded.
					if(BusLineRepository.clearHistory(databaseHelper)) {
						resultAdapter.clearItems();
						updateHistoryVisibility(false);
					}

			}



		});

		resultListView.addFooterView(footView);
		
		
		
		searchEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() != MotionEvent.ACTION_UP){
					return false;
				}else{//判断触摸是否在叉上
					// Raw screen coordinates are compared with the global visible rect, and only
					// the rightmost 50 pixels count as the clear icon: for a field spanning x 100
					// to 700, taps at x 650 and beyond clear it.
					int x = (int) event.getRawX();
		            int y = (int) event.getRawY();
		            Rect rect = new Rect();
		            searchEdit.getGlobalVisibleRect(rect);
		            rect.left = rect.right - 50;
		            if(rect.contains(x,y)){
		            	// Setting empty text fires afterTextChanged, which reloads the history;
		            	// returning false below still lets the EditText handle the tap.
		            	searchEdit.setText(""); 
		            	searchOrber=false;
		            }
				}
                return false;
			} 

	        

		});
		//禁用空格作为字符的输入控制
		setNoSpaceFilter(searchEdit);
		//输入监听，实时联想功能
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				/**
				 * searchOrber 为 true 时只在已返回的结果中本地匹配，不再发送请求
				 */
				filter=s.toString().trim();
				// Emptiness is tested on the raw text; the space filter only drops inserts that
				// are exactly one space.
				if(TextUtils.isEmpty(s))
					{
					searchOrber=false;
					loadHistory();
					return;
					}
				// Clears the adapter so history rows never mix with search results.
				hideHistory();
				
				// Only the first edit after a reset reaches the network; later non-empty edits
				// return here after local filtering.
				if(searchOrber && !TextUtils.isEmpty(s.toString())) {
					filterResults(s.toString());
					return;
				}else
					searchOrber=true;
				
				NetCallback callback = new NetCallback(BusQueryActivity.this, true){

					@Override
					protected void onSuccess(Object result) {

						handleSearchResponse((SearchResponse) result);
					}

					/**
					 * 处理后台返回的数据显示
					 * @param result  后台返回的数据
					 */
					protected void handleSearchResponse(SearchResponse result) {
						searchResponse = result;
						ss = new ArrayList<Object>();
						ob= new ArrayList<Object>();
						// Lines are added before stops, so filtered results list lines first.
						for (BusLine d : searchResponse.getSearchedLineList()) {
							ss.add(d);
							ob.add(d);
						}
						for (BusStop busStop :searchResponse.getSearchedStationList()){
							ss.add(busStop);
							ob.add(busStop);
						}

						// Re-filters against the text typed while the request was in flight; if
						// the field was cleared meanwhile, filter is empty and the history from
						// loadHistory stays.
						if(!TextUtils.isEmpty(filter)) {
							filterResults(filter);
						}
					}

					@Override
					public void onErrorResponse(NetResponseError exception) {
						// Resetting the flag on errors makes the next edit send a fresh request
						// instead of filtering stale or missing data.
						searchOrber=false;
						super.onErrorResponse(exception);
					}

					@Override
					public void onFailure(NetResponseError exception,
							String message) {
						searchOrber=false;
						super.onFailure(exception, message);
					}

				};
				// The query is the untrimmed text, while local filtering uses whatever string it
				// is given.
				BusApiClient.getInstance().searchBus(s.toString(), callback);
				// The clear icon is shown once a request is sent; the local-filter branch returns
				// before this line and leaves the icon as it was.
				searchEdit.setCompoundDrawablesWithIntrinsicBounds(null,
						null, clearImg, null);
			}
		});
		resultListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Hides the keyboard as soon as the list is dragged; returning false keeps normal
				// scrolling.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					inputMethodManager.hideSoftInputFromWindow(
							resultListView.getWindowToken(), 0);
				}
				return false;
			}
		});

		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long arg3) {
				// The bound check excludes the footer row, whose position equals the item count.
				if(!resultAdapter.isEmpty() && position < resultAdapter.getItems().size()) {
					Object entity = resultAdapter.getItems().get(position);
					if (entity != null) {
						getWindow().setSoftInputMode(2);//SOFT_INPUT_STATE_HIDDEN
						onResultClicked(entity);
					}
				}

			}

		});
		findViewById(R.id.titleBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusQueryActivity.this.finish();
			}
		});

		loadHistory();
	}

	/**
	 *
	 * @param r 屏幕上选中的历史记录或者搜索记录
	 */

	protected void onResultClicked(Object r) {
		// History is saved under the same "218" code that loadHistory reads, so clicked items show
		// up there.
		String cityCode="218";

		databaseHelper=getDbHelper();

		if(r instanceof BusLine)
        {
        	BusLine sss=(BusLine)r;
        	// The line detail is opened before the history entry is written.
        	BusLineHelper.openLineDetail(BusQueryActivity.this,sss.getLineId(),sss.getEndStopName(),0, 0, databaseHelper);

			// type true marks a line; loadHistory rebuilds the BusLine from id, line name, start
			// and end stop names, so each of those is stored.
			BusEntity aEntity = new BusEntity();
			aEntity.setCityCode(cityCode);
			aEntity.setEndName(sss.getEndStopName());
			aEntity.setId(sss.getLineId());
			aEntity.setQueryTimes(0);
			aEntity.setType(true);//线路
			aEntity.setName(sss.getLineName());
			aEntity.setLineName(sss.getLineName());
			aEntity.setStartName(sss.getStartStopName());
			BusLineRepository.saveHistory(databaseHelper, cityCode, aEntity);


        }else if(r instanceof BusStop){
        	BusStop stop=(BusStop)r;
        	// A fresh BusStop with id, name and coordinates is built and sent as the Parcelable
        	// extra "busStop".
        	BusStop s=new BusStop();
        	s.setJingdu(Double.valueOf(stop.getLongitude()));
        	s.setWeidu(Double.valueOf(stop.getLatitude()));
        	s.setStopName(stop.getStopName());
        	s.setStopId(stop.getStopId());


			// type false marks a stop; only id and name are stored, which is all loadHistory
			// restores for stops.
			BusEntity aEntity = new BusEntity();
			aEntity.setCityCode(cityCode);
			aEntity.setId(stop.getStopId());
			aEntity.setQueryTimes(0);
			aEntity.setType(false);
			aEntity.setName(stop.getStopName());
			BusLineRepository.saveHistory(databaseHelper, cityCode, aEntity);

        	Intent in=new Intent(this,BusStopDetailActivity.class);
        	in.putExtra("busStop", (Parcelable) s);	
        	startActivity(in);
        	
        	
        }
	}

	/**
	 * Rebuilds the list from sorted history: line entries become BusLine, others become BusStop,
	 * then footer, header and clear icon follow the field's text.
	 */
	void loadHistory(){
		resultAdapter.clearItems();
		List<BusEntity> entities=BusLineRepository.getSortedHistory(databaseHelper, "218");
	    if(entities != null && entities.size()>0){
	    	List<Object> items=new ArrayList<>();
	     for(BusEntity d:entities) {
	    	 if(d.type()){
	    		 BusLine busLine=new BusLine();
	    		 busLine.setLineId(d.getId());
	    		 busLine.setEndStopName(d.getEndName());
	    		 busLine.setStartStopName(d.getStartName());
	    		 busLine.setLineName(d.getName());
	    	     items.add(busLine);
	     
	    	 }else{//公交站点
	    		 BusStop stop=new BusStop();
	    		 stop.setStopId(d.getId());
	    		 stop.setStopName(d.getName());
	    		 items.add(stop);
	     }
	    }
	     
	     resultAdapter.setItems(items);
	    }

		// An empty field shows the header and clear footer only when history exists and removes
		// the clear icon; typed text keeps the icon.
		if(searchEdit.getText().toString().trim().equals("")) {


			if (entities!=null&&entities.size()>0) {
				updateHistoryVisibility(true);
			} else
				updateHistoryVisibility(false);
			searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}else {
			searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,clearImg, null);
			updateHistoryVisibility(true);
		}
	}


	/**
	 * 根据历史记录的有无以及用户的输入结果显示
	 * 历史记录或者提示信息
	 * @param visable
	 */
	private void updateHistoryVisibility(boolean visable){
		// Null before onCreate inflates the footer. Typed text only hides the footer with
		// INVISIBLE and leaves the header and label as they were.
		if(clearHistoryText != null){
			if(!searchEdit.getText().toString().trim().equals("")){
				footView.setVisibility(View.INVISIBLE);
            }
            else {
				footView.setVisibility(View.VISIBLE);

				if (visable) {
					historyLayout.setVisibility(View.VISIBLE);
					clearHistoryText.setVisibility(View.VISIBLE);
					clearHistoryText.setText("清除历史记录");
					footView.setEnabled(true);
				} else {
					historyLayout.setVisibility(View.GONE);
					clearHistoryText.setText("暂无历史记录");
					footView.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Called before each network search; clears results and hides the history header and footer
	 * label.
	 */
	void hideHistory(){
		resultAdapter.clearItems();
		historyLayout.setVisibility(View.GONE);
		clearHistoryText.setVisibility(View.GONE);
	}

	/**
	 * Returning an empty string drops an insert, and null accepts it unchanged; pasted text such
	 * as "a b" is not equal to " " and passes. setFilters replaces any filters set earlier on the
	 * field, such as a length limit.
	 */
	public  void setNoSpaceFilter(EditText et) {
		InputFilter filter = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
									   Spanned dest, int dstart, int dend) {
				if (source.equals(" ")) {
					return "";
				}
				return null;
			}
		};
		et.setFilters(new InputFilter[] { filter });
	}
	
	
	/**
	 * Keeps the cached items whose line name or stop name contains text, ignoring case: "k1"
	 * matches "K15". Order is kept and other types are skipped; with ob null or empty the adapter
	 * is left untouched.
	 */
	private void filterResults(String text) {
		List<Object> map=new ArrayList<>();
		if (ob!=null && ob.size()>0) {
			historyLayout.setVisibility(View.GONE);
			clearHistoryText.setVisibility(View.GONE);
			for(Object o:ob) {
				Object obj=null;
				if(o instanceof BusLine)
				{
					final BusLine busLine=(BusLine)o;
					obj=busLine;
					if (busLine.getLineName().toUpperCase().indexOf(text.toUpperCase()) != -1) {

					}else
					continue;
				}
				else if(o instanceof BusStop)
				{

					final BusStop bStop=(BusStop)o;
					obj=bStop;
					if(bStop.getStopName().toUpperCase().contains(text.toUpperCase())) {

					}else
					continue;

				}else
					continue;
				map.add(obj);

			}

			// The adapter is cleared and refilled even when nothing matches, which leaves the list
			// empty.
			resultAdapter.clearItems();
			resultAdapter.setItems(map);
			resultAdapter.notifyDataSetChanged();
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void finish() {
		// overridePendingTransition has to follow super.finish, and every exit, back included,
		// goes through this override.
		super.finish();
		overridePendingTransition(R.anim.slide_alpha_in, R.anim.slide_alpha_out);
	}

	@Override
	public void onBackPressed() {
		// Puts the keyboard in the hidden state before leaving.
		getWindow().setSoftInputMode(2);
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		
		if (view.getId() == R.id.bus_top_cannel){
			getWindow().setSoftInputMode(2);//SOFT_INPUT_STATE_HIDDEN
			finish();
		}
	}

}
