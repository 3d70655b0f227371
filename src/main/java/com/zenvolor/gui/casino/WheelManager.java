/*
 * Shows a prize wheel overlay. Its spin button reports 1 to native returnWheelManager and then
 * disables both spin and close, while close and the prize frame's close report 0. show stores
 * state and timeLabel before super.refresh so onCreateView can use them when building the view.
 * setPrize stores where the wheel should stop and what the prize is, then starts spin. spin
 * rotates the wheel for ten seconds, after which showPrize reveals the prize frame with either a
 * stock item image or a rendered snapshot.
 */
package com.zenvolor.gui.casino;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.overlay.FadingOverlay;
import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;
import app.ui.ViewUtils;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

public class WheelManager extends FadingOverlay
{
	private FrameLayout closeButton;
	private FrameLayout spinButton;
	private ImageView wheelImage;
	private LinearLayout prizeFrame;
	private FrameLayout prizeFrameBackground;
	private ImageView prizeImage;
	private TextView prizeText;
	
	private String timeLabel;
	private String prizeName;
	/**
	 * 0 disables spin, 1 enables it, 2 recolors it with a subscription purchase label. It is read
	 * only when onCreateView builds the view.
	 */
	private int state;
	
	private int prizeType;
	private int prizeIndex;
	private int frameX;
	private int frameY;
	
	/**
	 * Slot the wheel stops on; spin turns 18 degrees less for each slot.
	 */
	private int landingSlot;

	public ObjectAnimator wheelAnimator;

	boolean isSpinning = false;

	public WheelManager(NvEventQueueActivity activity)
	{
		super(activity);
	}
	
	@Override
	public void onCreateView()
	{
		if(isAttached())
			return;

		LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		container = (ViewGroup)inflater.inflate(R.layout.casino_wheel, null);
		NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);
		
		View parentView = container;

		closeButton = parentView.findViewById(R.id.casino_wheel_btn_close);
		spinButton = parentView.findViewById(R.id.casino_wheel_btn);

		wheelImage = parentView.findViewById(R.id.casino_wheel_spin);
		prizeFrame = parentView.findViewById(R.id.casino_wheel_prize_frame);

		prizeFrameBackground = parentView.findViewById(R.id.casino_wheel_prize_frame_black);
		prizeImage = parentView.findViewById(R.id.casino_wheel_prize_image);

		TextView timeText = parentView.findViewById(R.id.casino_wheel_text_time);
		TextView btnText = parentView.findViewById(R.id.casino_wheel_text_btn);

		prizeText = parentView.findViewById(R.id.casino_wheel_prize_frame_text);
		TextView prizeClose = parentView.findViewById(R.id.casino_wheel_prize_close);
		
		spinButton.setOnTouchListener(new PressScaleTouchListener(activity, spinButton));
		spinButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				returnWheelManager(1);

