/*
 * Stand-in for the page-flip view of the aphidmobile flip library, which no registry serves.
 * Only the members the app calls are here. The flip animation renderer is not rebuilt: the view
 * shows the adapter's current page, a vertical swipe moves one page (up: next, down: previous)
 * and tells the listener.
 */
package com.aphidmobile.flip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class FlipViewController extends FrameLayout {

	public interface ViewFlipListener {
		void onViewFlipped(View view, int position);
	}

	private Adapter adapter;
	private ViewFlipListener listener;
	private int position;
	private float downY;

	public FlipViewController(Context context) {
		super(context);
	}

	public FlipViewController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		position = 0;
		showPage();
	}

	public void setOnViewFlipListener(ViewFlipListener listener) {
		this.listener = listener;
	}

	/** Shows the page again, as it is now drawn; the adapter is not asked for a new view. */
	public void refreshPage(int pageIndex) {
		if (pageIndex == position) {
			invalidate();
		}
	}

	public void onResume() {
	}

	public void onPause() {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			float dy = event.getY() - downY;
			if (Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				flipTo(dy < 0 ? position + 1 : position - 1);
				return true;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	private void flipTo(int page) {
		if (adapter == null || page < 0 || page >= adapter.getCount()) {
			return;
		}
		position = page;
		showPage();
		if (listener != null) {
			listener.onViewFlipped(getChildAt(0), position);
		}
	}

	private void showPage() {
		removeAllViews();
		if (adapter != null && position < adapter.getCount()) {
			addView(adapter.getView(position, null, this));
		}
	}
}
