/*
 * Advertisement slot of the book detail page. Once its activity is created, the fragment registers
 * itself as the base class's ad click listener, so clicks on the ad and on its close control
 * arrive at its two callbacks.
 */
package io.zaltevia.valmeto.module.book.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import io.zaltevia.lib.basic.detail.base.fragment.DetailBaseAdvertisementFragment;
import io.zaltevia.lib.basic.model.DetailAdvertisementModel;

/**
 * 内容详情，广告位
 */
public class BookDetailAdvertisementCompFragment extends DetailBaseAdvertisementFragment
                                                    implements DetailBaseAdvertisementFragment.OnAdvertisementClickListener {
  public static BookDetailAdvertisementCompFragment newInstance() {
    BookDetailAdvertisementCompFragment fragment = new BookDetailAdvertisementCompFragment();
    return fragment;
  }

  @Override
  public void onClikAdvertisement(DetailAdvertisementModel detailAdvertisementModel) {
  }

  @Override
  public void onClickCloseAdvertisement(DetailAdvertisementModel detailAdvertisementModel) {
  }


  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    // The parent's setup runs first, and then this fragment is registered as the listener.
    super.onActivityCreated(savedInstanceState);
    //注册广告点击监听
    registerClickListener(this);
  }

}
