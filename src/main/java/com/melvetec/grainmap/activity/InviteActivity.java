/*
 * Invitation screen. initOther sets the title. tv_invite opens a share sheet carrying the user's
 * invite link. Two other text views open the awards list and the rules screen, each stacked on top
 * of this one. The image and the layout in the toolbar both finish the activity.
 */
package com.melvetec.grainmap.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.melvetec.grainmap.R;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.base.GrainBaseActivity;
import com.melvetec.grainmap.config.NetConfig;

public class InviteActivity extends GrainBaseActivity {
    @BindView(R.id.tv_jiangli)
    TextView tvJiangli;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.tv_toreward)
    TextView tvToreward;

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.imv_left)
    ImageView imvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_torules)
    TextView tvTorules;


    @Override
    public int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    public void initOther() {
        tvTitle.setText("邀请有礼 荐者有份");
    }

    /**
     * The binding class attaches listeners to exactly these six ids and sends each click here.
     * Cases are chosen by the clicked view's id.
     */
    @OnClick({R.id.tv_jiangli, R.id.tv_invite, R.id.imv_left, R.id.ll_back,R.id.tv_torules,R.id.tv_toreward})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_invite:
                showShare();
                break;
            // Both back controls share one case and simply close the screen.
            case R.id.imv_left:
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_toreward:
                Intent intent2 = new Intent(this, InviteAwardsActivity.class);
                // No finish here, so Back from the awards screen returns to this screen. The rules
                // case below works the same way.
                startActivity(intent2);
                break;
            case R.id.tv_torules:
                Intent intent = new Intent(this, InviteRulesActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void post(Runnable runnable) {

    }

    /**
     * Builds the share content from the invite code that MapApplication currently holds. The code
     * is appended directly to NetConfig.INVITEREG to form the link, and the image URL is a fixed
     * path under NetConfig.BASECONFIG. It then calls show on this activity. The call order here
     * matters: sharing options are set on oks before show.
     */
    private void showShare() {
        String linkUrl = NetConfig.INVITEREG + MapApplication.getInstance().inviteCode;
        String imageUrl = NetConfig.BASECONFIG + "uploadfiles/wxShare.png";
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle("粮食地图");
        oks.setImageUrl(imageUrl);
        oks.setUrl(linkUrl);
        oks.show(this);
    }
}
