/*
 * Has no fields, so its type alone is the signal to subscribers.
 */
package com.melvetec.grainmap.event;

public class StartGrainListStickyEvent {

    public StartGrainListStickyEvent() {
    }
}
