/*
 * Lets the user pick a stop and returns it to the calling activity as a result. Each edit of the
 * search field goes through the Filter of BusLineSearchAdapter, and tapping the clear area empties
 * the field, which filters again with empty text. Choosing a row takes its BusEntity, loads the
 * full BusStop through BusStopDao for the fixed code "218", and returns it with result code 2. The
 * stop sits under "bundleResult" in a Bundle stored as the "bundle2" extra, and the activity then
 * finishes.
 */
package com.zt.wbus.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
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

import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.database.BusStopDao;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.model.BusEntity;
import com.zt.publicmodule.core.model.BusStop;
import com.zt.publicmodule.core.util.GeoUtil;
import com.zt.wbus.R;
import com.zt.wbus.adapter.BusLineSearchAdapter;

import java.util.List;

@SuppressWarnings("deprecation")
public class BusQueryDestinationActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView cancelButton;
	private EditText searchEdit;
	private InputMethodManager inputMethodManager;

	private ListView resultListView;

	private RelativeLayout searchLayout;
	

	protected BusLineSearchAdapter resultAdapter;
	
	private Drawable clearImg;

	private DatabaseHelper databaseHelper;

	List<BusEntity> entities = null;

	@Override
	protected void onStart() {
		super.onStart();
		//5 为 SOFT_INPUT_STATE_ALWAYS_VISIBLE，窗口获得焦点时显示输入法
		getWindow().setSoftInputMode(5);
	}

	/**
	 * Replaces the view's layout params with match-parent-wide LinearLayout params whose top
	 * margin is the status bar height, for translucent mode.
	 */
	private void applyTopMargin(View _view) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = GeoUtil.getStatusBarHeight(this);
		_view.setLayoutParams(params);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayoutWithTitle(R.layout.activity_busstop_query_layout,false, false);
		databaseHelper = DatabaseHelper.getInstance(this);

        // The top margin is only applied when translucent mode is on, so the search bar clears the
        // status bar.
        if ( AppConfig.isTranslucentEnabled()){
             searchLayout=(RelativeLayout)findViewById(R.id.searchLayout);
            applyTopMargin(searchLayout);
        }

		searchEdit = (EditText) findViewById(R.id.bus_search);
		cancelButton = (TextView) findViewById(R.id.bus_top_cannel);
		cancelButton.setOnClickListener(this);

		resultListView = (ListView) findViewById(R.id.bus_listview);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        resultAdapter = new BusLineSearchAdapter(this,databaseHelper);
		clearImg = getResources().getDrawable(R.drawable.clean_imput);
        resultListView.setAdapter(resultAdapter);
		
		
		
		// Same clear-icon test as the line search: a release within the rightmost 50 pixels of the
		// field's on-screen bounds empties the text.
		searchEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() != MotionEvent.ACTION_UP){
					return false;
				}else{//判断触摸是否在叉上
					int x = (int) event.getRawX();
		            int y = (int) event.getRawY();
		            Rect rect = new Rect();
		            searchEdit.getGlobalVisibleRect(rect);
		            rect.left = rect.right - 50;
		            if(rect.contains(x,y)){
		            	searchEdit.setText(""); 
		            }
				}
                return false;
			} 

	        

		});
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
				// Android's Filter runs the match off the UI thread and publishes results later,
				// so the list can trail fast typing.
				resultAdapter.getFilter().filter(s);


			}
		});
		resultListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Dragging the list hides the keyboard; returning false keeps normal scrolling.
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
				// Only non-null entities returned by the adapter for the tapped position are acted
				// on.
				if(!resultAdapter.isEmpty()) {
					BusEntity entity = resultAdapter.getBusEntity(position);
					if (entity != null) {
						getWindow().setSoftInputMode(2);//SOFT_INPUT_STATE_HIDDEN
						onEntityChosen(entity);
					}
				}

			}

		});

	}

    protected void onEntityChosen(BusEntity r) {
        BusEntity entity=r;
		// 站点
        BusStopDao dao = new BusStopDao("218");
        // The full stop, coordinates included, is loaded from the database by the entity id,
        // because the list row only carries a BusEntity.
        BusStop busStop = dao.queryStop(databaseHelper, entity.getId());
        Intent intent = new Intent(BusQueryDestinationActivity.this,
                BusStopDetailActivity.class);
        Bundle bundle = new Bundle();
        // The caller has to unwrap the "bundle2" Bundle first and then read "bundleResult" from
        // it.
        bundle.putParcelable("bundleResult", busStop);
        intent.putExtra("bundle2", bundle);
        // setResult must come before finish for the caller to receive code 2 and the data.
        setResult(2, intent);
        finish();
    }
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void finish() {
		// The slide animation has to follow super.finish; it also applies after a result is set.
		super.finish();
		overridePendingTransition(R.anim.slide_alpha_in, R.anim.slide_alpha_out);
	}

	@Override
	public void onBackPressed() {
		// Marks the keyboard as hidden before the default back handling closes the screen.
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
