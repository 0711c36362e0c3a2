/*
 * Shows the user's favorite entries in a paged pull-to-refresh list. Tapping a row opens the
 * detail page for that entry's depot, and the activity can also show a suggestion form that posts
 * to the server. initOther registers with EventBus, hooks up the refresh layout and builds the
 * adapter, which starts the first refresh. Refresh and load-more both call getData with the shared
 * page counter, and getData's callback either replaces dataList or appends to it. EventBus events
 * trigger a reload or the suggestion dialog, and onDestroy unregisters.
 */
package com.melvetec.grainmap.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.melvetec.grainmap.event.favorite.NoticeListUpdateEvent;
import com.melvetec.grainmap.event.favorite.NoticeToSuggestionEvent;
import com.melvetec.grainmap.event.mapandlist.ToDepoDetailStickyEvent;
import com.melvetec.grainmap.item.FavoriteItem;
import com.melvetec.grainmap.model.BaseModel;
import com.melvetec.grainmap.model.FavoriteInfo;
import com.melvetec.grainmap.utils.OkHttpClientManager;
import com.melvetec.grainmap.utils.RefreshUtil;
import com.melvetec.grainmap.utils.StringUtils;
import com.melvetec.grainmap.utils.ToastUitl;
import com.melvetec.grainmap.views.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 我的收藏
 */

public class FavoriteActivity extends GrainBaseActivity implements OnRefreshListener, OnRefreshLoadmoreListener {

