/*
 * Field-less event whose type alone is the signal to subscribers.
 */
package com.melvetec.grainmap.event.favorite;

public class NoticeToSuggestionEvent {

    public NoticeToSuggestionEvent() {
    }
}
