/*
 * Declares navigation entry points for search. There are three ways to open the search unit
 * screen, the fullest taking a request code, count and start index. There are factories for the
 * default, association and unit-result fragments, plus opening an explain page from a title and
 * url.
 */
package io.zaltevia.app.search.expose.jump;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.zaltevia.baselibrary.bean.TextSwitchModel;

/**
 * 搜索界面跳转Jump
 */
public interface ISearchJumpProvider extends IProvider {

  void jumpSearchUnitActivity(int index, TextSwitchModel textSwitchModel);

  void jumpSearchUnitActivity(Activity activity, int requestCode,
      TextSwitchModel textSwitchModel, int index);

  void jumpSearchUnitActivity(Activity activity, int requestCode,
      TextSwitchModel textSwitchModel, int index, int count, int startIndex);

  Fragment jumpSearchDefaultFragment(int index, TextSwitchModel textSwitchModel);

  Fragment jumpSearchAssociationFragment(int index);

  Fragment jumpSearchUnitResultFragment(int index);

  void jumpSearchExplainActivity(String title, String url);

}
