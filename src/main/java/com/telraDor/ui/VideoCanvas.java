/*
 * Wraps one video tile: a RelativeLayout, returned by getView, that stacks a video ImageView, a
 * status text, an inflated direction-button overlay and a REC label, together with the tile's own
 * PlayerCore. SetStreamParserType creates that player and has to run before Prepare, Play, Stop
 * and the audio calls, which use it directly. Prepare stores the connection details and
 * initialises the player. Play(int) remembers the channel so Play() and Reconnect can replay it.
 * Position and size live only in the container's layout params.
 */
package com.telraDor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Player.Core.PlayerCore;

public class VideoCanvas {
	private RelativeLayout rlBackground;//定义一个RelativeLayout空间
	public TextView tvState;
	public ImageView imgVideo;     //设置画面
	public Button imgLeft;
	public Button imgUp;
	public Button imgRight;
	public Button imgDown;
	public int tag;
	public PlayerCore player;
	public int StreamParserType;
	public int MediaStreamType;
	public int Channel;
	public String Name;
	public String Address;
	public int Port;
	public String UserName;
	public String Password;
	private int channel=-1;
	public boolean hasPrepare=false;//定义一个Boolean变量,设置默认值为false
	public TextView tvisRecordingStatus;    //定义一个显示录像状态类
	private int ReconnectCount=0;     //重连次数
	private Context context;         //上下文变量
	public static final int MAX_RECONNECT_COUNT=5;   //设置最大重连数5
	private boolean isFullScreen=false;
	private boolean isAutoPlay=false;
	private int width;
	private int height;
	public View directionView;
	public boolean[] isSingleTouchView;
	public VideoCanvas(int w,int h,Context c)
	{
		width=w;
		height=h;
		context=c;
		rlBackground=new RelativeLayout(c);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
		// Right and bottom margins of minus twice the size (w 200 gives -400) leave room, so the w
		// by h box is not shrunk when a large left or top margin pushes it toward the parent's
		// edge. setSize and setPosition keep this rule.
		lp.rightMargin=w*-2;                      //设置右边和底部的Margin
		lp.bottomMargin=h*-2;
		rlBackground.setLayoutParams(lp);
		rlBackground.setBackgroundResource(R.drawable.color_gray);  //设置背景色
		rlBackground.setPadding(1, 1, 1, 1);
		imgVideo=new ImageView(c);
		imgVideo.setScaleType(ImageView.ScaleType.FIT_XY);     
		imgVideo.setBackgroundResource(R.drawable.color_gray0);
		imgVideo.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		tvState=new TextView(c);              //TextView的控件设置
		tvState.setTextColor(c.getResources().getColor(R.color.grey));
		RelativeLayout.LayoutParams p=new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);    //对齐父控件底部
		tvState.setText(R.string.ready);
		tvState.setLayoutParams(p);
		tvisRecordingStatus=new TextView(c);
		tvisRecordingStatus.setTextColor(c.getResources().getColor(R.color.red));   //显示录像状态
		RelativeLayout.LayoutParams pRecording = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		pRecording.addRule(RelativeLayout.ALIGN_TOP);
		pRecording.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tvisRecordingStatus.setPadding(0, 2, 7, 0);
		tvisRecordingStatus.setText("●REC");
		tvisRecordingStatus.setTextSize(18);
		tvisRecordingStatus.setLayoutParams(pRecording);
		setRecordingState(false);   //默认隐藏录像状态
		
		RelativeLayout.LayoutParams lpParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		directionView=LayoutInflater.from(c).inflate(R.layout.direction_btn,null);
		directionView.setLayoutParams(lpParams);
		// The direction overlay starts as GONE, so it takes no space.
		setCloudState(false);
		isSingleTouchView=new boolean[16];
		
