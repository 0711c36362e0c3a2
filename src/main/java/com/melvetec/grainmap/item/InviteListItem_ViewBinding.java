/*
 * Binds the three text views of an invite list row into InviteListItem fields and nulls them on
 * unbind. No listeners are set, so unbind only drops the references. A lookup fails with a message
 * naming the field if a view is missing or is not a TextView.
 */
package com.melvetec.grainmap.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvetec.grainmap.R;

public class InviteListItem_ViewBinding implements Unbinder {
  private InviteListItem target;

  @UiThread
  public InviteListItem_ViewBinding(InviteListItem target, View source) {
    this.target = target;

    target.beInvited = Utils.findRequiredViewAsType(source, R.id.be_invited, "field 'beInvited'", TextView.class);
    target.photonum = Utils.findRequiredViewAsType(source, R.id.photonum, "field 'photonum'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteListItem target = this.target;
    // A second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beInvited = null;
    target.photonum = null;
    target.state = null;
  }
}
