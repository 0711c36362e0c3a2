/*
 * Carries the raw filter-parameter Map that FilterFragment builds in getFilterParams and posts.
 */
package com.melvetec.grainmap.event;

import java.util.Map;

public class FilterParamsStickyEvent {

    public Map filterParams;

    public FilterParamsStickyEvent(Map filterParams) {
        this.filterParams = filterParams;
    }
}
