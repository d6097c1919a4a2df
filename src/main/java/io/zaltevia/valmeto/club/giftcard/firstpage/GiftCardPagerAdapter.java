/*
 * Supplies the two fixed pages of the gift card ViewPager: position 0 is the buy list, and any
 * other position is the user's own cards. Both fragments are created once in the constructor, and
 * getItem returns those same instances. FragmentPagerAdapter only calls getItem when its
 * FragmentManager holds no fragment for that page.
 */
package io.zaltevia.valmeto.club.giftcard.firstpage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import io.zaltevia.valmeto.club.giftcard.mygift.MyGiftCardListFragment;

public class GiftCardPagerAdapter extends FragmentPagerAdapter {

    private final BuyGiftCardListFragment buyGiftCardFragment;
    private final MyGiftCardListFragment myGiftCardListFragment;

    public GiftCardPagerAdapter(FragmentManager fm) {
        super(fm);
        buyGiftCardFragment = new BuyGiftCardListFragment();
        myGiftCardListFragment = new MyGiftCardListFragment();
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return buyGiftCardFragment;
        } else {
            return myGiftCardListFragment;
        }
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the two branches in getItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            // Titles read "buy gift card" and "my gift cards"; every position other than 0 falls
            // to the second.
            return "购买礼品卡";
        } else {
            return "我的礼品卡";
        }
    }
}
