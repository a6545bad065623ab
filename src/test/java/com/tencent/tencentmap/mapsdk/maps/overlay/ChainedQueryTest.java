package com.tencent.tencentmap.mapsdk.maps.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * The engine's area search: after many additions (leaves and branches split) a search finds
 * exactly the items inside the area, and the earlier query is left as it was.
 */
public class ChainedQueryTest {

    @Test
    public void searchFindsExactlyTheItemsInTheArea() {
        ChainedQuery<Integer, Bounds> empty = ChainedQuery.newBuilder(2).setMaxSize(4).build();
        ChainedQuery<Integer, Bounds> query = empty;
        for (int i = 0; i < 100; i++) {
            query = query.add(i, Bounds.point(i % 10, i / 10));
        }
        Set<Integer> found = new HashSet<Integer>();
        for (Entry<Integer, Bounds> e : query.filtered(new Bounds(2, 3, 4.5, 5))) {
            found.add(e.value());
        }
        Set<Integer> expected = new HashSet<Integer>();
        for (int y = 3; y <= 5; y++) {
            for (int x = 2; x <= 4; x++) {
                expected.add(y * 10 + x);
            }
        }
        assertEquals(expected, found);
        assertTrue(empty.filtered(new Bounds(0, 0, 10, 10)).toList().isEmpty());
    }
}
