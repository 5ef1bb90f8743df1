/*
 * Shows a city picker: a list whose first two rows are special entries (the located city and an
 * "all" row), followed by database cities sorted by the first character of their address. A letter
 * sidebar jumps to the first row of each letter, and a floating overlay briefly shows that letter.
 * Typing in the search box swaps the list for database matches. A Baidu LocationClient fills the
 * first row through locateState and refreshHandler. Picking a city finishes the activity; when the
 * "From" extra is "MainActivity", it first sets result code 100 with cityname, cityno and
 * scityCode extras.
 */
package com.tordevia.jiaxing.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tordevia.jiaxing.R;
import com.tordevia.jiaxing.base.BaseNfcActivity;
import com.tordevia.jiaxing.db.CityDatabase;
import com.tordevia.jiaxing.model.RecordInfo;
import com.tordevia.jiaxing.util.AppConfig;
import com.tordevia.jiaxing.util.PingYinUtil;
import com.tordevia.jiaxing.util.ToastDispatcher;
import com.tordevia.jiaxing.view.MyLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

@Deprecated
public class SelectCitysActivity extends BaseNfcActivity implements AbsListView.OnScrollListener {
    /**
     * Set from each location fix and shown as the first row's text; it is null when a fix has no
     * city, and "" after a retry click.
     */
    private String locatedCity;
    private boolean canRefreshLetters;
    private WindowManager windowManager;
    private BaseAdapter cityAdapter;
    private SearchAdapter searchAdapter;
    private String fromActivity;
    private EditText searchEdit;
    private TextView overlayText;
    private MyLetterListView letterListView;
    /**
     * Maps a section letter to the first list index of that letter; CityAdapter's constructor
     * replaces this map, so it reflects the adapter's own list.
     */
    private HashMap<String, Integer> letterPositions;
    private String[] letters;
    private Handler overlayHandler;
    private HideOverlayTask hideOverlayTask;
    /**
     * Set once showOverlay has added overlayText to the window; onScroll does nothing until then.
     */
    private boolean overlayShown;
    private LocationClient locationClient;
    private CityLocationListener locationListener;
    private ListView cityListView;
    private ListView searchResultListView;
    private TextView noResultText;
    private RelativeLayout titleLayout;
    private ArrayList<RecordInfo> allCities;
    private ArrayList<RecordInfo> sortedCities;
    private ArrayList<String> cityNames;
    private List<RecordInfo> searchResults;
    // 定位状态 ，1：定位中；2：定位成功；3：定位失败
    private int locateState = 1;

