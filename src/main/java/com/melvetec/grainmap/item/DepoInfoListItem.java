/*
 * Renders one depot row of a list adapter. bindViews wires the views through ButterKnife, and
 * handleData then fills them from a DepoInfo.DataBean.DataListBean and installs a favorite toggle.
 * The toggle posts an add or cancel request asynchronously. On a successful result it updates the
 * icon, the label and the bean's selectd field together, so the next click and any later
 * handleData on that bean read the new state. A separate path asks the server for a distance and
 * turns it into a per-ton fee through a tiered rate table before writing it to a TextView.
 */
package com.melvetec.grainmap.item;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.melvetec.grainmap.R;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.config.NetConfig;
import com.melvetec.grainmap.model.BaseModel;
import com.melvetec.grainmap.model.DepoInfo;
import com.melvetec.grainmap.utils.OkHttpClientManager;
import com.melvetec.grainmap.utils.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import kale.adapter.item.AdapterItem;

/**
 * 粮库
 */

public class DepoInfoListItem implements AdapterItem<DepoInfo.DataBean.DataListBean> {

    @BindView(R.id.imv_depoimg)
    ImageView imvDepoimg;
    @BindView(R.id.tv_tofactory_price)
    TextView tvTofactoryPrice;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.tv_watercontent)
    TextView tvWatercontent;
    @BindView(R.id.tv_favorite)
    TextView tvFavorite;
    @BindView(R.id.tv_owner_name)
    TextView tvOwnerName;
    @BindView(R.id.tv_factory_price)
    TextView tvFactoryPrice;
    @BindView(R.id.tv_unitweight)
    TextView tvUnitweight;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @Override
    public int getLayoutResId() {
        return R.layout.item_depo_info;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    /**
     * Places the drawable above the text. setCompoundDrawables draws with the drawable's current
     * bounds, so without setBounds to its minimum size the icon would not show.
     */
    private void setDrawTop(TextView v, int resId) {
        Drawable drawable = MapApplication.getInstance().getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        v.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void handleData(final DepoInfo.DataBean.DataListBean bean, int position) {
        tvAddress.setText(bean.address);
        tvFactoryPrice.setText("预估出厂价：￥" + bean.price + "元/吨");
        // A null or non-positive arriveFactoryPrice shows the no-quote text instead of a price, so
        // 0 counts as no quote.
        tvTofactoryPrice.setText("预估到厂价：" + (bean.arriveFactoryPrice != null && bean.arriveFactoryPrice > 0 ? "￥" + bean.arriveFactoryPrice + "元/吨" : "暂无报价"));
        tvOwnerName.setText(bean.ownerName);
        // INVISIBLE rather than GONE keeps the badge's space, so unverified rows keep the same
        // layout.
        if (bean.isVerify == 1) {
            tvVerify.setVisibility(View.VISIBLE);
        } else {
            tvVerify.setVisibility(View.INVISIBLE);
        }
        // Picasso shows the placeholder until the image arrives and scales it to 120 by 80 pixels.
        Picasso.with(imvDepoimg.getContext())
                .load(bean.imgUrl)
                .placeholder(R.drawable.blankpic)
                .resize(120, 80)
                .into(imvDepoimg);

        // A null or non-positive reading leaves only the label and the unit, e.g. "容重:(g/L)".
        tvUnitweight.setText("容重:" + (bean.grainUnitWeight != null && bean.grainUnitWeight > 0 ? bean.grainUnitWeight : "") + "(g/L)");
        tvWatercontent.setText("水分:" + (bean.grainWet != null && bean.grainWet > 0 ? bean.grainWet : "") + "(%)");

        // Any selectd value other than "yes" is shown as not favorited.
        if (bean.selectd.equals("yes")) {
            setDrawTop(tvFavorite, R.drawable.shoucang);
            tvFavorite.setText("已收藏");
        } else {
            setDrawTop(tvFavorite, R.drawable.shoucangback);
            tvFavorite.setText("收藏");
        }

        // The listener reads bean.selectd at click time, not at bind time, so after a successful
        // toggle the same button sends the opposite request.
        tvFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.selectd.equals("yes")) {
                    cancelFavorite(tvFavorite, bean);
                } else {
                    addFavorite(tvFavorite, bean);
                }
            }
        });
    }

    /**
     * Sends the session token, the user id and the depot id as selectUserId. Errors are ignored,
     * leaving the icon and selectd unchanged. The callback writes to the tvFavorite field rather
     * than to v.
     */
    private void addFavorite(final TextView v, final DepoInfo.DataBean.DataListBean bean) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", MapApplication.getInstance().token);
        map.put("userId", MapApplication.getInstance().userId + "");
        map.put("selectUserId", bean.depotId + "");
        OkHttpClientManager.postAsyn(NetConfig.FAVOURITE_ADD, new OkHttpClientManager.ResultCallback<BaseModel>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(BaseModel response) {
                if (response.isResult()) {
                    setDrawTop(tvFavorite, R.drawable.shoucang);
                    tvFavorite.setText("已收藏");
                    // Updating the bean lets a later handleData on this bean show it as favorited.
                    bean.selectd = "yes";
                }
            }
        }, map);
    }

    /**
     * Mirrors addFavorite against the cancel endpoint, and on success sets selectd to "no".
     */
    private void cancelFavorite(final TextView v, final DepoInfo.DataBean.DataListBean bean) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", MapApplication.getInstance().token);
        map.put("userId", MapApplication.getInstance().userId + "");
        map.put("selectUserId", bean.depotId + "");
        OkHttpClientManager.postAsyn(NetConfig.FAVOURITE_CANCEL, new OkHttpClientManager.ResultCallback<BaseModel>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(BaseModel response) {
                if (response.isResult()) {
                    setDrawTop(tvFavorite, R.drawable.shoucangback);
                    tvFavorite.setText("收藏");
                    bean.selectd = "no";
                }
            }
        }, map);
    }

    @Override
    public void setViews() {

    }

    /**
     * Binds ButterKnife onto itself from a view, although it declares no bound fields.
     */
    static class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Converts a distance into a per-ton fee by tier: under 1000 it is times 0.2, from 1000 to
     * under 1300 times 0.19, from 1300 to under 1800 times 0.19 minus 10, and from 1800 up times
     * 0.18 minus 10. A distance of zero returns 0 at once.
     */
    private Integer getLogisticFee(Double distance) {
        if (distance == 0)
            return 0;
        Double d = 0d;
        String str = "";
        if (distance < 1000) {
            d = distance * 0.2;
        } else if (distance < 1300 && distance >= 1000) {
            d = distance * 0.19;
        } else if (distance >= 1300 && distance < 1800) {
            d = distance * 0.19 - 10;
        } else if (distance >= 1800) {
            d = distance * 0.18 - 10;
        }

        str = d + "";
        // Truncates through the string form. Results of 100 or more lose the fraction and are then
        // cut down to a multiple of ten, while smaller ones only lose the fraction. For 1400,
        // 1400*0.19-10 is about 256, giving "256" and then "250". For 123, the result is about
        // 24.6, giving 24.
        if (d >= 100) {
            if (str.contains(".")) {
                str = str.substring(0, str.lastIndexOf("."));
            }
            str = str.substring(0, str.length() - 1);
            str += "0";
        } else {
            if (str.contains(".")) {
                str = str.substring(0, str.lastIndexOf("."));
            }
        }

        return Integer.parseInt(str);

    }

    /**
     * Posts the depot's coordinates together with the current position stored in preferences,
     * using an empty string when none is saved. On success it parses the response data as a number
     * and shows its getLogisticFee with the per-ton unit. Errors are ignored.
     */
    private void getDistance(final TextView tv, final DepoInfo.DataBean.DataListBean bean) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", MapApplication.getInstance().token);
        map.put("lng1", bean.depotLng);
        map.put("lng2", PreferenceUtil.getInstance(tv.getContext()).getPreference("currentLon", ""));
        map.put("lat1", bean.depotLat);
        map.put("lat2", PreferenceUtil.getInstance(tv.getContext()).getPreference("currentLat", ""));
        OkHttpClientManager.postAsyn(NetConfig.DISTANCEINFO, new OkHttpClientManager.ResultCallback<BaseModel>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(BaseModel response) {
                if (response.isResult()) {
                    tv.setText(String.valueOf(getLogisticFee(Double.parseDouble(response.getData().toString()))) + "元/吨");
                }
            }
        }, map);
    }

}
