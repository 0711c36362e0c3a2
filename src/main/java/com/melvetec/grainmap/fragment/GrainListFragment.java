/*
 * Shows a paged list of depots from the server, with a header giving the average price and the
 * total count. Pull-to-refresh sets page to 1 and load-more raises it, and both then call
 * getDataByParam. That method posts the user credentials, the page index, and the address and
 * filter maps held statically by GrainMapAndListActivity. A page-1 response replaces the list,
 * while later pages append to it. EventBus registration in initOther is paired with unregistration
 * in onDestroyView. Tapping a row hands the depot id to the detail screen through a sticky event.
 */
package com.melvetec.grainmap.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.squareup.okhttp.Request;
import com.melvetec.grainmap.R;
import com.melvetec.grainmap.activity.FavoriteActivity;
import com.melvetec.grainmap.activity.GrainDepoDetailActivity;
import com.melvetec.grainmap.activity.GrainMapAndListActivity;
import com.melvetec.grainmap.activity.IntelligentGrainConditionActivity;
import com.melvetec.grainmap.activity.IntelligentGrainGuideActivity;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.base.GrainBaseFragment;
import com.melvetec.grainmap.config.NetConfig;
import com.melvetec.grainmap.event.mapandlist.DepoInfoEvent;
import com.melvetec.grainmap.event.mapandlist.NoticeListUpdateEvent;
import com.melvetec.grainmap.event.mapandlist.ToDepoDetailStickyEvent;
import com.melvetec.grainmap.item.DepoInfoListItem;
import com.melvetec.grainmap.model.DepoInfo;
import com.melvetec.grainmap.utils.OkHttpClientManager;
import com.melvetec.grainmap.utils.PreferenceUtil;
import com.melvetec.grainmap.utils.RefreshUtil;
import com.melvetec.grainmap.utils.ToastUitl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 仓口列表
 *
 */

