/*
 * Tests for the puzzle's number helpers: counting inversions over an inclusive index range, random
 * board permutations with the blank fixed last, the score formula, and the record list built
 * around a score.
 */
package com.braranix.number.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

public class NumberUtilsTest {

    @Test
    public void countInversionsCountsPairsOutOfOrderWithinTheRange() {
        // Over indices 0..3 of {3,1,2,0}, the out-of-order pairs are (3,1), (3,2), (3,0), (1,0)
        // and (2,0), which makes 5. Over 1..3, only (1,0) and (2,0) remain.
        assertEquals(5, NumberUtils.countInversions(new int[] {3, 1, 2, 0}, 0, 3));
        assertEquals(2, NumberUtils.countInversions(new int[] {3, 1, 2, 0}, 1, 3));
        assertEquals(0, NumberUtils.countInversions(new int[] {4}, 0, 0));
    }

    @Test
    public void permutationsKeepTheBlankLastAndAreSolvable() {
        for (int n : new int[] {9, 16, 25}) {
            for (int k = 0; k < 100; k++) {
                int[] perm = NumberUtils.createPermutation(n);
                assertEquals(n - 1, perm[n - 1]);
                boolean[] seen = new boolean[n];
                int inversions = 0;
                for (int i = 0; i < n; i++) {
                    seen[perm[i]] = true;
                    for (int j = i + 1; j < n; j++) if (perm[i] > perm[j]) inversions++;
                }
                for (boolean s : seen) assertTrue(s);
                // With the blank in the last cell, an even inversion count is what makes a
                // sliding-puzzle board solvable.
                assertEquals(0, inversions % 2);
            }
        }
    }

    @Test
    public void scoreFallsWithMovesAndSeconds() {
        // With moves 20 and seconds 50, the score is (300-20)*3 + (180-50)*3 = 840 + 390 = 1230.
        assertEquals((300 - 20) * 3 + (180 - 50) * 3, NumberUtils.computeScore(3, 20, 50));
    }

    @Test
    public void recordsSurroundTheScore() {
        List records = NumberUtils.buildRecordList(1000);
        assertEquals(12, records.size());
        // The first and last of the 12 entries are placeholder rows.
        assertEquals("...&...&...", records.get(0));
        assertEquals("...&...&...", records.get(11));
        // The ten real rows descend through the given score, which sits sixth. Their third field
        // counts up by one from the first row's value.
        long[] scores = {1085, 1068, 1051, 1034, 1017, 1000, 958, 951, 944, 937};
        int base = Integer.parseInt(((String) records.get(1)).split("&")[2]);
        for (int i = 0; i < 10; i++) {
            String[] fields = ((String) records.get(i + 1)).split("&");
            assertEquals(3, fields.length);
            assertEquals("" + scores[i], fields[1]);
            assertEquals(base + i, Integer.parseInt(fields[2]));
        }
    }
}
