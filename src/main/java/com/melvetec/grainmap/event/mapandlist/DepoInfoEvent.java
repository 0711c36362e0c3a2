/*
 * Wraps a single DepoInfo in a public field for delivery as one event.
 */
package com.melvetec.grainmap.event.mapandlist;

import com.melvetec.grainmap.model.DepoInfo;

public class DepoInfoEvent {

    public DepoInfo depoInfo;

    public DepoInfoEvent(DepoInfo depoInfo) {
        this.depoInfo = depoInfo;
    }
}
