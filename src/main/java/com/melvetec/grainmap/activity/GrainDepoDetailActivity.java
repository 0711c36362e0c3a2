/*
 * Shows one grain depot's details and lets the user favourite it, send a question, or call its
 * manager. initOther registers for a sticky event that supplies depotId, then getData posts that
 * id to the depot-info endpoint. A successful response fills depoDetailInfo, which initFavorite,
 * initData and initViewPager render and which the favourite, phone and suggestion actions read
 * later. isFavourite is shared state: the response sets it, only a successful add or cancel
 * request flips it, and the favourite tap reads it to choose which request to send. The suggestion
 * flow opens a dialog with a character counter, checks both fields, posts them and swaps to a
 * success dialog.
 */
package com.melvetec.grainmap.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.melvetec.grainmap.R;
import com.melvetec.grainmap.adapter.SimpleViewPagerAdapter;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.base.GrainBaseActivity;
import com.melvetec.grainmap.config.NetConfig;
import com.melvetec.grainmap.event.mapandlist.ToDepoDetailStickyEvent;
import com.melvetec.grainmap.model.BaseModel;
import com.melvetec.grainmap.model.DepoDetailInfo;
import com.melvetec.grainmap.utils.OkHttpClientManager;
import com.melvetec.grainmap.utils.StringUtils;
import com.melvetec.grainmap.utils.ToastUitl;
import com.melvetec.grainmap.utils.U;
import com.melvetec.grainmap.views.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrainDepoDetailActivity extends GrainBaseActivity {


    /**
     * The generated _ViewBinding class fills these fields, and a tap on a listed id routes to
     * onViewClicked; each id must exist in activity_grain_depo_detail, because a missing required
     * view makes binding throw.
     */
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.imv_left)
    ImageView imvLeft;
    @BindView(R.id.tv_business_scope)
    TextView tvBusinessScope;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.tv_years_in_industry)
    TextView tvYearsInIndustry;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_favorite)
    TextView tvFavorite;
    @BindView(R.id.tv_suggestion)
    TextView tvSuggestion;
    @BindView(R.id.tv_is_invoice)
    TextView tvIsInvoice;
    @BindView(R.id.tv_capacity)
    TextView tvCapacity;
    @BindView(R.id.tv_corparate_company)
    TextView tvCorparateCompany;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_descibe)
    TextView tvDescibe;
    @BindView(R.id.tv_inventory)
    TextView tvInventory;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_quality)
    TextView tvQuality;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_coperator_id)
    TextView tvCoperatorId;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_has_drier)
    TextView tvHasDrier;
    @BindView(R.id.tv_throughtput)
    TextView tvThroughtput;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    private CustomDialog dialog_suggestion;
    /**
     * Maximum suggestion length; the counter shows num minus the current length, e.g. 37
     * characters typed gives "63/100".
     */
    private int num = 100;
    private CustomDialog dialog_success;
    /**
     * True when the current user has this depot in favourites; it sets the icon and label in
     * initFavorite and decides which request a tap on tvFavorite sends.
     */
    private boolean isFavourite;
    /**
     * The sticky event sets this; if no event arrives it stays empty, and getData sends it
     * unchanged.
     */
    private String depotId = "";
    /**
     * getData replaces this with the server's reply; initData, initViewPager, both favourite
     * requests and the phone tap all read its data field.
     */
    private DepoDetailInfo depoDetailInfo;
    private List<View> pagerViewList;
    private SimpleViewPagerAdapter adapter;

    /**
     * Posts the current user and the depot's id, under the key selectUserId, to the add-favourite
     * endpoint. Only a true result sets isFavourite and redraws the button; both outcomes toast
     * the server message.
     */
    private void addFavorite() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", MapApplication.getInstance().token);
        params.put("userId", "" + MapApplication.getInstance().userId);
        params.put("selectUserId", "" + depoDetailInfo.data.depotId);
        OkHttpClientManager.postAsyn(NetConfig.FAVOURITE_ADD, new OkHttpClientManager.ResultCallback<BaseModel>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUitl.showShort(e.getMessage());
            }

            @Override
            public void onResponse(BaseModel baseModel) {
                if (baseModel.isResult()) {
                    isFavourite = true;
                    initFavorite();
                    ToastUitl.showShort(baseModel.getMsg());
                } else {
                    ToastUitl.showShort(baseModel.getMsg());
                }
            }
        }, params);
    }

    /**
     * Same parameters as addFavorite but sent to the cancel endpoint; a successful result clears
     * isFavourite before redrawing.
     */
    private void cancelFavorite() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", MapApplication.getInstance().token);
        params.put("userId", "" + MapApplication.getInstance().userId);
        params.put("selectUserId", "" + depoDetailInfo.data.depotId);
        OkHttpClientManager.postAsyn(NetConfig.FAVOURITE_CANCEL, new OkHttpClientManager.ResultCallback<BaseModel>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUitl.showShort(e.getMessage());
            }

            @Override
            public void onResponse(BaseModel baseModel) {
                if (baseModel.isResult()) {
                    isFavourite = false;
                    initFavorite();
                    ToastUitl.showShort(baseModel.getMsg());
                } else {
                    ToastUitl.showShort(baseModel.getMsg());
                }
            }
        }, params);
    }

    /**
     * Copies response fields into the bound text views; for each of the two flags, exactly 1 shows
     * 是 (yes) and any other value shows 否 (no).
     */
    private void initData() {
        tvName.setText(depoDetailInfo.data.userName);
        tvAddress.setText(depoDetailInfo.data.address);
        if (depoDetailInfo.data.hasInvoice == 1) {
            tvIsInvoice.setText("是");
        } else {
            tvIsInvoice.setText("否");
        }
        tvCoperatorId.setText(depoDetailInfo.data.wareNum);
        tvPrice.setText(depoDetailInfo.data.averagePirce);
        tvDate.setText(depoDetailInfo.data.requireTime);
        if (depoDetailInfo.data.hasTower == 1) {
            tvHasDrier.setText("是");
        } else {
            tvHasDrier.setText("否");
        }
        tvThroughtput.setText(depoDetailInfo.data.yearTurnover);
        // Appending "" turns the value into text before it reaches setText.
        tvCapacity.setText(depoDetailInfo.data.storageCapacity + "");
        tvInventory.setText(depoDetailInfo.data.grainWeight);
        tvDirection.setText(depoDetailInfo.data.mainFlowDirection);

    }

    /**
     * Swaps both the top icon and the label so the button matches isFavourite; it runs after the
     * load and after each successful add or cancel.
     */
    private void initFavorite() {
        if (isFavourite) {
            setDrawTop(tvFavorite, R.drawable.shoucang);
            tvFavorite.setText("已收藏");
        } else {
            setDrawTop(tvFavorite, R.drawable.shoucangback);
            tvFavorite.setText("收藏");
        }
    }

    /**
     * Builds a pager with one inflated page showing the depot image through Picasso, with
     * default_pic as both the placeholder and the error image.
     */
    private void initViewPager() {

        pagerViewList = new ArrayList<View>();

        // The loop bound is 1, so pagerViewList.get(0) below always exists.
        for (int i = 0; i < 1; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.pager_item_detail, null);
            pagerViewList.add(view);
        }
        ImageView imageView = (ImageView) pagerViewList.get(0).findViewById(R.id.imv_pic);
        Picasso.with(this)
                .load(depoDetailInfo.data.imgUrl)
                .fit()
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .into(imageView);
        adapter = new SimpleViewPagerAdapter(pagerViewList);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Each selection loads the same imgUrl into that page's image view, so every page
            // shows the one depot picture.
            @Override
            public void onPageSelected(int position) {
                ImageView imageView = (ImageView) pagerViewList.get(position).findViewById(R.id.imv_pic);
                Picasso.with(GrainDepoDetailActivity.this)
                        .load(depoDetailInfo.data.imgUrl)
                        .fit()
                        .placeholder(R.drawable.default_pic)
                        .error(R.drawable.default_pic)
                        .into(imageView);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        adapter.setOnItemClickListener(new SimpleViewPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ToastUitl.showShort("点击");
            }
        });
    }

    /**
     * Puts the drawable above the text; setBounds is needed because setCompoundDrawables draws
     * with the bounds already set on the drawable, unlike setCompoundDrawablesWithIntrinsicBounds.
     */
    private void setDrawTop(TextView textView, int resource) {
        Drawable topDrawable = MapApplication.getInstance().getResources().getDrawable(resource);
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, topDrawable, null, null);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_grain_depo_detail;
    }

    @Override
    public void post(Runnable r) {

    }

    /**
     * Registers before getData so that EventBus, delivering to a main-thread subscriber during
     * register, can hand a stored sticky event to onToDepoDetailStickyEvent and set depotId before
     * the request is built.
     */
    @Override
    public void initOther() {
        EventBus.getDefault().register(this);
        Log.v("grain_map&list", "init");
        tvTitle.setText("详情页");
        depoDetailInfo = new DepoDetailInfo();
        getData();

    }

    /**
     * Removes the sticky event as well as unregistering, so the old depot id is not delivered to a
     * later instance of this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeStickyEvent(ToDepoDetailStickyEvent.class);
    }

    /**
     * A sticky subscription receives the last posted event even if it was posted before
     * registration; it only stores the id, and getData makes the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onToDepoDetailStickyEvent(ToDepoDetailStickyEvent event) {
        this.depotId = event.depoID;
        Log.v("grain_map&list", "event");
    }

    // Shows the remaining character count and trims input past the limit.
    private void setEditContent(final EditText editText, final TextView textView) {
        // One-element arrays let the anonymous watcher change state held in locals that must be
        // effectively final.
        final CharSequence[] temp = new CharSequence[1];
        final int[] selectionStart = new int[1];
        final int[] selectionEnd = new int[1];
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp[0] = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the characters left out of num, e.g. 40 characters gives
                // "60/100".
                int remaining = num - s.length();
                textView.setText(remaining + "/" + num);
                selectionStart[0] = editText.getSelectionStart();
                selectionEnd[0] = editText.getSelectionEnd();

                // Over the limit, this deletes the character just before the cursor (the one just
                // typed, for a single keystroke) and writes the text back. setText fires this
                // watcher again, so the counter is recomputed from the shorter text.
                if (temp[0].length() > num) {
                    s.delete(selectionStart[0] - 1, selectionEnd[0]);
                    int tempSelection = selectionEnd[0];
                    editText.setText(s);
                    editText.setSelection(tempSelection);
                }
            }
        });
    }

    /**
     * Creates a new dialog on each call and overwrites dialog_success; its submit button only
     * dismisses it.
     */
    private void showSuccessDialog() {
        dialog_success = new CustomDialog(this, R.layout.dialog_success, R.style.CustomDialogTheme);
        TextView tv_submit = (TextView) dialog_success.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_success.dismiss();
            }
        });
        dialog_success.show();
    }

    /**
     * Creates a new dialog on each call and wires the counter to et_content. Submit checks the
     * contact field first, then the content, toasts the first empty one and sends nothing.
     */
    private void showSuggestionDialog() {
        dialog_suggestion = new CustomDialog(this, R.layout.dialog_suggestion, R.style.CustomDialogTheme);
        final EditText et_content = (EditText) dialog_suggestion.findViewById(R.id.et_content);
        TextView tv_text_count = (TextView) dialog_suggestion.findViewById(R.id.tv_text_count);
        final EditText et_contract = (EditText) dialog_suggestion.findViewById(R.id.et_contract);
        TextView tv_submit = (TextView) dialog_suggestion.findViewById(R.id.tv_submit);
        setEditContent(et_content, tv_text_count);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(et_contract.getText().toString().trim())) {
                    ToastUitl.showShort("请输入联系方式");
                    return;
                }

                if (StringUtils.isEmpty(et_content.getText().toString().trim())) {
                    ToastUitl.showShort("请输入咨询内容");
                    return;
                }
                submitSuggestion(et_content, et_contract);
            }
        });
        dialog_suggestion.show();
    }

    /**
     * Sends the question and the contact text, trimmed as the check trimmed them, with the
     * logged-in user's id, name and phone. On success the input dialog closes, if still showing,
     * before the success dialog opens. On failure the input dialog stays open so the user can
     * retry.
     */
    private void submitSuggestion(EditText et_content, EditText et_contract) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", MapApplication.getInstance().token);
        params.put("userId", "" + MapApplication.getInstance().userId);
        params.put("userName", "" + MapApplication.getInstance().loginName);
        params.put("loginPhone", "" + MapApplication.getInstance().phone);
        params.put("question", et_content.getText().toString().trim());
        params.put("phone", et_contract.getText().toString().trim());
        OkHttpClientManager.postAsyn(NetConfig.SUGGESTION_ADD, new OkHttpClientManager.ResultCallback<BaseModel>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUitl.showShort(e.getMessage());
            }

            @Override
            public void onResponse(BaseModel baseModel) {
                if (baseModel.isResult()) {
                    if (dialog_suggestion.isShowing()) {
                        dialog_suggestion.dismiss();
                    }
                    showSuccessDialog();
                } else {
                    ToastUitl.showShort(baseModel.getMsg());
                }
            }
        }, params);
    }

    /**
     * Requests details for depotId. On success the parsed object replaces the field, and only then
     * do initFavorite, initData and initViewPager run, since all three read it. A false result
     * only toasts the message and leaves the screen unfilled.
     */
    public void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", MapApplication.getInstance().token);
        params.put("userId", "" + MapApplication.getInstance().userId);
        params.put("depotId", depotId);
        OkHttpClientManager.postAsyn(NetConfig.DEPOTINFO, new OkHttpClientManager.ResultCallback<DepoDetailInfo>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUitl.showShort(e.getMessage());
            }

            @Override
            public void onResponse(DepoDetailInfo depoDetailInfo) {
                if (depoDetailInfo.result) {
                    // The parameter shadows the field, hence the explicit
                    // GrainDepoDetailActivity.this assignment.
                    GrainDepoDetailActivity.this.depoDetailInfo = depoDetailInfo;
                    // The favourite state comes from selectd: exactly "yes" means favourited, and
                    // any other value means not.
                    if (depoDetailInfo.data.selectd.equals("yes")) {
                        isFavourite = true;
                    } else {
                        isFavourite = false;
                    }
                    initFavorite();
                    initData();
                    initViewPager();
                } else {
                    ToastUitl.showShort(depoDetailInfo.msg);
                }
            }
        }, params);
    }

    /**
     * Handles every bound tap: the back arrow and the back area both close the screen, and a
     * favourite tap sends cancel or add depending on the current isFavourite.
     */
    @OnClick({R.id.imv_left, R.id.ll_back, R.id.tv_favorite, R.id.tv_suggestion, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_left:
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_favorite:
                if (isFavourite) {
                    cancelFavorite();
                } else {
                    addFavorite();
                }
                break;
            case R.id.tv_suggestion:
                showSuggestionDialog();
                break;
            case R.id.tv_phone:
                // Dials using the manager phone from the last successful load.
                U.Call(this, depoDetailInfo.data.managerPhone);
                break;
        }
    }

    /**
     * Also bound to tv_phone; on each phone tap the binding calls this empty method before
     * onViewClicked(View).
     */
    @OnClick(R.id.tv_phone)
    public void onViewClicked() {
    }
}
