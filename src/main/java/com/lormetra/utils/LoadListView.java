package com.lormetra.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lormetra.regimenlock.R;

/**
 * ListView that asks for more data when the user stops scrolling at the end of the list. onScroll
 * records how far the visible window reaches and the total item count. When scrolling goes idle,
 * onScrollStateChanged compares the two, shows the footer's load_layout and calls the
 * LoadListener. The loading flag blocks further requests until the caller invokes onLoadFinished,
 * which hides the footer again.
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener{

	View footerView;
	int totalItemCount;
	int lastVisibleEdge;
	boolean loading;
	LoadListener loadListener;
	
	public LoadListView(Context context) {
		super(context);
		init(context);
	}
	
	public LoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public LoadListView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context){
		// The footer is added once and only its load_layout child is toggled, so the footer row
		// always counts toward totalItemCount.
		footerView = LayoutInflater.from(context).inflate(R.layout.magazine_footer_layout, null);
		footerView.findViewById(R.id.load_layout).setVisibility(View.GONE);
		this.addFooterView(footerView);
		this.setOnScrollListener(this);
	}
	public void onLoadFinished(){
		loading = false;
		footerView.findViewById(R.id.load_layout).setVisibility(View.GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first visible 10 and 6 visible gives an edge of 16, which equals a total of 16
		// only when the last row, the footer, is on screen.
		lastVisibleEdge = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// start loading once the list rests at its end
		if(totalItemCount==lastVisibleEdge && scrollState==OnScrollListener.SCROLL_STATE_IDLE){
			if(!loading){
				loading=true;
				footerView.findViewById(R.id.load_layout).setVisibility(View.VISIBLE);
				// setLoadListener must have been called before this point, or loadListener is null
				// here.
				loadListener.onLoad();
			}
		}
	}

	public void setLoadListener(LoadListener loadListener) {
		this.loadListener=loadListener;
	}

}
