/*
 * Holds a location string and its integer level as public fields of one event object.
 */
package com.melvetec.grainmap.event;

public class AddressInfoEvent {

    public String location;
    public int level;

    public AddressInfoEvent(String location, int level) {
        this.location = location;
        this.level = level;
    }
}
