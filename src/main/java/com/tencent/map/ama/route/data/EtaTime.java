/*
 * A pair of counters, an estimated duration in seconds and a count, both starting at zero.
 */
package com.tencent.map.ama.route.data;

/**
 * 预估时长统计
 */
public class EtaTime {
    public int seconds = 0;
    public int count = 0;
}
