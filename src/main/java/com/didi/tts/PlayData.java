/*
 * Node of a singly linked list of speech items, where the first node tracks the tail so append
 * adds in order in constant time.
 */
package com.didi.tts;

public class PlayData {
    public static enum TtsPriority {
        NORMAL_PRIORITY, MIDDLE_PRIORITY, HIGHT_PRIORITY
    }

    public TtsPriority priority = TtsPriority.NORMAL_PRIORITY;
    public String text;
    public int resourceId;

    public PlayData tail;
    public PlayData next;

    public PlayData() {
        tail = this;
        tail.next = next;
    }

    public void append(PlayData playData) {
        // A null item is ignored, and the list is unchanged.
        if (playData != null) {
            tail.next = playData;
            tail = playData;
        }
    }
}
