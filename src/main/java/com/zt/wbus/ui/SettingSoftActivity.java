/*
 * A settings screen that shows and edits three preferences: the refresh interval, how many stops
 * ahead to alert, and the alert sound. The interval is kept through SettingPreferences over the
 * database helper, and the other two through AppPrefs, with the sound stored as a "title,data"
 * string. onCreate binds three labels and calls showCurrentSettings, which fills them and creates
 * the MediaPlayer that the sound picker's previews reuse. Each row opens a SlideUpWheelPicker
 * whose onFinished writes the choice back and updates that row's label. Both back handlers stop
 * the player so a preview does not keep sounding after the screen closes.
 */
package com.zt.wbus.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.database.SettingPreferences;
import com.zt.publicmodule.core.model.RingEneity;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.publicmodule.core.util.RingUtil;
import com.zt.publicmodule.core.widget.wheelpicker.ISlideUpWheelPickerListener;
import com.zt.publicmodule.core.widget.wheelpicker.SlideUpWheelPicker;
import com.zt.wbus.R;

import java.util.ArrayList;
import java.util.List;

public class SettingSoftActivity extends BaseActivity {

    private TextView refreshText;
    private TextView remindText;
    private TextView remindRingText;

    /**
     * Created in showCurrentSettings, replaced with a new player when the default sound is
     * previewed, and stopped by both back handlers.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Exceptions are printed and swallowed, so moving between previews carries on even if the
     * player is in a state where isPlaying cannot be queried.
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
     * Turns the text of a reminder wheel item into a stop count, for example "提前二站" gives 2. Any
     * text not listed, including "不提前", gives 0, which is the value for no advance alert.
     */
    public int getAdvanceStationIndex(String stationName) {
        if ("提前一站".equals(stationName)) {
            return 1;
        } else if ("提前二站".equals(stationName)) {
            return 2;
        } else if ("提前三站".equals(stationName)) {
            return 3;
        } else if ("提前四站".equals(stationName)) {
            return 4;
        } else if ("提前五站".equals(stationName)) {
            return 5;
        }

        return 0;
    }

