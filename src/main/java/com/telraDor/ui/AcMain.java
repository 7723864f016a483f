/*
 * Runs a multi-channel video monitoring screen: up to sixteen VideoCanvas tiles sit in a 4, 6, 9
 * or 16 grid, or with one tile enlarged over the grid, and they play channels picked from a device
 * list or from saved favorite groups. Stopping and switching streams runs on worker threads. Each
 * worker ends by posting to a Handler, which prepares, plays or tidies up on the main thread and
 * dismisses the blocking progress dialog. A polling thread reports the selected tile's player
 * state every 300 ms to MyHandler, which refreshes the buttons, status texts and reconnects. The
 * tiles exist only after the first window focus, because their sizes come from the measured canvas
 * area; later layout, touch and handler code indexes into them by slot.
 */
package com.telraDor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telraDor.bean.DeviceInfo;
import com.telraDor.bean.FavoritesInfo;
import com.telraDor.tool.FavoritesParse;
import com.telraDor.tool.LocalFile;
import com.telraDor.tool.Utility;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcMain extends Activity
{
	public static final String sEK_String = "canvas";
	public static final String SER_KEY = "deviceInfo";
	public static final String SER_KEY_HISTORY = "com.tutor.objecttran.ser";
	/**
	 * Request codes checked in onActivityResult; RESULT_SEE marks the return from the full-screen
	 * flipper started by DoubleClickEvent.
	 */
	private static final int RESULT_ADD = 2;
	private static final int RESULT_SEE = 3;
	/**
	 * Reset to VIEW_VISIBLE (0) on every ACTION_DOWN and set to MotionEvent.ACTION_MOVE once a
	 * grid tile is dragged, so ACTION_UP snaps tiles back only after a real drag, not after a
	 * plain tap.
	 */
	private 			 int oldState = 0;
	/**
	 * Two ACTION_DOWNs at most 500 ms apart count as a double tap, e.g. downs at t=1000 and t=1400
	 * give 400 ≤ 500. lastClickTime is one activity field, so the second tap may land on a
	 * different tile.
	 */
	private 			 final int CLICK_TIME = 500;
	/**
	 * Raw screen coordinates of the last touch point; each drag move adds only the delta since the
	 * previous event, then stores the new point here.
	 */
	private              float startX = 0,startY = 0;
	private              long lastClickTime = 0;
	/**
	 * Edit and delete modes of the device list; edit() and delete() turn the other mode off when
	 * turning theirs on.
	 */
	private     		 boolean isDelete,isEdit;
	
	// 十六个通道画布
	public static VideoCanvas[] canvas = new VideoCanvas[16];
	/**
	 * Loop condition of ViewVisibleThread; set true after tile setup and false in onDestroy, which
	 * ends the polling thread.
	 */
	public  boolean     isShowInfo = false;
	/**
	 * Lets onWindowFocusChanged run its one-time tile setup only on the first focus change.
	 */
	public  boolean     isInit = true;
	/**
	 * Current CANVAS_* layout code. The *_1 codes mean one tile, bigSizeIndex, is enlarged over
	 * the matching grid, and touch dragging is off.
	 */
	private int         canvasX;
	/**
	 * Written on the main thread by ExcuteCommand and read in a loop by ColudThread; one flag
	 * serves every PTZ thread, so a release stops them all.
	 */
	private volatile boolean isStopCloudCommand = false;
	/**
	 * Selected tile; play, stop, snapshot, record, talk-back and PTZ commands all act on
	 * canvas[currentIndex].
	 */
	private int         currentIndex,screenWidth,screenHeight;
	/**
	 * Tile enlarged by a double tap in a grid, reused by the *_1 layout methods when the layout is
	 * reapplied; stays -1 until the first enlargement.
	 */
	private int         bigSizeIndex = -1;
	// 设备列表Adapter
	private DeviceAdapter adapter;
	// globle data
	public static List<DeviceInfo> deviceList;       //设备列表数据源
	public static List<DeviceInfo> deviceListhistory;//监控画面记录数据源
	public static List<DeviceInfo> deviceListOldAndNew;
	/**
	 * Read in onCreate. IsAuto, IsAudio and isMainEcode are consulted on every prepare;
	 * isMainEcode picks 0 as the last Prepare argument, otherwise 1.
	 */
	public static OptionInfo optionInfo;             //启动监控画面参数集合
	/**
	 * Per-tile recording flags set by startRecord and read by both stopRecord overloads; allocated
	 * once the tiles exist.
	 */
	private boolean[] isrecord;                      //录像状态集合
	/**
	 * Per-tile auto-play flags read from Config and rewritten on exit from each tile's
	 * IsAutoPlay().
	 */
	boolean[] isauto;                                //是否自动播放标识集合
	/**
	 * Each dialog is non-cancelable and shown before its stop thread starts. The matching handler
	 * dismisses it, so the screen stays blocked while streams close.
	 */
	private ProgressDialog pbStop,pbStopAll,pbStop66,pbStopBtn,pbStop44;//提示框

	private TextView tvDevice, tvFavorites, tvDeviceTitle;
	private RelativeLayout rlFuction, rlDevice, rlDisplay, rlVideo, rlCanvas;
	private LinearLayout llControl, llCloud;
	private   int        rlCanvasWidth, rlOldCanvasWidth, rlCanvasHeight;
	
	private AdView ad_mainv2;                       //广告
	private ToggleButton btnDeviceVisible;		    //事件 通道列表显示
	private ToggleButton btnCloudVisible;			//事件 云台显示
	private Button btnStopAll;			            //事件 全部停止
	private Button btnStop;							//事件 停止
	private Button btnPlay;							//事件 播放
	private Button btnLayout4;						//事件 四分屏
	private Button btnLayout6;						//事件 六分屏
	private Button btnLayout9;						//事件 九分屏
	private Button btnLayout_16;					//事件 十六分屏
	private Button btnEdit;							//事件 编辑
	private Button btnDelete;						//事件 删除
	private Button btnAdd;                          //事件 添加
	private Button btnSnap;							//事件 快照
	private Button btnUp, btnLeft, btnRight, btnDown, btnZoomIn, // 上下左右，放大缩小
			       btnZoomOut, btnNear, btnFar, btnCircleAdd,    // 近触发点！远触发点！ 圆圈扩展！
			       btnCircleReduce, btnFavorites;            //云台对应的按钮事件，收藏
	private Button btnaudioppt;						//事件 音频传播
	private Button btnRecord;						//事件 录像
	private Button btnBrowserVideo;					//事件 浏览录像
	private Button btnMap;							//事件 浏览地图
	private Button btnBrowsePicture;				//事件 浏览图片
	private Button btnAbout;						//事件 关于
	private Button btnOption;						//事件 配置
	private MyHandler handler;						

	private ExpandableListView elvDevice;					//添加展开通道选项卡
	private ListView favoriteslist;					//添加收藏夹列表
	private FavoritesAdapter favadAdapter;		    //列表adapter
	/**
	 * Flat list of every favorite entry, each carrying its tag name; OnInputClick serializes the
	 * whole list after adding a group.
	 */
	public static List<DeviceInfo> favoritesAllList =  new ArrayList<DeviceInfo>();    //收藏的总数据源
	/**
	 * One DeviceInfo per favorites group, holding only its tag name; FavoritesAdapter shows this
	 * list, and list positions index into it.
	 */
	public static List<DeviceInfo>tagNameList =new ArrayList<DeviceInfo>();      //收藏标签数据源
	/**
	 * Entries collected by Favorites from the playing tiles wait here until the name dialog's OK
	 * saves them or Cancel clears them.
	 */
	public    static List<DeviceInfo>subfavList =new ArrayList<DeviceInfo>();    //收藏的子列表数据源
	public    static List<DeviceInfo>copySubfavList;		//添加收藏的子列表
	/**
	 * One single-key map per group, tag name to its entries; StopFavoritesHandler searches it by
	 * tag to find what to play.
	 */
	public  static List<Map<String, List<DeviceInfo>>> favoritesPlayList=new ArrayList<Map<String,List<DeviceInfo>>>();   // 总集合数据源
	public    static List<FavoritesInfo> list;										//获取到的收藏后播放画面通道信息的集合
	public    static Map<String, List<DeviceInfo>> mapadd;								//将copySubfavList放入此集合
	public    static List<DeviceInfo> maplist;								//播放的画布list 从map中获取
	public    static List<DeviceInfo>playinfo;											//添加收藏的画布列表
	public    static Map<String, List<DeviceInfo>> map;											//将maplist放入此集合
	public    static Map<String, List<DeviceInfo>> mapplay;
	
	/**
	 * Group position tapped while delete mode is on, stored by onGroupClickListener.
	 */
	private              int delPosition;			    //记录删除选项在哪里
	/**
	 * Passed unchanged to AcAbout as the "FeedBack" extra; no code here changes it from 0.
	 */
	private              int feedback = 0;                       //记录关于页面反馈功能是否显示
	/**
	 * Each handler field is assigned just before its worker thread starts, because the thread
	 * reads the field when it finishes; a later start replaces the earlier handler.
	 */
	private              BtnStopHandler btnStopHandler;
	private              BtnStopHandler66 btnStopHandler66;
	private              BtnStopHandler44 btnStopHandler44;
	private              BtnStopAllHandler btnStopAllHandler;
	private              StopHandler stopHandler;
	private              StopFavoritesHandler stopFavoritesHandler;
	/**
	 * Share of the screen width given to the video area, e.g. 1280 px wide gives (int)(1280*0.75)
	 * = 960 px.
	 */
	public   static final float VIDEO_WIDTH_FACTOR = 0.75f;
	public   static final byte  SHOW_STATE   = 0x01;
	/**
	 * canvasX holds one of the CANVAS_* codes below. It is saved on exit (Config.savaCanvase), so
	 * these values must not change.
	 */
	public   static final byte  VIEW_VISIBLE = 0x00;
	public   static final byte  CANVAS_4_4   = 0x04;
	public   static final byte  CANVAS_4_1   = 0x05;
	public   static final byte  CANVAS_6_6   = 0x06;
	public   static final byte  CANVAS_6_1   = 0x07;
	public   static final byte  CANVAS_9_9   = 0x09;
	public   static final byte  CANVAS_9_1   = 0x0A;
	public   static final byte  CANVAS_16_16 = 0x10;
	public   static final byte  CANVAS_16_1  = 0x11;
	/**
	 * PTZ codes passed to player.SetPtz; ColudThread sends MD_STOP after every 100 ms pulse of a
	 * movement code.
	 */
	public   static final byte  MD_STOP  = 0x00;
	public   static final byte  MD_UP    = 0x09;
	public   static final byte  MD_DOWN  = 0x0A;
	public   static final byte  MD_LEFT  = 0x0B;
	public   static final byte  MD_RIGHT = 0x0C;
	/**
	 * Zoom, focus and circle codes that the PTZ panel buttons send through ExcuteCommand.
	 */
	public   static final byte  ACTION_ZOOMReduce   = 0x05;
	public   static final byte  ACTION_ZOOMADD     = 0x06;
	public   static final byte  ACTION_FOCUSADD    = 0x07;
	public   static final byte  ACTION_FOCUSReduce = 0x08;
	public   static final byte  ACTION_Circle_Add    = 0x0D;
	public   static final byte  ACTION_Circle_Reduce = 0x0E;
	
	 /**
	  * One touch listener shared by the PTZ panel buttons and by every tile's arrow images. It
	  * needs touch events rather than clicks so press starts movement and release stops it.
	  */
	 public OnCloudClick onCloudClick;
	 /**
	  * Set by the IMEI lookup in InitView from a match against SupportPhoneImei.
	  */
	 public static boolean IsHavPay=false;         
	 public boolean IMEILicense = true;
	 boolean flag = true;
	 /**
	  * Request code used when opening AcIsAutoPlay.
	  */
	 public  static final int ACISAUTOPLAY = 4;
	 /**
	  * optionInfo has to be read before InitView, and LoadingData creates favadAdapter, which
	  * delete() and the favorites tab use. Tiles are not built here because the canvas area has no
	  * measured size yet.
	  */
	 public void onCreate(Bundle savedInstanceState)
	 {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ac_main);
		optionInfo = Option.Read(this);
		InitView();
		LoadingData();
	 }

	// 初始化界面

	 public void InitView()
	 {
		rlDisplay = (RelativeLayout)findViewById(R.id.rlDisplay);
		rlVideo   = (RelativeLayout)findViewById(R.id.rlVideo);
		rlFuction = (RelativeLayout) findViewById(R.id.rlFuction);
		rlDevice  = (RelativeLayout) findViewById(R.id.rlDevice);
		rlCanvas  = (RelativeLayout) findViewById(R.id.rlCanvas);
		llCloud   = (LinearLayout) findViewById(R.id.llCloud);
		llControl = (LinearLayout) findViewById(R.id.llControl);
		// 云台控制设置
		onCloudClick = new OnCloudClick();
		btnUp = (Button) findViewById(R.id.btnUp);
		btnUp.setOnTouchListener(onCloudClick);
		btnDown = (Button) findViewById(R.id.btnDown);
		btnDown.setOnTouchListener(onCloudClick);
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnLeft.setOnTouchListener(onCloudClick);
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setOnTouchListener(onCloudClick);
		btnZoomIn = (Button) findViewById(R.id.btnZoomIn);
		btnZoomIn.setOnTouchListener(onCloudClick);
		btnZoomOut = (Button) findViewById(R.id.btnZoomOut);
		btnZoomOut.setOnTouchListener(onCloudClick);
		btnNear = (Button) findViewById(R.id.btnNear);
		btnNear.setOnTouchListener(onCloudClick);
		btnFar = (Button) findViewById(R.id.btnFar);
		btnFar.setOnTouchListener(onCloudClick);
		btnCircleAdd = (Button) findViewById(R.id.btnCircleAdd);
		btnCircleAdd.setOnTouchListener(onCloudClick);
		btnCircleReduce = (Button) findViewById(R.id.btnCircleReduce);
		btnCircleReduce.setOnTouchListener(onCloudClick);

		// 系统设置
		OnControlClick onControlClick = new OnControlClick();
		btnAbout = (Button) findViewById(R.id.btnAbout);
		btnAbout.setOnClickListener(onControlClick);
		btnOption = (Button) findViewById(R.id.btnOption);
		btnOption.setOnClickListener(onControlClick);
		// 通道列表操作设置
		btnAdd =   (Button) findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(onControlClick);
		btnEdit =  (Button) findViewById(R.id.btnEdit);
		btnEdit.setOnClickListener(onControlClick);
		btnDelete= (Button) findViewById(R.id.btnDelete);
		btnDelete.setOnClickListener(onControlClick);
		btnFavorites=(Button)findViewById(R.id.btnFavorites);
		btnFavorites.setOnClickListener(onControlClick);
		favoriteslist=(ListView)findViewById(R.id.favoriteslist);
		tvDeviceTitle =(TextView)findViewById(R.id.tvDeviceTitle);
	
		// Tapping a favorites group stops the tiles from currentIndex on, then plays the group's
		// entries into consecutive tiles.
		favoriteslist.setOnItemClickListener(new OnItemClick());
		//控制按钮
		tvDevice = (TextView) findViewById(R.id.tvDevice);
		tvDevice.setOnClickListener(onControlClick);
		tvFavorites = (TextView) findViewById(R.id.tvFavorites);
		tvFavorites.setOnClickListener(onControlClick);
		// The device tab starts selected; tvDevice and tvFavorites clicks swap these backgrounds
		// and which list is visible.
		tvDevice.setBackgroundResource(R.drawable.tab_selected);
		tvFavorites.setBackgroundDrawable(null);
		// 功能按钮设置
		btnBrowsePicture = (Button) findViewById(R.id.btnBrowsePicture);
		btnBrowsePicture.setOnClickListener(onControlClick);
		btnBrowserVideo = (Button) findViewById(R.id.btnBrowseVideo);
		btnBrowserVideo.setOnClickListener(onControlClick);
		// 启动停止操作设置
		btnPlay = (Button) findViewById(R.id.btnPlay);
		btnPlay.setOnClickListener(onControlClick);
		btnStop = (Button) findViewById(R.id.btnStop);
		btnStop.setOnClickListener(onControlClick);
		btnStopAll = (Button) findViewById(R.id.btnStopAll);
		btnStopAll.setOnClickListener(onControlClick);
		//快照录像操作设置
		btnSnap = (Button) findViewById(R.id.btnSnap);
		btnSnap.setOnClickListener(onControlClick);
		btnRecord = (Button) findViewById(R.id.btnRecord);
		btnRecord.setOnClickListener(onControlClick);
		// 地图画面布局设置
		btnMap = (Button) findViewById(R.id.btnMap);
		btnMap.setOnClickListener(onControlClick);
		btnLayout4 = (Button) findViewById(R.id.btnLayout4);
		btnLayout4.setOnClickListener(onControlClick);
		btnLayout6 = (Button) findViewById(R.id.btnLayout6);
		btnLayout6.setOnClickListener(onControlClick);
		btnLayout9 = (Button) findViewById(R.id.btnLayout9);
		btnLayout9.setOnClickListener(onControlClick);
		btnLayout_16 = (Button) findViewById(R.id.btnLayout_16);
		btnLayout_16.setOnClickListener(onControlClick);
		btnaudioppt = (Button) findViewById(R.id.btnaudioppt);
		btnaudioppt.setOnClickListener(onControlClick);

		// 通道列表和云台控制显示隐藏开关
		btnDeviceVisible = (ToggleButton) findViewById(R.id.btnDeviceVisible);
	
		// Both toggles use OnVisible, which branches on the view id.
		btnDeviceVisible.setOnCheckedChangeListener(new OnVisible());
		btnCloudVisible = (ToggleButton) findViewById(R.id.btnCloudVisible);
		btnCloudVisible.setOnCheckedChangeListener(new OnVisible());

		// 初始化列表于适配器
		elvDevice = (ExpandableListView) findViewById(R.id.elvDevice);
		elvDevice.setOnGroupClickListener(new onGroupClickListener());
		// A channel tap stops the selected tile on a worker thread, then StopHandler prepares and
		// plays that channel there.
		elvDevice.setOnChildClickListener(new OnChannelClick());
		// Collections.sort needs DeviceInfo to be Comparable; sorting comes before isRepeat, which
		// then scans the ordered list.
		deviceList = Config.ReadDeviceList(this);
		Collections.sort(deviceList);
		//得到监控记录表
		deviceListhistory=Config.ReadDeviceListHistory(this);
		isauto=Config.readAutoPlay(this);
		
		
		System.out.println("得到通道的数量："+deviceList.size()+"历史记录的通道数"+deviceListhistory.size());
		adapter = new DeviceAdapter(deviceList,this);
		// isRepeat edits deviceList after the adapter is built on it and before the adapter is
		// attached to elvDevice.
		isRepeat();
		elvDevice.setAdapter(adapter);
		handler = new MyHandler();
		// pbStop serves both channel taps and favorites taps; StopHandler or StopFavoritesHandler
		// dismisses it.
		pbStop=new ProgressDialog(this);
		pbStop.setTitle(R.string.switch_title);
		pbStop.setMessage(getString(R.string.switch_message));
		pbStop.setCancelable(false);
		// 全部关闭框
		pbStopAll=new ProgressDialog(this);
		pbStopAll.setTitle(R.string.closeAllPlay_title);
		pbStopAll.setMessage(getString(R.string.closeAllPlay));
		pbStopAll.setCancelable(false);
		//关闭后六个框
		pbStop66=new ProgressDialog(this);
		pbStop66.setTitle(R.string.closePlay_title_some);
		pbStop66.setMessage(getString(R.string.closePlay_some));
		pbStop66.setCancelable(false);
		//关闭后四框
		pbStop44=new ProgressDialog(this);
		pbStop44.setTitle(R.string.closePlay_title_some);
		pbStop44.setMessage(getString(R.string.closePlay_some));
		pbStop44.setCancelable(false);
		//关闭单个
		pbStopBtn=new ProgressDialog(this);
		pbStopBtn.setTitle(R.string.closePlay_title);
		pbStopBtn.setMessage(getString(R.string.closePlay));
		pbStopBtn.setCancelable(false);
		
		//收费信息
		
		if(IMEILicense)
		{
		//获取IMEI
		    TelephonyManager mTelephonyMgr = (TelephonyManager)  
		    getSystemService(TELEPHONY_SERVICE);  
		    // TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission.
		    String imei = mTelephonyMgr.getDeviceId();	
		    Log.e("imei", "imei is " + imei);
		    
		    boolean Bfound = false;
		    for(int i=0;i<SupportPhoneImei.length;i++)
		    {	    	
		    	if((imei != null) && imei.equals(SupportPhoneImei[i]))
		    	{
		    		IsHavPay = true;
		    		Log.e("11111111111111111", "已经付款用户");
		    		Bfound = true;
		    		break;
		    	}	    		
		    }
		    if(!Bfound)
		    {
		    	IsHavPay = false;
	    		Log.e("11111111111111111", "要付款用户");	    	
		    }	
		    
		}

		ad_mainv2 = (AdView)this.findViewById(R.id.adView2);	
		if ( IsHavPay == true ) {
			if(ad_mainv2 != null) {
				ad_mainv2.setVisibility(View.GONE);
			}
		}
		// The ad view starts hidden. It becomes visible only when onAdLoaded fires and is hidden
		// again on onAdClosed.
		ad_mainv2.setVisibility(View.GONE);		
		
		Handler handler_mainv2=new Handler();
		 // The ad request is posted 500 ms later on a Handler bound to the main looper, where the
		 // listener then changes visibility.
		 handler_mainv2.postDelayed( new  Runnable() {  
	            public   void  run() {  
	            	AdRequest adRequest = new AdRequest.Builder().build();
	    		
	    			ad_mainv2.setAdListener(new AdListener() {
	    				@Override
	    			    public void onAdOpened() {
	    			      Log.d("AdView", "onAdOpened");
	    			      super.onAdOpened();
	    			    }
	    			    @Override
	    			    public void onAdClosed() {
	    			      Log.d("AdView", "onAdClosed");
	    			      ad_mainv2.setVisibility(View.GONE);
	    			      super.onAdClosed();
	    			    }
	    			    @Override
	    			    public void onAdLoaded() {
	    			      Log.d("AdView", "onAdLoaded");
	    			      ad_mainv2.setVisibility(View.VISIBLE);
	    			      super.onAdLoaded();
	    			    }
	    			});
	    			ad_mainv2.loadAd(adRequest);
	            	
	            }}, 500);   
	            		
		 // A FULL_WAKE_LOCK keeps the screen on; onResume acquires it and onPause releases it.
		 powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		 wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
	}
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;
	 /**
	  * Device IDs checked by the IMEI lookup in InitView.
	  */
	 private static String[] SupportPhoneImei = {
			 		""
			 };
	 
	 //自动播放--------------------------------------------------------------------------------
	 public void playAuto()
	 {
		deviceListhistory=Config.ReadDeviceListHistory(this);
		if(optionInfo.IsAuto)
		 	{
		 		
		 		for(int i=0;i<deviceListhistory.size();i++)
		 		{
		 			 DeviceInfo infoHistory=deviceListhistory.get(i);
		 			if(infoHistory.getName()==null)
		 					continue;
		 			for(int k=0;k<deviceList.size();k++)
		 			{
		 			if(infoHistory.getName().equals(deviceList.get(k).getName()))
		 			{
		 				String  name       =infoHistory.getName(); 
						String  address    =infoHistory.getAddress();
						int     port       =infoHistory.getPort();
						String  username   =infoHistory.getUserName();
						String  password   =infoHistory.getPassword();
						int     currentChannels=infoHistory.CurrentChannel;
						// getViewCount is used directly as a canvas index, so stored values must
						// lie in 0–15.
						int     view=infoHistory.getViewCount();
						System.out.println("历史记录的"+view);
						if(optionInfo.isMainEcode){																			 	
							canvas[view].Prepare(name,address,port,username,
									password,0); 
						}
						else{
							canvas[view].Prepare(name,address,port,username,
									password,1);
						}
						
						canvas[view].setAutoPlay(true);
						canvas[view].Play(currentChannels); 
						
						if(optionInfo.IsAudio){
							canvas[view].OpenAudio();
						}else{
							canvas[view].CloseAudio();
						}
		 			}
		 			}
		 				
		 		}
		 	}
	 }

	/**
	 * Tile setup waits for the first focus change because rlCanvas.getHeight() returns 0 before
	 * layout. isInit makes the block run once per activity instance.
	 */
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (isInit)
		{
			DisplayMetrics dm = getResources().getDisplayMetrics();
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
			double dipW = dm.widthPixels / dm.density;
			double dipH = dm.heightPixels / dm.density;
			System.out.println("界面参数："+dm.density+"  "+dipW+"  "+dipH+"视频宽度(dp):"+screenWidth*VIDEO_WIDTH_FACTOR/(dm.density));
			System.out.println("xdip"+dm.xdpi+" ydip"+dm.ydpi);
			// Example: a 1280 px screen gives a 960 px video area; rlOldCanvasWidth keeps this
			// width so OnVisible can restore it after the device list is shown again.
			int goodWidth = (int) (screenWidth * VIDEO_WIDTH_FACTOR);
			rlVideo.getLayoutParams().width = goodWidth;
			rlCanvasHeight = rlCanvas.getHeight();
			rlCanvasWidth = goodWidth;
			rlOldCanvasWidth = rlCanvasWidth;
			System.out.println("比例："+(1.0*rlCanvasWidth/screenWidth)+rlCanvasHeight);
			// 播放组件初始化
			for (int i = 0; i < canvas.length; i++)
			{
				// Tiles start at 100×100; the layout method chosen below gives them their real
				// size and position.
				canvas[i] = new VideoCanvas(100, 100, this);
				canvas[i].SetStreamParserType(StreamData.StreamParserType);// canvas 设置流处理类型
				canvas[i].imgVideo.setOnTouchListener(null);
				// Each tile's listener is created with its slot number; after drag swaps the
				// listeners are recreated so index matches slot again.
				canvas[i].getView().setOnTouchListener(new OnCanvasTouch(i));
				canvas[i].getImgUp().setOnTouchListener(onCloudClick);
				canvas[i].getImgDown().setOnTouchListener(onCloudClick);
				canvas[i].getImgLeft().setOnTouchListener(onCloudClick);
				canvas[i].getImgRight().setOnTouchListener(onCloudClick);
				rlCanvas.addView(canvas[i].getView());
			}
			for(int i = 0 ; i < canvas.length;i ++){
				// Recording and snapshot folders on external storage; startRecord and Snap set the
				// same paths again before each use.
				canvas[i].player.SetVideoPath("/sdcard/DvrPad/video_record/");
				canvas[i].player.SetAlbumPath("/sdcard/DvrPad/snap_shot/");
			}
			// Auto-play runs before the layout is applied, so history tiles start connecting while
			// the grid is being built.
			playAuto();
			ResetCanvasBackground();
		 // Only the 4, 6 and 9 grid codes are restored; any other saved code, including the
		 // enlarged *_1 codes, opens the 16-tile grid.
		 if(Config.readCanvas(this)==CANVAS_4_4)
		 {	
			 Canvas44();
		 }
		 else if(Config.readCanvas(this)==CANVAS_6_6)
		 {
			 Canvas66();
		 }
		 else if(Config.readCanvas(this)==CANVAS_9_9)
		 {
			 Canvas99();
		 }
		 else
		 {
			 Canvas1616();
		 }
		 
		 
			// Allocated here, once the tile count is final; record controls index it by
			// currentIndex.
			isrecord=new boolean[canvas.length];
		 selectCanvas(0);
			isShowInfo = true;
			// 开启视频控制显示线程
			new ViewVisibleThread().start();
			isInit = false;
			System.out.println("onWindowFocusChanged");
		}
	}
	
	 //布局动态回复
	 public void ResetLayout()
	 {
		 if(canvasX==CANVAS_4_4)Canvas44();
		 else if(canvasX==CANVAS_6_6)Canvas66();
		 else if(canvasX==CANVAS_9_9)Canvas99();
		 else if(canvasX==CANVAS_16_16)Canvas1616();
		 else if(canvasX==CANVAS_4_1)Canvas41(bigSizeIndex);
		 else if(canvasX==CANVAS_6_1)Canvas61(bigSizeIndex);
		 else if(canvasX==CANVAS_9_1)Canvas91(bigSizeIndex);
		 else if(canvasX==CANVAS_16_1)Canvas161(bigSizeIndex);
		 
	 }   
	 //------------------------------双击响应----------------------------------------------------------------
	 private boolean isOTDouble = false;
	 private boolean isCOTState = false;
	 /**
	  * In an enlarged layout, every playing tile is taken out of rlCanvas, marked full screen and
	  * made visible, and AcMainViewFipper opens at the tapped index if any was playing. In a grid,
	  * a playing tile is enlarged and a non-playing one is ignored. Example: 9-grid, tile 4
	  * playing: one double tap gives Canvas91(4); the next opens the flipper at 4.
	  */
	 public void DoubleClickEvent(int selectIndex)
	 {
		 System.out.println("双击"+selectIndex);
			boolean hasPlay = false;
			if (canvasX == CANVAS_4_1 || canvasX == CANVAS_6_1 || canvasX == CANVAS_9_1|| canvasX == CANVAS_16_1)
			{
				for (int i = 0; i < canvas.length; i++)
				{
					if (canvas[i].player.GetPlayerState() == 1)
					{
						rlCanvas.removeView(canvas[i].getView());
						canvas[i].setFullScreen(true);
						canvas[i].setVisibility(View.VISIBLE);
						 Log.d("OnTouch", "那一个被双击了 ：你是   = " + i);
						hasPlay = true;
					}
				}

				if (hasPlay)
				{
					 Log.d("OnTouch", "你什么时候跳过去了！");
					Intent intent = new Intent();
					intent.setClass(AcMain.this, AcMainViewFipper.class);
					System.out.println("SeletecIndex---------->"+selectIndex);
					intent.putExtra("index", selectIndex);
					this.startActivityForResult(intent, RESULT_SEE);
				}
				Log.d("OnTouch", " 你们什么时候跑这来了！");
				isOTDouble = false;
				// canvasX returns to the grid code whether or not the flipper opened; the grid
				// itself is laid out again in onActivityResult.
				if (canvasX == CANVAS_4_1)
					canvasX = CANVAS_4_4;
				else if (canvasX == CANVAS_6_1)
					canvasX = CANVAS_6_6;
				else if (canvasX == CANVAS_9_1)
					canvasX = CANVAS_9_9;
				else if (canvasX == CANVAS_16_1)
					canvasX = CANVAS_16_16;

			} else if ((canvasX == CANVAS_4_4 || canvasX == CANVAS_6_6 || canvasX == CANVAS_9_9 || canvasX == CANVAS_16_16))
			{
				if (canvas[selectIndex].player.GetPlayerState() == 1)
				{
					bigSizeIndex = selectIndex;
					Log.d("OnTouch", "你们在干什么呢！");
					isOTDouble = true;
					if (canvasX == CANVAS_4_4)
						Canvas41(selectIndex);
					else if (canvasX == CANVAS_6_6)
						Canvas61(selectIndex);

					else if (canvasX == CANVAS_9_9)
						Canvas91(selectIndex);
					else if (canvasX == CANVAS_16_16)
						Canvas161(selectIndex);

				}
			}
	 }  
	 // 按监控记录准备当前画布，返回记录的通道号
	 public   int  playHistory()
	 {
		 		deviceListhistory=Config.ReadDeviceListHistory(this);
		 		isauto=Config.readAutoPlay(this);    
		 		int currentChannels = 0;
		 		if(deviceListhistory!=null)
		 		{
		 		for(int j=0;j<deviceListhistory.size();j++)
		 		{	 
		 			  DeviceInfo infoHistory=deviceListhistory.get(j);

     				  if(infoHistory.getName()==null)
		 					continue;
		 			for(int i=0;i<deviceList.size();i++)
		 			{
		 				if(infoHistory.getName().equals(deviceList.get(i).getName()))
		 				{
		 					String  name       =infoHistory.getName();
		 					String  address    =infoHistory.getAddress();
		 					int     port       =infoHistory.getPort();
		 					String  username   =infoHistory.getUserName();
		 					String  password   =infoHistory.getPassword();
		 					System.out.println(infoHistory.CurrentChannel+"  --------》"+infoHistory.getViewCount());
		 					// Assigned before the tile check, so records for other tiles also
		 					// change the value returned at the end.
		 					currentChannels=infoHistory.CurrentChannel;
		 					int     view=infoHistory.getViewCount();
		 					boolean isAutoPlay=infoHistory.isAutoPlay;
		 					if(currentIndex==view)
		 					{
		 					if(optionInfo.isMainEcode){																				
								canvas[view].Prepare(name, address, port, username,
										password, 0);
							} 
		 					else {
								canvas[view].Prepare(name, address, port, username,
										password, 1);							
							}
		 					// IsAuto only switches auto-play on here; a tile already marked
		 					// auto-play keeps it when the option is off.
		 					if(optionInfo.IsAuto){
                            canvas[view].setAutoPlay(true);      	
		 					}
		 					if(optionInfo.IsAudio){
								canvas[view].OpenAudio();
							}else{
								canvas[view].CloseAudio();
							}
		 					return currentChannels;
		 					}
		 					
		 				}
		 				else
		 				{
		 					continue;
		 				}
		 				
		 			}
		 		}
		 		}
		 		return currentChannels;
	 }
	 // 播放
	 public void Play()
	 {
		int channel = playHistory();//播放记录
		if (canvas[currentIndex].player.GetPlayerState() != 1)
		{
			if(canvas[currentIndex].hasPrepare){
				canvas[currentIndex].Play(channel);
			}else{
				Toast.makeText(AcMain.this,getString(R.string.playPoint), Toast.LENGTH_SHORT).show();
			}
			
		}
	 }
	 // 停止
	 public void Stop(){
		 	if(!pbStopBtn.isShowing())
		 		pbStopBtn.show();
		 	 btnStopHandler =new BtnStopHandler();
			 new BtnStopTread().start();
		}
	// 关闭4分屏以外的画面
	public void canvas44Stop()
	{
		if(!pbStop44.isShowing())
			pbStop44.show();
	 	 btnStopHandler44 =new BtnStopHandler44();
		 new BtnStopTread44().start();
	}
	// 关闭6分屏以外的画面
	public void canvas66Stop()
	{
		if(!pbStop66.isShowing())
			pbStop66.show();
	 	 btnStopHandler66 =new BtnStopHandler66();
		 new BtnStopTread66().start();
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		// Releases the wake lock taken in onResume, so the screen may turn off while the activity
		// is hidden.
		if (wakeLock != null) {
			wakeLock.release();
		}
		if(pbStopAll!=null)
		{
			pbStopAll.dismiss();
		}
	}
	// 打开或者关闭音频传播功能
	private void AudioCall()
	{
		if(canvas[currentIndex].player.GetIsPPT())
		{
			canvas[currentIndex].player.StopPPTAudio();
			btnaudioppt.setBackgroundResource(R.drawable.audioppt);
		}
		else
		{
			if(canvas[currentIndex].player.GetPlayerState()==1)
			{
				boolean bHavingPPT=false;
				for(int i = 0; i<canvas.length;i++)
				{
					if(canvas[i].player.GetIsPPT())
					{
						bHavingPPT=true;
					}
				}
				if(!bHavingPPT)
				{
					canvas[currentIndex].player.StartPPTAudio();
					btnaudioppt.setBackgroundResource(R.drawable.audioppt_1);
				}
				else
				{
					openOptionsDialog(getResources().getString(R.string.ppthaveopen));
				}
			}
			else
			{
				Toast.makeText(AcMain.this,R.string.ppt, Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Information dialog whose OK button does nothing except close it.
	 */
	private void openOptionsDialog(String MessageTip){
		new AlertDialog.Builder(AcMain.this)
		.setTitle(getResources().getString(R.string.message))
		.setMessage(MessageTip)
		.setPositiveButton(getResources().getString(R.string.Okao),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
			}
		}) .show();
	}
	

	/**
	 * Set by getPlayCanvasInfo; Favorites opens the name dialog only while it is true.
	 */
	boolean isnormalplay = true;
//获取播放画布信息，返回集合
	private List<FavoritesInfo> getPlayCanvasInfo() {
		 list =new ArrayList<FavoritesInfo>();
		for(int i=0;i<canvas.length;i++){
			if(canvas[i].player.GetPlayerState() == 1) {
				isnormalplay=true;
				FavoritesInfo infoCanvas =new FavoritesInfo();
                infoCanvas.setAddress(canvas[i].getAddress());
                infoCanvas.setName(canvas[i].getName());
                infoCanvas.setPort(canvas[i].getPort());
                infoCanvas.setUserName(canvas[i].getUserName());
                if(TextUtils.isEmpty(canvas[i].getPassword()))
                {
                	   infoCanvas.setPassword(" ");
                }
                else
                {
                	   infoCanvas.setPassword(canvas[i].getPassword());
                }
             
                infoCanvas.setChannel(canvas[i].getChannel());
               
                list.add(infoCanvas);
				
			}	
		}	
		
		 // No playing tile: isnormalplay becomes false and a toast explains why no group can be
		 // saved.
		 if(list.size()==0)
		 {
			 isnormalplay=false;
			 Toast.makeText(AcMain.this, getString(R.string.no_play), Toast.LENGTH_SHORT).show();
		 }
		
		return list;
	}
//收藏夹，收集正在播放的画面并弹出命名窗口
	private void Favorites() {
		List<FavoritesInfo> addinfofavorites =getPlayCanvasInfo();
		 Log.e("playinfo", "~~~  "+addinfofavorites.size());
		 for(int i=0;i<addinfofavorites.size();i++) {
		 DeviceInfo favinInfo =new DeviceInfo();
		 favinInfo.setName(addinfofavorites.get(i).getName());
		 favinInfo.setAddress(addinfofavorites.get(i).getAddress());
		 favinInfo.setPort(addinfofavorites.get(i).getPort());
		 favinInfo.setUserName(addinfofavorites.get(i).getUserName());
		 favinInfo.setPassword(addinfofavorites.get(i).getPassword());
		 favinInfo.setGetCurrentChannel(addinfofavorites.get(i).getChannel());
		
		 subfavList.add(favinInfo);	
		}
		if(isnormalplay){
		InputDialog();}
		 Log.e("favorites", "~~~添加后  "+subfavList.size());
		
	}


    //获取收藏夹名称命名窗口
	private void InputDialog() {
		   View viewlayout =getLayoutInflater().inflate(R.layout.favoritedialog, null);
		 final EditText TexteditText =(EditText)viewlayout.findViewById(R.id.txtnameinput);
		 AlertDialog.Builder dialog =new AlertDialog.Builder(AcMain.this);
		 dialog.setTitle(getString(R.string.input));
		 dialog.setIcon(android.R.drawable.ic_dialog_info);
		 dialog.setPositiveButton(getString(R.string.Okao),new OnInputClick(TexteditText));
		 dialog.setNegativeButton(getString(R.string.Cancel),new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
              subfavList.clear();			
			}
		});
		 dialog.setView(viewlayout);
		 dialog.show();	
	}
