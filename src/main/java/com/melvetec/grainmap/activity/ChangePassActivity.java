/*
 * Lets the user change their password. A tap on the confirm text runs the checks in order, encodes
 * the old and new values with Md5 and posts them with the application token; the reply updates
 * stored preferences. The binding class wires the back area, the back icon and the confirm text to
 * onViewClicked, which handles all three. getLayoutId names the layout and initOther only sets the
 * title.
 */
package com.melvetec.grainmap.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.melvetec.grainmap.R;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.base.GrainBaseActivity;
import com.melvetec.grainmap.config.NetConfig;
import com.melvetec.grainmap.model.BaseModel;
import com.melvetec.grainmap.model.Login;
import com.melvetec.grainmap.utils.Md5;
import com.melvetec.grainmap.utils.OkHttpClientManager;
import com.melvetec.grainmap.utils.PreferenceUtil;
import com.melvetec.grainmap.utils.StringUtils;

import java.util.HashMap;

/**
 * @Description: 修改密码
 */

public class ChangePassActivity extends GrainBaseActivity {

    @BindView(R.id.et_renewpass)
    EditText etRenewpass;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.et_newpass)
    EditText etNewpass;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.imv_left)
    ImageView imvLeft;
    @BindView(R.id.et_oldpass)
    EditText etOldpass;
    /**
     * Empty override: a runnable passed here is neither run nor queued.
     */
    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pass;
    }

    @Override
    public void initOther() {
        tvTitle.setText("修改密码");
    }

    @OnClick({R.id.ll_back, R.id.tv_sure,R.id.imv_left})
    public void onViewClicked(View view) {
        // ll_back and imv_left share one case, so both simply close the screen.
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.imv_left:
                finish();
                break;
            case R.id.tv_sure:
                String oldPassword=etOldpass.getText().toString();
                String newpwdStr = etNewpass.getText().toString();
                String surepwdStr = etRenewpass.getText().toString();
                // Each check returns at the first failure, so one tap shows at most one message.
                // Emptiness is checked on the raw text, before the trimming below.
                if (StringUtils.isEmpty(oldPassword)) {
                    Toast.makeText(ChangePassActivity.this, R.string.oldpassword_check, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isEmpty(newpwdStr)) {
                    Toast.makeText(ChangePassActivity.this, R.string.newpassword_check, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isEmpty(surepwdStr)) {
                    Toast.makeText(ChangePassActivity.this, R.string.confirmpassword_check, Toast.LENGTH_SHORT).show();
                    return;
                }
                oldPassword=oldPassword.trim();
                newpwdStr=newpwdStr.trim();
                // Both sides are compared after trimming, so a new value "abc " and a confirmation
                // " abc" both become "abc" and match.
                if (!newpwdStr.equals(surepwdStr.trim())) {
                    Toast.makeText(ChangePassActivity.this, R.string.newpwd_check, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The plain trimmed texts are compared before encoding, so an unchanged password
                // is rejected without sending a request.
                if(oldPassword.equals(newpwdStr)){
                    Toast.makeText(ChangePassActivity.this, R.string.oldnewpwd_check, Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // When encoding succeeds, both values are replaced by their Md5 form before
                    // they are put into the request.
                    oldPassword=Md5.getInstance().encode(oldPassword);
                    newpwdStr=Md5.getInstance().encode(newpwdStr);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The request body has three keys, password, newPassword and token. The token is
                // read from the shared MapApplication instance.
                HashMap<String, String> param = new HashMap<>();
                param.put("password", oldPassword);
                param.put("newPassword",newpwdStr);

                param.put("token",MapApplication.getInstance().token);
                OkHttpClientManager.ResultCallback<BaseModel<Login>> resultCallback = new OkHttpClientManager.ResultCallback<BaseModel<Login>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(ChangePassActivity.this, R.string.request_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(BaseModel<Login> response) {
                        // On success, the Login password returned by the server and an islogin
                        // value of "true" are written to preferences. Otherwise the server's
                        // message is shown unchanged.
                        if (response.isResult()) {
                            Login loginInfo=response.getData();
                            PreferenceUtil.getInstance(ChangePassActivity.this).setPreference("password",loginInfo.getPassWord());
                            PreferenceUtil.getInstance(ChangePassActivity.this).setPreference("islogin","true");
                        }else {
                            Toast.makeText(ChangePassActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                // The request is sent asynchronously, so onViewClicked returns before either
                // callback runs.
                OkHttpClientManager.postAsyn(NetConfig.UPDATEPASSWORD, resultCallback, param);
                break;
            default:
                break;
        }
    }
}
