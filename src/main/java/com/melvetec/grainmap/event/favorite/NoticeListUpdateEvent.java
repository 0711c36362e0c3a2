/*
 * Field-less signal event that shares its simple name with the mapandlist class, so imports must
 * name the right package.
 */
package com.melvetec.grainmap.event.favorite;

public class NoticeListUpdateEvent {

    // 通知地图或者列表更新数据
    public NoticeListUpdateEvent() {
    }
}
