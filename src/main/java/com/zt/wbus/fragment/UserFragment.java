/*
 * Shows the signed-in user's name, portrait and a daily sign-in button, and opens other screens
 * from a row of entries. onCreate, onResume and onActivityResult each rebuild the user with
 * loadLocalUser, which reads the session's JSON user info and keeps the sign date and score stored
 * through userDao when the phone matches. onResume then enables the sign-in button only when today
 * isn't already the stored sign date, and picks the name to display. A sign-in without a phone
 * first launches phone login with request code 1, and onActivityResult reloads the user and can
 * repeat the sign-in request. A successful sign-in adds the server's addScore to the local score,
 * saves it, and plays a floating "+N" label.
 */
package com.zt.wbus.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.cache.BitmapCache;
import com.zt.publicmodule.core.database.SettingPreferences;
import com.zt.publicmodule.core.model.User;
import com.zt.publicmodule.core.model.UserInfoBean;
import com.zt.publicmodule.core.net.NetApi;
import com.zt.publicmodule.core.net.NetCallback;
import com.zt.publicmodule.core.net.NetResponseResult;
import com.zt.publicmodule.core.util.TimeUtil;
import com.zt.publicmodule.core.util.FileUtil;
import com.zt.publicmodule.core.util.LogUtil;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.publicmodule.core.widget.BaseFragment;
import com.zt.publicmodule.core.net.GlideImageLoader;
import com.zt.wbus.R;
import com.zt.wbus.ui.AboutWbusActivity;
import com.zt.wbus.ui.BusCardActivity;
import com.zt.wbus.ui.PhoneLoginActivity;
import com.zt.wbus.ui.MyLifeActivity;
import com.zt.wbus.ui.NoticeActivity;
import com.zt.wbus.ui.ScoreInfosActivity;
import com.zt.wbus.ui.SelectCityActivity;
import com.zt.wbus.ui.SettingSoftActivity;
import com.zt.wbus.ui.UserInfoActivity;

import org.json.JSONObject;

public class UserFragment extends BaseFragment {
    private TextView nameView, scoreView;
    private NetworkImageView portraitView;
    private TextView scoreAnimView;
    private Button attendButton;
    private SettingPreferences userDao;
    private ImageView remindView;
    private BitmapCache bitmapCache;
    /**
     * Recomputed from the user on every onResume.
     */
    private boolean signedToday = false;
    /**
     * Replaced on onCreate, onResume and onActivityResult, so the network callbacks update
     * whichever object is current when they run.
     */
    private User user;
    private RelativeLayout userLayout;

    /**
     * GONE rather than INVISIBLE, so the hidden reminder takes no layout space.
     */
    private void setRemindVisible(boolean visible) {
        remindView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * True only when the user exists, the phone is not the empty string and the stored sign date
     * equals today's date from TimeUtil. A user reloaded after signing today therefore keeps the
     * button disabled.
     */
    private boolean isSignedToday() {
        return user != null && !"".equals(user.getPhone()) && TimeUtil.getCurrentDate().equals(user.getSignDate());
    }

    /**
     * With an empty phone this launches phone login with flag "qiandao" instead of signing in; the
     * result comes back through onActivityResult with request code 1. Otherwise it sends the
     * phone, password and "2" to NetApi.signIn.
     */
    public void attend() {

        if ("".equals(user.getPhone())) {
            Intent it = new Intent(getActivity(), PhoneLoginActivity.class);
            it.putExtra("flag", "qiandao");
            startActivityForResult(it, 1);
            return;
        }

        NetApi.signIn(getActivity(), user.getPhone(), user.getPassword(), "2", new NetCallback(getActivity(), false) {

            @Override
            protected void onFailure(Throwable error, String errorMsg) {
                // An empty server message falls back to a fixed "sign-in failed" text.
                Toast toast = TextUtils.isEmpty(errorMsg) ? Toast.makeText(getActivity(), "签到失败", Toast.LENGTH_SHORT) : Toast
                        .makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT);
                toast.show();
                super.onFailure(error, errorMsg);
            }

            @Override
            protected void onSuccess(NetResponseResult response) {

                // The button stays disabled until the next onResume recomputes it from the saved
                // sign date.
                attendButton.setEnabled(false);
                JSONObject obj = response.getDataObject();
                // optInt yields 0 when the key is absent, so the label then reads "+0". Example:
                // stored score 10 and addScore 5 give newScore 15 and the text "积分：15".
                int addScore = obj.optInt("addScore");
                int newScore = user.getScore() + addScore;

                scoreAnimView.setText("+" + addScore);
                scoreAnimView.setAnimation(createScoreAnimation());
                user.setScore(newScore);
                user.setSignDate(TimeUtil.getCurrentDate());
                // Saving the user with today's sign date lets loadLocalUser restore the score and
                // date later. isSignedToday then sees today's date.
                userDao.setUser(user);
                scoreView.setText("积分：" + newScore);
                userDao.setAttrendDate(TimeUtil.getCurrentDate());

            }

        });

    }