		// The add order is the drawing order: the video at the bottom, then the status text, the
		// overlay, and the REC label on top.
		rlBackground.addView(imgVideo);
		rlBackground.addView(tvState);
		rlBackground.addView(directionView);
		rlBackground.addView(tvisRecordingStatus);
	}
	
	/**
	 * Each getter looks the button up in the inflated overlay and caches it in the public field,
	 * which stays null until its getter has run.
	 */
	public Button getImgUp(){
		imgUp=(Button) directionView.findViewById(R.id.imgUp);
		return imgUp;
	}
	public Button getImgLeft(){
		imgLeft=(Button) directionView.findViewById(R.id.imgLeft);
		return imgLeft;
	}
	public Button getImgRight(){
		imgRight=(Button) directionView.findViewById(R.id.imgRight);
		return imgRight;
	}
    public Button getImgDown(){
    	imgDown=(Button) directionView.findViewById(R.id.imgDown);
    	return imgDown;
	}
	public void setCloudState(boolean b){
		
		if(b){
			directionView.setVisibility(View.VISIBLE);
		}else{
			directionView.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Both INVISIBLE and GONE count as not visible.
	 */
	public boolean isCloudVisible(){
		
		boolean isvisible=false;
		if(directionView!=null){
			
			int visi=directionView.getVisibility();//获取显示
			if(visi==View.VISIBLE){
				isvisible=true;
			}else{
				isvisible=false;
			}
		}
		
		return isvisible;
	}
	public View getDirectionView(){
			
		return directionView;
	}
	
	public void SetStreamParserType(int type)
	{
		StreamParserType=type;
		// Each call builds a new PlayerCore with PPT mode on. hasPrepare keeps its value, so
		// Prepare has to run again to initialise the new player.
		player=new PlayerCore(context, StreamParserType);
		player.SetPPtMode(true);
	}
	public void Prepare(String name,String address,int port,String userName,String password,int mediaStreamType)
	{
		Name=name;
		Address=address;
		Port=port;
		UserName=userName;
		Password=password;
		MediaStreamType=mediaStreamType;
		// mediaStreamType goes straight to InitParam. Setting hasPrepare and a zero reconnect
		// count marks a fresh connection.
		player.InitParam(address, port, userName, password, mediaStreamType);
		hasPrepare=true;
		ReconnectCount=0;
	}
	public boolean getHasPrepare()
	{
		return hasPrepare;
	}
	public void Play(int ch)
	{
		// A negative channel is only reported; the remembered channel keeps its previous value.
		if(ch<0)
		{
			System.out.println("通道号不能小于0");
		}
		else
		{
			channel=ch;
			player.Play(channel, imgVideo);
		}
	}
	public void Play()
	{
		// channel starts at -1, so before any valid Play(int) this only prints.
		if(channel<0)
		{
			System.out.println("通道号不能小于0");
		}
		else
		{
			player.Play(channel, imgVideo);
		}
	}
	public void Reconnect()
	{
		// Stops, then replays the remembered channel. The count only grows here and is reset by
		// Prepare; MAX_RECONNECT_COUNT is not compared in this class.
		Stop();
		Play();
		ReconnectCount++;//对这个链接次数进行+1
	}
	public int getReconnectCount()            //方法,返回重新链接的次数
	{
		return ReconnectCount;
	}
	public int getChannel()
	{
		return channel;
	}
	public void Stop()
	{
		player.Stop();
	}
	public void OpenAudio()                
	{            
		player.OpenAudio();
	}
	public void CloseAudio()
	{
		player.CloseAudio();
	}
	public RelativeLayout getView()
	{
		return rlBackground;
	}
	public void setPosition(int left,int top)
	{
		RelativeLayout.LayoutParams p=(RelativeLayout.LayoutParams) rlBackground.getLayoutParams();        //获取当前元素的布局参数
		p.leftMargin=left;                               //定义控件左边的距离
		p.topMargin=top;
		// setMargins sets all four margins at once and re-derives right and bottom from the
		// current size: left 100, top 50 and width 200 give a right margin of -400.
		p.setMargins(left, top, p.width*-2, p.height*-2);
		rlBackground.setLayoutParams(p);
	}
	/**
	 * This getter and the three after it read the requested margins and size back from the layout
	 * params, not the measured on-screen values.
	 */
	public int getLeft()
	{
		RelativeLayout.LayoutParams p=(RelativeLayout.LayoutParams) rlBackground.getLayoutParams();
		return p.leftMargin;
	}
	public int getTop()
	{
		RelativeLayout.LayoutParams p=(RelativeLayout.LayoutParams) rlBackground.getLayoutParams();
		return p.topMargin;
	}
	public int getWidth()
	{
		RelativeLayout.LayoutParams p=(RelativeLayout.LayoutParams) rlBackground.getLayoutParams();
		return p.width;  
	}
	public int getHeight()
	{
		RelativeLayout.LayoutParams p=(RelativeLayout.LayoutParams) rlBackground.getLayoutParams();
		return p.height;
	}
	public void setSize(int w,int h)
	{
		RelativeLayout.LayoutParams p=(RelativeLayout.LayoutParams) rlBackground.getLayoutParams();
		p.width=w;
		p.height=h;
		p.rightMargin=w*-2;
		p.bottomMargin=h*-2;
		rlBackground.setLayoutParams(p);
	}
	public void setVisibility(int visible)
	{
		rlBackground.setVisibility(visible);
		imgVideo.setVisibility(visible);
	}
	public void setHightLight(boolean isHightLight)
	{
		
		// The one-pixel padding lets the container's background show as a border, blue when
		// highlighted and grey otherwise. Full screen removes that padding and so the border.
		if(isHightLight)       //如果传入了为真
		{
			rlBackground.setBackgroundColor(context.getResources().getColor(R.color.blue0));
		}
		else
		{
			rlBackground.setBackgroundResource(R.drawable.color_gray); 
		}
	}
	public void setText(String text)
	{
		tvState.setText(text);
	}
	public void setText(int text)
	{
		tvState.setText(text);
	}
	public void setTextVisible(int visible)
	{
		tvState.setVisibility(visible);   //设置控件的可见性
	}
	public boolean isEnable()
	{
		// Enabled means the container is VISIBLE; setVisibility with INVISIBLE or GONE disables
		// it.
		return rlBackground.getVisibility()==View.VISIBLE;
	}
	public void setFullScreen(boolean isFullScreen)       //设置全屏
	{
		this.isFullScreen=isFullScreen;
		if(isFullScreen)
		{
			rlBackground.setPadding(0, 0, 0, 0);
		}
		else
		{
			rlBackground.setPadding(1, 1, 1, 1);
		}
	}
	public boolean IsFullScreen()          //判断是否为全屏
	{
		return this.isFullScreen;
	}
	public void setAutoPlay(boolean auto)       //设置自动播放
	{
		this.isAutoPlay=auto;
	}
	public boolean IsAutoPlay()
	{
		return this.isAutoPlay;
		
	}
	
	public void setRecordingState(boolean isShow){     //定义录像状态的接口
		
		if(isShow){
			tvisRecordingStatus.setVisibility(View.VISIBLE);
		}else{
			tvisRecordingStatus.setVisibility(View.GONE);	
		}
		
	}
	
	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public int getPort() {
		return Port;
	}

	public void setPort(int port) {
		Port = port;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}
	
	public void setChannel(int channel){
		
		// This writes the public Channel field. Play() and getChannel use the private channel,
		// which only Play(int) sets.
		this.Channel=channel;
	}
    
}
