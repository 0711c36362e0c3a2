/*
 * Connects DepoInfoListItem's view fields to the views of an inflated row and later releases them.
 * The constructor looks up each view by id in source and casts it to the field's type; the quoted
 * field name is used in the error when a view is missing. unbind may run only once. It clears its
 * own target first, throws IllegalStateException on a second call, and then nulls every field so
 * the item no longer holds the views.
 */
package com.melvetec.grainmap.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvetec.grainmap.R;

public class DepoInfoListItem_ViewBinding implements Unbinder {
  private DepoInfoListItem target;

  @UiThread
  public DepoInfoListItem_ViewBinding(DepoInfoListItem target, View source) {
    this.target = target;

    // findRequiredViewAsType fails rather than returning null when the id is absent from the
    // layout, so every field is set once construction returns.
    target.imvDepoimg = Utils.findRequiredViewAsType(source, R.id.imv_depoimg, "field 'imvDepoimg'", ImageView.class);
    target.tvTofactoryPrice = Utils.findRequiredViewAsType(source, R.id.tv_tofactory_price, "field 'tvTofactoryPrice'", TextView.class);
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    target.tvWatercontent = Utils.findRequiredViewAsType(source, R.id.tv_watercontent, "field 'tvWatercontent'", TextView.class);
    target.tvFavorite = Utils.findRequiredViewAsType(source, R.id.tv_favorite, "field 'tvFavorite'", TextView.class);
    target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'tvOwnerName'", TextView.class);
    target.tvFactoryPrice = Utils.findRequiredViewAsType(source, R.id.tv_factory_price, "field 'tvFactoryPrice'", TextView.class);
    target.tvUnitweight = Utils.findRequiredViewAsType(source, R.id.tv_unitweight, "field 'tvUnitweight'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepoInfoListItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvDepoimg = null;
    target.tvTofactoryPrice = null;
    target.tvVerify = null;
    target.tvWatercontent = null;
    target.tvFavorite = null;
    target.tvOwnerName = null;
    target.tvFactoryPrice = null;
    target.tvUnitweight = null;
    target.tvAddress = null;
  }
}
