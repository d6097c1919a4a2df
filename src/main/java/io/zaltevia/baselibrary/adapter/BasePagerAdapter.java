/*
 * Supplies ViewPager pages from a data list by asking the subclass's getView for each page view
 * once and caching it by position, so revisiting a page reuses the same view. notifyDataSetChanged
 * clears that cache and sets a countdown, so the next getCount() calls to getItemPosition report
 * POSITION_NONE and the pager drops and rebuilds the pages it holds.
 */
package io.zaltevia.baselibrary.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {

	public Context mContext;
	public List<T> mDataList;
	public SparseArray<View> mViews;

	private int mChildCount = 0;

	public BasePagerAdapter(Context context,List<T> datas){
		this.mContext = context;
		this.mDataList = datas;
		// datas must be non-null here; its size is only the cache's starting capacity, not a
		// limit.
		this.mViews = new SparseArray<>(datas.size());
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount(){
		return mDataList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Each call after a data change uses up one count, so with 3 items only the first 3
		// queries force a rebuild; later ones fall back to the default answer.
		if ( mChildCount > 0 ) {
			mChildCount --;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		if( null == view ){
			view = getView(position);
			mViews.put(position,view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void notifyDataSetChanged() {
		// The count is read after the data list has changed, so the countdown matches the new page
		// total.
		mChildCount = getCount();
		mViews.clear();
		super.notifyDataSetChanged();
	}

	public abstract View getView(int position);

}
