/*
 * Has the same payload as AddressInfoStickyEvent, but as a separate type, so EventBus subscribers
 * can tell the two apart by class.
 */
package com.melvetec.grainmap.event;

import com.melvetec.grainmap.views.AddressChosePopupWindow;

public class AddressInfoToMapStickyEvent {

    public AddressChosePopupWindow.AddressInformation information;

    public AddressInfoToMapStickyEvent(AddressChosePopupWindow.AddressInformation information) {
        this.information = information;
    }
}
