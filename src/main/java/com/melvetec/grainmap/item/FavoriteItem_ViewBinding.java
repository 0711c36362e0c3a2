/*
 * Sets FavoriteItem's seven view fields from an inflated row and clears them again. Each lookup by
 * id is required and cast to the field's type, and the quoted field name is used in the failure
 * message. unbind nulls target first so that a second call throws IllegalStateException, and then
 * drops each view reference.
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

public class FavoriteItem_ViewBinding implements Unbinder {
  private FavoriteItem target;

  @UiThread
  public FavoriteItem_ViewBinding(FavoriteItem target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_suggestion, "field 'tvSuggestion'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCancelFavorite = Utils.findRequiredViewAsType(source, R.id.tv_cancel_favorite, "field 'tvCancelFavorite'", TextView.class);
    target.imvLeft = Utils.findRequiredViewAsType(source, R.id.imv_left, "field 'imvLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Taking target out before clearing the fields is what lets the null check above catch a
    // repeated unbind.
    this.target = null;

    target.tvName = null;
    target.tvSuggestion = null;
    target.tvPrice = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvCancelFavorite = null;
    target.imvLeft = null;
  }
}
