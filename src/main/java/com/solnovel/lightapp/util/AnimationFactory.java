/*
 * Holds one shared instance of each view animation. All of them are built once in the private
 * constructor and returned by getters. Because the same Animation object comes back on every call,
 * a setting changed by one caller affects every other caller. The nested Holder class creates the
 * single instance on the first getInstance() call. The static tab helpers start a new background
 * thread for each list, add, edit or delete request, and each thread reports to the caller's
 * Handler.
 */
package com.solnovel.lightapp.util;

import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {
	
	/**
	 * Each field is set once in the constructor and never reassigned.
	 */
	private Animation pulseScale = null;
	private Animation nudge = null;
	private Animation scaleUp = null;
	private Animation slideInRelative = null;
	private Animation scaleInFromTop = null;
	private Animation scaleOutToTop = null;
	
	private Animation slideInFromBottom = null;
	private Animation slideOutToBottom = null;
	private Animation fadeIn = null;
	private Animation fadeOut = null;
	
	private Animation rotateReverse = null;
	private Animation fadeInSlow = null;
	private Animation fadeOutSlow = null;
	
	private Animation rotateLoop = null;
	private Animation fadeOutDelayed = null;
	

	/**
	 * Private, so only Holder builds the instance.
	 */
	private AnimationFactory() {
		// Slide in from the bottom
		slideInFromBottom = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		// A RELATIVE_TO_SELF y of 1.0 is one view height, so the view starts a full height below
		// its place and rises into it.
		slideInFromBottom.setDuration(250);
		// Slide out to the bottom
		slideOutToBottom = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		slideOutToBottom.setDuration(250);
		// Fade in
		fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(250);
		// Fade out
		fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(250);

		// One counter-clockwise turn, from 0 to -360 degrees, about the view's centre (0.5, 0.5 of
		// its own size) over 1.5 s.
		rotateReverse = new RotateAnimation(0.0f, -360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateReverse.setDuration(1500);

		// Slow fade in / out
		fadeInSlow = new AlphaAnimation(0.0f, 1.0f);
		fadeInSlow.setDuration(1500);
		fadeOutSlow = new AlphaAnimation(1.0f, 0.0f);
		fadeOutSlow.setDuration(1500);

		// Rotate loop
		rotateLoop = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// Linear speed lets repeats join without easing; 30 repeats means 31 runs of 625 ms, 19375
		// ms in all.
		rotateLoop.setInterpolator(new LinearInterpolator());
		rotateLoop.setDuration(625);
		rotateLoop.setRepeatCount(30);

		// Fade out delayed
		fadeOutDelayed = new AlphaAnimation(1.0f, 0.0f);
		fadeOutDelayed.setDuration(750);
		// A 1250 ms wait plus a 750 ms fade makes the view vanish 2 s after start.
		fadeOutDelayed.setStartOffset(1250);

		// Grows the view to 110% about its centre over 1750 ms.
		pulseScale = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		pulseScale.setDuration(1750);

		scaleUp = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleUp.setDuration(250);

		// Moves only vertically, from 18% to 16% of the parent's height below its place, a shift
		// of 2% of that height over 1.5 s.
		nudge = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT,
				0.18f, Animation.RELATIVE_TO_PARENT, 0.16f);
		nudge.setDuration(1500);

		// Starts one parent height below, where slideInFromBottom starts one view height below.
		slideInRelative = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
		slideInRelative.setDuration(750);

		// A pivot y of 0.0 is the top edge, so the view grows out from its top centre to full
		// size.
		scaleInFromTop = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.0f);
		scaleInFromTop.setDuration(750);

		// Same top-centre pivot, shrinking to nothing in 500 ms.
		scaleOutToTop = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.0f);
		scaleOutToTop.setDuration(500);
	}
	
	/**
	 * userId and start are appended to the query as given. The reply arrives on handler as what 0
	 * with the list, or what 1 with a failure text.
	 */
	public static void fetchTabs(String userId,int start,Handler handler){
		String url = "http://apps.tabcloud.example/tab/get?userid="+userId+"&start="+start;
		new TabListFetcher(url, handler).start();
	}
	
	/**
	 * Each call starts a new thread; TabDeleteTask reports with what 4.
	 */
	public static void deleteTab(String userId,String tabIds,Handler handler){
		new TabDeleteTask(userId, tabIds, handler).start();
	}
	
	public static void addTab(String userId,String title,String url,Handler handler){
		new TabAddTask(userId, title, url, handler).start();
	}
	
	/**
	 * TabEditTask takes title and url before tabId, so this method's argument order doesn't match
	 * its constructor.
	 */
	public static void editTab(String userId,String tabId,String title,String url,Handler handler){
		new TabEditTask(userId, title, url, tabId, handler).start();
	}
	
	/**
	 * Class initialization runs the constructor only once, even with concurrent first calls.
	 */
	public static AnimationFactory getInstance(){
		return Holder.INSTANCE;
	}
	
	static final class Holder {
		// 创建私有实例
		private static final AnimationFactory INSTANCE = new AnimationFactory();
	}
	
	public final Animation slideInRelative(){
		return slideInRelative;
	}
	
	public final Animation getTopInAnimation(){
		return scaleInFromTop;
	}
	
	public final Animation getTopOutAnimation(){
		return scaleOutToTop;
	}
	
	public final Animation slideIn(){
		return slideInFromBottom;
	}
	
	public final Animation slideOut(){
		return slideOutToBottom;
	}
	
	public final Animation fadeIn(){
		return fadeIn;
	}
	
	public final Animation fadeOut(){
		return fadeOut;
	}
	
	public final Animation rotateReverse(){
		return rotateReverse;
	}
	
	public final Animation fadeOutSlow(){
		return fadeOutSlow;
	}
	
	public final Animation fadeInSlow(){
		return fadeInSlow;
	}
	
	public final Animation rotateLoop(){
		return rotateLoop;
	}

	/***
	 * 脉冲动画
	 */
	public final Animation pulse(){
		return pulseScale;
	}
	
	/*****
	 * 推挤动画
	 */
	public final Animation nudge(){
		return nudge;
	}
}
