/*
 * Wraps one AddressChosePopupWindow.AddressInformation in a public field so it can be passed
 * around as a single event object.
 */
package com.melvetec.grainmap.event;

import com.melvetec.grainmap.views.AddressChosePopupWindow;

public class AddressInfoStickyEvent {

    public AddressChosePopupWindow.AddressInformation information;

    public AddressInfoStickyEvent(AddressChosePopupWindow.AddressInformation information) {
        this.information = information;
    }
}
