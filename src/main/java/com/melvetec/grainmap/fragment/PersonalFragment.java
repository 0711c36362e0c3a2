/*
 * Profile screen that shows the stored login name and opens a screen for each menu row. After the
 * base class binds the views, initOther fills the phone field from preferences; taps reach
 * onViewClicked, where each row and its label go to the same activity. Logout closes the open
 * activities through AppManager and then opens the login screen.
 */
package com.melvetec.grainmap.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvetec.grainmap.R;
import com.melvetec.grainmap.activity.AboutActivity;
import com.melvetec.grainmap.activity.AuthActivity;
import com.melvetec.grainmap.activity.ChangePassActivity;
import com.melvetec.grainmap.activity.FavoriteActivity;
import com.melvetec.grainmap.activity.HelpActivity;
import com.melvetec.grainmap.activity.InviteActivity;
import com.melvetec.grainmap.activity.WLoginActivity;
import com.melvetec.grainmap.base.AppManager;
import com.melvetec.grainmap.base.GrainBaseFragment;
import com.melvetec.grainmap.utils.PreferenceUtil;

public class PersonalFragment extends GrainBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.imv_avatar)
    ImageView imvAvatar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_favorite)
    TextView tvFavorite;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.tv_changepass)
    TextView tvChangepass;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_csphone)
    TextView tvCsphone;
    @BindView(R.id.ll_favorite)
    LinearLayout llFavorite;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.ll_auth)
    LinearLayout llAuth;
    @BindView(R.id.ll_changepass)
    LinearLayout llChangepass;
    @BindView(R.id.ll_help)
    LinearLayout llHelp;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_logout)
    LinearLayout llLogout;

    private void initData() {
        // Reads the "loginName" preference; with none saved the phone field shows an empty string.
        String userphone = PreferenceUtil.getInstance(_mActivity).getPreference("loginName", "");
        tvPhone.setText(userphone);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static PersonalFragment newInstance(String param1, String param2) {
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initOther() {
        initData();
    }

    /**
     * Includes the header, avatar, phone, bottom area and service-phone ids, but those have no
     * case below and fall to the default branch, so tapping them does nothing.
     */
    @OnClick({R.id.tv_favorite, R.id.ll_favorite, R.id.tv_invite, R.id.ll_invite, R.id.tv_auth, R.id.ll_auth, R.id.ll_changepass, R.id.tv_changepass, R.id.ll_help, R.id.tv_help, R.id.ll_about, R.id.tv_about, R.id.ll_logout, R.id.tv_logout, R.id.ll_top, R.id.imv_avatar, R.id.tv_phone, R.id.ll_bottom, R.id.tv_csphone})
    public void onViewClicked(View view) {
        // Row layouts and their text labels share cases, so a tap on either opens the same
        // activity.
        switch (view.getId()) {
            case R.id.tv_favorite:
            case R.id.ll_favorite:
                startActivity(new Intent(_mActivity, FavoriteActivity.class));
                break;
            case R.id.tv_invite://邀请码
            case R.id.ll_invite:
                startActivity(new Intent(_mActivity, InviteActivity.class));
                break;
            case R.id.tv_auth:
            case R.id.ll_auth:
                startActivity(new Intent(_mActivity, AuthActivity.class));
                break;
            case R.id.ll_changepass:
            case R.id.tv_changepass:
                startActivity(new Intent(_mActivity, ChangePassActivity.class));
                break;
            case R.id.ll_help:
            case R.id.tv_help:

                startActivity(new Intent(_mActivity, HelpActivity.class));
                break;
            case R.id.ll_about:
            case R.id.tv_about:
                startActivity(new Intent(_mActivity, AboutActivity.class));
                break;
            case R.id.ll_logout:
            case R.id.tv_logout:
                // Closing the open activities comes before starting the login screen, which is
                // then opened from this fragment's activity.
                AppManager.getAppManager().finishAllActivity();
                startActivity(new Intent(_mActivity, WLoginActivity.class));
                break;
            default:
                break;
        }
    }
}
