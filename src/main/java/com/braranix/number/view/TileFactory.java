/*
 * Builds count×count tiles in row-major order, so each list index equals the tile's number, and
 * each decodes the drawable "num_<count>_<number+1>"; with count 3, tile 4 loads num_3_5. The
 * board indexes tileData by a tag's first part and relies on this order.
 */
package com.braranix.number.view;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.braranix.number.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class TileFactory {
	
	/**
	 * 生成tiles
	 */
	public static List createTiles(Context context,int count) {

		List list = new ArrayList(count*count);

		for (int i = 0; i < count; i++) {
			for(int j=0;j<count;j++){
				Tile tile = new Tile();
				tile.number = i*count+j;
			 
				String imgName = "num_"+count+"_"+(tile.number+1);
				int dId = NumberUtils.getDrawableId(context, imgName);
				
				tile.bitmap = BitmapFactory.decodeResource(context
					.getResources(), dId);
				
				list.add(tile);
			}
			
		}
		return list;
	}
}
