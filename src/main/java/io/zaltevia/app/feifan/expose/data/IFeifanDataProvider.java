/*
 * Declares the feifan module's data service as an ARouter IProvider, supplying a book-list
 * Fragment, a string resource id for author-name text and a detail Activity class.
 */
package io.zaltevia.app.feifan.expose.data;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IFeifanDataProvider extends IProvider {
    /**
     * 获取飞帆书单、听单Fragment
     */
    Fragment getSkuFeifanFragment(int[] speakerIds, String title, String summary, boolean hasSpeakerInfo, String from, int bookId);

    @StringRes int getAuthorNameContentConfig();

    Class getFeifanDetailActivityData();

}
