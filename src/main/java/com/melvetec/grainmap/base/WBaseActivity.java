/*
 * Base for the login-style screens on AppCompatActivity. onCreate registers with AppManager, sets
 * the layout from initContentView, and then calls initView, initData and onListener in that order,
 * so listeners are attached only after the views are found. showMyDialog reuses one progress
 * dialog that cannot be cancelled.
 */
package com.melvetec.grainmap.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 登录 / 找回密码界面基类: initContentView → initView → initData → onListener
 */
public abstract class WBaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(initContentView());
        initView();
        initData();
        onListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * 显示 / 关闭进度对话框
     */
    public void showMyDialog(boolean show, String msg) {
        // The dialog is created once and reused, so later calls only change its message; hiding
        // does nothing when there is no dialog or it is not showing.
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
            }
            progressDialog.setMessage(msg);
            progressDialog.show();
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public abstract int initContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void onListener();
}
