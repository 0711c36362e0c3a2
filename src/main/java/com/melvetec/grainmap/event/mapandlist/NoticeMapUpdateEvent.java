/*
 * Field-less signal event: subscribers react to its type, and it carries no data.
 */
package com.melvetec.grainmap.event.mapandlist;

public class NoticeMapUpdateEvent {

    // 通知地图更新数据
    public NoticeMapUpdateEvent() {
    }
}