				// Both buttons are disabled at once so the wheel cannot be spun again or closed
				// while it turns.
				spinButton.setOnTouchListener(null);
				spinButton.setOnClickListener(null);
				spinButton.setAlpha(0.4f);
				closeButton.setOnTouchListener(null);
				closeButton.setOnClickListener(null);
				closeButton.setAlpha(0.4f);

			}
		});

		closeButton.setOnTouchListener(new PressScaleTouchListener(activity, closeButton));
		closeButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				returnWheelManager(0);
			}
		});

		prizeClose.setOnTouchListener(new PressScaleTouchListener(activity, prizeClose));
		prizeClose.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				returnWheelManager(0);
			}
		});

		timeText.setText(this.timeLabel);
		
		// In state 0 the handlers set above are removed again, so the button shows dimmed and
		// ignores taps.
		if(state == 0)
		{
			spinButton.setOnTouchListener(null);
			spinButton.setOnClickListener(null);
			spinButton.setAlpha(0.4f);
		}
		else if(state == 1)
		{
			spinButton.setAlpha(1f);
		}
		else if(state == 2)
		{
			spinButton.setBackgroundTintList(activity.getResources().getColorStateList(R.color.nbp_purple_blur));
			btnText.setText("Купить подписку");
			
			spinButton.setAlpha(1f);
		}

		isSpinning = false;

		container.setVisibility(View.GONE);
	}
	
	@Override
	public void destroyView()
	{
		super.destroyView();
		
		if(wheelAnimator != null)
		{
			wheelAnimator.removeAllListeners();
			wheelAnimator.removeAllUpdateListeners();
			wheelAnimator.cancel();
			wheelAnimator = null;
		}
	}
	
	public void hide()
	{
		ViewUtils.hide(container, true);
		
		super.dismiss();
	}
	
	public void show(int state, String timeLabel)
	{
		// These fields must be set before refresh, because onCreateView reads them.
		this.state = state;
		this.timeLabel = timeLabel;
		
		super.refresh();
		
		isAttached();
		
		ViewUtils.show(container, true);
	}
	
	public void showPrize()
	{
		// The frame starts hidden and collapsed so it grows into view over 1.5 seconds.
		prizeFrame.clearAnimation();
		
		prizeFrame.setAlpha(0f);
		prizeFrame.setScaleX(0f);
		prizeFrame.setScaleY(0f);

		prizeFrame.setVisibility(View.VISIBLE);
		prizeFrame.animate().setDuration(1500).alpha(1).scaleX(1).scaleY(1).start();

		prizeFrameBackground.setVisibility(View.VISIBLE);

		// Posted so the image view has been measured by the time this runs; its measured width and
		// height size the snapshot.
		prizeImage.post(new Runnable()
		{
			@Override
			public void run()
			{
				final SnapshotManager manager = activity.getSnapShotHelper();

				// prizeIndex -1 means a stock item image chosen by prizeType. Any other value
				// requests a snapshot, whose bitmap is applied through runOnUiThread.
				if(prizeIndex == -1) {
					ItemImages.setItemImageByIndex(prizeImage, prizeType, activity);

					prizeImage.clearAnimation();
					prizeImage.animate().alpha(1f).setDuration(300);
				}
				else
				{
					manager.requestSnapshot(prizeIndex, prizeType, frameX, frameY, 20, 180f, 45f, 1.2f, prizeImage.getMeasuredWidth(),
							prizeImage.getMeasuredHeight(), true, new SnapshotManager.SnapshotCallback()
					{
						@Override
						public void onSnapshot(final Bitmap snapShot)
						{
							NvEventQueueActivity.getInstance().runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									prizeImage.setImageBitmap(snapShot);

									prizeImage.clearAnimation();
									prizeImage.animate().alpha(1f).setDuration(300);
								}
							});
						}
					});
				}
			}
		});
	}

	public void spin()
	{
		// The name is set now, but the frame only appears once the spin ends.
		prizeText.setText(prizeName);
		
		if(wheelAnimator != null)
		{
			wheelAnimator.removeAllListeners();
			wheelAnimator.removeAllUpdateListeners();
			wheelAnimator.cancel();
		}

		// Rotation always starts from 0 and makes five full turns less 18 degrees per slot. For
		// example, landingSlot 3 ends at 1800 - 54 = 1746 degrees.
		wheelAnimator = ObjectAnimator.ofFloat(wheelImage, "rotation", 0f, 1800f - (landingSlot * 18f));
		wheelAnimator.setDuration(10000);
		wheelAnimator.addListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animator)
			{
				
			}

			@Override
			public void onAnimationEnd(Animator animator)
			{
				// The prize appears only after the rotation finishes.
				showPrize();

				if(wheelAnimator != null)
				{
					wheelAnimator.removeAllListeners();
					wheelAnimator.removeAllUpdateListeners();
					wheelAnimator.cancel();
				}
			}

			@Override
			public void onAnimationCancel(Animator animator)
			{

			}

			@Override
			public void onAnimationRepeat(Animator animator)
			{

			}
		});

		wheelAnimator.start();
	}
	
	public native void returnWheelManager(int value);
	
	/**
	 * spriteID becomes the landing slot, methodID the snapshot index and textID the displayed
	 * name. Every call restarts the spin from 0 degrees.
	 */
	public void setPrize(int spriteID, int methodID, int type, int frameX, int frameY, String textID)
	{
		landingSlot = spriteID;
		prizeIndex = methodID;
		prizeType = type;
		this.frameX = frameX;
		this.frameY = frameY;
		prizeName = textID;

		spin();
	}
}
