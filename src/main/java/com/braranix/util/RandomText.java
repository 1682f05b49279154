/*
 * Builds a random name by drawing characters from a fixed set, with repeats allowed.
 */
package com.braranix.util;

import java.util.Random;

/**
 * Made-up player names of two or three characters.
 */
public class RandomText {
	private static final String CHARS = "明华强伟芳丽军杰涛超静敏磊洋艳勇娜秀英刚平辉玲桂";
	private static final Random RANDOM = new Random();

	public static String next() {
		// nextInt(2) yields 0 or 1, so the length is 2 or 3.
		int length = 2 + RANDOM.nextInt( 2 );
		StringBuilder sb = new StringBuilder();
		for ( int i = 0; i < length; i++ ) {
			sb.append( CHARS.charAt( RANDOM.nextInt( CHARS.length() ) ) );
		}
		return sb.toString();
	}
}
