/*
 * Field-less signal, distinct by package from the favorite NoticeListUpdateEvent of the same name.
 */
package com.melvetec.grainmap.event.mapandlist;

public class NoticeListUpdateEvent {

    // 通知列表更新数据
    public NoticeListUpdateEvent() {
    }
}