public class GrainListFragment extends GrainBaseFragment implements View.OnClickListener, OnRefreshListener, OnRefreshLoadmoreListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.ll_topinfo)
    LinearLayout llTopinfo;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.tv_top_left)
    TextView tvTopLeft;
    @BindView(R.id.tv_avgprice)
    TextView tvAvgprice;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.anchor)
    TextView anchor;
    @BindView(R.id.imv_right_arrow)
    ImageView imvRightArrow;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_favorite)
    LinearLayout llFavorite;


    private String mParam1;
    private String mParam2;
    /**
     * Backing list shared with the adapter and the row click listener. Responses change it in
     * place rather than replacing it, so the adapter keeps seeing the same instance.
     */
    private List<DepoInfo.DataBean.DataListBean> dataList;
    private CommonAdapter adapter;
    /**
     * Holds the latest server response or the value delivered by DepoInfoEvent. updateTopInfo
     * reads it.
     */
    private DepoInfo depoInfo;
    /**
     * One-based page index sent as pageIndex. onRefresh resets it, onLoadmore increments it, and a
     * failed later page decrements it.
     */
    private int page = 1;

    public GrainListFragment() {
        // Required empty public constructor
    }

    /**
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GrainListFragment.
     */
    public static GrainListFragment newInstance(String param1, String param2) {
        GrainListFragment fragment = new GrainListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Gives the fields non-null values before the views exist. initOther replaces dataList
        // again.
        dataList = new ArrayList<>();
        depoInfo = new DepoInfo();

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_grain_list;
    }


    @Override
    protected void initOther() {
        refreshlayout.setOnRefreshListener(this);
        refreshlayout.setOnLoadmoreListener(this);
        EventBus.getDefault().register(this);

        // The new list must exist before initAdapter, because the adapter and the click listener
        // both capture this reference.
        dataList = new ArrayList<>();
        initAdapter();
    }

    private void initAdapter() {
        // Uses a single item type (1), so every row is built by DepoInfoListItem.
        adapter = new CommonAdapter<DepoInfo.DataBean.DataListBean>(dataList, 1) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new DepoInfoListItem();
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //把depotId存入sticky event, 给下一个activity拿出来
                EventBus.getDefault().postSticky(new ToDepoDetailStickyEvent("" + dataList.get(position).depotId));
                startActivity(new Intent(_mActivity, GrainDepoDetailActivity.class));
            }
        });
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        Log.v("grain_map&list", "list onLazy");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Log.v("grain_map&list", "list onVisible");
        // Runs every time the fragment becomes visible. Zero delay triggers onRefresh at once,
        // which reloads from page 1.
        refreshlayout.autoRefresh(0);
    }

    public void getDataByParam() {
        // putAll is applied after the base keys. Any userId, token or pageIndex key in the address
        // or filter maps overwrites the value set above, and filter entries overwrite address
        // entries.
        HashMap params = new HashMap<>();
        params.put("userId", "" + MapApplication.getInstance().userId);
        params.put("token", MapApplication.getInstance().token);
        params.put("pageIndex", "" + page);
        params.putAll(GrainMapAndListActivity.addressParamMap);

        //其他筛选条件
        params.putAll(GrainMapAndListActivity.filterParamMap);

        // Both callbacks stop the refresh or load-more animation first, whatever the outcome.
        OkHttpClientManager.postAsyn(NetConfig.DEPOTINFO, new OkHttpClientManager.ResultCallback<DepoInfo>() {
            @Override
            public void onError(Request request, Exception e) {
                RefreshUtil.stopRefreshOrLoad(refreshlayout);
                if (page > 1) {
                    page--; // the page that failed is asked again by the next load more
                }
                ToastUitl.showShort(e.getMessage());
                return;
            }

            @Override
            public void onResponse(DepoInfo response) {
                RefreshUtil.stopRefreshOrLoad(refreshlayout);
                // When result is false, only the message is shown and the current list stays as it
                // was.
                if (response.result) {
                    depoInfo = response;
                    if (depoInfo != null) {
                        updateTopInfo();
                    }
                    // Example with 10 rows per page and a total of 25: page 1 clears and leaves 10
                    // rows, page 2 makes 20, and page 3 makes 25.
                    if (page == 1) {
                        dataList.clear();
                        dataList.addAll(depoInfo.data.dataList);
                    } else {
                        dataList.addAll(depoInfo.data.dataList);
                    }
                    adapter.notifyDataSetChanged();
                    // Load-more is disabled once the list holds at least total rows. In the
                    // example, 25 >= 25 stops further paging.
                    refreshlayout.setLoadmoreFinished(dataList.size() >= depoInfo.data.total);

                } else {
                    ToastUitl.showShort(response.msg);
                }

            }
        }, params);
    }

    private void updateTopInfo() {
        // Shows the server's average price string unchanged. The left header text is cleared.
        tvAvgprice.setText(depoInfo.data.averagePirce);
        tvCount.setText("" + depoInfo.data.total);
        tvTopLeft.setText("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeListUpdateEvent(NoticeListUpdateEvent event) {
        // A notice update reloads the list from the first page, on the main thread.
        refreshlayout.autoRefresh(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepoInfoEvent(DepoInfoEvent event) {
        // Only stores the delivered info. The header and list are not redrawn here.
        depoInfo = event.depoInfo;
        Log.v("grain_map&list", "list received");
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        refreshlayout.setLoadmoreFinished(false); //防止之前加载完之后下拉 没反应
        getDataByParam();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is advanced before the request. onError rolls it back if the request fails.
        page++;
        getDataByParam();
    }

    @Override
    public void post(Runnable r) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initOther. If the view is recreated, initOther registers
        // again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {

    }


    @OnClick({R.id.tv_top_left, R.id.imv_right_arrow, R.id.ll_favorite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_top_left:
                // The top-left text and the favorite block both open FavoriteActivity.
                startActivity(new Intent(_mActivity, FavoriteActivity.class));
                break;
            case R.id.imv_right_arrow:
                // The preference defaults to true, so the guide opens until something stores false
                // under this key.
                if (PreferenceUtil.getInstance(_mActivity).getPreference("isGrainGuideFirstOpen", true)) {
                    startActivity(new Intent(_mActivity, IntelligentGrainGuideActivity.class));
                } else {
                    startActivity(new Intent(_mActivity, IntelligentGrainConditionActivity.class));
                }
                break;
            case R.id.ll_favorite:
                startActivity(new Intent(_mActivity, FavoriteActivity.class));
                break;
        }
    }
}
