/*
 * Callback through which RegionListAdapter passes the tapped row's RegionModel to its owner.
 */
package io.zaltevia.app.login.viewmodel.region;

import io.zaltevia.lib.basic.model.RegionModel;

public interface OnItemClickListener {

    void onItem(RegionModel item);
}