    /**
     * Any stored value outside the listed cases, such as an interval of 20 or a ring-ahead of 4,
     * leaves that label's layout text unchanged.
     */
    void showCurrentSettings() {
        int autoSetting = new SettingPreferences(
                DatabaseHelper.getInstance(this)).getAutoSetting();

        if (autoSetting == 0) {
            refreshText.setText("手动刷新");
        } else if (autoSetting == 10) {
            refreshText.setText("自动刷新（10秒）");
        } else if (autoSetting == 15) {
            refreshText.setText("自动刷新（15秒）");
        }

        int ringAhead = AppPrefs.getRingAhead();
        if (ringAhead == 0) {
            remindText.setText("不提前");
        } else if (ringAhead == 1) {
            remindText.setText("提前一站");
        } else if (ringAhead == 2) {
            remindText.setText("提前两站");
        } else if (ringAhead == 3) {
            remindText.setText("提前三站");
        }

        String ringPath = AppPrefs.getRingPath();
        if (TextUtils.isEmpty(ringPath)) {
            remindRingText.setText("默认提示音");
        } else {
            // The path is stored as title, a comma, then data, so the first field is the display
            // name: "Bell,/x/bell.mp3" shows "Bell".
            String[] sep = ringPath.split(",");
            remindRingText.setText(sep[0]);
        }

        // showRingPicker calls reset and setDataSource on this player, so it must exist before any
        // ring preview, which holds because onCreate calls this before wiring the row clicks.
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Converts stored seconds into a wheel position that matches the item order in
     * showRefreshPicker: 10 gives 1, 15 gives 2, and anything else, including 0 for manual, gives
     * 0.
     */
    public int refreshIntervalToIndex(int seconds) {

        switch (seconds) {
            case 10:
                return 1;

            case 15:
                return 2;

            default:
                return 0;
        }
    }

    public void showRefreshPicker() {
        // The item order must stay in step with the resultId switch below and with
        // refreshIntervalToIndex.
        List<String> items = new ArrayList<>();
        items.add("手动刷新");
        items.add("自动刷新（10秒）");
        items.add("自动刷新（15秒）");
        SlideUpWheelPicker picker = new SlideUpWheelPicker(
                SettingSoftActivity.this);
        picker.setWheelPickerData(items);
        picker.setShow();
        picker.setiSlideUpWheelPickerListener(new ISlideUpWheelPickerListener() {
            @Override
            public void onItemSelected(int currentPosition) {
            }

            @Override
            public void onFinished(String result, int resultId) {

                // Starts at 0, the manual value, so position 0 or any position outside 0 to 2
                // stores 0.
                int interval = 0;
                switch (resultId) {
                    case 0:
                        refreshText.setText("手动刷新");
                        break;
                    case 1:
                        interval = 10;
                        refreshText.setText("自动刷新（10秒）");
                        break;

                    case 2:
                        interval = 15;
                        refreshText.setText("自动刷新（15秒）");
                        break;
                }

                // Written on every confirm, even when the choice did not change.
                new SettingPreferences(DatabaseHelper.getInstance(SettingSoftActivity.this)).setAutoSetting(interval);
            }

            @Override
            public void onCancel() {
            }
        });

        // Preselects the wheel on the stored interval, for example 15 seconds puts the wheel on
        // position 2.
        int autoSetting = new SettingPreferences(
                DatabaseHelper.getInstance(this)).getAutoSetting();
        picker.setSelectedItemPosition(refreshIntervalToIndex(autoSetting));
    }

    @Override
    protected void onBackClicked() {
        // Stops any sound preview before the screen is left through the title bar.
        if(null != mediaPlayer){
            mediaPlayer.stop();
        }
        super.onBackClicked();
    }

    public void showRemindPicker() {
        List<String> items = new ArrayList<String>();
        items.add("不提前");
        items.add("提前一站");
        items.add("提前二站");
        items.add("提前三站");
        SlideUpWheelPicker picker = new SlideUpWheelPicker(
                SettingSoftActivity.this);
        picker.setWheelPickerData(items);
        picker.setShow();
        picker.setiSlideUpWheelPickerListener(new ISlideUpWheelPickerListener() {
            @Override
            public void onItemSelected(int currentPosition) {
            }

            @Override
            public void onFinished(String result, int resultId) {
                // The stop count comes from the item text, not from resultId, so the wheel labels
                // must stay spelled the same as the strings in getAdvanceStationIndex.
                int ringAhead = getAdvanceStationIndex(result);

                // The value is saved before the label is chosen, so a count with no matching label
                // is still stored, and the early return only leaves the label unchanged.
                AppPrefs.setRingAhead(ringAhead);
                if (ringAhead == 0) {
                    remindText.setText("不提前");
                } else if (ringAhead == 1) {
                    remindText.setText("提前一站");
                } else if (ringAhead == 2) {
                    remindText.setText("提前两站");
                } else if (ringAhead == 3) {
                    remindText.setText("提前三站");
                } else {
                    return;
                }
            }

            @Override
            public void onCancel() {
            }
        });

        picker.setSelectedItemPosition(AppPrefs.getRingAhead());
    }

    void showRingPicker() {
        // The wheel lists the default sound at position 0 and then each ring in list order, so
        // wheel position p maps to ringList index p - 1.
        final List<RingEneity> ringList = RingUtil.getRingList(this);
        List<String> ringsName = new ArrayList<>();
        ringsName.add("默认提示音");
        for (RingEneity ringEneity : ringList) {
            ringsName.add(ringEneity.getTitle());
        }

        SlideUpWheelPicker picker = new SlideUpWheelPicker(
                SettingSoftActivity.this, "到站铃声提醒");
        picker.setWheelPickerData(ringsName);
        picker.setShow();
        picker.setiSlideUpWheelPickerListener(new ISlideUpWheelPickerListener() {

            @Override
            public void onItemSelected(int currentPosition) {

                // Position 0 previews the bundled raw sound through a freshly created player,
                // which then becomes the shared field.
                if (0 == currentPosition) {
                    stopRingtone();
                    mediaPlayer = MediaPlayer.create(SettingSoftActivity.this,
                            R.raw.ms);
                    mediaPlayer.start();
                } else {
                    // Subtracts one to skip the default entry: wheel position 3 selects ringList
                    // index 2.
                    RingEneity ringEneity = ringList.get(currentPosition - 1);

                    stopRingtone();

                    // reset returns the player to its idle state so that a new data source can be
                    // set; prepare runs synchronously before start.
                    mediaPlayer.reset();
                    try {
                        if (ringEneity.getData() != null) {
                            mediaPlayer
                                    .setDataSource(ringEneity.getData());
                        }
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinished(String result, int resultId) {
                // An empty string stands for the default sound; both showCurrentSettings and the
                // preselection below treat an empty path that way.
                String stringShow = "";

                if (0 == resultId) {
                    // 默认
                    remindRingText.setText("默认提示音");
                } else {
                    RingEneity ringEneity = ringList.get(resultId - 1);

                    remindRingText.setText(result);
                    // Saved in the "title,data" form that showCurrentSettings and the preselection
                    // split on the comma.
                    stringShow = ringEneity.getTitle() + ","
                            + ringEneity.getData();
                }

                AppPrefs.setRingPath(stringShow);
            }

            @Override
            public void onCancel() {
            }
        });

        String ringPath = AppPrefs.getRingPath();
        // No stored path selects the default entry. Otherwise the first ring whose title equals
        // the stored title is selected at index + 1, and with no match the wheel keeps its initial
        // position.
        if (TextUtils.isEmpty(ringPath)) {
            picker.setSelectedItemPosition(0);
        } else {
            String[] sep = ringPath.split(",");
            String ringTitle = sep[0];

            if (!TextUtils.isEmpty(ringTitle)) {
                for (int x = 0; x < ringList.size(); x++) {
                    if (ringTitle.equals(ringList.get(x).getTitle())) {
                        picker.setSelectedItemPosition(x + 1);
                        break;
                    }
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The system back key also stops any preview before the screen closes.
        if(null != mediaPlayer){
            mediaPlayer.stop();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_softset, false);
        setTitleText("设置");

        // The labels must be found before showCurrentSettings runs, because that method writes
        // into all three.
        refreshText = (TextView) findViewById(R.id.refres_text);
        remindText = (TextView) findViewById(R.id.remind_text);
        remindRingText = (TextView) findViewById(R.id.remind_ring_text);
        showCurrentSettings();

        findViewById(R.id.toRefresh).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRefreshPicker();
                    }
                });
        findViewById(R.id.toRemind).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRemindPicker();
                    }
                });
        findViewById(R.id.toRemindRing).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRingPicker();
                    }
                });
    }
}