//打开通道自动播放监控画面的配置
	public void settingIsAutoPlay()
    {	   
         Intent intent = new Intent(AcMain.this , AcIsAutoPlay.class);
         intent.putExtra("currentIndex", currentIndex);
         this.startActivityForResult(intent, ACISAUTOPLAY);
    }	
	 // 停止所有回话
	 public void StopAll()
	 {
		 if (!pbStopAll.isShowing())
				pbStopAll.show();
		 btnStopAllHandler=new BtnStopAllHandler();
			new BtnAllStopTread().start();
	 }
	 // 判断是否重复添加通道
	 public void isRepeat()
	 {		
		for (int i = 0; i < deviceList.size(); i++)
		{
			DeviceInfo info = deviceList.get(i);
			for (int j = deviceList.size() - 1; j > i; j--)
			{
				DeviceInfo info1 = deviceList.get(j);
				if (info.getName().equalsIgnoreCase(info1.getName()))
					deviceList.remove(i);
			}
		}
	 }
	 // 录像
	 public void RecordControl()
	 {
			if (!Utility.isSDCardAvaible())
			{
				Toast.makeText(AcMain.this, R.string.NoSdcard, Toast.LENGTH_SHORT).show();
				return;
			}
			if (canvas[currentIndex].player.GetIsSnapVideo())
				stopRecord();
			else
				startRecord();
	 }
	 // 停止录像
	 private void stopRecord()
	 {
		 for(int i = 0; i<isrecord.length;i++)
		{
		  if(isrecord[i])
		  {
		   System.out.println("MplayerCore{i}isRecord是真"+isrecord[i]+"得到相对应得I"+i);
		   if(i==currentIndex)
		   {
			 canvas[i].player.SetVideoPath("/sdcard/DvrPad/video_record/");
			 canvas[i].setRecordingState(false);
		   	 canvas[i].player.SetSnapVideo(false);
		   }
			   btnRecord.setBackgroundResource(R.drawable.record_0);
			   Toast.makeText(AcMain.this, getString(R.string.saverecords)+"/sdcard/DvrPad/video_record/"+getString(R.string.dir), Toast.LENGTH_SHORT).show();
		  }
		}
	 }
	 
	 
	 
	 /**
	  * Stops the selected tile's recording when its isrecord flag is set; the stop handlers call
	  * this overload.
	  */
	 private void stopRecord(boolean flag)
	 {
			if(isrecord[currentIndex])
			{
				System.out.println("删除所有的东西");
				canvas[currentIndex].player.SetVideoPath("/sdcard/DvrPad/video_record/");
				canvas[currentIndex].setRecordingState(false);
				canvas[currentIndex].player.SetSnapVideo(false);
				btnRecord.setBackgroundResource(R.drawable.record_0);
				Toast.makeText(AcMain.this, getString(R.string.saverecords)+"/sdcard/DvrPad/video_record/", Toast.LENGTH_SHORT).show();
			}
	 }
	 // 开始录像
	 private void startRecord()
	 {
			if (!LocalFile.CreateDirectory("/sdcard/DvrPad/video_record/"))
			{
				Toast.makeText(AcMain.this, R.string.failrecords, Toast.LENGTH_SHORT).show();
				return;
			}
			if (canvas[currentIndex] == null || canvas[currentIndex].player.GetPlayerState() != 1
					|| canvas[currentIndex].player.GetIsSnapVideo())
			{
				Toast.makeText(AcMain.this, R.string.only_play_record, Toast.LENGTH_SHORT).show();
				return;
			}
			for(int i = 0; i<canvas.length;i++)
			{
			      if(i==currentIndex)
			      {
		 			 canvas[i].player.SetVideoPath("/sdcard/DvrPad/video_record/");
					 canvas[i].player.SetSnapVideo(true);
					 isrecord[currentIndex]=true;
					 Toast.makeText(AcMain.this, R.string.start_record, Toast.LENGTH_SHORT).show();
					 btnRecord.setBackgroundResource(R.drawable.record_1);
					 canvas[currentIndex].setRecordingState(true);
			      }
			}
	 }
	 // 抓拍
	 public void Snap()
	 {
			 if(canvas[currentIndex].player.GetPlayerState() == 1)
			 {
				 if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				 {
					 canvas[currentIndex].player.SetAlbumPath("/sdcard/DvrPad/snap_shot/");
					 canvas[currentIndex].player.SetSnapPicture(true);
					 Toast.makeText(AcMain.this, getString(R.string.savetips)+"/sdcard/DvrPad/snap_shot/"+getString(R.string.dir), Toast.LENGTH_SHORT).show();
				 }
				 else
				 {
					 Toast.makeText(AcMain.this, R.string.NoSdcard, Toast.LENGTH_SHORT).show();
				 }
			 }
			 else
			 {
				 Toast.makeText(AcMain.this, R.string.nopictips, Toast.LENGTH_SHORT).show();
			 }
		 
	 }
	 
	 
	 @Override 
     protected void  onActivityResult(int  requestCode, int  resultCode, Intent data)  
     {  
         if (requestCode  == RESULT_ADD)  
         {  
        	 System.out.println("从DeviceInfo过来的");
        	 adapter.notifyDataSetChanged();
        	 adapter.ShowFinishEditState();
      		 btnEdit.setBackgroundResource(R.drawable.btn_edit_0);
      		 isEdit=false;
      		 isDelete=false;
      		adapter.ShowFinishDeleteState();
      		btnDelete.setBackgroundResource(R.drawable.btn_delete_0);
         }  
         
        
         // Coming back from the full-screen flipper, canvases taken out in DoubleClickEvent are
         // added back and get fresh touch listeners, the arrows AcMain's own in place of the
         // flipper's. Then the grid is reapplied.
         if (requestCode  == RESULT_SEE)  
         {  
        	 System.out.println("从AcmainViewFipper出来的页面~~~");
        	 for (int i = 0; i < canvas.length; i++)
        	 {
        	 	RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
        	 			RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);  	 					
        	 	if (canvas[i].IsFullScreen())
        	 	{
        	 		rlCanvas.addView(canvas[i].getView(), params1);
        	 		canvas[i].getView().setOnTouchListener(new OnCanvasTouch(i));
        	 		canvas[i].getImgUp().setOnTouchListener(onCloudClick);
        	 		canvas[i].getImgDown().setOnTouchListener(onCloudClick);
        	 		canvas[i].getImgLeft().setOnTouchListener(onCloudClick);
        	 		canvas[i].getImgRight().setOnTouchListener(onCloudClick);
        	 		canvas[i].setFullScreen(false);
        	 	}
        	 }
        	 // Only grid codes are reapplied here, which matches DoubleClickEvent setting canvasX
        	 // back to a grid code before opening the flipper.
        	 if(canvasX==CANVAS_4_4)Canvas44();
        	 else if(canvasX==CANVAS_6_6)Canvas66();
        	 else if(canvasX==CANVAS_9_9)Canvas99();
        	 else if(canvasX==CANVAS_16_16)Canvas1616();
         }  
         super.onActivityResult(requestCode, resultCode, data);  	
     }  
	 // 浏览图片
	 private void BrowsePicture()
	 {
			Intent intent= new Intent(this,AcMediaList.class);
			intent.putExtra("isImage", true);
			startActivity(intent);
	 }
	 // 添加通道
	 public void add()
	 { 
		   isEdit=false;
		   isDelete=false;
		   btnEdit.setBackgroundResource(R.drawable.btn_edit_0);
		   btnDelete.setBackgroundResource(R.drawable.btn_delete_0);
		 	Intent settings = new Intent(this, AcDeviceInfo.class);
		 	settings.putExtra("isEdit", false);
		 	settings.putExtra("Param", -1);
		 	this.startActivityForResult(settings, RESULT_ADD);

	 }
	 // 给通道选项卡编辑
	 public void edit()
	 {
			System.out.println("点击修改~~~~~~~~~~~~~~~~"+isEdit);
			if(isEdit)
			{
				adapter.ShowFinishEditState();
				btnEdit.setBackgroundResource(R.drawable.btn_edit_0);
			}
			else
			{
				adapter.ShowEditState();
				for(int i=0;i<adapter.getGroupCount();i++)
				{
					elvDevice.collapseGroup(i);
				}
				btnEdit.setBackgroundResource(R.drawable.btn_edit_1);
				btnDelete.setBackgroundResource(R.drawable.btn_delete_0);
				isDelete=false;
			}
			isEdit=!isEdit?true:false;
	 }
	 // 通道选择卡删除
	 public void delete()
	 {
			if(isDelete)
			{
				adapter.ShowFinishDeleteState();
				favadAdapter.ShowFavoritesFinishDeleteState();
				btnDelete.setBackgroundResource(R.drawable.btn_delete_0);
			}
			else
			{
				adapter.ShowDeleteState();
				favadAdapter.ShowFavoritesDeleteState();
				for(int i=0;i<adapter.getGroupCount();i++)
				{
					elvDevice.collapseGroup(i);
				}
				btnDelete.setBackgroundResource(R.drawable.btn_delete_1);
				btnEdit.setBackgroundResource(R.drawable.btn_edit_0);
				isEdit=false;
			}
			isDelete=!isDelete?true:false;
	 }
	 // 浏览视频
	 public void BrowseVideo()
	 {
			Intent intent= new Intent(this, AcMediaList.class);
			intent.putExtra("isImage", false);
			this.startActivityForResult(intent, 0);
	 }
	 // 关于记录反馈状态
	 private void about()
	 {
			Intent intent=new Intent(this,AcAbout.class);
			intent.putExtra("FeedBack", feedback);
		    this.startActivityForResult(intent, 0);
	 }
	 
	 /**
	  * Created in InitView on the main thread, so its messages are handled there. what==0 carries
	  * the selected tile's player state in arg1, sent by ViewVisibleThread every 300 ms.
	  */
	 class MyHandler extends Handler{

		 @Override
		 public void dispatchMessage(Message msg) {	
			 
			 super.dispatchMessage(msg);
			 if (msg.what == 0)
				{
				 btnPlay.setVisibility(View.VISIBLE);
				 btnStop.setVisibility(View.GONE);
				 // States 1, 4 and 5 (playing, connecting, connected in GetDescription) show Stop;
				 // any other state shows Play.
				 if(msg.arg1 == 1||msg.arg1 == 5||msg.arg1 == 4)
				 {
					 btnPlay.setVisibility(View.GONE);
					 btnStop.setVisibility(View.VISIBLE);
				 }
				 if( canvas[currentIndex].player.GetIsPPT())
				 {
					 btnaudioppt.setBackgroundResource(R.drawable.audioppt_1);
				 }
				 else
				 {
					 // A PPT state of 1 on a tile not marked as talking ends the talk-back.
					 if(canvas[currentIndex].player.GetPlayerPPTState() == 1){
						 
						 canvas[currentIndex].player.StopPPTAudio();
					 }
					 btnaudioppt.setBackgroundResource(R.drawable.audioppt);
				 }
				 // PPT state 3 or -1 ends talk-back; -1 also shows the system-busy dialog.
				 if(canvas[currentIndex].player.GetPlayerPPTState() == 3||canvas[currentIndex].player.GetPlayerPPTState() == -1)
				 {
					 if(canvas[currentIndex].player.GetPlayerPPTState() == -1)
					 {
						 openOptionsDialog(getResources().getString(R.string.SystemBusy));
					 }
					 canvas[currentIndex].player.StopPPTAudio();
					 btnaudioppt.setBackgroundResource(R.drawable.audioppt);
				 }
				 if(canvas[currentIndex].player.GetIsSnapVideo())
				 {
					 
					 btnRecord.setBackgroundResource(R.drawable.record_1);
				 }
				 else 
				 {
					 
					 btnRecord.setBackgroundResource(R.drawable.record_0);
				 }
				 
				 
				 if(msg.arg1 == 1)
			 	 {
					 canvas[currentIndex].setTextVisible(View.GONE);
			 	 }else
			 	 {
			 		 canvas[currentIndex].setTextVisible(View.VISIBLE);
			 	 }
				 // States -18 and -13 show their dialog and stop the selected tile; the next poll
				 // then reports a stopped state.
				 if(msg.arg1 == -18 )
			 	 {
					 openOptionsDialog(getResources().getString(R.string.OpenedAlread));
					 canvas[currentIndex].player.Stop();
			 	 }
				if(msg.arg1 == -13 )
			 	 {
					openOptionsDialog(getResources().getString(R.string.max_channel));
					canvas[currentIndex].player.Stop();
			 	 }
				
				// Each tick also walks every tile: applies the audio option, refreshes the status
				// text and keeps the black frame on tiles that are not enabled and playing.
				for (int i = 0; i < canvas.length; i++){
					if(optionInfo.IsAudio){
						canvas[i].OpenAudio();
					}else{
						canvas[i].CloseAudio();
					}
					// Once a tile has used MAX_RECONNECT_COUNT reconnects, its text shows the
					// description for state 3 instead of its actual state.
					if(canvas[i].getReconnectCount() < VideoCanvas.MAX_RECONNECT_COUNT){
						 canvas[i].setText(GetDescription(canvas[i].player.GetPlayerState()));
					 }else{
						 canvas[i].setText(GetDescription(3));
					 }
					
					 canvas[i].setRecordingState(canvas[i].player.GetIsSnapVideo());
					
					if(canvas[i].isEnable() && canvas[i].player.GetPlayerState() == 1) {
						canvas[i].setTextVisible(View.GONE);}
					else{
						canvas[i].setTextVisible(View.VISIBLE);
						canvas[i].imgVideo.setImageDrawable(new ColorDrawable(getResources().getColor(android.R.color.black)));
					}
					
					// States 3 and -10 trigger a reconnect while the count is below the limit,
					// e.g. count 0 gives Reconnect and the reconnect text; at the limit the tile
					// shows connect_fail and is stopped.
					if(canvas[i].player.GetPlayerState()==3||
					   canvas[i].player.GetPlayerState()==-10) 
					{ 
						System.out.println(i+"的重连次数"+canvas[i].getReconnectCount());
						if(canvas[i].getReconnectCount() < VideoCanvas.MAX_RECONNECT_COUNT){
							canvas[i].Reconnect();
							canvas[i].setText(R.string.reconnect);
						}else{
							canvas[i].setText(R.string.connect_fail);
							canvas[i].player.Stop();
						}
						canvas[i].imgVideo.setImageDrawable(new ColorDrawable(getResources().getColor(android.R.color.black)));
					}
				}
		 	}
		 }
	 }
	 
	 /**
	  * Polls only the selected tile; changing currentIndex redirects the next message.
	  * Message.obtain takes messages from the system pool rather than allocating a new one each
	  * tick.
	  */
	 class ViewVisibleThread extends Thread
	 {
			@Override
			public void run()
			{
				while (isShowInfo)
				{
					try
					{
						if(canvas[currentIndex].player != null)
						{
							int state = canvas[currentIndex].player.GetPlayerState();
							Message msg = Message.obtain();
							msg.what = 0;
							msg.arg1 = state;
							handler.sendMessage(msg);
						}
						Thread.sleep(300);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
	 }

		/**
		 * Forwards a double tap on its tile to DoubleClickEvent and consumes none of the gesture
		 * events.
		 */
		class OnDouble implements GestureDetector.OnDoubleTapListener
		{

			private int selectIndex;

			public OnDouble(int selectIndex)
			{
				super();
				this.selectIndex = selectIndex;
			}

			public boolean onDoubleTap(MotionEvent e)
			{
				DoubleClickEvent(selectIndex);
				return false;
			}

			public boolean onDoubleTapEvent(MotionEvent e)
			{
				return false;
			}

			public boolean onSingleTapConfirmed(MotionEvent e)
			{
				return false;
			}

		}

		/**
		 * Rectangle of one grid slot in rlCanvas coordinates, used as a drop target while
		 * dragging.
		 */
		class CanvasInfo
		{
			int left, right, top, bottom;
		}

		/**
		 * Filled by SetCanvasInfo at the end of each grid layout; the enlarged layouts do not
		 * refill it, so it keeps describing grid slots.
		 */
		private CanvasInfo[] ci = new CanvasInfo[16];

		/**
		 * Returns the first slot, among tiles that are enabled, whose rectangle contains the
		 * point, edges included; -1 if none. Example: a 4-grid with w=480 has slots 0 and 1 both
		 * covering x=480, so that x returns 0.
		 */
		public int getCanvasIndex(int x, int y)
		{
			for (int i = 0; i < canvas.length; i++)
			{
				if (canvas[i].isEnable())
				{
					if (x >= ci[i].left && x <= ci[i].right && y >= ci[i].top && y <= ci[i].bottom)
					{
						return i;
					}
				}

			}
			return -1;
		}

		/**
		 * Records the current tile positions and sizes per slot; it has to run after the positions
		 * are set, which is why each grid method calls it last.
		 */
		public void SetCanvasInfo()
		{
			for (int i = 0; i < canvas.length; i++)
			{
				ci[i] = new CanvasInfo();
				ci[i].left = canvas[i].getLeft();
				ci[i].right = canvas[i].getLeft() + canvas[i].getWidth();
				ci[i].top = canvas[i].getTop();
				ci[i].bottom = canvas[i].getTop() + canvas[i].getHeight();

			}
		}

		public void ResetCanvasBackground()
		{
			for (int i = 0; i < canvas.length; i++)
			{
				canvas[i].setHightLight(false);
			}
		}

		/**
		 * Codes without a case keep the default text, e.g. state -16 gives the error_code string
		 * followed by ":-16".
		 */
		public String GetDescription(int state)
		{
			String  des = getString(R.string.error_code) + ":" + state;
			switch (state)
			{
			case 0:
				des =getString(R.string.ready);
				break;
			case 1:
				des =getString(R.string.playing);
				break;
			case 2:
				des =getString(R.string.stop);
				break;
			case 3:
				des =getString(R.string.connect_fail);
				break;
			case 4:
				des =getString(R.string.connecting);
				break;
			case 5:
				des =getString(R.string.connect_success);
				break;
			case -7:
				des =getString(R.string.unknown_error);
				break;
			case -8:
				des =getString(R.string.protocal_error);
				break;
			case -9:
				des = getString(R.string.net_error);
				break;
			case -11:
				des = getString(R.string.exception_error);
				break;
			case -12:

				des = getString(R.string.unsupport_device);
				break;
			case -18:
				des = getString(R.string.OpenedAlread);
				break;
			case -10:

				des = getString(R.string.no_data);
				break;
			case -14:

				des = getString(R.string.max_user);
				break;
			case -13:
				des = getString(R.string.max_channel);
				break;		
			case -15:
				 des = getString(R.string.file_over);
				break;
			default:

				break;
			}
			return des;
		}

	
		// 关闭所有的canvas
		public void CloseAll()
		{
			if (canvas != null) {
				for (int i = 0; i < canvas.length; i++) {
					if (canvas[i] != null) 
					{
						canvas[i].Stop();
					}
				}
			}
		}

		class OnCanvasClick implements View.OnClickListener
		{
			private int selectIndex;

			public OnCanvasClick(int index)
			{
				selectIndex = index;
			}

			public void onClick(View v)
			{
				
			}
		}
		// 设置默认选中的canvas
		public void selectCanvas(int index)
		{
			currentIndex = index;
			ResetCanvasBackground();
			canvas[index].setHightLight(true);
			canvas[index].getView().bringToFront();
		}

		/**
		 * isShowInfo is cleared before the tiles stop, so the polling thread's loop ends.
		 */
		protected void onDestroy()
		{
			super.onDestroy();
			isShowInfo = false;
			CloseAll();
		}
		/**
		 * Back is refused with a toast naming the first tile that is still recording. Otherwise
		 * the exit dialog opens and the key is consumed.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				for (int i = 0; i < canvas.length; i++)
				{
					if (canvas[i].player != null && canvas[i].player.GetIsSnapVideo())//未保存录像
					{
						Toast.makeText(this, getString(R.string.play_record)+getString(R.string.channel)+i, Toast.LENGTH_SHORT).show();
						return false;
					}
				}
				ExitDialog();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		
		/**
		 * On OK, the sorted device list, per-tile auto-play flags, history and layout code are
		 * written before killProcess, since no code runs after the process is killed.
		 */
		private void ExitDialog()
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(AcMain.this);
			builder.setMessage(getResources().getString(R.string.ExitMessage));
			builder.setTitle(getResources().getString(R.string.exit));
			builder.setPositiveButton(getResources().getString(R.string.Okao), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					Collections.sort(deviceList);
					Config.WriteDeviceList(deviceList, AcMain.this);
					for(int i = 0 ; i < canvas.length ;i ++)
					{
						if(canvas[i].IsAutoPlay())
						{
							isauto[i]=true;
						}
						else
						{
							isauto[i]=false;
						}
					}
					Config.WriteAutoPlay(isauto, AcMain.this);
					Config.WriteDeviceListHistory(deviceListhistory, AcMain.this);
					Config.savaCanvase(canvasX, AcMain.this);
					
					android.os.Process.killProcess(android.os.Process.myPid());
					
				}
			});
			builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
				}
			});
			builder.create().show();
		}
		/**
		 * Handles selection, double taps and drag-to-swap in grid layouts. index can change during
		 * a drag so the listener keeps following the dragged tile into its new slot.
		 */
		public class OnCanvasTouch implements View.OnTouchListener
		{
			public int       index;
			private boolean isFirst = true;
			public OnCanvasTouch(int index)
			{
				super();
				this.index = index;
			
			}
			public boolean onTouch(View v, MotionEvent event)
			{
				int ac = event.getAction();
				VideoCanvas videoCanvas = canvas[index];
				
				if (ac == MotionEvent.ACTION_DOWN)
				{
					selectCanvas(index);
					startX = event.getRawX();
					startY = event.getRawY();
					 Log.d("OnTouch", "单击了一下");
					isFirst = true;
					oldState = VIEW_VISIBLE;
					// With a tile enlarged, taps alternate the tile's arrow overlay on and off; in
					// a grid each tap turns it off and sets isCOTState so the first tap after
					// enlarging shows the arrows.
					if(isCOTState && isOTDouble){
						canvas[index].setCloudState(true);
						isCOTState=false;
					}else{
						canvas[index].setCloudState(false);
						isCOTState=true;
					}
					
					long now = System.currentTimeMillis();
					if ((now - lastClickTime) <= CLICK_TIME)
					{
						 Log.d("OnTouch", "双击了没有？ 双击 了");
						DoubleClickEvent(index);
					}
					lastClickTime = now;
					if ((canvasX != CANVAS_4_1 && canvasX != CANVAS_6_1 && canvasX != CANVAS_9_1&& canvasX != CANVAS_16_1) ){ 
																		

					}
				}
				else if (ac == MotionEvent.ACTION_UP)
				{
					// Drops only after a drag in a grid. Subtracting (screenWidth - rlCanvasWidth)
					// turns raw x into rlCanvas x, treating the video area as flush with the right
					// screen edge, e.g. 1280 and 960 map raw 700 to 380. The dragged tile moves to
					// the target slot's corner and the layout is reapplied.
					if ((canvasX != CANVAS_4_1 && canvasX != CANVAS_6_1 && canvasX != CANVAS_9_1&& canvasX != CANVAS_16_1)&& oldState == MotionEvent.ACTION_MOVE)
					{
						float centerX = event.getRawX() - (screenWidth - rlCanvasWidth);
						float centerY = event.getRawY();
						int id = getCanvasIndex((int) centerX, (int) centerY);
						if (id != -1)
						{
							canvas[index].setPosition(ci[id].left, ci[id].top);
							selectCanvas(index);
							System.out.println(index + "放置到" + id + "位置");
						}
						ResetLayout();
						// Swaps during the drag moved tiles between slots, so new listeners are
						// attached with each slot's current index.
						for (int i = 0; i < canvas.length; i++)
						{
							canvas[i].getView().setOnTouchListener(new OnCanvasTouch(i));
						}
					}
				}
				else if (ac == MotionEvent.ACTION_MOVE)
				{
					// Dragging works only in grid layouts. The first move centres the tile on the
					// finger, e.g. touch x 100 on a 480-wide tile at left 0 gives 100-240+0 =
					// -140; later moves add the raw delta since the previous event.
					if ((canvasX != CANVAS_4_1 && canvasX != CANVAS_6_1  && canvasX != CANVAS_9_1&& canvasX != CANVAS_16_1))
					{
						if (isFirst)
						{
							float x1 = event.getX() - videoCanvas.getWidth() / 2f + videoCanvas.getLeft();
							float y1 = event.getY() - videoCanvas.getHeight() / 2f + videoCanvas.getTop();
							videoCanvas.setPosition((int)x1, (int)y1);
							isFirst = false;
						}
						else
						{
							int dx = (int) (event.getRawX() - startX);
							int dy = (int) (event.getRawY() - startY);
							int left = videoCanvas.getLeft() + dx;
							int top = videoCanvas.getTop() + dy;
							videoCanvas.setPosition(left, top);
							float centerX = event.getRawX() - (screenWidth - rlCanvasWidth);
							float centerY = event.getRawY();
						
							startX = event.getRawX();
							startY = event.getRawY();
							
							int id = getCanvasIndex((int) centerX, (int) centerY);// 是否包含该点有channel在里面
							// When the finger enters another slot, the two tiles swap sizes, the
							// other tile moves into the dragged tile's old slot (ci[index]) and
							// the array entries swap. Example: tile 0 dragged over slot 1 moves
							// canvas[1] to (0,0).
							if (id != index && id != -1)
							{
								System.out.println(index + "与" + id + "交换");
								int tempW = canvas[index].getWidth();
								int tempH = canvas[index].getHeight();
								canvas[index].setSize(canvas[id].getWidth(), canvas[id].getHeight());
								canvas[id].setSize(tempW, tempH);
								// 将画布id放到ci[index]所在的位置
								canvas[id].setPosition(ci[index].left, ci[index].top);
								// 交换videoCanvas
								VideoCanvas temp = canvas[index];
								canvas[index] = canvas[id];
								canvas[id] = temp;
								// 交换index为id
								index = id;
							}
						}
						oldState = MotionEvent.ACTION_MOVE;
					}
				}
				return true;
			}

		}

		
		/**
		 * Reads the saved favorites file and groups entries by tag. A new group starts whenever an
		 * entry's tag differs from the last grouped tag, and it collects every entry with that
		 * tag. Example tags A,A,B,A give groups A(3), B(1), A(3) again, so a tag appears once only
		 * when its entries are adjacent.
		 */
		public void LoadingData() {
			String tagname = "";
			tagNameList.clear();
        try {
		
			InputStream inputStream = new FileInputStream("//data//data//com.telraDor.ui//files//DeviceInfos.xml");
            favoritesAllList = FavoritesParse.parse(inputStream);
           boolean isRe ;
            for (int i =0; i< favoritesAllList.size(); i++)
            {
            	 String Tag = favoritesAllList.get(i).getTagName();
            	 if(tagname.equals(Tag))
            	 {
            		 isRe = false;
            	 }
            	 else{
            	 		isRe = true;
            	 		 maplist = new ArrayList<DeviceInfo>();
            	 }   
            	 if (isRe) {
					for (int j = 0; j < favoritesAllList.size(); j++) {
						if (favoritesAllList.get(j).getTagName().equals(Tag)) {
							DeviceInfo info = favoritesAllList.get(j);
							maplist.add(info);
							tagname = Tag;
						}
                  }
					DeviceInfo taginfo = new DeviceInfo();
					taginfo.setTagName(Tag);
					tagNameList.add(taginfo);
					 map = new HashMap<String, List<DeviceInfo>>();
					map.put(Tag, maplist);                  				
					favoritesPlayList.add(map);
					
				}
            		
            }
				
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		 Log.e("favorites", "~~~~~~favoritesPlayList Read   "+favoritesPlayList.size());
		favadAdapter= new FavoritesAdapter(tagNameList, this);
    }

	@Override
	protected void onResume()
	{
		// Paired with the release in onPause; acquiring here keeps the screen on while the
		// activity is visible.
		super.onResume();
		if (wakeLock != null) {
			wakeLock.acquire();
		}
	}
		
//四屏
private void Canvas44()
{
	// Example area 960×600: four 480×300 tiles at (0,0), (480,0), (0,300), (480,300); tiles 4–15
	// are hidden but keep playing state. History and auto-play flags are reread when switching
	// from the 6-grid or the enlarged 9 layout.
	int w = (int) (rlCanvasWidth / 2f);
	int h = (int) (rlCanvasHeight / 2f);
	for (int i = 0; i < canvas.length; i++)
	{
		canvas[i].setSize(w, h);
		if (i < 4)
			canvas[i].setVisibility(View.VISIBLE);
		else
			canvas[i].setVisibility(View.GONE);
	}
	canvas[0].setPosition(0, 0);
	canvas[1].setPosition(w, 0);
	canvas[2].setPosition(0, h);
	canvas[3].setPosition(w, h);
	if(canvasX==CANVAS_6_6){
		deviceListhistory=Config.ReadDeviceListHistory(this);
		isauto=Config.readAutoPlay(this);}
	else if(canvasX==CANVAS_9_1){
		deviceListhistory=Config.ReadDeviceListHistory(this);
		isauto=Config.readAutoPlay(this);}
	canvasX = CANVAS_4_4;
	SetCanvasInfo();
}

// 41小屏切换
public void Canvas41(int index)
{
	// The grid is laid out first so the other tiles sit in their slots and ci describes the grid;
	// then the chosen tile covers the whole area above them.
	Canvas44();
	canvas[index].setPosition(0, 0);
	canvas[index].setSize(rlCanvasWidth, rlCanvasHeight);
	canvas[index].getView().bringToFront();
	canvasX = CANVAS_4_1;
}
// 66屏
private void Canvas66()
{
	// Tile 0 takes two thirds of each side, tiles 1–2 run down the right column and 3–5 along the
	// bottom row. Example 960×600: w1=640, h1=400, w=320, h=200, giving tile 2 at (640,200) and
	// tile 5 at (640,400).
	int w1 = (int) (rlCanvasWidth * (2f / 3f));
	int h1 = (int) (rlCanvasHeight * (2f / 3f));
	int w = (int) (rlCanvasWidth / 3f);
	int h = (int) (rlCanvasHeight / 3f);
	for (int i = 0; i < canvas.length; i++)
	{
		if (i == 0)
			canvas[i].setSize(w1, h1);
		else
			canvas[i].setSize(w, h);
		if (i < 6)
			canvas[i].setVisibility(View.VISIBLE);
		else
			canvas[i].setVisibility(View.GONE);
	}
	canvas[0].setPosition(0, 0);
	canvas[1].setPosition(w1,  0);
	canvas[2].setPosition(w1,  h);
	canvas[3].setPosition(0, h1);
	canvas[4].setPosition(w, h1);
	canvas[5].setPosition(w * 2,h1);
	if(canvasX==CANVAS_9_9)
	{
		deviceListhistory=Config.ReadDeviceListHistory(this);
		isauto=Config.readAutoPlay(this);
	}
	canvasX = CANVAS_6_6;
	SetCanvasInfo();
}
// 61画屏
private void Canvas61(int index)
{
	Canvas66();
	canvas[index].setPosition(0, 0);
	canvas[index].setSize(rlCanvasWidth, rlCanvasHeight);
	canvas[index].getView().bringToFront();
	canvasX = CANVAS_6_1;
}


// 99画屏
private void Canvas99()
{
	// A 3×3 grid of equal tiles, e.g. 960×600 gives 320×200; tiles 9–15 are hidden.
	int w = (int) (rlCanvasWidth / 3f);
	int h = (int) (rlCanvasHeight / 3f);
	for (int i = 0; i < canvas.length; i++)
	{
		if (i < 9)
			canvas[i].setVisibility(View.VISIBLE);
		else
			canvas[i].setVisibility(View.GONE);
		canvas[i].setSize(w, h);
	}
	canvas[0].setPosition(0, 0);
	canvas[1].setPosition(w, 0);
	canvas[2].setPosition(w * 2, 0);
	canvas[3].setPosition(0, h);
	canvas[4].setPosition(w, h);
	canvas[5].setPosition(w * 2, h);
	canvas[6].setPosition(0, h * 2);
	canvas[7].setPosition(w, h * 2);
	canvas[8].setPosition(w * 2, h * 2);
	canvasX = CANVAS_9_9;
	SetCanvasInfo();
}

// 16屏
private void Canvas1616()
{
	// A 4×4 grid with all sixteen tiles visible; slot i sits at ((i%4)*w, (i/4)*h), e.g. 960×600
	// gives 240×150 and slot 6 at (480,150).
	int w = (int) (rlCanvasWidth / 4f);
	int h = (int) (rlCanvasHeight / 4f);
	for (int i = 0; i < canvas.length; i++)
	{
		canvas[i].setSize(w, h);
		canvas[i].setVisibility(View.VISIBLE);
	}
	canvas[0].setPosition(0, 0);
	canvas[1].setPosition(w, 0);
	canvas[2].setPosition(w * 2, 0);
	canvas[3].setPosition(w * 3, 0);
	canvas[4].setPosition(0, h);
	canvas[5].setPosition(w, h);
	canvas[6].setPosition(w * 2, h);
	canvas[7].setPosition(w * 3, h);
	canvas[8].setPosition(0, h * 2);
	canvas[9].setPosition(w, h * 2);
	canvas[10].setPosition(w * 2, h * 2);
	canvas[11].setPosition(w * 3, h * 2);
	canvas[12].setPosition(0, h * 3);
	canvas[13].setPosition(w, h * 3);
	canvas[14].setPosition(w * 2, h * 3);
	canvas[15].setPosition(w * 3, h * 3);
	canvasX = CANVAS_16_16;
	SetCanvasInfo();
}


//  91画屏
private void Canvas91(int index)
{
	// Same grid-then-enlarge order as Canvas41, here over the 3×3 grid.
	Canvas99();
	canvas[index].setPosition(0, 0);
	canvas[index].setSize(rlCanvasWidth, rlCanvasHeight);
	canvas[index].getView().bringToFront();
	canvasX = CANVAS_9_1;
}

// 161画屏
private void Canvas161(int index)
{
	// Same grid-then-enlarge order as Canvas41, here over the 4×4 grid.
	Canvas1616();
	canvas[index].setPosition(0, 0);
	canvas[index].setSize(rlCanvasWidth, rlCanvasHeight);
	canvas[index].getView().bringToFront();
	canvasX = CANVAS_16_1;
}


	/**
	 * Maps the touched view's id to its button, its normal and pressed images and a PTZ code.
	 * Arrow images on tiles use the selected tile's images. Returning true keeps the gesture's
	 * later events, so ACTION_UP arrives and stops the movement.
	 */
	public class OnCloudClick implements View.OnTouchListener
	{
		public boolean onTouch(View v,  MotionEvent event)
		{
			int action = event.getAction();
			if(canvas[currentIndex] != null){
				final int k = currentIndex;
				try{
					switch (v.getId())
					{
					case R.id.btnBrowsePicture:
						ExcuteCommand(btnBrowsePicture, R.drawable.circle_reduce0, R.drawable.circle_reduce1,action, ACTION_Circle_Reduce);
						break;
					case R.id.btnLeft:
						ExcuteCommand(btnLeft, R.drawable.left0, R.drawable.left1, action, MD_LEFT);
						break;
					case R.id.btnRight:
						ExcuteCommand(btnRight, R.drawable.right0, R.drawable.right1, action, MD_RIGHT);
						break;
		
					case R.id.btnUp:
						ExcuteCommand(btnUp, R.drawable.up0, R.drawable.up1, action, MD_UP);
						break;
					case R.id.btnDown:
						ExcuteCommand(btnDown, R.drawable.down0, R.drawable.down1, action, MD_DOWN);
						break;
					case R.id.btnZoomIn:
						ExcuteCommand(btnZoomIn, R.drawable.zoom_in0, R.drawable.zoom_in1, action, ACTION_ZOOMADD);
						break;
					case R.id.btnZoomOut:
						ExcuteCommand(btnZoomOut, R.drawable.zoom_out0, R.drawable.zoom_out1, action, ACTION_ZOOMReduce);
						break;
		
					case R.id.btnNear:
						ExcuteCommand(btnNear, R.drawable.near0, R.drawable.near1, action, ACTION_FOCUSADD);
						break;
					case R.id.btnFar:
						ExcuteCommand(btnFar, R.drawable.far0, R.drawable.far1, action, ACTION_FOCUSReduce);
						break;
					case R.id.btnCircleAdd:
						ExcuteCommand(btnCircleAdd, R.drawable.circle_add0, R.drawable.circle_add1,action, ACTION_Circle_Add);
						break;
					case R.id.btnCircleReduce:
						ExcuteCommand(btnCircleReduce, R.drawable.circle_reduce0, R.drawable.circle_reduce1,action, ACTION_Circle_Reduce);
						break;
					case R.id.imgUp:
						ExcuteCommand(canvas[k].getImgUp(), R.drawable.up_new, R.drawable.up_new_light, action, MD_UP);
						break;
					case R.id.imgLeft:
						ExcuteCommand(canvas[k].getImgLeft(), R.drawable.left_new, R.drawable.left_new_light, action, MD_LEFT);
						break;
					case R.id.imgRight:
						ExcuteCommand(canvas[k].getImgRight(), R.drawable.right_new, R.drawable.right_new_light, action, MD_RIGHT);
						break;
					case R.id.imgDown:
						ExcuteCommand(canvas[k].getImgDown(), R.drawable.down_new, R.drawable.down_new_light, action, MD_DOWN);
						break;
					}
				}catch(Exception e){}
				
			}
			return true;
		}
	}
	
	//******************************************************** -云台发送指令-*************************************
	
	private void ExcuteCommand(Button btn,int bg0,int bg1, int action,byte command)
	{
		if(action == MotionEvent.ACTION_DOWN){
			btn.setBackgroundResource(bg1);
			isStopCloudCommand = false;
			new ColudThread(command, currentIndex).start();
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
			btn.setBackgroundResource(bg0);
			isStopCloudCommand = true;
		}
	}
	
	/**
	 * The tile index is fixed at start, so changing the selection does not redirect a running
	 * movement.
	 */
	class ColudThread extends Thread{
		private int cmd,index;
		public ColudThread(int cmd,int index){
			this.cmd=cmd;
			this.index = index;
		}
	
		/**
		 * Each pass sends the command, waits 100 ms and sends MD_STOP, so holding a button moves
		 * the camera in short pulses. The loop ends when the flag is set or the tile stops
		 * playing.
		 */
		public void run(){
			while(true){
				if(isStopCloudCommand)break;
				if(canvas[index].player.GetPlayerState()==1){
					canvas[index].player.SetPtz(cmd, 0);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					canvas[index].player.SetPtz(MD_STOP, 0);
				}else{
					break;
				}
			}
		}
	}
	
	/**
	 * The PTZ toggle swaps the PTZ panel with the control panel. The device toggle hides the list
	 * and widens the video area to the full screen width, or restores the saved width, then
	 * reapplies the layout so tiles fit. Example: 1280 screen, checked, 4-grid tiles become 640
	 * wide; the height is unchanged.
	 */
	public class OnVisible implements CompoundButton.OnCheckedChangeListener
	{
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			switch (buttonView.getId())
			{
			case R.id.btnCloudVisible:
				if (isChecked)
				{
					llCloud.setVisibility(View.VISIBLE);
					llControl.setVisibility(View.GONE);
				}
				else
				{
					llCloud.setVisibility(View.GONE);
					llControl.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.btnDeviceVisible:
				if (isChecked)
				{
					rlDevice.setVisibility(View.GONE);
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) rlVideo
							.getLayoutParams();
					p.width = RelativeLayout.LayoutParams.FILL_PARENT;
					rlVideo.setLayoutParams(p);
					rlCanvasWidth = screenWidth;
					
				}
				else
				{
					rlDevice.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) rlVideo
							.getLayoutParams();
					p.width = rlOldCanvasWidth;
					rlVideo.setLayoutParams(p);
					rlCanvasWidth = rlOldCanvasWidth;
					
				}
				if(canvasX==CANVAS_4_4)Canvas44();
				else if(canvasX==CANVAS_6_6)Canvas66();
				else if(canvasX==CANVAS_9_9)Canvas99();
				else if(canvasX==CANVAS_16_16)Canvas1616();
				
				else if(canvasX==CANVAS_4_1)Canvas41(bigSizeIndex);
				else if(canvasX==CANVAS_6_1)Canvas61(bigSizeIndex);
				else if(canvasX==CANVAS_9_1)Canvas91(bigSizeIndex);
				else if(canvasX==CANVAS_16_1)Canvas161(bigSizeIndex);
				break;

			}
		}
	}
	/**
	 * Dispatches clicks by view id. The favorites tab reattaches favadAdapter on each open so the
	 * list shows groups added since.
	 */
	public class OnControlClick implements View.OnClickListener
	{
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.btnAdd:
				add();
				break;

			case R.id.btnEdit:
				edit();
				break;
			case R.id.btnDelete:
				delete();
				break;
			case R.id.btnStopAll:
				StopAll();
				break;
			case R.id.btnStop:
				Stop();
				break;
			case R.id.btnPlay:
				Play();
				break;
			case R.id.btnLayout4:
				Canvas44();
				break;
			case R.id.btnLayout6:
				Canvas66();
				break;
			case R.id.btnLayout9:
				Canvas99();
				break;
			case R.id.btnLayout_16:
				Canvas1616();
				break;
			case R.id.btnSnap:
				Snap();
				break;
			case R.id.btnRecord:
				RecordControl();
				break;
 
			case R.id.btnBrowsePicture:
				BrowsePicture();
				break;
			case R.id.btnBrowseVideo:
				BrowseVideo();
				break;
			case R.id.btnMap:
				Intent mIntent = new Intent(AcMain.this, AcCategoryMap.class);
				startActivity(mIntent);
				break;
			case R.id.btnaudioppt:
				AudioCall();
				break;
			case R.id.btnAbout:
				about();
				break;
			case R.id.btnOption:
				settingIsAutoPlay();			
				break;
			case R.id.btnFavorites:
				Favorites();
				break;
			case R.id.tvDevice:
				tvDeviceTitle.setText(R.string.device_list);
				elvDevice.setVisibility(View.VISIBLE);
				favoriteslist.setVisibility(View.GONE);
				tvDevice.setBackgroundResource(R.drawable.tab_selected);
				tvFavorites.setBackgroundDrawable(null);
				break;
		
			case R.id.tvFavorites:
				favadAdapter.notifyDataSetChanged();
				favoriteslist.setAdapter(favadAdapter);
				tvDeviceTitle.setText(R.string.favorites_list);
				elvDevice.setVisibility(View.GONE);
				favoriteslist.setVisibility(View.VISIBLE);
				tvFavorites.setBackgroundResource(R.drawable.tab_selected);
				tvDevice.setBackgroundDrawable(null);
				break;
			}
		}
	}
	
	//------------------------------------OK键添加收藏夹-----------------------------------------
	
	private class OnInputClick implements DialogInterface.OnClickListener
	{
		private EditText editText;
		private String tagName;
		public OnInputClick(EditText editText)
		{
			super();
			this.editText = editText;
		}
		public void onClick(DialogInterface dialog, int which)
		{  
		// Acts only while entries are staged. An empty name or one matching an existing tag
		// reopens the dialog with a toast; isexist starts true, each such case flips it, and
		// entries are saved only while it is true. Rejection keeps subfavList, so the reopened
		// dialog saves the same entries.
		tagName = editText.getText().toString().trim();
	     boolean isexist = true;
			if(subfavList.size()!=0)
			{
			if(null == tagName || tagName.equals(""))
			{
			  InputDialog();
			  Toast.makeText(AcMain.this, getString(R.string.input_empty), Toast.LENGTH_SHORT).show();
			  isexist =  !isexist ? true : false;
			}
			else
			{
			  for(int k = 0; k < tagNameList.size(); k ++)
			  {
			    if(tagName.equals(tagNameList.get(k).getTagName()))
			    {
				  Toast.makeText(AcMain.this, getString(R.string.already_exists), Toast.LENGTH_SHORT).show();
				  InputDialog();
				  isexist =  !isexist ? true : false;
			    }
			   }
			}

			// Saving adds the tag to tagNameList, stamps each staged entry with it, appends them
			// to favoritesAllList and to a new single-key map in favoritesPlayList, writes the
			// file, and finally clears the staging list.
			if(isexist == true)
			{
			 DeviceInfo tagInfo = new DeviceInfo();
			 tagInfo.setTagName(tagName);
			 tagNameList.add(tagInfo);
			
            copySubfavList =new ArrayList<DeviceInfo>();
            
			for(int i=0;i<subfavList.size();i++)
			{
			 DeviceInfo  info = subfavList.get(i);
			 info.setTagName(tagName);               
			 copySubfavList.add(info);           //分组录入copysubfavlist子组创建
			 favoritesAllList.add(info);
			}
			 Log.e("favorites", "~~~~   "+favoritesAllList.size());
			 mapadd = new HashMap<String, List<DeviceInfo>>();
			
			mapadd.put(tagName, copySubfavList);
			favoritesPlayList.add(mapadd);
			 Log.e("favorites", "~~~~~~favoritesPlayList write  "+favoritesPlayList.size());
			 AddFavorite();
			 subfavList.clear();
			}
			}  
		}

		/**
		 * Serializes the whole favoritesAllList, not just the new group, then refreshes the
		 * favorites list.
		 */
		private void AddFavorite() {			
				FavoritesParse.serialize(favoritesAllList, AcMain.this);		
				Toast.makeText(AcMain.this, getString(R.string.add_success), Toast.LENGTH_SHORT).show();
				favadAdapter.notifyDataSetChanged();
		}
	}
		
		//****************************************************通道见列表选项卡**********************************************************
		public  class StopThread extends Thread{
			public void run(){
				canvas[currentIndex].Stop();
				stopHandler.sendEmptyMessage(0);
			}
		}
		/**
		 * Stops playing tiles from currentIndex to 15, the range a favorites group is played into.
		 */
		public class StopFavoritesThread extends Thread{
			public void run(){
				for(int i = currentIndex; i < canvas.length; i++)
				{
					if(canvas[i].player.GetPlayerState()== 1)
					{
						canvas[i].Stop();
					}
				}
				stopFavoritesHandler.sendEmptyMessage(0);
			}
		}
		/**
		 * Runs after StopThread: prepares the selected tile from deviceList[groupPosition] and
		 * plays Channels[childPosition], records a history entry for this tile, writes history,
		 * then dismisses pbStop.
		 */
		public class StopHandler extends Handler{
			private int groupPosition;
			private int childPosition;
			public StopHandler(int groupPosition,int childPosition){
				this.groupPosition=groupPosition;
				this.childPosition = childPosition;
			}
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				if(optionInfo.isMainEcode){
					canvas[currentIndex].Prepare(deviceList.get(groupPosition).Name, deviceList.get(groupPosition).Address, 
							deviceList.get(groupPosition).Port,deviceList.get(groupPosition).UserName,
							deviceList.get(groupPosition).Password,0);
					}else{
					canvas[currentIndex].Prepare(deviceList.get(groupPosition).Name, deviceList.get(groupPosition).Address, 
							deviceList.get(groupPosition).Port,deviceList.get(groupPosition).UserName,
							deviceList.get(groupPosition).Password,1);
					}
					canvas[currentIndex].Play(deviceList.get(groupPosition).Channels[childPosition]); 
					
					System.out.println("播放----> 服务器："+deviceList.get(groupPosition).Address+":"+deviceList.get(groupPosition).Port+"通道号："
							+deviceList.get(groupPosition).Channels[childPosition]+"  用户名："+deviceList.get(groupPosition).UserName);
					DeviceInfo infoHistory=new DeviceInfo(deviceList.get(groupPosition).Name, deviceList.get(groupPosition).Address, 
							deviceList.get(groupPosition).Port,deviceList.get(groupPosition).UserName,
							deviceList.get(groupPosition).Password ,childPosition, currentIndex ,groupPosition);
					// The tile's earlier record gives way to this one.
					for (int i = deviceListhistory.size() - 1; i >= 0; i--) {
						if (deviceListhistory.get(i).getViewCount() == currentIndex) {
							deviceListhistory.remove(i);
						}
					}
					deviceListhistory.add(infoHistory);
					Config.WriteDeviceListHistory(deviceListhistory, AcMain.this);
				pbStop.dismiss();
			}
		}
		
		/**
		 * Uses the group at the tapped favorites position; if several maps hold the tag, the last
		 * one found wins.
		 */
		public class StopFavoritesHandler extends Handler{
			private int position;
			public StopFavoritesHandler(int position){
				this.position=position;
			}
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				for(int k = 0; k < favoritesPlayList.size(); k ++)
				{
					if(favoritesPlayList.get(k).get(tagNameList.get(position).getTagName())!=null)
					{
						playinfo = favoritesPlayList.get(k).get(tagNameList.get(position).getTagName());
					}
				}
		        boolean isnumber = false;
					// The group must fit in the tiles from currentIndex to 15, e.g. currentIndex
					// 13 with four entries gives 3 < 4, so a toast appears and nothing plays; at
					// 12 they fill tiles 12–15.
					if((16-currentIndex) >= playinfo.size())
					{
						isnumber = true;
					}
					else {
						Toast.makeText(AcMain.this, getString(R.string.beyond)+"  "+getString(R.string.playing_data)+playinfo.size(), Toast.LENGTH_SHORT).show();
					}
					if(isnumber == true)
					{						
						for(int i= 0; i< playinfo.size(); i++)
						 {
							 if(optionInfo.isMainEcode){
								 canvas[currentIndex+i].Prepare(playinfo.get(i).Name, playinfo.get(i).Address, playinfo.get(i).Port,playinfo.get(i).UserName,
										 playinfo.get(i).Password.trim(), 0);
							 }else{
								 canvas[currentIndex+i].Prepare(playinfo.get(i).Name, playinfo.get(i).Address, playinfo.get(i).Port,playinfo.get(i).UserName,
										 playinfo.get(i).Password.trim(), 1);
							 }
							 canvas[currentIndex+i].Play(playinfo.get(i).getGetCurrentChannel());
						 }
					}
					pbStop.dismiss();
			}
		}
		/**
		 * Returns true to consume the tap after handing the work to StopThread and StopHandler.
		 */
		public class OnChannelClick implements ExpandableListView.OnChildClickListener{
			public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
				if(!pbStop.isShowing())
					pbStop.show();
				//----------------------------------停止之前播放--------------------------------------
        		stopHandler = new StopHandler(groupPosition,childPosition);
        		new StopThread().start();
				return true;
			}	
		}
		public class OnItemClick implements AdapterView.OnItemClickListener{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
					if(!pbStop.isShowing())
					pbStop.show();
					
					stopFavoritesHandler = new StopFavoritesHandler(position);
					new StopFavoritesThread().start();
			}		
		}
		/**
		 * In delete mode a group tap stores its position, leaves delete mode and is consumed, so
		 * the group does not expand. In edit mode taps are consumed; otherwise the list expands or
		 * collapses as usual.
		 */
		class onGroupClickListener implements ExpandableListView.OnGroupClickListener{

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// 删除
				if (isDelete)
				{
						delPosition=groupPosition;
						btnDelete.setBackgroundResource(R.drawable.btn_delete_0);
						isDelete = false;
						return true;
				}
				// 编辑
				if(isEdit)
				{
						return true;
				}
				return false;
			}
			
		} 
		//*******************************************多线程关闭各种监控画面*************************************************************************
		public class BtnStopTread extends Thread{
			public void run(){
				canvas[currentIndex].Stop();
				btnStopHandler.sendEmptyMessage(0);
			}
		}
		/**
		 * If the tile still reports recording or playing after the worker's stop, history and
		 * auto-play flags are written, recording is ended and the tile is stopped again on the
		 * main thread before the dialog closes.
		 */
		public class BtnStopHandler extends Handler{
			public void dispatchMessage(Message msg) {
				if(canvas[currentIndex].player.GetIsSnapVideo()){
					Config.WriteDeviceListHistory(deviceListhistory, AcMain.this);
					Config.WriteAutoPlay(isauto, AcMain.this);
					stopRecord(false);	
				}
				if(canvas[currentIndex].player.GetPlayerState() == 1){
					Config.WriteDeviceListHistory(deviceListhistory, AcMain.this);
					Config.WriteAutoPlay(isauto, AcMain.this);
					if(canvas[currentIndex].player.GetIsSnapVideo()){
						stopRecord();
					}
					canvas[currentIndex].Stop();
				}
				
	
				pbStopBtn.dismiss();
			}
		}
		
		/**
		 * Stops every playing tile off the main thread; BtnStopAllHandler then stops any tile
		 * still reporting playing and closes pbStopAll.
		 */
		public class BtnAllStopTread extends Thread{
			public void run(){
				for(int i = 0; i < canvas.length; i++)
				{
					if(canvas[i].player.GetPlayerState() == 1){
						canvas[i].Stop();
					}	
				}
				btnStopAllHandler.sendEmptyMessage(0);
			}
		}
		public class BtnStopAllHandler extends Handler{
			public void dispatchMessage(Message msg) {
				for(int i = 0; i < canvas.length; i++)
				{
					if(canvas[i].player.GetPlayerState() == 1){
						canvas[i].Stop();
					}	
				}
				pbStopAll.dismiss();
			}
		}
		
		/**
		 * Stops tiles 4–15, the ones the 4-grid hides, before BtnStopHandler44 finishes on the
		 * main thread.
		 */
		public class BtnStopTread44 extends Thread{
			public void run(){
				for (int i = 4; i<canvas.length; i++)
				{
					canvas[i].Stop();
				}
				btnStopHandler44.sendEmptyMessage(0);
			}
		}
		/**
		 * stopRecord(false) acts on the selected tile whichever tile's flag triggered the call;
		 * config is written once per tile in the loop before each stop.
		 */
		public class BtnStopHandler44 extends Handler{
			public void dispatchMessage(Message msg) {
				if(canvas[currentIndex].player.GetIsSnapVideo()){
					stopRecord(false);
				}
				for (int i =4; i<canvas.length; i++)
				{
					if(canvas[i].player.GetIsSnapVideo()){
						stopRecord(false);
					}
					Config.WriteDeviceListHistory(deviceListhistory, AcMain.this);
					Config.WriteAutoPlay(isauto, AcMain.this);
					canvas[i].Stop();
				}
				pbStop44.dismiss();
			}
		}
		
		
		
		//-----------------------------------------关闭后6画面----------------------------------------
		public class BtnStopTread66 extends Thread{
			public void run(){
				// BtnStopHandler66 ends a tile's recording on the main thread.
				for (int i = 6; i<canvas.length; i++)
				{
					Config.WriteDeviceListHistory(deviceListhistory, AcMain.this);
					Config.WriteAutoPlay(isauto, AcMain.this);
					canvas[i].Stop();
				}
				btnStopHandler66.sendEmptyMessage(0);
			}
		}
		/**
		 * Each tile in 6–15 is stopped before its recording flag is checked; pbStop66 closes at
		 * the end.
		 */
		public class BtnStopHandler66 extends Handler{
			public void dispatchMessage(Message msg) {
				for (int i = 6; i<canvas.length; i++)
				{
					canvas[i].Stop();
					if(canvas[i].player.GetIsSnapVideo()){
						stopRecord(false);
					}
				}
				pbStop66.dismiss();
			}
		}
		
	 /**
	  * Gesture callbacks that all return false, so no gesture is consumed here.
	  */
	 public class OnGestureAcmain implements GestureDetector.OnGestureListener
		{
			public boolean onDown(MotionEvent e)
			{
				return false;
			}

			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				return false;
			}

			public void onLongPress(MotionEvent e)
			{
				
			}

			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				return false;
			}

			public void onShowPress(MotionEvent e)
			{
			}

			public boolean onSingleTapUp(MotionEvent e)
			{
				return false;
			}
		}
}
