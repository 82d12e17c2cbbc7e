/*
 * Header shown by the pull-to-refresh frame: it inflates a title and an arrow image, spins the
 * arrow with an endless linear rotation from refresh begin until refresh complete, and clears the
 * spin on reset. Each callback that shows the title also passes the TextView to the
 * OnRefreshTitleListener, so setOnRefreshTitle must be called before the frame sends those
 * callbacks, or they throw NullPointerException.
 */
package com.zennolor.ACCsmart.ui.view.ptr;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.CommonUtils;

import theme.ThemeManager;

public class PtrClassicHeaderView extends FrameLayout implements PtrUIHandler {
	private Animation rotateAnimation;
	/**
	 * Duration in milliseconds of one full turn of the arrow.
	 */
	private int rotateAniTime = 1000;

	private ImageView arrowImage;
	private TextView titleView;
	private OnRefreshTitleListener refreshTitleListener;

	public PtrClassicHeaderView(Context context) {
		super(context);
		initView(null);
	}

	private void buildRotateAnimation() {
		// Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5 turns the arrow around its own
		// centre; repeat count -1 is INFINITE and mode 1 is RESTART, so it spins until cleared.
		this.rotateAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
		this.rotateAnimation.setInterpolator(new LinearInterpolator());
		this.rotateAnimation.setDuration(this.rotateAniTime);
		this.rotateAnimation.setRepeatCount(-1);
		this.rotateAnimation.setRepeatMode(1);
	}

	private void showRefreshTitle(PtrFrameLayout frame) {
		this.titleView.setVisibility(View.VISIBLE);
		this.refreshTitleListener.onTitleView(this.titleView);
	}

	private void showRefreshTitleIfNotRefreshing(PtrFrameLayout frame) {
		if (frame.isRefreshing()) {
			return;
		}
		this.titleView.setVisibility(View.VISIBLE);
		this.refreshTitleListener.onTitleView(this.titleView);
	}

	private void initView(AttributeSet attrs) {
		// The only constructor passes null attrs; when the styleable value is absent the current
		// 1000 ms stays in place.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PtrClassicHeader, 0, 0);
		if (a != null) {
			this.rotateAniTime = a.getInt(R.styleable.PtrClassicHeader_ptr_rotate_ani_time, this.rotateAniTime);

			a.recycle();
		}

		// Built after the styled attribute is read so the animation picks up that duration.
		buildRotateAnimation();

		View header = LayoutInflater.from(getContext()).inflate(R.layout.view_ptr_default_header, this);
		CommonUtils.applyTypefaceRecursively((ViewGroup) header, ThemeManager.getInstance(getContext()).getTypeface());
		this.titleView = header.findViewById(R.id.ptr_classic_header_rotate_view_header_title);
		this.arrowImage = header.findViewById(R.id.ptr_classic_header_rotate_img);

		// Runs after findViewById so arrowImage is already set.
		stopRotation();
	}

	private void stopRotation() {
		this.arrowImage.clearAnimation();
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		this.arrowImage.clearAnimation();
		this.titleView.setVisibility(View.VISIBLE);
		this.refreshTitleListener.onTitleView(this.titleView);
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
		int mOffsetToRefresh = frame.getOffsetToRefresh();

		int currentPos = ptrIndicator.getCurrentPos();
		int lastPos = ptrIndicator.getLastPos();
		// Reacts only when the position crosses the refresh offset while touched with status 2.
		// With offset 100, lastPos 105 and currentPos 95 the pull fell back below it; with lastPos
		// 95 and currentPos 105 it passed above it, and the title is shown only if no refresh is
		// running.
		if ((currentPos < mOffsetToRefresh) && (lastPos >= mOffsetToRefresh)) {
			if ((isUnderTouch) && (status == 2))
				showRefreshTitle(frame);
		} else if ((currentPos > mOffsetToRefresh) && (lastPos <= mOffsetToRefresh) && (isUnderTouch)
				&& (status == 2))
			showRefreshTitleIfNotRefreshing(frame);
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		stopRotation();
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		// The arrow keeps the animation object it started with, so a duration changed later by
		// setRotateAniTime only applies at the next refresh begin.
		this.arrowImage.startAnimation(this.rotateAnimation);
		this.titleView.setVisibility(View.VISIBLE);
		this.refreshTitleListener.onTitleView(this.titleView);
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		this.titleView.setVisibility(View.VISIBLE);
		this.refreshTitleListener.onTitleView(this.titleView);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void setOnRefreshTitle(OnRefreshTitleListener listener) {
		this.refreshTitleListener = listener;
	}

	public void setRotateAniTime(int time) {
		// Zero or an unchanged time is ignored; any other value rebuilds the animation.
		if ((time == this.rotateAniTime) || (0 == time))
			return;
		this.rotateAniTime = time;
		buildRotateAnimation();
	}

	/**
	 * Receives the title view whenever the header makes it visible.
	 */
	public static abstract interface OnRefreshTitleListener {
		public abstract void onTitleView(TextView paramTextView);
	}
}
