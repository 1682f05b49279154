package com.braranix.number.view;

/**
 * tilesInPlace counts slots holding their own tile, blank included, so it ranges from 0 to
 * columns*columns.
 */
public interface BoardCallback{
	
	/**
	 * 当移动tile后执行的回调方法
	 * @param tilesInPlace 当前放至到正确位置的tile的个数
	 * @param move  总移动的步数
	 * @param finished 是否完成组合
	 */
	public void onProgress(int tilesInPlace,int move,boolean finished);
}
