/*
 * Puzzle helpers: a drawable lookup by name, an inversion counter that merge-sorts a range in
 * place, the solvable-permutation generator the board deals tiles from, a score formula and a
 * made-up ranking list. createPermutation relies on countInversions and so hands it a copy.
 */
package com.braranix.number.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.braranix.util.RandomText;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NumberUtils {

	public static Bitmap sharedBitmap = null;

	public static int getDrawableId(Context cxt, String name) {

		return cxt.getResources().getIdentifier(name, "drawable",
				cxt.getPackageName());

	}
	/**
	 * Counts pairs i<j in list[p..r], both ends inclusive, where list[i] > list[j], and leaves
	 * that range sorted. For {2,0,1}: the left half {2,0} gives 1, then merging {0,2} with {1}
	 * adds 1 when 1 is taken, for a total of 2.
	 */
	public static int countInversions(int[] list, int p, int r) {
        
        // 如果p索引大于等于r索引，则该区域已不能再分
        if(r - p < 1) return 0;
        
        // 执行归并排序，同时统计
        // 折半分区
        int q = (p + r) / 2;
        // 递归调用归并排序的时候
        // 累加可以返回的count值
        int acc = 0;
        acc += countInversions(list, p, q);
        acc += countInversions(list, q + 1, r);
        
        // 合并数组，同时统计
        int nList = r - p + 1;
        int[] cache = new int[nList];
        int iA = p;
        int iB = q + 1;
        int iCache = 0;
        int nInversions = 0;
        
        // 一次比较两个数组的大小，小的加入数组。
        // 数组中剩下的数，直接放入当前子集即可。
        // 整个过程要记录count值
        boolean bA;
        boolean bB;
        while(iA <= q && iB <= r) {
            // Using <= takes the left element on ties, so equal values never count as inversions.
            bA = list[iA] <= list[iB];
            bB = !bA;
            if(bA) {
                cache[iCache] = list[iA++];
            }
            if(bB){
                cache[iCache] = list[iB++];
                // Taking a right element first means every unmerged left element (iA..q) is
                // larger, so each of them forms one inversion.
                nInversions += (q - iA + 1);
            }
            iCache++;
        }
        // 处理未处理完的数据
        while(iA <= q) {
            cache[iCache++] = list[iA++];
        }
        while(iB <= r) {
            cache[iCache++] = list[iB++];
        }
        // 替换原数据
        for(int i = 0; i < nList; i++) {
            list[p + i] = cache[i];
        }
        acc += nInversions;
        
        // 返回发现的inversion的个数
        return acc;
    }
	
	/**
	 * Example: columns 3, move 20, time 50 gives (300-20)*3 + (180-50)*3 = 840 + 390 = 1230. The
	 * result goes negative once moves or time are large enough.
	 */
	public static long computeScore(int columns, int move, long time) {
		return (100 * columns - move) * columns + (60 * columns - time)
				* columns;
	}

	public static List buildRecordList(long score) {

		List result = new ArrayList();
 
		int base = new Random().nextInt(9999) + 20000;
 
		// The list is framed by a placeholder entry at each end; real entries are "name&score&id",
		// with ids from base to base+9.
		result.add("...&...&...");

		for (int i = 0; i < 10; i++) {
			String name = RandomText.next();
			String s = score + "";

			// Entries before index 5 sit above score by (5-i)*17, index 5 equals it, and later
			// ones drop by i*7; for score 1000 this gives 1085, 1068 … 1017, 1000, 958 … 937.
			if (i < 5) {
				s = (score + (5 - i) * 17) + "";

			} else if (i > 5) {

				s = (score - i * 7) + "";
			}

			String string = name + "&" + s + "&" + (base + i);

			 	
			result.add(string);
		}

		result.add("...&...&...");
		
		return result;
	}
public static int[] createPermutation(int target) {
		
		int[] perm = null;
		
		while(true) {
			perm = new int[target];
			// The last slot always holds target-1, the value the board treats as the blank; the
			// loop fills the other slots with a random order of 0..target-2, redrawing any value
			// already used.
			perm[target - 1] = target - 1;
			boolean[] generated = new boolean[target - 1];
			for(int i = 0; i < target - 1; i++) {
				int j;
				while(generated[j = new Random().nextInt(target - 1)]) {
				}
				generated[j] = true;
				perm[i] = j;
			}
			
			int[] clonePerm = new int[perm.length];
			for(int i = 0; i < clonePerm.length; i++) {
				clonePerm[i] = perm[i];
			}
			// Counts on a copy because countInversions sorts its range in place.
			int nInversions = countInversions(clonePerm, 0, clonePerm.length - 1); // 计算输入数组的inversion count
            nInversions += target;
            // Adding target to both sides reduces the test to an even inversion count; the blank
            // in the last slot is the largest value, so it adds no inversions.
            if(nInversions % 2 == target % 2) { // 判断输入的数组是否可解
                break; // 如果数组可解，那么跳出while循环，否则继续循环生成下一个排列
            }
		} 
		
		return perm;
		
	}

}
