/*
 * Edits two waiting-alert preferences held in AppPrefs: how many stations ahead to alert, picked
 * from a slide-up wheel, and the alert sound, picked from a list of device rings. Tapping a ring
 * previews it on the single MediaPlayer created in initViews and stores "title,path", which
 * refreshSummaryText splits to show the title. Playback is stopped on pause, when the wheel opens
 * or when the default sound is chosen, and the player is released in onDestroy. Each choice is
 * saved as soon as it is made, so the confirm button only closes the screen.
 */
package com.zt.wbus.ui;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zt.publicmodule.core.database.SettingPreferences;
import com.zt.publicmodule.core.model.RingEneity;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.publicmodule.core.util.RingUtil;
import com.zt.publicmodule.core.widget.wheelpicker.ISlideUpWheelPickerListener;
import com.zt.publicmodule.core.widget.wheelpicker.SlideUpWheelPicker;
import com.zt.wbus.R;
import com.zt.wbus.adapter.RingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒设置
 */
public class RemindSettingsActivity extends BaseActivity {

	private TextView defaultRingText, soundNameText;// 默认提示音
	private TextView earlyCountText;// 提前站数
	private SettingPreferences dataStore;
	private MediaPlayer mediaPlayer;
	private View bottomFlag;
	private PopupWindow popupWindow;
	private View dialogView;
	private RingAdapter ringAdapter;
	private ListView soundListView;

	private SlideUpWheelPicker wheelPicker;

	/**
	 * An ahead count of 0 shows the "no advance" label, any other count shows the number with a
	 * station suffix; with no stored ring path the sound label keeps its layout text.
	 */
	private void refreshSummaryText() {
		earlyCountText.setText(AppPrefs.getRingAhead() != 0 ? AppPrefs.getRingAhead() + "站" : "不提前");
		if (!TextUtils.isEmpty(AppPrefs.getRingPath())) {
			String[] ringPaths = AppPrefs.getRingPath().split(",");
			soundNameText.setText(ringPaths[0]);

		}
	}

	/**
	 * Exceptions from isPlaying or stop are printed and swallowed, so callers such as onPause
	 * never fail here.
	 */
	private void stopRingtone() {
		try {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps wheel labels to counts, e.g. "提前二站" gives 2; "不提前" or any other text gives 0.
	 */
	public int parseEarlyStations(String name){
		int count = 0;
		if("提前一站".equals(name))
			count = 1;
		else if("提前二站".equals(name))
			count = 2;
		else if("提前三站".equals(name))
			count = 3;
		else if("提前四站".equals(name))
			count = 4;
		else if("提前五站".equals(name))
			count = 5;

		return count;
	}

	public void initViews() {
		findViewById(R.id.set_earliy_count_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stopRingtone();
				// Collapses the ring list and the default-sound link while the wheel is shown.
				soundListView.setVisibility(View.GONE);
				defaultRingText.setVisibility(View.GONE);
				wheelPicker = new SlideUpWheelPicker(RemindSettingsActivity.this);
				wheelPicker.setWheelPickerData(getEarlyOptions());
				wheelPicker.setShow();
				wheelPicker.setiSlideUpWheelPickerListener(new ISlideUpWheelPickerListener() {
					public void onItemSelected(int position) {

					}

					public void onFinished(String selectedItem, int position) {
						earlyCountText.setText(selectedItem);
						// The label is stored as a count through parseEarlyStations, so the
						// strings from getEarlyOptions must match its cases or the stored count
						// falls back to 0.
						AppPrefs.setRingAhead(parseEarlyStations(selectedItem));

					}

					public void onCancel() {

					}
				});

			}
		});
		earlyCountText = (TextView) findViewById(R.id.set_earliy_count);

		findViewById(R.id.set_sound_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the list; the default-sound link is then shown only when the list is
				// open and the label does not already read the default sound text.
				soundListView.setVisibility(soundListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				if (soundListView.getVisibility() == View.GONE
						|| (soundListView.getVisibility() == View.VISIBLE && "默认提示音".equals(soundNameText.getText())))
					defaultRingText.setVisibility(View.GONE);
				if (soundListView.getVisibility() == View.VISIBLE && !"默认提示音".equals(soundNameText.getText()))
					defaultRingText.setVisibility(View.VISIBLE);
			}
		});

		soundNameText = (TextView) findViewById(R.id.set_sound_name);
		defaultRingText = (TextView) findViewById(R.id.defult_ringname);
		defaultRingText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				soundNameText.setText("默认提示音");
				// An empty path is what refreshSummaryText treats as no custom ring, so the label
				// keeps the default text on the next start.
				AppPrefs.setRingPath("");
				defaultRingText.setVisibility(View.GONE);
				stopRingtone();
			}
		});

		soundListView = (ListView) findViewById(R.id.sound_listview);

		ringAdapter = new RingAdapter(this);
		soundListView.setAdapter(ringAdapter);
		List<RingEneity> lst = RingUtil.getRings(this);
		ringAdapter.setRings(lst);
		ringAdapter.notifyDataSetChanged();
		soundListView.setVisibility(View.GONE);

		mediaPlayer = new MediaPlayer();
		soundListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				defaultRingText.setVisibility(View.VISIBLE);
				RingEneity rd = ringAdapter.getRing(position);
				ringAdapter.selectRing(position);
				soundNameText.setText(rd.getTitle());

				stopRingtone();

				// reset returns the player to its idle state, which setDataSource requires before
				// a new source can be set on each tap.
				mediaPlayer.reset();
				try {
					String path = rd.getData();
					if (path != null) {
						mediaPlayer.setDataSource(path);
					}
					// Saved before prepare, so the pick is kept even if playback fails;
					// refreshSummaryText shows the part before the first comma.
					AppPrefs.setRingPath(rd.getTitle() + "," + path);
					mediaPlayer.prepare();
					mediaPlayer.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		bottomFlag = findViewById(R.id.bottom_flag);
		dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_wheel_layout, null);
		dialogView.findViewById(R.id.selected_dialog).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing())
					popupWindow.dismiss();
			}
		});
		// Built only once, as wide as the screen in pixels and as tall as its content, with the
		// wheel slide animation style.
		if (popupWindow == null) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			popupWindow = new PopupWindow(dialogView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.wheel_style);
		}
		// 初始化显示数据
		refreshSummaryText();
	}

	/**
	 * Offers zero to three stations ahead; each label has a matching case in parseEarlyStations.
	 */
	public List<String> getEarlyOptions() {
		List<String> result= new ArrayList<String>();
		result.add("不提前");
		result.add("提前一站");
		result.add("提前二站");
		result.add("提前三站");
		return result;
	}

	@Override
	protected void onSaveClicked() {
		finish();
		super.onSaveClicked();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_remind_set, false);
		setTitleWithSave("候车设置", "确定");
		dataStore = new SettingPreferences(dbHelper);
		initViews();
 	}

	@Override
    protected void onDestroy() {
        // Frees the player created in initViews; the null check covers a destroy that happens
        // before initViews ran.
        if(mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

	@Override
	protected void onPause() {
		stopRingtone();
		super.onPause();
	}
}
