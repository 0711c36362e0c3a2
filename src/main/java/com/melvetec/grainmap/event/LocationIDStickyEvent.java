/*
 * Holds an integer location id and its integer level as public fields.
 */
package com.melvetec.grainmap.event;

public class LocationIDStickyEvent {

    public int location;
    public int level;

    public LocationIDStickyEvent(int location, int level) {
        this.location = location;
        this.level = level;
    }
}
