/*
 * Builds the home page tabs from four counts and supplies them to a view pager. Three lists hold,
 * at each index, a tab's title, its fragment and its type constant; initFragment rebuilds all
 * three together and notifies the pager. The lookup methods map between a type and its index. The
 * constructor builds the tabs first, then passes the line mode to each fragment.
 */
package io.zaltevia.valmeto.homepage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import io.zaltevia.valmeto.find.BaseFindFragment;
import io.zaltevia.valmeto.homepage.data.HomePageModel;
import io.zaltevia.valmeto.homepage.idea.HomePageIdeaFragment;
import io.zaltevia.valmeto.homepage.topic.HomePageReplyFragment;
import io.zaltevia.valmeto.homepage.topic.HomePageTopicFragment;

import java.util.ArrayList;

public class HomePagePagerAdapter extends FragmentStatePagerAdapter {

	//信息-动态 类型
	public static final int TYPE_INFO = 0;

	//想法 类型
	public static final int TYPE_IDEA = 1;

	//回答 类型
	public static final int TYPE_REPLY = 2;

	//话题 类型
	public static final int TYPE_TOPIC = 3;

	private ArrayList<String> mTabTitleList = new ArrayList<>();

	private ArrayList<BaseFindFragment> mBaseFindFragments = new ArrayList<>();

	private ArrayList<Integer> mTabTypeList = new ArrayList<>();

	/**
	 * Reply count shown in the reply title; initFragment resets it and changeReplyTabTitle adds
	 * deltas to it.
	 */
	private int mReplyCount;

	private boolean mDoubleLine;


	public HomePagePagerAdapter(FragmentManager fm, boolean doubleLine, HomePageModel model) {
		super(fm);
		mDoubleLine = doubleLine;
		// A null model gives all-zero counts, which still produce a single info tab titled with
		// count 0.
		if(model==null){
			initFragment(0,0,0,0);
		}else{
			initFragment(model.getInfoCount(), model.getNoteCount(), model.getReplyCount(),model.getTopicCount());
		}

		setDoubleLine(mDoubleLine);
	}

	@Override
	public int getCount() {
		return mTabTitleList == null ? 0 : mTabTitleList.size();
	}

	@Override
	public Fragment getItem(int i) {
		return mBaseFindFragments.get(i);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTabTitleList.get(position);
	}

	/**
	 * Returns the index of the first tab of this type, or 0 when none has it, so 0 alone does not
	 * prove the type is present.
	 */
	public int getTypeTabPosition(int type) {
		int position = 0;
		for (int i = 0; i < mTabTypeList.size(); i++) {
			if (type == mTabTypeList.get(i)) {
				position = i;
				break;
			}
		}
		return position;
	}

	public int getBeforeRefreshCurrentTabType(int position) {
		// Positions past the end fall back to 0, which is TYPE_INFO.
		if (position >= mTabTypeList.size()) {
			return 0;
		}
		return mTabTypeList.get(position);
	}

	public void changeReplyTabTitle(int count) {
		int currentPosition = getTypeTabPosition(TYPE_REPLY);
		// A missing reply tab maps to index 0, and the type check rejects it; e.g. counts
		// (0,3,0,2) give idea and topic tabs, index 0 holds TYPE_IDEA, so nothing changes.
		if (currentPosition > mTabTitleList.size() - 1 || mTabTypeList.get(currentPosition) != TYPE_REPLY) {
			return;
		}
		mReplyCount += count;
		// Example: a count of 4 plus a delta of 1 gives the reply label followed by ·5.
		String replyText = String.format("%s·%s", "回答", mReplyCount);
		mTabTitleList.set(currentPosition, replyText);
	}

	public void setDoubleLine(boolean doubleLine) {
		mDoubleLine = doubleLine;
		if (mBaseFindFragments != null) {
			for (BaseFindFragment baseFindFragment : mBaseFindFragments) {
				if (baseFindFragment == null) {
					continue;
				}
				baseFindFragment.onLinesSet(doubleLine);
			}
		}
	}


	public void initFragment(int infos, int ideas, int replies,int totalTopic) {
		mReplyCount=replies;
		mTabTitleList.clear();
		mBaseFindFragments.clear();
		mTabTypeList.clear();
		// The info tab is added when it has items or when no other count is positive, so the pager
		// always gets at least one tab.
		if (infos > 0 || (ideas <= 0 && replies<=0&&totalTopic <=0) ) {
			String infoText = String.format("%s·%s", "动态", infos);
			mTabTitleList.add(infoText);
			mBaseFindFragments.add(new InfoListFragment());
			mTabTypeList.add(HomePagePagerAdapter.TYPE_INFO);
		}

		if (ideas > 0) {
			String noteText = String.format("%s·%s", "想法", ideas);
			mTabTitleList.add(noteText);
			mBaseFindFragments.add(new HomePageIdeaFragment());
			mTabTypeList.add(HomePagePagerAdapter.TYPE_IDEA);
		}

		if (replies >0) {
			String replyText = String.format("%s·%s", "回答", replies);
			mTabTitleList.add(replyText);
			mBaseFindFragments.add(new HomePageReplyFragment());
			mTabTypeList.add(HomePagePagerAdapter.TYPE_REPLY);
		}

		if (totalTopic >0) {
			String replyText = String.format("%s·%s", "话题", totalTopic);
			mTabTitleList.add(replyText);
			mBaseFindFragments.add(new HomePageTopicFragment());
			mTabTypeList.add(HomePagePagerAdapter.TYPE_TOPIC);
		}

		notifyDataSetChanged();


	}
}
