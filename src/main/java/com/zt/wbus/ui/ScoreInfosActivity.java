/*
 * Shows the stored user's name, score and avatar above a list of score actions fetched with
 * NetApi.openScoreCenter. Tapping an action opens ActionDetailActivity with its name and URL.
 * Tapping the user header while no phone is stored starts PhoneLoginActivity for a result, and
 * onActivityResult then reloads the user and fetches the avatar over the network. currentUser is
 * shared by the header click, the result handler and the image cache wrapper, and onCreate sets it
 * before returning, so none of them can run first. The title bar's save button opens the rules
 * screen.
 */
package com.zt.wbus.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.cache.BitmapCache;
import com.zt.publicmodule.core.database.SettingPreferences;
import com.zt.publicmodule.core.model.ScoreAction;
import com.zt.publicmodule.core.model.User;
import com.zt.publicmodule.core.net.NetApi;
import com.zt.publicmodule.core.net.NetCallback;
import com.zt.publicmodule.core.net.NetResponseResult;
import com.zt.publicmodule.core.util.FileUtil;
import com.zt.wbus.R;
import com.zt.wbus.adapter.ScoreAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreInfosActivity extends BaseActivity {

    /**
     * Filled only by the openScoreCenter callback and handed to the adapter; item clicks index it
     * with the list position, so it must hold the adapter's items in the same order.
     */
    private List<ScoreAction> actions = new ArrayList<>();

    private ListView actionListView;
    private ScoreAdapter actionAdapter;

    private LinearLayout userInfoLayout;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView scoreText;

    private BitmapCache imageCache;

    private User currentUser;

    @Override
    protected void onSaveClicked(){
        Intent intent = new Intent(ScoreInfosActivity.this, ScoreInstructActivity.class);
        ScoreInfosActivity.this.startActivity(intent);
        super.onSaveClicked();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only the result code is checked, not the request code, so any activity that returns the
        // login code refreshes the header.
        if(AppConfig.LOGIN_RESULT_CODE == resultCode){
            SettingPreferences preferences = new SettingPreferences(dbHelper);
            currentUser = preferences.getUser();
            String headPath = currentUser.getHeadImagePath();
            // An empty head path skips the network load, so the avatar keeps whatever image it
            // already shows.
            if(!"".equals(headPath)){
                // Wraps the shared BitmapCache so that each bitmap passing through, found in the
                // cache or newly downloaded, is also written to a file named after the user id
                // plus ".png"; onCreate reads that file on a later start to show the avatar
                // without a network call.
                ImageLoader.ImageCache imageListener = new ImageLoader.ImageCache(){
                    @Override
                    public Bitmap getBitmap(String s) {
                        Bitmap bitmap = imageCache.getBitmap(s);
                        if(bitmap != null){
                            BitmapDrawable bd = new BitmapDrawable(bitmap);
                            FileUtil.saveDrawable(bd, FileUtil.getImageFile(currentUser.getUserId() + ".png"));
                        }
                        return bitmap;
                    }

                    @Override
                    public void putBitmap(String s, Bitmap bitmap) {
                        if(bitmap != null){
                            BitmapDrawable bd = new BitmapDrawable(bitmap);
                            FileUtil.saveDrawable(bd, FileUtil.getImageFile(currentUser.getUserId() + ".png"));
                        }
                        imageCache.putBitmap(s, bitmap);
                    }
                };
                ImageLoader imageLoader = new ImageLoader(NetApi.getRequestQueue(), imageListener);
                // The portrait drawable is shown while loading and on error, then replaced by the
                // fetched bitmap.
                imageLoader.get(headPath, ImageLoader.getImageListener(avatarImage, R.drawable.portrait, R.drawable.portrait));

            }

            String name = currentUser.getUserName();
            // An empty user name is replaced by a placeholder "no nickname" text.
            name = "".equals(name) ? "还没有昵称" : name;
            nameText.setText(name);
            scoreText.setText("积分：" + currentUser.getScore());

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_score_infos, true);
        imageCache = BitmapCache.getInstance();
        setTitleWithSave("积分中心", "积分规则");

        userInfoLayout = (LinearLayout) findViewById(R.id.score_infos_userinfo);
        userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty phone means logged out here; taps from a logged-in user do nothing.
                // Request code 1 and the flag extra go to the login screen.
                if("".equals(currentUser.getPhone())){
                    Intent intent = new Intent(ScoreInfosActivity.this, PhoneLoginActivity.class);
                    intent.putExtra("flag", "scoreAction");
                    startActivityForResult(intent, 1);
                }
            }
        });
        avatarImage = (ImageView) findViewById(R.id.score_infos_image);
        nameText = (TextView) findViewById(R.id.score_infos_name);
        scoreText = (TextView) findViewById(R.id.score_infos_score);
        actionListView = (ListView) findViewById(R.id.score_action_listview);
        actionAdapter = new ScoreAdapter(this);
        actionListView.setAdapter(actionAdapter);
        actionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ScoreInfosActivity.this, ActionDetailActivity.class);
                intent.putExtra("titleName", actions.get(i).getName());
                intent.putExtra("actionUrl", actions.get(i).getUrl());
                startActivity(intent);
            }
        });

        // Items are read with opt getters, so missing fields become 0 or empty strings; only
        // getJSONObject throws, on an element that is not an object, and that element alone is
        // skipped. For example, 3 elements whose second is a string give 2 actions. Results are
        // appended to actions, never cleared.
        NetApi.openScoreCenter(ScoreInfosActivity.this, new NetCallback(ScoreInfosActivity.this, false){
            protected void onSuccess(NetResponseResult result){
                JSONArray dataArray = result.getDataArray();
                for(int i = 0; i < dataArray.length(); i++){
                    try {
                        JSONObject object = dataArray.getJSONObject(i);
                        ScoreAction action = new ScoreAction();
                        action.setId(object.optInt("Id"));
                        action.setCreateTime(object.optString("CreateTime"));
                        action.setIco(object.optString("Ico"));
                        action.setImagePath(object.optString("ImagePath"));
                        action.setName(object.optString("Name"));
                        action.setSort(object.optInt("Sort"));
                        action.setType(object.optInt("Type"));
                        action.setTypeName(object.optString("TypeName"));
                        action.setUrl(object.optString("Url"));
                        actions.add(action);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                actionAdapter.setActions(actions);
                actionAdapter.notifyDataSetChanged();
            }

            // The base callback handles the failure first, then the server's message is shown as a
            // short toast.
            protected void onFailure(Throwable error, String msg){
                super.onFailure(error, msg);
                Toast.makeText(ScoreInfosActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });

        // Runs right after the request is sent, so the header is filled from stored data while the
        // list is still loading.
        SettingPreferences preferences = new SettingPreferences(dbHelper);
        currentUser = preferences.getUser();
        if("".equals(currentUser.getPhone())){
            nameText.setText("点击登录");
            scoreText.setText("登录后可兑换积分");
            avatarImage.setBackgroundResource(R.drawable.head_notlogin);
        }else{
            String name = currentUser.getUserName();
            name = "".equals(name) ? "还没有昵称" : name;
            nameText.setText(name);
            scoreText.setText("积分：" + currentUser.getScore());
            // Reads the avatar file written by the image cache wrapper; if there is none, the
            // layout's image stays.
            Bitmap bitmap = FileUtil.readBitmap(currentUser.getUserId() + ".png");
            if(bitmap != null)
                avatarImage.setImageBitmap(bitmap);
        }

    }
}
