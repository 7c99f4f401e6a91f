/*
 * After the normal child drawing, draws a copy of the nearest header row at the top of the list.
 * On each frame it walks back from the first visible position until the adapter reports a header.
 * It then gets that row's view from the adapter, measures it to the content width and draws it at
 * the top padding edge.
 */
package com.weldedex.camera.photoalbum.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the last header row scrolled past pinned at its top. Its adapter names the
 * header rows through StickyHeaderAdapter, by its own position (header views not counted).
 */
public class StickyListView extends ListView {

	public interface StickyHeaderAdapter {
		boolean isStickyHeader(int position);
	}

	private StickyHeaderAdapter headerAdapter;
	/**
	 * Passed back as the convertView on each draw, so the adapter can rebind one view across
	 * frames.
	 */
	private View stickyView;

	public StickyListView(Context context) {
		super(context);
	}

	public StickyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		headerAdapter = adapter instanceof StickyHeaderAdapter ? (StickyHeaderAdapter) adapter : null;
		// Dropped on an adapter change, so a view from the old adapter is never handed to the new
		// one as convertView.
		stickyView = null;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (headerAdapter == null || getChildCount() == 0) return;

		int first = getFirstVisiblePosition();
		int headers = getHeaderViewsCount();
		int position = first;
		while (position >= headers && !headerAdapter.isStickyHeader(position - headers)) position--;
		// Nothing to pin before the first header, or while the header row itself is still in place.
		if (position < headers || (position == first && getChildAt(0).getTop() >= getPaddingTop())) return;

		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// Once header views exist, getAdapter returns the list's wrapping adapter, so the list
		// position is passed here, header views included.
		stickyView = getAdapter().getView(position, stickyView, this);
		stickyView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Laid out at the origin; the canvas translation below moves it into place.
		stickyView.layout(0, 0, width, stickyView.getMeasuredHeight());

		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		stickyView.draw(canvas);
		canvas.restore();
	}
}
