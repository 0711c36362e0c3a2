/*
 * Lists the users invited with the current invite code, one page per request, and shows the totals
 * returned with each page. initOther registers the pull-to-refresh and load-more listeners,
 * creates the row list and builds the adapter, which fires the request for page 1. Refresh resets
 * the shared page counter to 1, and load more raises it. getData posts the code, the token and the
 * page, then fills the totals and the list from the reply. The page counter, the row list and the
 * adapter are shared between these callbacks and the asynchronous response handlers.
 */
package com.melvetec.grainmap.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.squareup.okhttp.Request;
import com.melvetec.grainmap.R;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.base.GrainBaseActivity;
import com.melvetec.grainmap.config.NetConfig;
import com.melvetec.grainmap.item.InviteListItem;
import com.melvetec.grainmap.model.InviteInfo;
import com.melvetec.grainmap.utils.OkHttpClientManager;
import com.melvetec.grainmap.utils.RefreshUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

public class InviteAwardsActivity extends GrainBaseActivity implements OnRefreshListener, OnRefreshLoadmoreListener {


    @BindView(R.id.tv_awards)
    TextView tvAwards;
    @BindView(R.id.tv_invited)
    TextView tvInvited;
    @BindView(R.id.tv_invited_not)
    TextView tvInvitedNot;
    @BindView(R.id.tv_invite_total)
    TextView tvInviteTotal;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.imv_left)
    ImageView imvLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;

    /**
     * The 1-based index of the page most recently asked for. Refresh sets it to 1, load more
     * raises it, and a failed request lowers it again, but never below 1.
     */
    private int page = 1;

    /**
     * The rows shown in the list. It is created in initOther before initAdapter, handed to the
     * adapter, and changed only in onResponse, followed by notifyDataSetChanged.
     */
    private List dataList;

    private CommonAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_awards;
    }

    @Override
    public void initOther() {
        // This activity is both the refresh listener and the load-more listener, so onRefresh and
        // onLoadmore below receive the layout's callbacks.
        refreshlayout.setOnRefreshListener(this);
        refreshlayout.setOnLoadmoreListener(this);
        tvTitle.setText("邀请有奖");
        // The list must exist before initAdapter builds the adapter from it, and initAdapter also
        // sends the first request.
        dataList = new ArrayList<>();
        initAdapter();
    }

    @Override
    public void post(Runnable runnable) {

    }

    @OnClick({R.id.imv_left, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_left:
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // finishRefresh(0) closes the refresh header at once rather than waiting for the request.
        // Resetting to page 1 makes the reply replace the list. For example, after pages 1 to 3
        // are loaded, a refresh shows only the first page again.
        refreshlayout.finishRefresh(0);
        page = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        refreshlayout.finishLoadmore(0);
        // The page is raised before the request and rolled back on error, so a failed load more
        // asks for that page again next time.
        page++;
        getData();
    }

    private void initAdapter() {
        // Every row gets a new InviteListItem, whatever type value is passed in.
        adapter = new CommonAdapter<InviteInfo.DataBean.DataListBean>(dataList, 1) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new InviteListItem();
            }
        };
        listview.setAdapter(adapter);
        // The first load happens here with page still 1, so the screen fills without a pull.
        getData();
    }

    private void getData() {
        Map<String, String> param = new HashMap<>();
        param.put("inviteCode", MapApplication.getInstance().inviteCode);
        param.put("token", MapApplication.getInstance().token);
        param.put("pageIndex", page + "");
        // Captured because page can change before the reply arrives. For example, a load more
        // raises page to 3, then a refresh sets it to 1. The page-3 reply still sees requested as
        // 3 and appends its rows.
        final int requested = page;
        OkHttpClientManager.postAsyn(NetConfig.INVITEUSER, new OkHttpClientManager.ResultCallback<InviteInfo>() {
            @Override
            public void onError(Request request, Exception e) {
                // On error the page is rolled back and a toast is shown; the list and totals keep
                // their previous values.
                if (page > 1) page--;
                // The guard above keeps page at 1 when a first-page request fails. If page 1
                // fails, page stays 1 instead of becoming 0.
                Toast.makeText(InviteAwardsActivity.this, "请检查网络或者服务器出错", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(InviteInfo response) {
                RefreshUtil.stopRefreshOrLoad(refreshlayout);
                // The totals are overwritten by every reply, whatever its page, so they always
                // show the latest server values. The three counts get a unit suffix, and the money
                // value is shown as it is.
                tvAwards.setText(response.data.totalMoney + "");
                tvInvited.setText(response.data.passTotal + "人");
                tvInvitedNot.setText(response.data.unPassTotal + "人");
                tvInviteTotal.setText(response.data.total + "人");
                // Page 1 replaces the list so a refresh does not duplicate rows; later pages are
                // appended in arrival order. The page is the one this request asked for.
                if (requested == 1) {
                    dataList.clear();
                    dataList.addAll(response.data.dataList);
                } else {
                    dataList.addAll(response.data.dataList);
                }
                // Called after every reply so the list redraws from dataList, whether the rows
                // were replaced or appended.
                adapter.notifyDataSetChanged();
            }
        }, param);
    }
}
