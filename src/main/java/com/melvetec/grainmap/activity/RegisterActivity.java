/*
 * Registers a new account on the layout it shares with password reset, relabelling that layout's
 * title and reset button. Tapping the code link checks the phone field, starts a 60-second
 * on-screen countdown and asks the server to text a code. Tapping the button validates all three
 * fields, hashes the password and posts the registration. Both requests run asynchronously through
 * OkHttpClientManager, and their outcomes are shown as toasts. Every click goes into the single
 * onClick, which dispatches on view id; WBaseActivity calls initView before onListener, so the
 * fields are assigned before listeners are attached.
 */
package com.melvetec.grainmap.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.melvetec.grainmap.R;
import com.melvetec.grainmap.base.WBaseActivity;
import com.melvetec.grainmap.config.NetConfig;
import com.melvetec.grainmap.model.BaseModel;
import com.melvetec.grainmap.model.Login;
import com.melvetec.grainmap.model.SmsModel;
import com.melvetec.grainmap.utils.AesUtil;
import com.melvetec.grainmap.utils.Md5;
import com.melvetec.grainmap.utils.OkHttpClientManager;
import com.melvetec.grainmap.utils.StringUtils;
import com.melvetec.grainmap.views.ClearEditText;

import java.util.HashMap;

/**
 * 注册：与忘记密码同一布局（手机号、验证码、密码）
 */
public class RegisterActivity extends WBaseActivity implements View.OnClickListener {

    /**
     * Kept so the title and back arrow are looked up inside the toolbar only.
     */
    private RelativeLayout toolbar;

    private ImageView iv_back;
    private ClearEditText register_number;
    private ClearEditText register_code;
    private ClearEditText register_pwd;
    private TextView tv_vercode;
    private Button bt_register;

    /**
     * Reads all three fields at tap time and stops at the first empty one, checking phone, then
     * code, then password, each with its own toast; nothing is sent in that case.
     */
    private void initRegister() {
        String phone = register_number.getText().toString();
        String smsCode = register_code.getText().toString();
        String password = register_pwd.getText().toString();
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
        // The password is trimmed and MD5-encoded before sending, so the request carries the hash
        // rather than the typed text.
        try {
            password = Md5.getInstance().encode(password.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Phone and code are trimmed as well, so leading and trailing spaces are not sent.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone.trim());
        map.put("password", password);
        map.put("smscode", smsCode.trim());

        // Success is decided by the result flag of the parsed BaseModel, and a failed request only
        // shows the generic error toast.
        OkHttpClientManager.postAsyn(NetConfig.REGISTER, new OkHttpClientManager.ResultCallback<BaseModel<Login>>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(RegisterActivity.this, R.string.request_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(BaseModel<Login> model) {
                if (model.isResult()) {
                    // Uses a fixed success text when the server sends an empty message.
                    Toast.makeText(RegisterActivity.this, StringUtils.isEmpty(model.getMsg()) ? "注册成功" : model.getMsg(), Toast.LENGTH_SHORT).show();
                    // WLoginActivity started this screen, so finishing goes back to login.
                    finish();
                } else {
                    Toast.makeText(RegisterActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, map);
    }

    @Override
    public int initContentView() {
        // Reuses the forget-password layout, which initView relabels for registration.
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText(R.string.title_reg);
        // The arrow is found inside the toolbar and gets its listener later in onListener, while
        // the back row gets its listener at the end of this method.
        iv_back = (ImageView) toolbar.findViewById(R.id.imv_left);

        // The three inputs and the submit button keep the reset layout's forget_* and bt_reset
        // ids.
        register_number = (ClearEditText) findViewById(R.id.forget_number);
        register_code = (ClearEditText) findViewById(R.id.forget_code);
        register_pwd = (ClearEditText) findViewById(R.id.forget_pwd);
        tv_vercode = (TextView) findViewById(R.id.tv_vercode);
        bt_register = (Button) findViewById(R.id.bt_reset);
        bt_register.setText(R.string.title_reg);
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    /**
     * Nothing is loaded up front.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // The arrow and the back row share the finish case.
        switch (v.getId()) {
            case R.id.imv_left:
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_vercode:
                String phone = register_number.getText().toString();
                // Only the phone number is needed to request a code.
                if (StringUtils.isEmpty(phone)) {
                    Toast.makeText(this, R.string.phone_check, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts before the request is sent and runs whether or not the
                // request succeeds, so the link stays disabled for the full delay even after an
                // error.
                new GetCodeThread().start();
                // The phone number goes into the query after AesUtil.encryptApp, and pageType is
                // sent as the literal 1.
                String url = NetConfig.SENDSMSCODE +
                        "?phone=" + AesUtil.encryptApp(phone.trim(), "YOUR_AES_KEY_16B") +
                        "&pageType=" + "1";
                OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SmsModel>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(RegisterActivity.this, R.string.request_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(SmsModel model) {
                        if (model.isResult()) {
                            Toast.makeText(RegisterActivity.this, R.string.sms_success, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RegisterActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            // The reused reset button submits the registration.
            case R.id.bt_reset:
                initRegister();
                break;
        }
    }

    /**
     * Runs last in WBaseActivity.onCreate, after initView has assigned these views.
     */
    @Override
    protected void onListener() {
        iv_back.setOnClickListener(this);
        tv_vercode.setOnClickListener(this);
        bt_register.setOnClickListener(this);
    }

    // Counts down the resend delay on the SMS code button, once per second.
    private class GetCodeThread extends Thread {
        @Override
        public void run() {
            // Counts i from 60 down to 0, which gives 61 updates about one second apart.
            for (int i = 60; i >= 0; i--) {
                // Copied into a final local because the anonymous Runnable can only capture a
                // value that does not change, and i does.
                final int cx = i;
                // View changes have to happen on the UI thread, so each tick is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tv_vercode != null) {
                            // For example, i=60 shows 59 and disables the link, i=1 shows 0, and
                            // i=0 restores the original text, full opacity and clickability.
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
                // Sleeps after every post, including the last one. An interruption is only logged,
                // and the loop carries on.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
