/*
 * Shows the help center page in a WebView under a fixed title, and closes when either back control
 * is tapped.
 */
package com.melvetec.grainmap.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvetec.grainmap.R;
import com.melvetec.grainmap.base.GrainBaseActivity;
import com.melvetec.grainmap.config.NetConfig;

public class HelpActivity extends GrainBaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.imv_left)
    ImageView imvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initOther() {
        tvTitle.setText("帮助中心");
        // With a plain WebViewClient set, tapped links load inside this WebView and are not handed
        // to an external browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(NetConfig.HELPCENTER);

    }

    @Override
    public void post(Runnable action) {

    }


    /**
     * Both ids lead to the same action: finishing the activity.
     */
    @OnClick({R.id.imv_left, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_left:
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
