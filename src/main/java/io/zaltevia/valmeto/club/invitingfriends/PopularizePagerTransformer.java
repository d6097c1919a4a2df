/*
 * Scales and shifts ViewPager pages into stacked cards. Pages within one position of the center
 * shrink toward 0.95 and move down and inward as they leave the center. A page tagged with any
 * nonzero value other than VIEW_ALREADY_SETED gets a fixed first offset once.
 */
package io.zaltevia.valmeto.club.invitingfriends;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/*******************************************************
 * 卡片型滑页类
 *
 */
public class PopularizePagerTransformer implements ViewPager.PageTransformer {
	/**
	 * 页面最小缩放比例
	 */
	private static final float MIN_SCALE = 0.95f;

	/**
	 * 标记：该view已设置过初始偏移
	 */
	public static final int VIEW_ALREADY_SETED = -1;

	@Override
	public void transformPage(View page, float position) {
		// position的范围是(-无穷大,+无穷大)

		// 获取页面的宽度
		int pageWidth = page.getWidth();
		/** 获取页面的高度 */
		int pageHeight = page.getHeight();

		//分界线 -1  1

		// 如果当前View完全在屏幕的外面，不做处理
		if (position < -1) {

		}
		// 位于[-1,1]区间内的页面
		else if (position <= 1) {           //根据MIN_SCALE求scanFactor
			// Example: position 0.5 gives 0.95 + 0.05 × 0.5 = 0.975. On a 1000×1000 page both
			// offsets are 12.5, so translationX is -12.5 + 6.25 = -6.25 and translationY is 0.025
			// × 900 = 22.5.
			float scanFactor = MIN_SCALE + 0.05F * (1 - Math.abs(position));
			float scanDiff = 1 - scanFactor;

			float heightMagicOffet = pageHeight * scanDiff / 2.0F;
			float widthMagicOffset = pageWidth * scanDiff / 2.0F;


			if (position < 0) {
				page.setTranslationX(widthMagicOffset - heightMagicOffet / 2.0F);
			} else {
				page.setTranslationX(-widthMagicOffset + heightMagicOffet / 2.0F);
			}


			page.setScaleX(scanFactor);
			page.setScaleY(scanFactor);
			page.setTranslationY((1 - scanFactor) * 900.0F);
		}

		// The tag must hold an Integer. After the fixed offset is applied, the tag becomes
		// VIEW_ALREADY_SETED, so the fixed offset runs at most once per tagged page.
		int setFlag = (int) page.getTag();
		if (setFlag != 0 && setFlag != VIEW_ALREADY_SETED) {
			//首次进入时设置初始偏移和缩放
			page.setTranslationY(45f);
			page.setScaleX(0.96F);
			page.setScaleY(0.95f);

			//标记为已设置
			page.setTag(VIEW_ALREADY_SETED);
		}

	}
}
