/*
 * Shows the user's name, avatar and unread-message badge, and routes taps to other screens.
 * onResume reads the current login account from UserSession into a field, so loadAvatar must run
 * after that read. Name, avatar and badge are refreshed on every resume. Wallet, user name and
 * avatar taps lead to the login screen when no user is logged in.
 */
package com.zt.wbus.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zt.paymodule.activity.JalrodexCardPackActivity;
import com.zt.publicmodule.core.model.User;
import com.zt.publicmodule.core.net.GlideImageLoader;
import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.publicmodule.core.net.bean.LoginInfo;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.publicmodule.core.widget.BaseFragment;
import com.zt.wbus.R;
import com.zt.wbus.me.net.MeNetManager;
import com.zt.wbus.ui.AboutWbusActivity;
import com.zt.wbus.ui.NoticeActivity;
import com.zt.wbus.ui.PhoneLoginActivity;
import com.zt.wbus.ui.SelectCityActivity;
import com.zt.wbus.ui.SettingSoftActivity;
import com.zt.wbus.ui.UserInfoActivity;
import com.zt.wbus.ui.X5WebViewActivity;

import java.util.Date;

/**
 * 我的
 */
@SuppressLint("ValidFragment")
public class MeFragment extends BaseFragment {
    private User user = null;

    private RoundedImageView avatarView = null;
    private TextView userNameView;
    private TextView unreadCountView;
    /**
     * Replaced on every onResume; loadAvatar reads it, so loadAvatar must not run before the first
     * resume.
     */
    private LoginInfo.LoginAccountEntity loginAccount;

    /**
     * A non-empty avatar URL is loaded through Glide. Otherwise the launcher icon is shown.
     */
    private void loadAvatar() {


        if (!TextUtils.isEmpty(loginAccount.getAvatar())) {
            GlideImageLoader.load(this, loginAccount.getAvatar(), avatarView);
        } else if (TextUtils.isEmpty(loginAccount.getAvatar())) {
            avatarView.setImageResource(R.mipmap.ic_launcher);
        }
    }

    /**
     * Fetches the unread count asynchronously. A result of 0 hides the badge and a positive result
     * shows it, so 3 displays "3". A negative result or an error leaves the badge as it was.
     */
    void loadUnreadCount() {
        MeNetManager.getInstance().getMessageCount(new JalrodexCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if (integer == 0) {
                    unreadCountView.setVisibility(View.GONE);
                } else if (integer > 0) {
                    unreadCountView.setVisibility(View.VISIBLE);
                    // Converted to a String because TextView.setText(int) would treat the number
                    // as a resource id.
                    unreadCountView.setText(integer + "");
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getViews(inflater, R.layout.fragment_me, container, false);

        // Badge holding the unread count; hidden or shown by loadUnreadCount.
        unreadCountView = view.findViewById(R.id.unread_count);
        view.findViewById(R.id.me_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AboutWbusActivity.class));
            }
        });

        view.findViewById(R.id.toSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SettingSoftActivity.class);
                getActivity().startActivity(intent);
            }
        });

        view.findViewById(R.id.msg_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the current time in milliseconds as the message read time before the
                // message centre opens.
                AppPrefs.setMessageReadTime(new Date().getTime());
                Intent intent = new Intent(getActivity(), NoticeActivity.class);
                getActivity().startActivity(intent);
            }
        });
        //我的钱包
        view.findViewById(R.id.my_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-in user goes to the card pack. Otherwise the login screen opens with
                // request code 18.
                if (UserSession.getInstance().isLoggedIn()) {
                    JalrodexCardPackActivity.start(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), PhoneLoginActivity.class);
                    startActivityForResult(intent, 18);
                }
            }
        });

        // A tap opens the profile for a logged-in user and the login screen otherwise.
        // userNameView below refers to this same view.
        view.findViewById(R.id.userName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PhoneLoginActivity.class));
                }
            }
        });

        // 切换城市
        view.findViewById(R.id.select_city).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 我的页面 切换城市
                startActivity(new Intent(getActivity(), SelectCityActivity.class));
            }
        });

        // 长途乘车
        view.findViewById(R.id.me_ride).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), X5WebViewActivity.class);
                intent.putExtra("title", "长途乘车");
                // Opens a fixed page in the in-app web view titled "长途乘车" (long-distance travel).
                intent.putExtra("url", "https://buswap.bababus.com/index.html?v=bcd54vnf#/?stationTo=");
                getActivity().startActivity(intent);
            }
        });

        // 头像
        avatarView = view.findViewById(R.id.me_icon);
        // Same routing as the user name tap.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PhoneLoginActivity.class));
                }

            }
        });

        userNameView = view.findViewById(R.id.userName);

        return view;
    }

    @Override
    public void onResume() {
        // The nickname is shown when present, otherwise the login name. With no name at all the
        // view reads "未登录" (not logged in) and the avatar gets a 1-pixel white border and the
        // launcher background. The avatar and unread count are then reloaded, so they follow
        // account changes made on other screens.
        this.loginAccount = UserSession.getInstance().getLoginAccount();
        String loginName = loginAccount.getLoginName();
        String nickName = loginAccount.getNickName();
        String mobile = loginAccount.getLoginName();
        if (!TextUtils.isEmpty(nickName)) {
            // A border of 0 removes the outline that is used only for the logged-out look.
            avatarView.setBorderWidth(0f);
            userNameView.setText(nickName);
        } else if (!TextUtils.isEmpty(loginName)) {
            avatarView.setBorderWidth(0f);
            userNameView.setText(loginName);
        } else if (!TextUtils.isEmpty(mobile)) {
            avatarView.setBorderWidth(0f);
            userNameView.setText(mobile);
        } else {
            userNameView.setText("未登录");
            avatarView.setBorderWidth(1f);
            avatarView.setBorderColor(getActivity().getResources().getColor(R.color.system_white));
            avatarView.setBackgroundResource(R.mipmap.ic_launcher);
        }
        loadAvatar();
        loadUnreadCount();
        super.onResume();
    }
}
