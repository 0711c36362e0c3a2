/*
 * Renders one favorited depot row. handleData fills the name, address, average price and image
 * from a FavoriteInfo.DataBean and sets three click handlers. The phone button calls U.Call with
 * the manager's phone, the suggestion button posts NoticeToSuggestionEvent on the default
 * EventBus, and the cancel button sends a cancel request. A successful cancel only toasts the
 * server message and posts NoticeListUpdateEvent; the row itself is not changed here.
 */
package com.melvetec.grainmap.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.melvetec.grainmap.R;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.config.NetConfig;
import com.melvetec.grainmap.event.favorite.NoticeListUpdateEvent;
import com.melvetec.grainmap.event.favorite.NoticeToSuggestionEvent;
import com.melvetec.grainmap.model.BaseModel;
import com.melvetec.grainmap.model.FavoriteInfo;
import com.melvetec.grainmap.utils.ImageLoaderUtils;
import com.melvetec.grainmap.utils.OkHttpClientManager;
import com.melvetec.grainmap.utils.StringUtils;
import com.melvetec.grainmap.utils.ToastUitl;
import com.melvetec.grainmap.utils.U;

import java.util.HashMap;

import kale.adapter.item.AdapterItem;

import org.greenrobot.eventbus.EventBus;

/**
 * 收藏
 */

public class FavoriteItem implements AdapterItem<FavoriteInfo.DataBean> {

    @BindView(R.id.imv_left)
    ImageView imvLeft;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_suggestion)
    TextView tvSuggestion;//建议
    @BindView(R.id.tv_price)
    TextView tvPrice;//均价
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_cancel_favorite)
    TextView tvCancelFavorite;

    @Override
    public int getLayoutResId() {
        return R.layout.item_favorite;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    public void handleData(final FavoriteInfo.DataBean bean, int position) {
        // With an empty imgUrl, no loading call is made and the image view is left as it is.
        if (!StringUtils.isEmpty(bean.imgUrl)) {
            ImageLoaderUtils.displayRound(imvLeft.getContext(),imvLeft,bean.imgUrl);
        }
        tvName.setText(bean.userName);
        tvAddress.setText(bean.address);
        // An empty averagePirce shows the no-quote text; otherwise the value is shown with the
        // per-ton unit.
        tvPrice.setText(StringUtils.isEmpty(bean.averagePirce)?"暂无报价":(bean.averagePirce + "元/吨"));
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                U.Call(tvPhone.getContext(), bean.managerPhone);
            }
        });
        tvSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new NoticeToSuggestionEvent());
            }
        });

        tvCancelFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFavorite(bean);
            }
        });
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
     * Sends the token, the user id and the depot id as selectUserId to the cancel endpoint. A
     * failed request toasts the exception's message, and a false result toasts the server's
     * message.
     */
    private void cancelFavorite(FavoriteInfo.DataBean bean) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", MapApplication.getInstance().token);
        map.put("userId", MapApplication.getInstance().userId + "");
        map.put("selectUserId", bean.depotId + "");
        OkHttpClientManager.postAsyn(NetConfig.FAVOURITE_CANCEL, new OkHttpClientManager.ResultCallback<BaseModel>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUitl.showShort(e.getMessage());
            }

            @Override
            public void onResponse(BaseModel response) {
                if (response.isResult()) {
                    ToastUitl.showShort(response.getMsg());
                    // Only a true result posts the update event, so a refused cancel leaves the
                    // list as it is.
                    EventBus.getDefault().post(new NoticeListUpdateEvent());
                } else {
                    ToastUitl.showShort(response.getMsg());
                }
            }
        }, map);
    }
}
