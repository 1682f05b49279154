/*
 * Pairs a tile's solved-slot number with its bitmap.
 */
package com.braranix.number.view;

import android.graphics.Bitmap;

/**
 * 
 * boardView中每一块tile的身份描述
 *
 */
public class Tile {
	public int number = 0;
	public Bitmap bitmap = null;
	
}
