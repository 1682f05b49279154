/*
 * ImageView that turns a fling into a direction code (1000 up, 1001 down, 1002 left, 1003 right)
 * and keeps it until reset sets it back to -1; the board feeds it touch events through
 * getGestureDetector.
 */
package com.braranix.number.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class SwipeImageView extends ImageView implements
		GestureDetector.OnGestureListener {
	private GestureDetector gestureDetector;
	private int direction = -1;
	public SwipeImageView(Context context) {
		super(context);
		gestureDetector = new GestureDetector(this);
		setLongClickable(true);
	}

	public void reset() {
		direction = -1;
		
	}

	public int getDirection() {
		return direction;
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	public boolean onDown(MotionEvent event) {
		return false;
	}

	public boolean onFling(MotionEvent oldMotionEvent,
			MotionEvent newMotionEvent, float velocityX, float velocityY) {
		// A null event leaves direction unchanged.
		if (oldMotionEvent == null || newMotionEvent == null) {
			return false;
		}

		float oldX = oldMotionEvent.getX();
		float deltaX = oldX - newMotionEvent.getX();
		float oldY = oldMotionEvent.getY();
		float deltaY = oldY - newMotionEvent.getY();
		
		float absDeltaX = Math.abs(deltaX);
		float absDeltaY = Math.abs(deltaY);

		// 方向: 1000 上, 1001 下, 1002 左, 1003 右
		if (newMotionEvent.getX() > oldX && absDeltaX >= absDeltaY) {
			direction = 1003;
			 
		} else if (oldX >  newMotionEvent.getX() && absDeltaX >= absDeltaY) {
			 
			direction = 1002;

		} else if (newMotionEvent.getY() > oldY && absDeltaY >= absDeltaX) {
			 
			direction = 1001;
		} else if(oldY> newMotionEvent.getY() && absDeltaY >= absDeltaX){
			 
			direction = 1000;
		}
		
		return false;
	}

	public void onLongPress(MotionEvent event) {

	}

	public boolean onScroll(MotionEvent startEvent, MotionEvent event,
			float distanceX, float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent event) {
	}

	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

}