    @BindView(R.id.imv_left)
    ImageView imvLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.listview)
    ListView listview;

    /**
     * Holds dataList itself, so changes to that list show up after notifyDataSetChanged.
     */
    private CommonAdapter adapter;
    private List<FavoriteInfo.DataBean> dataList;
    /**
     * This is the 1-based value sent as pageIndex. onRefresh resets it to 1 and onLoadmore raises
     * it before the request. A failed request steps it back: on page 2, load-more sets 3 and an
     * error returns it to 2, so the next load-more asks for page 3 again.
     */
    private int page = 1;
    /**
     * Character limit for the suggestion text, used both for the remaining-count display and for
     * cutting extra input.
     */
    private int num=100;
    private CustomDialog dialog_success;
    /**
     * Kept as a field so that the submit callback can dismiss the dialog after a successful post.
     */
    private CustomDialog dialog_suggestion;

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_favorite;
    }

    @Override
    public void initOther() {
        EventBus.getDefault().register(this);
        refreshlayout.setOnRefreshListener(this);
        refreshlayout.setOnLoadmoreListener(this);
        tvTitle.setText("我的收藏");
        // The list must exist before initAdapter, which gives it to the adapter and starts the
        // first load.
        dataList = new ArrayList<>();
        initAdapter();
    }

    private void getData() {
        HashMap<String, String> param = new HashMap<>();
        // Appending "" turns userId into a string; a null loginName or phone below would be sent
        // as the text "null".
        param.put("userId", MapApplication.getInstance().userId + "");
        param.put("token", MapApplication.getInstance().token);
        param.put("pageIndex", page + "");
        OkHttpClientManager.ResultCallback<FavoriteInfo> resultCallback = new OkHttpClientManager.ResultCallback<FavoriteInfo>() {
            @Override
            public void onError(Request request, Exception e) {
                // Stops the spinner for both pull-to-refresh and load-more, whichever was running.
                RefreshUtil.stopRefreshOrLoad(refreshlayout);
                // Page 1 is never decremented, so the counter stays at 1 or above.
                if (page > 1) page--;
                Toast.makeText(FavoriteActivity.this, "请检查网络或者服务器出错", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(FavoriteInfo response) {
                RefreshUtil.stopRefreshOrLoad(refreshlayout);
                // If result is false, the list is left as it is and only the refresh indicator is
                // stopped.
                if (response.result) {
                    if (response != null && response.data != null && response.data.size() > 0) {
                        // Page 1 replaces the list, as after a pull-to-refresh, and later pages
                        // append. For example, 20 rows followed by a page of 15 gives 35.
                        if (page == 1) {
                            dataList.clear();
                            dataList.addAll(response.data);
                        } else {
                            dataList.addAll(response.data);
                        }
                        adapter.notifyDataSetChanged();
                    } else if (page == 1) {
                        // An empty later page keeps what is already listed
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        };
        OkHttpClientManager.postAsyn(NetConfig.FAVOURITE_FIND, resultCallback, param);
    }

    private void initAdapter() {
        // One view type, so every row is built as a FavoriteItem.
        adapter = new CommonAdapter<FavoriteInfo.DataBean>(dataList, 1) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new FavoriteItem();
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The depot id is posted as a sticky event before the detail activity starts, so
                // that activity can still receive it after it registers. position indexes dataList
                // directly because the adapter shows that same list.
                EventBus.getDefault().postSticky(new ToDepoDetailStickyEvent(""+dataList.get(position).depotId));
                startActivity(new Intent(FavoriteActivity.this,GrainDepoDetailActivity.class));
            }
        });
        // autoRefresh starts the layout's refresh, which calls onRefresh; this is how the first
        // page gets loaded.
        refreshlayout.autoRefresh(0);
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        getData();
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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeListUpdateEvent(NoticeListUpdateEvent event) {
        // Reloads from page 1 through the same refresh path that a pull gesture uses.
        refreshlayout.autoRefresh(0);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeToSuggestionEvent(NoticeToSuggestionEvent event) {
        showSuggestionDialog();
    }


    /**
     * Keeps tv showing the remaining characters out of num and cuts input that goes past the
     * limit.
     */
    private void setEditContent(final EditText et, final TextView tv) {
        et.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;// 记录输入的内容
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                wordNum = s;// 实时记录输入的内容

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With num 100, 37 characters show "63/100". At 101 characters the counter briefly
                // shows "-1/100", until the deletion below runs this watcher again.
                tv.setText((num - (s.length())) + "/" + num);
                selectionStart = et.getSelectionStart();
                selectionEnd = et.getSelectionEnd();
                if (wordNum.length() > num) {
                    // 删除多余输入的字（不会显示出来）
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    // setText moves the caret, so the end position saved before the deletion is
                    // applied again afterwards.
                    et.setText(s);
                    et.setSelection(tempSelection);
                }

            }
        });
    }


    /*
    *提交成功弹框
    * */
    private void showSuccessDialog() {
        // A new dialog is built on every call, and its only button dismisses it.
        dialog_success = new CustomDialog(this, R.layout.dialog_success, R.style.CustomDialogTheme);
        TextView tv_sure=dialog_success.findViewById(R.id.tv_submit);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_success.dismiss();
            }
        });
        dialog_success.show();
    }

    private void showSuggestionDialog() {
        dialog_suggestion = new CustomDialog(this, R.layout.dialog_suggestion, R.style.CustomDialogTheme);
        final EditText et_content=dialog_suggestion.findViewById(R.id.et_content);
        TextView tv_textcount=dialog_suggestion.findViewById(R.id.tv_text_count);
        final EditText et_contract=dialog_suggestion.findViewById(R.id.et_contract);
        TextView tv_submit=dialog_suggestion.findViewById(R.id.tv_submit);
        setEditContent(et_content,tv_textcount);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Contact is checked before content, so when both are empty only the contact
                // prompt appears. Both checks use trimmed text.
                if (StringUtils.isEmpty(et_contract.getText().toString().trim())){
                    ToastUitl.showShort("请输入联系方式");
                    return;
                }
                if (StringUtils.isEmpty(et_content.getText().toString().trim())){
                    ToastUitl.showShort("请输入咨询内容");
                    return;
                }
                submitSuggestion(et_content,et_contract);
            }
        });
        dialog_suggestion.show();
    }

    private void submitSuggestion(EditText et_content, EditText et_contract) {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", MapApplication.getInstance().token);
        param.put("userId", MapApplication.getInstance().userId + "");
        param.put("userName", MapApplication.getInstance().loginName + "");
        param.put("loginPhone", MapApplication.getInstance().phone + "");
        // The same trimmed values that passed the checks are sent as question and phone.
        param.put("question", et_content.getText().toString().trim());
        param.put("phone", et_contract.getText().toString().trim());
        OkHttpClientManager.ResultCallback<BaseModel> resultCallback = new OkHttpClientManager.ResultCallback<BaseModel>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(FavoriteActivity.this, "请检查网络或者服务器出错", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(BaseModel response) {
                if (response.isResult()) {
                    // The form is closed only on success, so a rejected post keeps the typed text
                    // for another try while the server's message is shown.
                    if (dialog_suggestion.isShowing()){
                        dialog_suggestion.dismiss();
                    }
                    showSuccessDialog();
                }else {
                    ToastUitl.showShort(response.getMsg());
                }
            }
        };
        OkHttpClientManager.postAsyn(NetConfig.SUGGESTION_ADD, resultCallback, param);
    }
}
