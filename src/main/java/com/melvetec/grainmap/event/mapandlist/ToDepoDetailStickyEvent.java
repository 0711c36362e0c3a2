/*
 * Carries a depot id as a String in one public field.
 */
package com.melvetec.grainmap.event.mapandlist;

public class ToDepoDetailStickyEvent {

    public String depoID;

    public ToDepoDetailStickyEvent(String depoID) {
        this.depoID = depoID;
    }
}
