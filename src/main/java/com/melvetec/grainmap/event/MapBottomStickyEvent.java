/*
 * Carries a list of ProvinceInfo depot entries together with one separate ProvinceInfo in public
 * fields.
 */
package com.melvetec.grainmap.event;

import com.melvetec.grainmap.model.ProvinceInfo;

import java.util.List;

public class MapBottomStickyEvent {

    public List<ProvinceInfo> depotList;
    public ProvinceInfo infos;

    public MapBottomStickyEvent(List<ProvinceInfo> depotList, ProvinceInfo infos) {
        this.depotList = depotList;
        this.infos = infos;
    }
}
