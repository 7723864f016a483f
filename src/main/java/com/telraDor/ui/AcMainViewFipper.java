/*
 * Shows the full-screen entries of AcMain.canvas as pages of a ViewFlipper, with a row of
 * indicator images marking the current page. InitView moves the view of each canvas whose
 * IsFullScreen() is true into the flipper, binds its four direction images to OnCloudTouch, and
 * opens on the page derived from the "index" extra. Flipper touches go through a GestureDetector:
 * a horizontal fling pages and redraws the indicator, a single tap toggles the cloud state of the
 * current canvas, and a double tap or Back detaches the canvas views and finishes. Holding a
 * direction image runs a ColudThread that sends PTZ commands until release sets
 * isStopCloudCommand.
 */
package com.telraDor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

public class AcMainViewFipper extends Activity {
	private int FP = ViewGroup.LayoutParams.FILL_PARENT;
	private ViewFlipper vfpView = null;
	private Animation slideLeftIn, slideLeftOut, slideRightIn, slideRightOut;// 动画顺序是：左进，左出，然后有进，然后右出
	/**
	 * Highlighted indicator position, kept in 0..img.length-1 by the modulo steps in onFling.
	 */
	public int index = 0;
	private ImageView img[];
	private LinearLayout linear;
	/**
	 * Number of pages added to the flipper; sizes img and disables paging in onFling when it is 1.
	 */
	private int count = 0;
	private int selectedIndex = -1;
	private int countSeleted = 0;// 全屏的时候，前面全屏的个数，通过前面的循环得到
	public int selectedView = 0;// 可以知道哪个vfpView可以进行解码
	/**
	 * Volatile because the UI thread writes it in ExcuteCommand while ColudThread reads it in its
	 * loop.
	 */
	private volatile boolean isStopCloudCommand = false;
	private GestureDetector gd;
	private static final int FLING_MIN_DISTANCE = 100;// 开始滑动的最小距离
	private static final int FLING_MIN_VELOCITY = 200;// 开始滑动的速度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_main);
		Intent intent = this.getIntent();
		// Without the extra, canvas 0 is used.
		selectedIndex = intent.getIntExtra("index", 0);
		System.out.println("selectedIndex=====>" + selectedIndex);
		InitView();
	}

	private void InitView() {
		if (AcMain.canvas[selectedIndex].isCloudVisible()) {
			AcMain.canvas[selectedIndex].setCloudState(false);
		}
		gd = new GestureDetector(new OnGesture());
		gd.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				System.out.println("单击事件~~~~~~~~~~" + index + "selected :"
						+ selectedIndex);
				// The per-canvas flag isSingleTouchView[selectedView] records whether the cloud
				// state was last shown, so taps alternate show and hide.
				if (!AcMain.canvas[selectedView].isSingleTouchView[selectedView]) {
					AcMain.canvas[selectedView].setCloudState(true);
					System.out.println("显示……");
					AcMain.canvas[selectedView].isSingleTouchView[selectedView] = true;
				} else {
					AcMain.canvas[selectedView].setCloudState(false);
					System.out.println("隐藏……");
					AcMain.canvas[selectedView].isSingleTouchView[selectedView] = false;
				}
				return true;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				System.out.println("双击事件~~~444~~~~~~~");
				// Canvas views are detached and their cloud state cleared before finishing, since
				// a View can have only one parent.
				parent();
				finish();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				return true;
			}
		});
		linear = (LinearLayout) findViewById(R.id.all);
		vfpView = (ViewFlipper) findViewById(R.id.vfrAll);
		vfpView.setOnTouchListener(new OnTouch());
		// OnTouch returns false on the down event because onDown does; being long-clickable lets
		// the flipper's own onTouchEvent consume it, so later move and up events still reach the
		// gesture detector.
		vfpView.setLongClickable(true);

		slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		slideRightIn = AnimationUtils
				.loadAnimation(this, R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(FP, FP);
		// Page order follows array order. The video and view listeners are cleared so flipper
		// touches reach the gesture detector, and each direction image gets an OnCloudTouch bound
		// to array position i.
		for (int i = 0; i < AcMain.canvas.length; i++) {
			if (AcMain.canvas[i].IsFullScreen()) {
				vfpView.addView(AcMain.canvas[i].getView(), params);
				// 复原时需要用
				count++;
				// 重新设置所有触摸事件
				AcMain.canvas[i].imgVideo.setOnTouchListener(null);
				AcMain.canvas[i].getView().setOnTouchListener(null);
				AcMain.canvas[i].getImgUp()
						.setOnTouchListener(new OnCloudTouch(i));
				AcMain.canvas[i].getImgDown().setOnTouchListener(
						new OnCloudTouch(i));
				AcMain.canvas[i].getImgLeft().setOnTouchListener(
						new OnCloudTouch(i));
				AcMain.canvas[i].getImgRight().setOnTouchListener(
						new OnCloudTouch(i));
			}
		}
		// 针对全屏的时候，
		for (int i = 0; i < selectedIndex; i++) {
			// Canvases before selectedIndex whose player state is 1 are counted; e.g.
			// selectedIndex 3 with canvases 0 and 2 in that state gives starting page 1.
			if (AcMain.canvas[i].player.GetPlayerState() == 1) {
				countSeleted++;
			}
		}

		index = countSeleted;
		// 得到响应的数字动态的显示在start的位置
		vfpView.setDisplayedChild(index);
		// One indicator image per page.
		img = new ImageView[count];

		SetIndicator(index);
		// 得到当前页面是哪个视频监控对象
		getCurrentViewIndex();
	}

	/**
	 * Creates fresh images and appends them to linear on every call, so redraws must call
	 * imgRemove first or indicators pile up. With 3 images and index 1 the row is grey,
	 * highlighted, grey.
	 */
	public void SetIndicator(int index) {
		System.out.println("最大的数组时多少？" + img.length + "得到选中的index" + index);
		for (int i = 0; i < img.length; i++) {
			img[i] = new ImageView(this);
			img[i].setBackgroundResource(R.drawable.page_grey);

			linear.addView(img[i]);
			if (i == index)
				// 设置默认的选中页码
				img[index].setBackgroundResource(R.drawable.page_indicator);
		}
	}

	public void imgRemove() {
		for (int i = 0; i < img.length; i++) {
			linear.removeView(img[i]);
		}
	}

	/**
	 * 移除所有的View，重新还原，没有什么办法的办法啊
	 */
	public void parent() {
		// Walks the whole canvas array, not just the pages, clearing each canvas's own
		// isSingleTouchView[i] flag.
		for (int i = 0; i < AcMain.canvas.length; i++) {
			vfpView.removeView(AcMain.canvas[i].getView());
			AcMain.canvas[i].setCloudState(false);
			AcMain.canvas[i].isSingleTouchView[i] = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			parent();
			finish();
		}
		// The Back key still reaches the superclass after finish.
		return super.onKeyDown(keyCode, event);
	}

	private void ExcuteCommand(Button btn, int bg0, int bg1, int action,
			byte command, int position) {
		// Down highlights the button and starts a sender thread; up or cancel restores the normal
		// image and raises the stop flag, which ends the thread's loop after its current pass.
		// Other actions, such as move, change nothing.
		if (action == MotionEvent.ACTION_DOWN) {
			btn.setBackgroundResource(bg1);
			isStopCloudCommand = false;
			// Each press starts a new thread, and all threads share one stop flag.
			new ColudThread(command, position).start();
		}

		else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			btn.setBackgroundResource(bg0);
			isStopCloudCommand = true;
		}
	}

	class ColudThread extends Thread {
		private int cmd;
		private int index;

		public ColudThread(int cmd, int index) {
			this.cmd = cmd;
			this.index = index;
		}

		@Override
		public void run() {
			// Each pass sends cmd, waits 100 ms and sends MD_STOP, so a held button yields one
			// pulse about every 100 ms while the player state stays 1. An interrupt is printed and
			// the loop goes on.
			while (isStopCloudCommand == false
					&& AcMain.canvas[index].player.GetPlayerState() == 1) {
				AcMain.canvas[index].player.SetPtz(cmd, 0);
				System.out.println("发送云台命令：" + cmd);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				AcMain.canvas[index].player.SetPtz(AcMain.MD_STOP, 0);
			}
			System.out.println("停止命令");
		}
	}

	public class OnCloudTouch implements View.OnTouchListener {
		private int position = 0;

		public OnCloudTouch(int position) {
			this.position = position;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			System.out.println("你可知道，我在找你");
			int action = event.getAction();
			// The touched view's ID picks the image, its two drawables and the MD_ command.
			switch (v.getId()) {
			case R.id.imgUp:
				ExcuteCommand(
						AcMain.canvas[position].getImgUp(),
						R.drawable.up_new,
						R.drawable.up_new_light,
						action,
						AcMain.MD_UP,
						position);
				break;
			case R.id.imgLeft:
				ExcuteCommand(
						AcMain.canvas[position].getImgLeft(),
						R.drawable.left_new,
						R.drawable.left_new_light,
						action,
						AcMain.MD_LEFT,
						position);
				break;
			case R.id.imgRight:
				ExcuteCommand(
						AcMain.canvas[position].getImgRight(),
						R.drawable.right_new,
						R.drawable.right_new_light,
						action,
						AcMain.MD_RIGHT,
						position);
				break;
			case R.id.imgDown:
				ExcuteCommand(
						AcMain.canvas[position].getImgDown(),
						R.drawable.down_new,
						R.drawable.down_new_light,
						action,
						AcMain.MD_DOWN,
						position);
				break;
			default:
				break;
			}
			// The event is left unconsumed, so the view's own touch handling still runs.
			return false;
		}
	}

	public class OnTouch implements View.OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			// The detector's result decides whether the flipper consumes the event.
			return gd.onTouchEvent(event);
		}
	}

	public class OnGesture implements GestureDetector.OnGestureListener {
		public boolean onDown(MotionEvent e) {
			return false;
		}

		/**
		 * The first parameter, e2, is the down event and e1 the up event, so the first branch
		 * fires when the finger moves left over 100 px, e.g. x=500 to x=350, at a horizontal speed
		 * over 200.
		 */
		public boolean onFling(MotionEvent e2, MotionEvent e1, float velocityX,
				float velocityY) {
			if (count == 1) {
				// With one page the fling is consumed and nothing moves.
				return true;
			}
			if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
					&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {// 从右向左滑
				vfpView.setInAnimation(slideRightIn);
				vfpView.setOutAnimation(slideRightOut);
				vfpView.showNext();

				// 得到当前的数据值
				getCurrentViewIndex();

				if (index >= 0 && index < img.length) {
					// Adding img.length keeps the value non-negative: with 3 pages, index 2 wraps
					// to (2+1+3)%3 = 0, and on the other branch index 0 gives (0-1+3)%3 = 2.
					index = (index + 1 + img.length) % img.length;
					System.out.println("得到滑动之后的数字~~~~~~" + index);
					imgRemove();
					SetIndicator(index);
				}
				System.out.println("index" + index);
			} else if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
					&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {// 从左向右滑

				vfpView.setInAnimation(slideLeftIn);
				vfpView.setOutAnimation(slideLeftOut);
				vfpView.showPrevious();

				getCurrentViewIndex();

				if (index >= 0 && index < img.length) {

					index = (index - 1 + img.length) % img.length;
					imgRemove();
					SetIndicator(index);
				}
			}

			return false;
		}

		public void onLongPress(MotionEvent e) {
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		public void onShowPress(MotionEvent e) {
		}

		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	}

	/**
	 * 得到当前的索引值
	 */
	private void getCurrentViewIndex() {
		// 得到当前页面的ID
		for (int i = 0; i < AcMain.canvas.length; i++) {
			if (AcMain.canvas[i].IsFullScreen()) {
				// Matches the flipper's current child against each full-screen canvas view; if
				// none matches, selectedView keeps its previous value.
				if (AcMain.canvas[i].getView() == vfpView.getCurrentView()) {
					selectedView = i;
					System.out.println("滑动之后的当前对象~~~~~~ " + selectedView);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