    /**
     * Created on the activity's thread, so a refresh requested from the location callback runs
     * notifyDataSetChanged through this thread's message queue.
     */
    @SuppressLint("HandlerLeak")
    Handler refreshHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message code 1 is the only one handled; it redraws every row, including the location
            // row that renders locateState.
            if (1 == msg.what) {
                cityAdapter.notifyDataSetChanged();
            }
        }

    };

    /**
     * 通过城市定位客户端设置定位参数
     */
    private void startLocation() {
        // Asks for GPS fixes in bd09ll coordinates with full address data, repeating every 10000
        // ms; getView stops the client after it first draws a successful fix.
        final LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(10000);
        option.setAddrType("all");
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * 搜索城市
     *
     * @param searchTxt
     */
    private void searchCities(String searchTxt) {
        //查询数据库的操作
        List<RecordInfo> citys = CityDatabase.getInstance(this).searchCities(searchTxt);
        // searchCities must return a non-null list, because isEmpty() is called before the null
        // check below. Matches are appended to searchResults, so the caller has to clear it first.
        if (citys.isEmpty()) {//查询为空，直接退出
            return;
        }
        // The null check can't matter here, because isEmpty() above has already dereferenced
        // citys.
        int len = citys == null ? 0 : citys.size();
        for (int i = 0; i < len; i++) {
            searchResults.add(citys.get(i));
        }

        // Sorts the whole accumulated list by the first character of each address; the sort is
        // stable, so matches sharing a first character keep their database order.
        Collections.sort(searchResults, pinyinComparator);
    }

    /**
     * 初始化城市列表
     *
     * @param cities
     */
    private void initCityList(List<RecordInfo> cities) {
        // CityAdapter's constructor also rebuilds letterPositions from this list, so the letter
        // index is only valid after this call.
        cityAdapter = new CityAdapter(this, cities);
        cityListView.setAdapter(cityAdapter);
    }

    /**
     * Maps a string to its section header; for example, " guangzhou" trims to "g" and gives "G",
     * "0" gives "定位", "3" gives "全部", and "", null or "123" give "#".
     */
    private String getSectionLetter(String str) {
        if (str == null) return "#";
        if (str.trim().length() == 0) return "#";
        char ch = str.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher((ch + "")).matches()) {
            return (ch + "").toUpperCase();
        } else if (str.equals("0")) {
            return "定位";
        } else if (str.equals("3")) {
            return "全部";
        } else {
            return "#";
        }
    }

    /**
     * The two special rows must stay at indexes 0 and 1, because the click handler ignores
     * positions below 2 and getItemViewType draws positions 0 and 1 with their own layouts.
     */
    private void addSpecialItems() {
        RecordInfo item = new RecordInfo();
        item.setIdNumber("定位");
        item.setName("0");
        allCities.add(item);

        item = new RecordInfo();
        item.setIdNumber("全部");
        item.setName("1");
        allCities.add(item);

        // Cities are appended after the special rows, so a database city at index k in
        // sortedCities sits at list position k + 2.
        this.sortedCities = loadCities();
        allCities.addAll(this.sortedCities);

    }

    /**
     * The database list is cast to ArrayList, so getAllCities must return one. Every address
     * must be non-empty, or the comparator's substring(0, 1) throws.
     */
    private ArrayList<RecordInfo> loadCities() {
        ArrayList<RecordInfo> returnCities = new ArrayList<RecordInfo>();
        //查询数据库的操作
        returnCities = (ArrayList<RecordInfo>) CityDatabase.getInstance(this).getAllCities();

        // Sorts only on the first character of the address, which groups cities by initial for the
        // letter index and section headers.
        Collections.sort(returnCities, pinyinComparator);

        return returnCities;
    }

    /**
     * 创建字母提示浮层
     */
    private void showOverlay() {
        // Must run before onResume, onItemClick or the letter listener touch overlayText, because
        // this is where that view is created.
        overlayShown = true;
        overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        overlayText.setVisibility(View.INVISIBLE);
        // A separate application window that can't be touched or focused, so it floats over the
        // list without taking the letter-bar touches.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                LayoutParams.TYPE_APPLICATION, LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayText, params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_cities);

        titleLayout = (RelativeLayout) findViewById(R.id.title);
        // Read once; the click handlers call equals on it, and it decides whether a result is set
        // before finish().
        fromActivity = this.getIntent().getStringExtra("From");

        cityListView = (ListView) this.findViewById(R.id.list_view);

        allCities = new ArrayList<RecordInfo>();
        searchResults = new ArrayList<RecordInfo>();
        cityNames = new ArrayList<String>();
        searchResultListView = (ListView) this.findViewById(R.id.search_result);
        searchEdit = (EditText) this.findViewById(R.id.sh);
        noResultText = (TextView) this.findViewById(R.id.tv_noresult);
        searchEdit.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // A non-empty query hides the letter bar and full list, refills searchResults from the
            // database and shows either the results or the no-result text; empty text restores the
            // full list.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString() != null && !"".equals(s.toString())) {
                    // searchCities appends, so the previous query's matches must be cleared first.
                    searchResults.clear();
                    letterListView.setVisibility(View.GONE);
                    cityListView.setVisibility(View.GONE);
                    searchCities(s.toString());
                    if (searchResults.size() > 0) {
                        noResultText.setVisibility(View.GONE);
                        searchResultListView.setVisibility(View.VISIBLE);
                        // searchAdapter holds this same searchResults list, so refreshing it is
                        // enough to show the new matches.
                        searchAdapter.notifyDataSetChanged();
                    } else {
                        noResultText.setVisibility(View.VISIBLE);
                        searchResultListView.setVisibility(View.GONE);
                    }
                } else {
                    letterListView.setVisibility(View.VISIBLE);
                    cityListView.setVisibility(View.VISIBLE);
                    searchResultListView.setVisibility(View.GONE);
                    noResultText.setVisibility(View.GONE);
                }
            }
        });

        letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
        letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        letterPositions = new HashMap<String, Integer>();
        // Schedules hideOverlayTask on the UI thread; each letter touch cancels and reposts it so
        // the overlay stays up for 1000 ms after the last touch.
        overlayHandler = new Handler();
        hideOverlayTask = new HideOverlayTask();
        canRefreshLetters = true;
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions 0 and 1 are the special rows; the location row handles its own clicks
                // through its TextView's listener.
                if (position < 2) {// 点击特殊字符
                    return;
                } else {
                    overlayText.setVisibility(View.INVISIBLE);
                    if (AppConfig.debug) {
                        Log.e("0000", "----->" + allCities.get(position).getIdNumber());
                    }
                    Bundle bundle = new Bundle();
                    // The list's adapter wraps allCities, so the position indexes it directly:
                    // getIdNumber gives the name, getName the number and getBirthday the code.
                    bundle.putString("cityname", allCities.get(position).getIdNumber());
                    bundle.putString("cityno", allCities.get(position).getName());
                    bundle.putString("scityCode", allCities.get(position).getBirthday());
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    // When "From" is not "MainActivity", the activity still finishes, but no
                    // result is set.
                    if (fromActivity.equals("MainActivity")) {
                        setResult(100, intent);
                    }
                    finish();
                }
            }

        });

        locateState = 1;// 将定位状态设为定位中

        cityListView.setOnScrollListener(this);

        // The search list reads the shared searchResults list that onTextChanged refills.
        searchAdapter = new SearchAdapter(this, searchResults);
        searchResultListView.setAdapter(searchAdapter);
        searchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("cityname", searchResults.get(position).getIdNumber());
                bundle.putString("cityno", searchResults.get(position).getName());
                bundle.putString("scityCode", searchResults.get(position).getBirthday());
                Intent intent = new Intent();
                intent.putExtras(bundle);
                if (fromActivity.equals("MainActivity")) {
                    setResult(100, intent);
                }
                finish();
            }
        });
        // Order matters: the overlay must exist before the list can be clicked, and allCities must
        // be filled before initCityList builds the adapter and its letter map.
        showOverlay();
        addSpecialItems();
        initCityList(allCities);
        // The listener is registered before startLocation so the first fix is delivered to it.
        locationClient = new LocationClient(getApplicationContext());
        locationListener = new CityLocationListener();
        locationClient.registerLocationListener(locationListener);
        startLocation();

    }

    @Override
    protected void onDestroy() {
        // Removes the overlay window that showOverlay added to the WindowManager; the activity's
        // own views don't include it, so it has to be removed here.
        windowManager.removeViewImmediate(overlayText);
        locationClient.stop();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any letter left showing when the activity resumes.
        overlayText.setVisibility(View.INVISIBLE);
    }

    /**
     * 字母索引的触摸事件
     */
    private class LetterTouchListener implements MyLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            // Clears the flag so the jump from setSelection below isn't treated by onScroll as a
            // user drag.
            isScrolling = false;

            // Letters with no city row in the list have no entry, and touching them does nothing;
            // for example, if "B" rows start at index 2 and "C" at 4, touching "C" selects row 4.
            if (letterPositions.get(s) != null) {
                int position = letterPositions.get(s);
                cityListView.setSelection(position);
                overlayText.setText(s);
                overlayText.setVisibility(View.VISIBLE);
                overlayHandler.removeCallbacks(hideOverlayTask);
                overlayHandler.postDelayed(hideOverlayTask, 1000);
            }

        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Only a drag or fling (flagged in onScrollStateChanged) gets past this check; a letter
        // jump clears the flag.
        if (!isScrolling)
            return;
        if (overlayShown) {
            String name = allCities.get(firstVisibleItem).getIdNumber();
            String pinyinName = allCities.get(firstVisibleItem).getAddress();
            // The first four rows are skipped here; their indexes match the dedicated view types 0
            // to 3 in getItemViewType.
            if (firstVisibleItem < 4) {
                return;
            }

            String currentChar = PingYinUtil.getPingYin(pinyinName).substring(0, 1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only drag and fling states set the flag; an idle state leaves it unchanged.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            isScrolling = true;
        }
    }

    private class HideOverlayTask implements Runnable {
        @Override
        public void run() {
            // GONE rather than INVISIBLE; the letter listener sets it back to VISIBLE on the next
            // touch.
            overlayText.setVisibility(View.GONE);
        }

    }

    /**
     * Shared by onScroll, onScrollStateChanged and the letter listener; only onScrollStateChanged
     * sets it and only the letter listener clears it.
     */
    private boolean isScrolling = false;

    public class CityLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix without a city marks the state as failed (3); any city marks success (2). The
            // client isn't stopped on failure, so a later fix can still change the state.
            locatedCity = location.getCity();
            if (locatedCity == null) {
                locateState = 3;
            } else {
                locateState = 2;
            }
            // Redraws through refreshHandler instead of calling the adapter here directly.
            refreshHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 按拼音首字母排序
     */
    Comparator pinyinComparator = new Comparator() {

        public int compare(Object o1, Object o2) {
            RecordInfo cityData1 = (RecordInfo) o1;
            RecordInfo cityData2 = (RecordInfo) o2;

            // Compares only each address's first character as a string, so "baoding" and "beijing"
            // compare equal; addresses must be non-empty and non-null.
            return cityData1.getAddress().substring(0, 1).compareTo(cityData2.getAddress().substring(0, 1));

        }
    };

    public class CityAdapter extends BaseAdapter {
        /**
         * Must cover every value getItemViewType returns (0 to 4), because the ListView recycles
         * views per type.
         */
        final int viewTypeCount = 5;
        private LayoutInflater inflater;
        private Context context;
        private List<RecordInfo> cities;
        CityViewHolder holder;

        public CityAdapter(Context context, List<RecordInfo> cities) {
            inflater = LayoutInflater.from(context);
            this.cities = cities;
            this.context = context;

            // Records the first index of each run of equal section letters; for example, addresses
            // "an", "bj", "bd", "cd" at indexes 2 to 5 give A→2, B→3, C→5. If a letter appears
            // again later, the later index replaces the earlier one.
            letterPositions = new HashMap<String, Integer>();
            letters = new String[cities.size()];
            int size = cities.size();
            for (int i = 0; i < size; i++) {
                String currentLetter = getSectionLetter(cities.get(i).getAddress());

                // Index 0 has no previous row, so a blank string is used to force a new section
                // there.
                String previousChar = (i - 1) >= 0 ? getSectionLetter(cities.get(i - 1).getAddress()) : " ";
                if (!previousChar.equals(currentLetter)) {
                    String l = getSectionLetter(cities.get(i).getAddress());
                    letterPositions.put(l, i);
                    letters[i] = l;
                }
            }
        }

        @Override
        public int getCount() {
            return cities == null ? 0 : cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return viewTypeCount;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0 and 1 get their own layouts, but positions 2 and 3 also get their own
            // types (2 and 3). They render like type 4, but their views are recycled in separate
            // pools.
            if (position < 4) {
                return position;
            } else {
                return 4;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Types 0 and 1 inflate a fresh view every time and ignore convertView, so the
            // location row always reflects the current locateState.
            int type = getItemViewType(position);
            // 定位城市
            if (type == 0) {
                convertView = inflater.inflate(R.layout.frist_list_item, null);
                final TextView locateHint = (TextView) convertView.findViewById(R.id.locateHint);
                final TextView lngCity = (TextView) convertView.findViewById(R.id.lng_city);
                lngCity.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // 返回定位的城市
                        if (locateState == 2) {
                            // In state 2 this text was set to locatedCity, so the city is looked
                            // up by that name.
                            String cityName = lngCity.getText().toString();
                            String no = "";
                            String cityCode = "";
                            // An empty or null result means the city isn't in the database; the
                            // toast asks the user to pick another, and the activity stays open.
                            List<RecordInfo> citys = CityDatabase.getInstance(context).findCityByName(cityName);
                            int len = citys == null ? 0 : citys.size();
                            if (len == 0) {
                                ToastDispatcher.showToast(context, "所选城市暂不支持充值，请重新选择！");
                                return;
                            }
                            // With several matches, the first one supplies the number and code.
                            no = citys.get(0).getName();
                            cityCode = citys.get(0).getBirthday();
                            Bundle bundle = new Bundle();
                            bundle.putString("cityname", cityName);
                            bundle.putString("cityno", no);
                            bundle.putString("scityCode", cityCode);
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            if (fromActivity.equals("MainActivity")) {
                                setResult(100, intent);

                            }
                            finish();
                            // 重新定位城市
                        } else if (locateState == 3) {
                            // A retry only resets the row to "locating" and clears locatedCity;
                            // the client isn't restarted here, but it keeps running because only a
                            // success render stops it.
                            locateState = 1;
                            cityAdapter.notifyDataSetChanged();
                            canRefreshLetters = true;
                            locatedCity = "";
                        }
                    }
                });
                ProgressBar pbLocate = (ProgressBar) convertView.findViewById(R.id.pbLocate);
                // 正在定位
                if (locateState == 1) {
                    // State 1 shows a progress bar and hides the clickable city text, so there is
                    // nothing to click while locating.
                    locateHint.setText("正在定位");
                    lngCity.setVisibility(View.GONE);
                    pbLocate.setVisibility(View.VISIBLE);
                } else if (locateState == 2) {// 定位完成
                    locateHint.setText("当前定位城市");
                    lngCity.setVisibility(View.VISIBLE);
                    lngCity.setText(locatedCity);
                    pbLocate.setVisibility(View.GONE);
                    // Stops periodic fixes once a successful city has been drawn; every later
                    // redraw in state 2 calls stop again.
                    locationClient.stop();

                } else if (locateState == 3) {// 定位失败
                    locateHint.setText("未定位到城市,请选择");
                    lngCity.setVisibility(View.VISIBLE);
                    lngCity.setText("重新选择");
                    pbLocate.setVisibility(View.GONE);
                }
            } else if (type == 1) {
                // The "all" row has a fixed layout with no data bound.
                convertView = inflater.inflate(R.layout.total_item, null);
            } else {
                // Rows from position 2 on reuse a view of the same type when the list supplies
                // one, and keep their TextViews in a holder tag.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item, null);
                    holder = new CityViewHolder();
                    holder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
                    holder.nameView = (TextView) convertView.findViewById(R.id.name);
                    convertView.setTag(holder);
                } else {
                    holder = (CityViewHolder) convertView.getTag();
                }
                if (position >= 1) {
                    holder.nameView.setText(cities.get(position).getIdNumber());

                    String currentLetter = getSectionLetter(cities.get(position).getAddress());

                    String previousChar = (position - 1) >= 0 ? getSectionLetter(cities.get(position - 1).getAddress()) : " ";
                    // The header letter shows only on the first row of each section, by the same
                    // rule used to build letterPositions, so headers and index jumps line up.
                    if (!previousChar.equals(currentLetter)) {
                        holder.alphaView.setVisibility(View.VISIBLE);
                        holder.alphaView.setText(currentLetter);
                    } else {
                        holder.alphaView.setVisibility(View.GONE);
                    }
                }
            }

            return convertView;
        }

        private class CityViewHolder {
            TextView alphaView;
            TextView nameView;
        }

    }

    private class SearchAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<RecordInfo> cities = new ArrayList<RecordInfo>();

        /**
         * Keeps a reference to the caller's list rather than copying it, so changes to
         * searchResults show after notifyDataSetChanged.
         */
        public SearchAdapter(Context context, List<RecordInfo> cities) {
            inflater = LayoutInflater.from(context);

            this.cities = cities;
        }

        @Override
        public int getCount() {
            return cities == null ? 0 : cities.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the record; the click handler reads searchResults
            // directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item, null);
                holder = new SearchViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);

            } else {
                holder = (SearchViewHolder) convertView.getTag();
            }
            // Search rows show only the name; the alpha header in the shared list_item layout is
            // left as the layout defines it.
            holder.nameView.setText(cities.get(position).getIdNumber());
            return convertView;
        }

        class SearchViewHolder {
            TextView nameView;
        }

    }
}
