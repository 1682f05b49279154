/*
 * Large bold centred label that shows each string of texts in turn while growing from nothing to
 * 1.4 times its size about its centre, 1.5 seconds per string, then hides itself.
 */
package com.braranix.number.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

public class CountdownView extends TextView implements Animation.AnimationListener{
	private String texts[] = {"GO"};
	private int textIndex = 0;
	
	private Animation scaleAnimation;
	
	public CountdownView(Context context) {
		super(context);
		initStyle(context);
		
		
	}
	
	
	private void initStyle(Context context){
		setTextSize(100);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		setTextColor(Color.parseColor("#e4b600"));
	}
	
	/**
	 * 开始Countdown的动画，同时设置相关的text及动画的属性
	 */
	public void play(){
		setVisibility(View.VISIBLE);
		scaleAnimation = new ScaleAnimation(0, 1.4f, 0, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(1500);
		scaleAnimation.setAnimationListener(this);
		// Sets one repeat per extra string, so the single "GO" plays once; each repeat moves
		// textIndex on to the next string.
		scaleAnimation.setRepeatCount(texts.length - 1);
		
		textIndex = 0;
		setText(texts[textIndex]);
		setAnimation(scaleAnimation);
		
		
		
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE takes the label out of layout once the last string has played.
		setVisibility(View.GONE);
	}
	@Override
	public void onAnimationRepeat(Animation anim) {
		textIndex++;
		Log.d("anim","   onAnimationRepeat  "+textIndex);
		// The bound check keeps textIndex from reading past texts if there are more repeats than
		// strings.
		if(textIndex < texts.length){
			Log.d("anim","str = "+texts[textIndex]);
			setText(texts[textIndex]);
			
		}
		
	}
	@Override
	public void onAnimationStart(Animation animation) {
		Log.d("anim","   onAnimationStart  ");
	}
}
