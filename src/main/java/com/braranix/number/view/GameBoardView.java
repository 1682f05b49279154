/*
 * Square sliding-number board of columns×columns tiles. onMeasure sizes it to the shorter side and
 * builds the tiles on the first measure; restart rebuilds them. Tile views never change slot: each
 * keeps id slot+1, while its tag "imageIndex_number" and its bitmap record what it currently
 * shows, and the value tiles.length-1 marks the hidden blank. A swipe on a tile next to the blank
 * calls moveTile, which animates copies in an overlay. SwapAnimationListener then swaps the tags,
 * calls checkFinished to report progress and clears animating, which blocks input in the meantime.
 */
package com.braranix.number.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.braranix.number.util.NumberUtils;
import com.braranix.util.AudioSettings;

import java.util.List;

public class GameBoardView extends RelativeLayout implements View.OnClickListener,View.OnTouchListener{
	/**
	 * spacing starts at 3, but onMeasure replaces it with 3dp in pixels; onMeasure also sets
	 * boardPixels and padding, and it runs before prepareBoard reads them.
	 */
	private int boardPixels,padding,spacing = 3,tileSize; 
	 
	private int moves = 0;
	private SwipeImageView[] tiles;
	private int columns = 3;
	/**
	 * Fields that aren't private are shared with SwapAnimationListener, which completes each move.
	 */
	boolean animating;
	SwipeImageView selected,target;
	RelativeLayout overlay;
	private Context context;
	private boolean initialized;
	private AudioSettings soundPlayer;
	

	List tileData ;
	private BoardCallback callback;
	