    /**
     * Moves the view 60 px right and 60 px up from its laid-out position over 1500 ms. The
     * listener shows the label only while it moves and hides it again at the end. Each call builds
     * a new animation.
     */
    public Animation createScoreAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 60, 0, -60);
        animation.setDuration(1500);
        animation.setAnimationListener(new TranslateAnimation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                scoreAnimView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scoreAnimView.setVisibility(View.GONE);
            }
        });

        return animation;
    }

    /**
     * Each call builds a fresh User. When the session holds non-empty user info JSON, Gson parses
     * it into a UserInfoBean and its fields are copied over. The head icon is copied only when
     * non-empty, so otherwise the User keeps its own default.
     */
    User loadLocalUser() {
        User readUser = new User();
        String result = UserSession.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(result)) {
            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.create();
            UserInfoBean userInfo = gson.fromJson(result, UserInfoBean.class);

            if (!TextUtils.isEmpty(userInfo.getHeadIcon())) {

                readUser.setHeadIcon(userInfo.getHeadIcon());
            }
            readUser.setLoginName(userInfo.getLoginName());
            readUser.setNikeName(userInfo.getNikeName());
            readUser.setPhone(userInfo.getPhone());
            readUser.setRealName(userInfo.getRealName());
            readUser.setUserId(userInfo.getUserId());
        }
        // The phone login keeps the account rather than the user info; its login name is the phone.
        if (TextUtils.isEmpty(readUser.getPhone()) && UserSession.getInstance().isLoggedIn()) {
            readUser.setPhone(UserSession.getInstance().getLoginAccount().getLoginName());
        }
        // The session holds no sign date or score; those stored through userDao for the same phone are kept.
        User stored = userDao.getUser();
        // TextUtils.equals also treats two null phones as equal. Example: stored phone A with
        // score 20 and session phone A keeps 20. A session phone B leaves the new User's default
        // score and no sign date.
        if (TextUtils.equals(stored.getPhone(), readUser.getPhone())) {
            readUser.setSignDate(stored.getSignDate());
            readUser.setScore(stored.getScore());
        }
        return readUser;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reloaded first because the login screen that just returned may have changed the session.
        user = loadLocalUser();
        if (AppConfig.LOGIN_RESULT == resultCode || AppConfig.SIGN_IN_RESULT == resultCode) {
            String photoUrl = user.getHeadImagePath();
            // The portrait is fetched only for the login or sign-in result codes and only when the
            // head image path is not the empty string.
            if (!"".equals(photoUrl)) {

                // Every loaded portrait is also written to a local file named after the user id
                ImageCache listener = new ImageCache() {

                    @Override
                    public void putBitmap(String requestUrl, Bitmap bitmap) {

                        if (bitmap != null) {
                            FileUtil.saveDrawable(new BitmapDrawable(bitmap), FileUtil.getImagePath(user.getUserId() + ".png"));
                        }
                        bitmapCache.putBitmap(requestUrl, bitmap);
                    }

                    @Override
                    public Bitmap getBitmap(String requestUrl) {

                        // Returning null on a cache miss makes Volley's ImageLoader fetch the
                        // image over the network. The result then arrives through putBitmap.
                        Bitmap bitmap = null;
                        bitmap = bitmapCache.getBitmap(requestUrl);
                        if (bitmap != null) {
                            FileUtil.saveDrawable(new BitmapDrawable(bitmap), FileUtil.getImagePath(user.getUserId() + ".png"));
                        }

                        return bitmap;
                    }

                };
                // A new ImageLoader is built for each result. The portrait drawable serves as both
                // the placeholder and the error image.
                ImageLoader imageLoader = new ImageLoader(NetApi.getRequestQueue(), listener);
                imageLoader.get(photoUrl, ImageLoader.getImageListener(portraitView, R.drawable.portrait, R.drawable.portrait));

            }

        }
        if (AppConfig.SIGN_IN_RESULT == resultCode) {

            // The sign-in result code sends the same request attend makes, so the sign-in happens
            // right after returning from the other screen.
            NetApi.signIn(getActivity(), user.getPhone(), user.getPassword(), "2", new NetCallback(getActivity(), true) {

                @Override
                protected void onFailure(Throwable error, String errorMsg) {
                    // Unlike attend, the server message is shown as is, with no fallback text.
                    Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                    super.onFailure(error, errorMsg);
                }

                @Override
                protected void onSuccess(NetResponseResult response) {

                    attendButton.setEnabled(false);
                    userDao.setAttrendDate(TimeUtil.getCurrentDate());
                    JSONObject obj = response.getDataObject();
                    int addScore = obj.optInt("addScore");
                    // Same arithmetic as attend: the stored score plus the server's addScore,
                    // shown and saved together with today's sign date.
                    int newScore = user.getScore() + addScore;

                    scoreAnimView.setText("+" + addScore);
                    scoreAnimView.setAnimation(createScoreAnimation());
                    user.setScore(newScore);
                    user.setSignDate(TimeUtil.getCurrentDate());
                    userDao.setUser(user);
                    scoreView.setText("积分：" + newScore);

                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley-level network errors get a fixed "network error" toast before the
                    // base handling runs.
                    Toast.makeText(getActivity(), "网络出错！", Toast.LENGTH_SHORT).show();
                    super.onErrorResponse(error);
                }
            });
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be created before loadLocalUser, which reads the stored user through userDao. It is
        // built on the databaseHelper inherited from BaseFragment.
        userDao = new SettingPreferences(databaseHelper);

        user = loadLocalUser();

        LogUtil.debug("UserFragment", "local user data = " + user.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views found here are used later by onResume and the network callbacks, so those
        // depend on onCreateView having run first.
        View view = getViews(inflater, R.layout.fragment_user_layout, container, false, true);
        setTitle("我");
        portraitView = (NetworkImageView) view.findViewById(R.id.user_image);
        nameView = (TextView) view.findViewById(R.id.user_name);
        scoreView = (TextView) view.findViewById(R.id.user_score);
        scoreAnimView = (TextView) view.findViewById(R.id.user_score_animation);

        attendButton = (Button) view.findViewById(R.id.attend_button);
        attendButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                attend();
            }

        });

        remindView = (ImageView) view.findViewById(R.id.remind_new);
        userLayout = (RelativeLayout) view.findViewById(R.id.user_layout);
        // With no phone this opens phone login with flag "userInfo" for a result; with a phone it
        // opens the profile screen directly.
        userLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("".equals(user.getPhone())) {
                    Intent it = new Intent(getActivity(), PhoneLoginActivity.class);
                    it.putExtra("flag", "userInfo");
                    startActivityForResult(it, 1);
                    return;
                }
                Intent it = new Intent(getActivity(), UserInfoActivity.class);
                getActivity().startActivity(it);
            }

        });

        // The shared bitmap cache that the ImageCache in onActivityResult reads from and writes
        // to.
        bitmapCache = BitmapCache.getInstance();

        view.findViewById(R.id.toScore).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intentScore = new Intent(getActivity(), ScoreInfosActivity.class);
                getActivity().startActivity(intentScore);
            }
        });

        view.findViewById(R.id.toSelectCity).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                getActivity().startActivity(intent);
            }
        });

        view.findViewById(R.id.toMessage).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intentNotice = new Intent(getActivity(), NoticeActivity.class);
                getActivity().startActivity(intentNotice);

            }
        });

        view.findViewById(R.id.toCard).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // getDefaultAdapter returns null on devices without NFC. Any exception is
                // swallowed, so the adapter stays null and the "device does not support NFC" toast
                // is shown instead of opening the card screen.
                NfcAdapter adapter = null;
                try {
                    adapter = NfcAdapter.getDefaultAdapter(mContext);
                } catch (Exception e) {
                }
                if (adapter == null) {
                    Toast.makeText(getActivity(), "设备不支持NFC！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Intent intentNotice = new Intent(getActivity(), BusCardActivity.class);
                    getActivity().startActivity(intentNotice);
                }

            }
        });
        view.findViewById(R.id.toSet).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent st = new Intent(getActivity(), SettingSoftActivity.class);
                getActivity().startActivity(st);

            }
        });
        view.findViewById(R.id.aboutOurs).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent aa = new Intent(getActivity(), AboutWbusActivity.class);
                getActivity().startActivity(aa);
            }
        });
        view.findViewById(R.id.mylife).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mylife = new Intent(getActivity(), MyLifeActivity.class);
                getActivity().startActivity(mylife);
            }
        });
        // The reminder icon starts hidden.
        setRemindVisible(false);

        return view;
    }

    @Override
    public void onResume() {
        // Reloaded on each resume so changes made on other screens, such as login or profile
        // edits, appear here.
        user = loadLocalUser();
        signedToday = isSignedToday();
        attendButton.setEnabled(signedToday ? false : true);
        String loginName = user.getLoginName();
        String nikeName = user.getNikeName();
        String phone = user.getPhone();

        // Name precedence is nickname, then login name, then phone, then the "not logged in" text.
        // Example: an empty nickname with login name "abc" shows "abc".
        if (!TextUtils.isEmpty(nikeName)) {

            nameView.setText(nikeName);
        } else {
            if (!TextUtils.isEmpty(loginName)) {
                nameView.setText(loginName);
            } else if (!TextUtils.isEmpty(phone)) {
                nameView.setText(phone);
            } else {
                nameView.setText("未登录");
            }

        }
        // The score text is hidden on every resume, even though a sign-in later sets its text.
        scoreView.setVisibility(View.GONE);
        // Glide loads the head icon into the portrait view, using the portrait drawable as the
        // placeholder.
        GlideImageLoader.load(getActivity(), user.getHeadIcon(), portraitView, R.drawable.portrait);
        super.onResume();
    }

}
