/*
 * Service interface, resolvable through ARouter as an IProvider, that hands out the program detail
 * activity class and two fragments, one built from group, site, placement, full-screen, request id
 * and tab arguments.
 */
package io.zaltevia.app.program.expose.data;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IProgramDataProvider extends IProvider {

    Class getProgramDetailActivityClass();

    Fragment getCourseRankingFragment();

    Fragment getSkuProgramFragment(int[] userGroupList, String siteId, String placeCode, boolean needFullScreen, String technologyRequestId, int tabIndex);
}
