/*
 * Completes a tile swap when the board's slide animation ends. At the start it sets animating and
 * hides both real tiles so only the overlay copies show. At the end it moves the selected bitmap
 * to the target, swaps their tags, makes the old slot the hidden blank, empties the overlay and
 * rechecks completion.
 */
package com.braranix.number.view;

import android.view.View;
import android.view.animation.Animation;

class SwapAnimationListener implements Animation.AnimationListener {
	final GameBoardView board;

	SwapAnimationListener( GameBoardView board) {
		this.board = board;
	}

	public void onAnimationEnd(Animation animation) {

		// 动画结束时，交换selected与target的图片和标签
		String selectedTag = (String)board.selected.getTag();
		String targetTag = (String)board.target.getTag();
		String[] selectedParts = selectedTag.split("_");
		
		// 完成tile的替换！
		board.target.setImageBitmap(((Tile) board.tileData.get(Integer.parseInt(selectedParts[0]))).bitmap);
		
		// 替换之后，保存其标签
		board.selected.setTag(targetTag);
		board.target.setTag(selectedTag);
		
		// 取消颜色
		board.target.setColorFilter(null);

		
		// 设置可见
		board.selected.setVisibility(View.INVISIBLE);
		board.target.setVisibility(View.VISIBLE);
		board.selected.setImageBitmap(null);
		board.target = board.selected = null;
		// 取消遮罩
		board.overlay.removeAllViews();
		
		board.checkFinished();

		// Cleared last so no new move can start before the swap is recorded.
		board.animating = false;

	}

	public void onAnimationRepeat(Animation animation) {
		
	}

	public void onAnimationStart(Animation animation) {
		board.animating = true;
		board.selected.setVisibility(View.INVISIBLE);
		board.target.setVisibility(View.INVISIBLE);
		
	}
}
