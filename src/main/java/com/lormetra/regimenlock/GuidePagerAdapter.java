/*
 * Pager adapter that builds one center-cropped ImageView for each resource in guideImages when the
 * pager asks for it. It keeps the activity's pages list in step with the views the pager currently
 * holds.
 */
package com.lormetra.regimenlock;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class GuidePagerAdapter extends PagerAdapter {

	final GuideActivity activity;

	GuidePagerAdapter(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The page count equals the number of guide images, so the last index is length - 1.
		return activity.guideImages.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		imageView.setImageResource(activity.guideImages[position]);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		container.addView(imageView);
		// pages holds the pages that exist now; destroyItem removes the one it is given.
		activity.pages.add(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		activity.pages.remove(object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the key, so a reference comparison is enough.
		return view == object;
	}

}
