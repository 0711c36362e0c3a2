/*
 * Binds a list of grain depot profile models to cards in a RecyclerView, on top of a base adapter
 * from a pull-to-refresh library. onCreateViewHolder inflates the card layout and builds a holder
 * that looks up its child views, while getViewHolder builds a bare holder with no lookups.
 * onBindViewHolder fills the card from the model, loads the thumbnail with Picasso, alternates
 * card heights in staggered grids and attaches the click listener. The list is shared between
 * setData, binding and the base class's insert, remove and clear helpers, which are all given the
 * same list.
 */
package com.melvetec.grainmap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.squareup.picasso.Picasso;
import com.melvetec.grainmap.R;
import com.melvetec.grainmap.model.GrainDepoProfileModel;
import com.melvetec.grainmap.utils.DensityUtil;

import java.util.List;

/**
 * 粮库信息的条目
 */
public class GrainDepoProfileAdapter extends BaseRecyclerAdapter<GrainDepoProfileAdapter.ItemViewHolder> {

    /**
     * Read directly by getAdapterItemCount, onBindViewHolder and getItem, so it must not be null.
     */
    private List<GrainDepoProfileModel> data;

    private Context context;

    /**
     * Converted from 150dp and 100dp to pixels once at construction, so each bind only assigns the
     * stored values.
     */
    private int largeCardHeight;
    private int smallCardHeight;

    private OnItemClickListener onItemClickListener;

    /**
     * Takes a raw List, so element types are not checked until binding casts them to
     * GrainDepoProfileModel.
     */
    public GrainDepoProfileAdapter(Context context, List data) {
        this.context = context;
        this.data = data;

        largeCardHeight = DensityUtil.dip2px(context, 150);
        smallCardHeight = DensityUtil.dip2px(context, 100);
    }

    public void setData(List<GrainDepoProfileModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgView;
        public TextView verifyImgView;
        public TextView ownerNameView;
        public TextView priceView;
        public TextView capacityView;
        public TextView logisticFeeView;
        public TextView addressView;

        public View rootView;

        /**
         * With isItem false every view field stays null; only holders from onCreateViewHolder can
         * be bound.
         */
        public ItemViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                imgView = (ImageView) itemView.findViewById(R.id.img);
                ownerNameView = (TextView) itemView.findViewById(R.id.owner_name);
                verifyImgView = (TextView) itemView.findViewById(R.id.tv_verify);
                priceView = (TextView) itemView.findViewById(R.id.price);
                capacityView = (TextView) itemView.findViewById(R.id.capacity);
                logisticFeeView = (TextView) itemView.findViewById(R.id.logistic_fee);
                addressView = (TextView) itemView.findViewById(R.id.address);

                rootView = itemView.findViewById(R.id.card_view);
            }
        }
    }

    @Override
    public ItemViewHolder getViewHolder(View view) {
        // Holders built here have null view fields and must not reach setUpItemViewHolder.
        return new ItemViewHolder(view, false);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recylerview, parent,
                false);
        return new ItemViewHolder(view, true);
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    /**
     * Sets every field on each bind, so a recycled holder shows nothing left over from its
     * previous item.
     */
    private void setUpItemViewHolder(ItemViewHolder holder, GrainDepoProfileModel model) {

        String imgUrl = model.getImgUrl();
        //加载缩略图
        Picasso.with(context)
                .load(imgUrl)
                .placeholder(R.mipmap.upload_pic)
                .resize(120, 80)
                .into(holder.imgView);

        // INVISIBLE rather than GONE keeps the badge's space, so the card layout does not shift
        // between verified and unverified depots.
        if (model.getVerify()) {
            holder.verifyImgView.setVisibility(View.VISIBLE);
        } else {
            holder.verifyImgView.setVisibility(View.INVISIBLE);
        }
        holder.ownerNameView.setText(model.getOwnerName());
        holder.priceView.setText(model.getPrice());

        //清空可用库容
        holder.capacityView.setText(null);
        //设置物流费用
        holder.logisticFeeView.setText(context.getResources().getString(R.string.logistic_fee) + model.getLogisticFee() + context.getResources().getString(R.string.scale));
        //设置粮库地址
        holder.addressView.setText(model.getAddress());
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position,
                                 boolean isItem) {

        GrainDepoProfileModel model = data.get(position);
        setUpItemViewHolder(holder, model);

        // Only staggered grids get varied heights: position 0 gets 100dp, position 1 gets 150dp,
        // position 2 gets 100dp again, and so on.
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {

            ViewGroup.LayoutParams lp = holder.rootView.getLayoutParams();
            if (position % 2 != 0) {
                lp.height = largeCardHeight;
            } else {
                lp.height = smallCardHeight;
            }
        }

        if (onItemClickListener != null) {
            // The listener is replaced on every bind. It reads getLayoutPosition at click time
            // instead of capturing position, so it reports where the card sits when clicked.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    public GrainDepoProfileModel getItem(int position) {
        // Returns null when position is past the end. A negative position still reaches data.get.
        return position < data.size() ? data.get(position) : null;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Hands the shared list to the base class, so changes are seen by later binds and item counts.
     */
    public void insert(GrainDepoProfileModel msg, int position) {
        insert(data, msg, position);
    }

    public void remove(int position) {
        remove(data, position);
    }

    public void clear() {
        clear(data);
    }

}
