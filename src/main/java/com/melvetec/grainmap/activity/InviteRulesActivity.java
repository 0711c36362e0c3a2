/*
 * Shows the static invite-rules page. GrainBaseActivity inflates the layout, then initOther() sets
 * the toolbar title and makes both the back row and the back arrow close the screen.
 */
package com.melvetec.grainmap.activity;

import android.view.View;
import android.widget.TextView;

import com.melvetec.grainmap.R;
import com.melvetec.grainmap.base.GrainBaseActivity;

/**
 * 邀请规则：工具栏加一段规则文字
 */
public class InviteRulesActivity extends GrainBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_rules;
    }

    @Override
    public void initOther() {
        ((TextView) findViewById(R.id.tv_title)).setText("邀请规则");
        // One listener is shared by both back targets.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.ll_back).setOnClickListener(back);
        findViewById(R.id.imv_left).setOnClickListener(back);
    }
}