	private void initSound(Context context) {

		soundPlayer = AudioSettings.getInstance(context);

	}
	public GameBoardView(Context context) {
		this(context,null);
	}
	public GameBoardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public GameBoardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSound(context);
		this.context = context;
		
	}
 
	/**
	 * Tags are "a_b"; TileFactory numbers tiles by their list index, so both parts hold the same
	 * value.
	 */
	private int parseImageIndex(String data){
		String[] split = data.split("_");
		return Integer.parseInt(split[0]);
	}
	
	private int parseNumber(String data){
		String[] split = data.split("_");
		return Integer.parseInt(split[1]);
	}
	private int min(int ...x){
		int t = x[0];
		for(int i : x){
			if(t > i) {
				t = i;
			}
		}
		return t;
	}
	
	// 方向: 1000 上, 1001 下, 1002 左, 1003 右
	private SwipeImageView getNeighbor(int currentI,int direction){
		SwipeImageView result = null;
		try{
			if(direction == 1000){
				result = tiles[currentI - columns];
			}else if(direction == 1001){
				result = tiles[currentI + columns];
			}else if(currentI%columns !=0 && direction ==  1002){
				result = tiles[currentI - 1];
			}else if( (currentI + 1)%columns != 0 && direction == 1003){
				result = tiles[currentI + 1];
			}
			
		}catch(Exception e){
			
		}
		return result;
		
	}
	
	/**
	 * Returns the first non-null argument that holds the blank, or null.
	 */
	private SwipeImageView findBlankTile(SwipeImageView ...neighbors){
		for(int i=0;i<neighbors.length;i++){
			SwipeImageView neighbor = neighbors[i];
			if(neighbor == null) continue;
			int number = parseNumber((String)neighbor.getTag());
			if(number == tiles.length - 1){
				return neighbor;
			}
		}
		return null;
	}
 
	private void prepareBoard() {
		moves = 0;
 	 
		// With boardPixels 600, padding 12, spacing 9 and 3 columns: (600-24-18)/3 = 186 pixels
		// per tile.
		tileSize = (boardPixels - padding * 2 - spacing*(columns-1)) / columns;
		
		tileData = TileFactory.createTiles(context, columns);
	}
 
	private void buildTiles() {
		tiles = new SwipeImageView[columns*columns];
		
		
		// Slot i receives value perm[i]; the generator puts the blank in the last slot and keeps
		// only orders with an even inversion count.
		int[] perm = NumberUtils.createPermutation( columns*columns);
		
		for (int i = 0; i < perm.length; i++) {
			

			SwipeImageView tileView = new SwipeImageView(getContext());
			// The slot background shares layout params with its tile and is added first, so the
			// tile draws on top of it.
			SwipeImageView slotBackground = new SwipeImageView(getContext());
			int number = perm[i]; 
			
			tileView.setOnTouchListener(this);

			tileView.setImageBitmap(
					((Tile)tileData.get(number)).bitmap);
			
			String imgName = "bottom_bg_"+columns;
			slotBackground.setImageResource(NumberUtils.getDrawableId(context,imgName));
			// 设置相关的id的tag，用以保存状态
			tileView.setId(i + 1);

			// The id set above stays slot+1 for the layout rules and onTouch; the tag changes with
			// every move.
			tileView.setTag(number+"_"+((Tile) tileData.get(number)).number);

			
			
			// 空白格
			if (number == perm.length - 1) {
				// 设置空白Bitmap
				tileView.setImageBitmap(null);

				// 设置隐藏
				tileView.setVisibility(INVISIBLE);
			}
			 
			// 初始化布局
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams( tileSize,  tileSize);
			
			// Every column but the last gets a right gap; rows after the first are anchored below
			// the tile one row up, with a top gap.
			if((i+1)%columns != 0){
				
				rp.rightMargin = spacing;
			}
			
			// 布局：确定行的顺序
			if (i%columns != 0) {
				rp.addRule(RelativeLayout.RIGHT_OF, tiles[i - 1].getId());
			}
			// 布局：确定列的顺序
			if (i + 1 > columns) {
				rp.topMargin = spacing;
				rp.addRule(RelativeLayout.BELOW, tiles[i
						- columns].getId());
			}

			// 更新内存中相关UI
			tiles[i] = tileView;
			
			 
			// 将其添加到容器中就可以看到相关结果
			addView(slotBackground,rp);
			addView(tileView, rp);
		}
		
		// Reports the starting in-place count with zero moves.
		checkFinished();
	}
	
	/**
	 * Needs selected and target set. Copies of both tiles go into the overlay and slide to each
	 * other's positions over 300 ms. getLeft is relative to the board while the overlay sits
	 * inside its padding, so padding is subtracted.
	 */
	private void moveTile(){
		moves++;
		soundPlayer.playSound(1001);
		
		selected.setColorFilter(null);
		// 生成动画遮罩
		ensureOverlay();
		
		SwipeImageView selectedTile = new SwipeImageView(getContext());
		selectedTile.setImageBitmap(
				((Tile)tileData.get(parseImageIndex((String)selected.getTag()))).bitmap);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( tileSize,  tileSize);
		
		params.leftMargin = selected.getLeft() - padding;
		params.topMargin = selected.getTop() - padding;
		selectedTile.setLayoutParams(params);
		overlay.addView(selectedTile);

		// The target is the blank, so its copy gets no image.
		SwipeImageView targetTile = new SwipeImageView(getContext());
		
		RelativeLayout.LayoutParams targetParams = new RelativeLayout.LayoutParams( tileSize,  tileSize);

		targetParams.leftMargin = target.getLeft() - padding;
		targetParams.topMargin = target.getTop() - padding;
		targetTile.setLayoutParams(targetParams);
		overlay.addView(targetTile);

		// 动画
		TranslateAnimation selectedToTarget = new TranslateAnimation(0, target.getLeft()-selected.getLeft(),0,target.getTop()-selected.getTop());

		selectedToTarget.setDuration(300);
		
		selectedToTarget.setFillAfter(true);
		selectedTile.startAnimation(selectedToTarget);

		TranslateAnimation targetToSelected = new TranslateAnimation(0, selected.getLeft()-target.getLeft(),0,selected.getTop()-target.getTop());
		targetToSelected.setDuration(300);
		targetToSelected.setFillAfter(true);
		targetTile.startAnimation(targetToSelected);

		// Only the selected tile's animation carries the listener; both animations last the same
		// time, so its end stands for the pair.
		SwapAnimationListener animationListener = new SwapAnimationListener(this);

		selectedToTarget.setAnimationListener(animationListener);

		
	}
	/**
	 * 检查是否已经完成最终的组合
	 */
	final void checkFinished(){
		boolean finished = true;
		// inPlace counts slots that hold their own tile, including the blank.
		int inPlace = 0;
		
		for(int i = 0; i < tiles.length; i++){
			int number = parseNumber((String)tiles[i].getTag());
			if(number != i) {
				finished = false;
			}else
				inPlace++;
		}
		
		if(finished){
			
			soundPlayer.playSound(1004);
			// 设置需要显示的最后一个view
			tiles[tiles.length - 1].setColorFilter(null);
			tiles[tiles.length - 1].setVisibility(VISIBLE);
		}
		// Runs after each build and each completed swap, so the listener sees inPlace from 0 up to
		// columns*columns.
		if(callback != null)
			callback.onProgress(inPlace,moves,finished);
	}
	
 
	/**
	 * Created at most once per build and added after the tiles so it draws above them; restart
	 * clears the reference so a new overlay joins the new views.
	 */
	private void ensureOverlay(){
		if(overlay == null){
			overlay = new RelativeLayout(getContext());
			addView(overlay);
		}
	}
	public void restart(){
		
		 removeAllViews();
		 overlay = null;
		 
		soundPlayer.playSound(1000);
		prepareBoard();
		buildTiles();
	}

	public int getColumn(){
		return columns;
	}
	@Override
	public void onClick(View v) {
		

		if (!animating) {

			if (selected == v) {
				// 如果该View已经被选中，那么再点击一次就取消被选中
				// 取消颜色
				selected.setColorFilter(null);
			
				selected = null;

			} else if (selected == null) {
				// 初次点击时
				selected = (SwipeImageView) v;

				// 设置选中时相关的颜色
				selected.setColorFilter(Color.parseColor("#55FF0000"));
				
			} else {
				// 已有选中的View且点击的是另一个View，则将target定为该View
				target = (SwipeImageView) v; 
				moveTile();
				
			}
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 获取设定的四边padding & margin
		spacing = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()); // 获取分格的间距
		padding = min(getPaddingLeft(), getPaddingTop(),getPaddingRight(), getPaddingBottom());
		
		// 测量控件宽高
		boardPixels = Math.min(getMeasuredHeight(), getMeasuredWidth());
		// Tiles are built only on the first measure; later measures only refresh sizes, so changes
		// after that need restart.
		if(!initialized){
			this.removeAllViews();
			prepareBoard();
			buildTiles();
			
		}
		
		initialized = true;
		setMeasuredDimension(boardPixels, boardPixels);
		
		
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	
		
		if(!animating){
			selected = (SwipeImageView) v;
			// id-1 is the slot index because ids are set to slot+1 and tile views never move.
			int id = v.getId();
			int number = parseNumber((String)selected.getTag());
			if(number == tiles.length-1){
				Log.d("wmg", "you touch the trans photo ,do nothing");
				return false;
			}
			selected.getGestureDetector().onTouchEvent(event);
			if (event.getAction() == MotionEvent.ACTION_UP) {
				selected.getDirection();
				
				SwipeImageView top = getNeighbor(id - 1, 1000);
				SwipeImageView down = getNeighbor(id - 1, 1001);
				SwipeImageView left = getNeighbor(id - 1, 1002);
				SwipeImageView right = getNeighbor(id - 1, 1003);

				// Whichever of the four neighbours holds the blank becomes the target; if none
				// does, sound 1003 plays instead.
				target = findBlankTile(top,down,left,right);
				if(target != null){
					moveTile();
				}else{
					soundPlayer.playSound(1003);
				}
			
			} else if (event.getAction() == MotionEvent.ACTION_DOWN)
				// reset it
				selected.reset();

		}
		return false;
	}
	public void setCallBack(BoardCallback callBack) {
		this.callback = callBack;
	}
	/**
	 * columns is read only when the board is built, so a change takes effect on the next restart,
	 * or on the first measure if it is set before that.
	 */
	public void setColumn(int column){
		this.columns = column;
	}
	 
}
