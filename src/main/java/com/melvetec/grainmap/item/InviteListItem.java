/*
 * Shows one invited user as a name, a phone number and a status label, with the layout and views
 * bound the same way as in the other adapter items.
 */
package com.melvetec.grainmap.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvetec.grainmap.R;
import com.melvetec.grainmap.model.InviteInfo;

import kale.adapter.item.AdapterItem;

/**
 * 我邀请的用户
 */

public class InviteListItem implements AdapterItem<InviteInfo.DataBean.DataListBean> {

    @BindView(R.id.be_invited)
    TextView beInvited;
    @BindView(R.id.photonum)
    TextView photonum;
    @BindView(R.id.state)
    TextView state;

    @Override
    public int getLayoutResId() {
        return R.layout.item_invite_info;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }


    @Override
    public void handleData(InviteInfo.DataBean.DataListBean bean, int position) {
   beInvited.setText(bean.userName);
        photonum.setText(bean.phone);
      // Only status 1 and status 2 set the label. Any other value leaves the previous text, which
      // on a reused row belongs to an earlier bean.
      if(bean.status==1)
      state.setText("未完成");
        else if(bean.status==2)
          state.setText("已完成");
    }

    @Override
    public void setViews() {

    }

    static class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
