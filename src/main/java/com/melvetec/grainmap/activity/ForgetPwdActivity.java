/*
 * Lets a user reset a forgotten password by phone number. A tap on the code text requests an SMS
 * code and starts a 60-second resend countdown, and the reset button posts the phone, the hashed
 * new password and the code to the server. A successful reset stores the returned account in
 * preferences and in the application-wide session fields, then opens WLoginActivity and closes
 * this screen. initView must run before onListener, which attaches listeners to the views initView
 * finds. Network results arrive through OkHttpClientManager callbacks, which show a toast on
 * failure.
 */
package com.melvetec.grainmap.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.melvetec.grainmap.R;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.base.WBaseActivity;
import com.melvetec.grainmap.config.NetConfig;
import com.melvetec.grainmap.model.BaseModel;
import com.melvetec.grainmap.model.Login;
import com.melvetec.grainmap.model.SmsModel;
import com.melvetec.grainmap.utils.AesUtil;
import com.melvetec.grainmap.utils.Md5;
import com.melvetec.grainmap.utils.OkHttpClientManager;
import com.melvetec.grainmap.utils.PreferenceUtil;
import com.melvetec.grainmap.utils.StringUtils;
import com.melvetec.grainmap.views.ClearEditText;

import java.util.Date;
import java.util.HashMap;

public class ForgetPwdActivity extends WBaseActivity implements View.OnClickListener {

    private RelativeLayout toolbar;

    private ImageView iv_back;
    private ClearEditText forget_number;
    private ClearEditText forget_code;
    private ClearEditText forget_pwd;
    private TextView tv_vercode;
    private Button bt_reset;
    /**
     * Latest countdown thread, kept so onDestroy can interrupt it; null until the first code
     * request.
     */
    private GetCodeThread codeThread;

    /**
     * Checks the phone, then the SMS code, then the password, and stops at the first empty one
     * with its own toast, so nothing is sent until all three are filled.
     */
    private void initReset() {
        String phone = forget_number.getText().toString();
        String smsCode = forget_code.getText().toString();
        String password = forget_pwd.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.phone_check, Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(smsCode)) {
            Toast.makeText(this, R.string.smscode_check, Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.password_check, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The new password is trimmed and MD5-encoded before it is sent; the phone and code
            // are trimmed when put in the map.
            password = Md5.getInstance().encode(password.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone.trim());
        map.put("password", password);
        map.put("smscode", smsCode.trim());

        OkHttpClientManager.postAsyn(NetConfig.FORGETPWD, new OkHttpClientManager.ResultCallback<BaseModel<Login>>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(ForgetPwdActivity.this, R.string.request_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(BaseModel<Login> model) {
                if (model.isResult()) {
                    Login data = model.getData();
                    // Saves the current time in milliseconds under _rememberme, along with the
                    // login name, password and invite code taken from the response rather than
                    // from the typed fields.
                    PreferenceUtil.getInstance(ForgetPwdActivity.this).setPreference("_rememberme", new Date().getTime());
                    PreferenceUtil.getInstance(ForgetPwdActivity.this).setPreference("loginName", data.getPhone());
                    PreferenceUtil.getInstance(ForgetPwdActivity.this).setPreference("password", data.getPassWord());
                    PreferenceUtil.getInstance(ForgetPwdActivity.this).setPreference("islogin", "true");
                    PreferenceUtil.getInstance(ForgetPwdActivity.this).setPreference("inviteCode", data.getInviteCode());
                    // Session values live on the application singleton, so other screens read the
                    // same token and user id.
                    MapApplication.getInstance().token = data.getToken();
                    MapApplication.getInstance().userId = data.getUserId();
                    MapApplication.getInstance().realName = data.getRealName();
                    MapApplication.getInstance().inviteCode = data.getInviteCode();
                    Intent intent = new Intent(ForgetPwdActivity.this, WLoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // A rejected reset shows the server's message and leaves the fields as they
                    // are for another try.
                    Toast.makeText(ForgetPwdActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, map);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText(R.string.title_forget);
        // imv_left gets this listener here and again in onListener; either way, a tap closes the
        // screen.
        toolbar.findViewById(R.id.imv_left).setOnClickListener(this);
        iv_back = (ImageView) toolbar.findViewById(R.id.imv_left);

        forget_number = (ClearEditText) findViewById(R.id.forget_number);
        forget_code = (ClearEditText) findViewById(R.id.forget_code);
        forget_pwd = (ClearEditText) findViewById(R.id.forget_pwd);
        tv_vercode = (TextView) findViewById(R.id.tv_vercode);
        bt_reset = (Button) findViewById(R.id.bt_reset);
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left icon and the back bar both only finish the activity.
            case R.id.imv_left:
                finish();
                break;
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.tv_vercode:
                String phone = forget_number.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    Toast.makeText(this, R.string.phone_check, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts before the request and runs whether or not the SMS is sent.
                codeThread = new GetCodeThread();
                codeThread.start();
                // The phone number goes AES-encrypted in the query string, with pageType fixed at
                // 2.
                String url = NetConfig.SENDSMSCODE +
                        "?phone=" + AesUtil.encryptApp(phone.trim(), "YOUR_AES_KEY_16B") +
                        "&pageType=" + "2";
                OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SmsModel>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(ForgetPwdActivity.this, R.string.request_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(SmsModel model) {
                        if (model.isResult()) {
                            Toast.makeText(ForgetPwdActivity.this, R.string.sms_success, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ForgetPwdActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.bt_reset:
                initReset();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting breaks the countdown's sleep, so the thread returns instead of posting text
        // to a destroyed screen.
        if (codeThread != null) codeThread.interrupt();
        finish();
    }

    /**
     * tv_vercode and bt_reset get their listeners only here, so this must run for code requests
     * and resets to respond.
     */
    @Override
    protected void onListener() {
        iv_back.setOnClickListener(this);
        tv_vercode.setOnClickListener(this);
        bt_reset.setOnClickListener(this);
    }

    // Counts down the resend delay on the SMS code button, once per second; onDestroy stops it.
    private class GetCodeThread extends Thread {
        @Override
        public void run() {
            // Runs 61 passes one second apart. At i=60 it shows 59 seconds and disables the text,
            // at i=1 it shows 0, and at i=0 it restores the original label, clickability and full
            // opacity. The label therefore always reads one less than the loop counter.
            for (int i = 60; i >= 0; i--) {
                final int cx = i;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tv_vercode != null) {
                            if (cx == 0) {
                                tv_vercode.setText(getResources().getString(R.string.sms_text));
                                tv_vercode.setClickable(true);
                                tv_vercode.setAlpha(1);
                            } else {
                                tv_vercode.setText((cx - 1) + getResources().getString(R.string.sms_second));
                                tv_vercode.setClickable(false);
                                tv_vercode.setAlpha((float) 0.5);
                            }
                        }
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    System.out.print("");
                    // An interrupt ends the thread at once without restoring the label; only
                    // onDestroy interrupts it.
                    return;
                }
            }
        }
    }
}
