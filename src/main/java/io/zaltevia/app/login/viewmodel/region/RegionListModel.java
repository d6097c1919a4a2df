/*
 * Builds the wrapper list for the region screen from RegionUtil.getRegionList, adding a header
 * each time the first pinyin initial changes, then puts a fixed block of regions under their own
 * header at the front.
 */
package io.zaltevia.app.login.viewmodel.region;

import io.zaltevia.app.login.base.BaseLoginModel;
import io.zaltevia.lib.basic.model.RegionModel;
import io.zaltevia.lib.basic.util.RegionUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 国别列表
 */
public class RegionListModel extends BaseLoginModel {

    @Inject
    public RegionListModel() {
    }

    /**
     * Headers only mark changes between neighbours, so the source must be grouped by initial:
     * initials AB, AC, BD give header A, AB, AC, header B, BD. An empty pinyinInitials throws
     * StringIndexOutOfBoundsException, and an empty source returns only the fixed block of nine
     * wrappers.
     */
    public List<RegionModelWrapper> getInitRegionList() {
        List<RegionModel> list = RegionUtil.getRegionList();
        List<RegionModelWrapper> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            RegionModel model = list.get(i);
            RegionModel lastModel = null;
            if (i != 0) {
                lastModel = list.get(i - 1);
            }
            char c = model.pinyinInitials.charAt(0);

            if (lastModel == null) {
                result.add(new RegionModelWrapper(String.valueOf(c)));
            } else {
                char lastChar = lastModel.pinyinInitials.charAt(0);
                if (lastChar != c) {
                    result.add(new RegionModelWrapper(String.valueOf(c)));
                }
            }

            result.add(new RegionModelWrapper(model));
        }
        // Each insert goes to index 0, so the fixed entries end up in reverse order of these
        // calls: the header from the last call comes first, then the region from the call just
        // before it, and so on.
        result.add(0, new RegionModelWrapper(new RegionModel("新加坡", "+65", "XJP", false)));
        result.add(0, new RegionModelWrapper(new RegionModel("日本", "+81", "RB", false)));
        result.add(0, new RegionModelWrapper(new RegionModel("美国", "+1", "MG", false)));
        result.add(0, new RegionModelWrapper(new RegionModel("加拿大", "+1", "JND", false)));
        result.add(0, new RegionModelWrapper(new RegionModel("中国台湾", "+886", "ZGTW", false)));
        result.add(0, new RegionModelWrapper(new RegionModel("中国澳门", "+853", "ZGAM", false)));
        result.add(0, new RegionModelWrapper(new RegionModel("中国香港", "+852", "ZGXG", false)));
        result.add(0, new RegionModelWrapper(new RegionModel("中国", "+86", "ZG", true)));
        result.add(0, new RegionModelWrapper("热门"));
        return result;
    }

}
