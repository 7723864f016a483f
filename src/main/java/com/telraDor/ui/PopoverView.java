/*
 * A popover panel sits beside a screen point, with a left or a right arrow and a body that shows
 * either the device list (an ExpandableListView over AcMain.deviceList) or a video image.
 * setWidthHeight has to run before Show, since Show reads WidthPx and HeightPx and casts the
 * view's layout params to RelativeLayout.LayoutParams. Play feeds the view's PlayerCore into
 * imgVideo and starts a polling thread. Stop and HideAnimation clear isShowInfo so that thread
 * leaves its loop.
 */
package com.telraDor.ui;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Player.Core.PlayerCore;

public class PopoverView extends RelativeLayout{
	private RelativeLayout rlDevice;
	private DeviceAdapter adapter;
	public static final int LEFT=0;
	public static final int RIHGT=1;
	public static final int TOP=3;
	public static final int BOTTOM=4;
	private int ARROW_WIDTH=20;
	private int ARROW_HEIGHT=20;
	private ImageView imgLeft;
	private ImageView imgRight;
	private ImageView imgVideo;
	private boolean isVideo=false;
	private ExpandableListView elvDevice;
	private int WidthPx;
	private int HeightPx;
	private PlayerCore player=null;
	private volatile boolean isShowInfo=true;
	private volatile Thread poller=null;
	public PopoverView(Context context) {
		super(context);
		Init(context);
	}
	public PopoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init(context);
	}
	public void Init(Context context)
	{
		DisplayMetrics m = context.getResources().getDisplayMetrics();
		// The int fields are scaled in place by the float density, truncating the result: 20 at
		// density 1.5 becomes 30 px. Calling Init again would scale them a second time.
		ARROW_WIDTH*=m.density;
		ARROW_HEIGHT*=m.density;
		// One LayoutParams instance is handed to both arrows, so a margin that Show sets on one
		// arrow is also seen by the other.
		RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(ARROW_WIDTH,ARROW_HEIGHT);
		imgLeft=new ImageView(context);
		imgLeft.setScaleType(ImageView.ScaleType.FIT_XY);
		imgLeft.setImageResource(R.drawable.left_arrow);
		imgLeft.setVisibility(View.INVISIBLE);
		addView(imgLeft, arrowParams);
		imgRight=new ImageView(context);
		imgRight.setScaleType(ImageView.ScaleType.FIT_XY);
		imgRight.setImageResource(R.drawable.right_arrow);
		imgRight.setVisibility(View.INVISIBLE);
		addView(imgRight, arrowParams);
		rlDevice =new RelativeLayout(context);
		RelativeLayout.LayoutParams rlDeviceParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		rlDevice.setLayoutParams(rlDeviceParams);
		rlDevice.setPadding(0, 0, 0, 0);
		rlDevice.setBackgroundResource(R.drawable.pop_bg);
		elvDevice=new ExpandableListView(context);
		elvDevice.setBackgroundColor(context.getResources().getColor(R.color.white));
		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		elvDevice.setLayoutParams(listParams);
		adapter=new DeviceAdapter(AcMain.deviceList,context);
		elvDevice.setGroupIndicator(null);
		elvDevice.setAdapter(adapter);
		
		imgVideo=new ImageView(context);
		imgVideo.setScaleType(ImageView.ScaleType.FIT_XY);
		imgVideo.setBackgroundColor(context.getResources().getColor(R.color.black));
		imgVideo.setOnTouchListener(new OnVideoTouch());
		imgVideo.setVisibility(View.INVISIBLE);  //设置控件的隐藏
		rlDevice.addView(imgVideo, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		// Because the list is added after imgVideo, it lies on top. Both fill rlDevice, and
		// setIsVideo shows one and hides the other.
		rlDevice.addView(elvDevice, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		addView(rlDevice);
		// The parser type is read from the static StreamData.StreamParserType once, here; changing
		// it later does not affect this player.
		player=new PlayerCore(context, StreamData.StreamParserType);
	}
	public void setIsVideo(boolean isvideo)
	{
		isVideo=isvideo;
		if (isVideo) {
			imgVideo.setVisibility(View.VISIBLE);
			elvDevice.setVisibility(View.INVISIBLE);
		}
		else
		{
			imgVideo.setVisibility(View.INVISIBLE);
			elvDevice.setVisibility(View.VISIBLE);
		}
	}
	public boolean IsVideo()
	{
		return isVideo;
	}
	
	public void setClickEvent(ExpandableListView.OnChildClickListener onChildClickListener)
	{
		elvDevice.setOnChildClickListener(onChildClickListener);
	}
	
	/**
	 * Builds fresh params, so any margins set by an earlier Show are dropped until Show runs
	 * again.
	 */
	public void setWidthHeight(int w,int h)
	{
		LayoutParams p=new LayoutParams(w, h);
		this.WidthPx=w;
		this.HeightPx=h;
		this.setLayoutParams(p); //设置布局
	}
	/**
	 * The popover sits at the top if y is within its upper half-height. Otherwise it is centred on
	 * y, unless the space below it is less than controlHeight, in which case it is pinned above
	 * the controls. Example: HeightPx 400, title 50, control 100, screen height 1280. Then y 500
	 * gives dy 330 and topMargin 300, while y 900 gives dy -70 and topMargin 1280-550 = 730.
	 */
	public  boolean Show(int x,int y,int maxWidth,int titleHeight,int controlHeight,int buttonWidth)
	{
		
		setVisibility(View.VISIBLE);
		LayoutParams rlDeviceP = (LayoutParams) rlDevice.getLayoutParams();
		LayoutParams p=(LayoutParams) getLayoutParams();
		float h1=HeightPx/2.0f;
		float w1=WidthPx;  
		if(y<h1){
			p.topMargin=0;
		}else {
			DisplayMetrics m= this.getResources().getDisplayMetrics(); 
			System.out.println("h:"+this.getHeight());
			float dy=m.heightPixels-(y+titleHeight+HeightPx);
			if(dy<controlHeight)
			{
				p.topMargin=m.heightPixels-(HeightPx+titleHeight+controlHeight);
				System.out.println(p.topMargin);
			}
			else
			p.topMargin=(int)(y-h1);
		}
		boolean isRight;// 向右显示
		// The popover opens to the left when fewer than WidthPx pixels remain to the right of x.
		// With maxWidth 800, x 600 and width 300, 200 < 300, so leftMargin = 300 - buttonWidth and
		// the right arrow is used. The body is inset by ARROW_WIDTH on the arrow's side.
		if(maxWidth-x<w1){//右边空间不足时显示在左侧
			p.leftMargin=(int)(x-w1)-buttonWidth;
			imgLeft.setVisibility(View.INVISIBLE);   //左边的三角设置不可见
			imgRight.setVisibility(View.VISIBLE);    //设置右边的小三角的可见性
			rlDeviceP.rightMargin=ARROW_WIDTH;       //设置子元素的布局参数
			rlDeviceP.leftMargin=0;
			LayoutParams temp=(LayoutParams) imgRight.getLayoutParams();  //获取设置的布局参数
			// The list panel's width: the popover's width less the arrow's.
			temp.leftMargin=(int)w1-ARROW_WIDTH;
			// Puts the arrow's centre at y, measured from the popover's own top.
			temp.topMargin=y-p.topMargin-ARROW_HEIGHT/2;
			imgRight.setLayoutParams(temp);
			isRight= false;
		}
		else{
			p.leftMargin=x;
			imgLeft.setVisibility(View.VISIBLE);
			imgRight.setVisibility(View.INVISIBLE);
			rlDeviceP.rightMargin=0;
			rlDeviceP.leftMargin=ARROW_WIDTH;
			LayoutParams temp=(LayoutParams) imgLeft.getLayoutParams();
			temp.leftMargin=0;
			temp.topMargin=y-p.topMargin-ARROW_HEIGHT/2;
			imgLeft.setLayoutParams(temp);
			isRight= true;
		}
		setLayoutParams(p);
		bringToFront();
		imgLeft.bringToFront();
		imgRight.bringToFront();
		rlDevice.bringToFront();
		// Collapses the groups so the list opens folded.
		int len=elvDevice.getAdapter().getCount();
		for(int i=0;i<len;i++){
			elvDevice.collapseGroup(i);
		}
		AnimationSet set= new AnimationSet(false);
		AlphaAnimation alpha =new  AlphaAnimation(0,1);
		alpha.setDuration(400);
		ScaleAnimation scale;
		// When opening rightwards, the scale grows from the left-middle, next to the left arrow;
		// otherwise it grows from the top-centre. The overshoot makes it swell past full size
		// before settling within 400 ms.
		if(isRight)
		{
			scale=new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
		}
		else{
			scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
		}
		scale.setDuration(400);
		scale.setInterpolator(new OvershootInterpolator(2.0f));
		set.addAnimation(scale);
		startAnimation(set);
		return isRight;
	}
	
	
	public void Play(String address,int port,String userName,String password,int channel,Context context)
	{
		// Stopping first ends the previous stream and lets its poller end before the player is
		// re-initialised.
		Stop();
		if(AcMain.optionInfo.isMainEcode)
		{
			// The last InitParam argument is 0 when AcMain.optionInfo.isMainEcode is set, else 1.
			player.InitParam(address, port, userName, password, 0);
		}
		else
		{
			player.InitParam(address, port, userName, password, 1);
		}
		
		if(AcMain.optionInfo.IsAudio)
		{
			player.OpenAudio();
		}
		else
		{
			player.CloseAudio(); 
		}
		player.Play(channel, imgVideo);//调用player.play进行执行
		System.out.println("播放："+address+":"+port+" "+userName+" "+channel);
		// isShowInfo is set back to true before the new thread is published in the volatile
		// poller. An older poller still sleeping then sees poller != this on its next check and
		// exits, so only the newest poller keeps looping.
		isShowInfo=true;
		poller=new ViewVisibleThread();
		poller.start();
	}
	
	
	public void Stop()
	{
		if(player!=null){
			// Clearing the flag lets the poller finish after its current sleep, within about one
			// second.
			isShowInfo=false;
			player.Stop();
			System.out.println("停止播放");
		}
	}
	
	/**
	 * Polls the player state once a second while isShowInfo is true and it is the latest Play's
	 * poller; the Message it obtains is never sent.
	 */
	class ViewVisibleThread extends Thread
	{
		@Override
		public void run() {
			while (isShowInfo && poller == this) {
				int state=0;
				try {
					if(player!=null)
					{
						state=player.GetPlayerState();
						Message msg=Message.obtain();
						msg.arg1=state;
						System.out.println("状态码："+state);
					}
					// An interrupt is only logged; the loop re-checks its condition instead of
					// ending.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Returning true consumes every touch on the video image, so touches do not pass through to
	 * views behind it.
	 */
	public class OnVideoTouch implements OnTouchListener{
		@Override
		public boolean onTouch(View view, MotionEvent motionevent) {
			return true;
		}
	}
	
	public void HideAnimation()
	{
		AlphaAnimation alpha =new  AlphaAnimation(1,0);
		alpha.setDuration(400);
		alpha.setAnimationListener(new Animation.AnimationListener() {	
			@Override
			public void onAnimationStart(Animation animation) {
			}	
			@Override
			public void onAnimationRepeat(Animation animation) {
			}	
			@Override
			public void onAnimationEnd(Animation animation) {
				// Without fillAfter the fade does not persist, so hiding the view here keeps it
				// from reappearing at full opacity; playback stops at the same time.
				setVisibility(View.INVISIBLE);
				Stop();
			}
		});
		startAnimation(alpha);
	}
}
