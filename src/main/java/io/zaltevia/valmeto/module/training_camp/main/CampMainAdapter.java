/*
 * Binds two kinds of rows for the camp list: camp rows and the trailing loading stub. A camp row's
 * full bind loads the cover image, shows the countdown and sets a click handler that routes to the
 * camp detail screen with the camp id and a source tag. A bind carrying PAYLOAD_UPDATE_COUNTDOWN
 * only redraws the countdown text. timeTick, called each second by the activity's ticker, sends
 * that payload to every position.
 */
package io.zaltevia.valmeto.module.training_camp.main;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.databinding.ItemCampLoadMoreBinding;
import io.zaltevia.app.camp.databinding.ItemTrainingCampMainBinding;
import io.zaltevia.app.camp.view.DataBindingAdapter;
import io.zaltevia.app.camp.model.CampMainListModel;
import io.zaltevia.app.camp.model.CampPhaseModel;
import io.zaltevia.valmeto.module.training_camp.data.LocalCampLoadingStub;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.Collections;
import java.util.List;

public class CampMainAdapter extends DataBindingAdapter {

    /**
     * Used only to read the system time for the countdowns.
     */
    private Context context;

    public CampMainAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void convert(ViewDataBinding binding, IItem item) {
        if (item instanceof CampMainListModel) {
            // Passing an empty payload list sends the row down the full-bind path.
            convert((ItemTrainingCampMainBinding) binding, (CampMainListModel) item, Collections.emptyList());
        } else if (item instanceof LocalCampLoadingStub) {
            bindLoadMoreStub((LocalCampLoadingStub) item, (ItemCampLoadMoreBinding) binding);
        }
    }

    private void convert(ItemTrainingCampMainBinding binding, CampMainListModel item, @NonNull List<Object> payload) {
        if (payload.isEmpty()) {
            Glide.with(binding.itemTrainingMainPic)
                    .load(item.getCoverImg())
                    .into(binding.itemTrainingMainPic);
            displayCountdown(item, binding);

            // Each full bind sets a new listener, so a recycled view always opens the camp it
            // currently shows.
            binding.getRoot().setOnClickListener(v -> {
                ARouter.getInstance()
                        .build("/camp/CampDetailActivity")
                        .withInt("KEY_CAMP_ID", item.getId())
                        .withString("KEY_SOURCE", "FROM_CAMP_MAIN")
                        .navigation();

                // 神策埋点
                SensorDataWrapper.trainingCampListClick("训练营", item.getId(), item.getTitle());
            });
        } else if (PAYLOAD_UPDATE_COUNTDOWN.equals(payload.get(0))) {
            displayCountdown(item, binding);
        }
    }

    @Override
    public void convert(ViewDataBinding binding, IItem item, @NonNull List<Object> payloads) {
        if (item instanceof CampMainListModel) {
            convert((ItemTrainingCampMainBinding) binding, (CampMainListModel) item, payloads);
        } else if (item instanceof LocalCampLoadingStub) {
            bindLoadMoreStub((LocalCampLoadingStub) item, (ItemCampLoadMoreBinding) binding);
        }
    }

    public static final String PAYLOAD_UPDATE_COUNTDOWN = "PAYLOAD_UPDATE_COUNTDOWN";

    private void displayCountdown(CampMainListModel model, ItemTrainingCampMainBinding binding) {
        long systemTime = TimeUtils.getSystemTime(context);
        CampPhaseModel phase = model.getCurrentTrainingCampPhase();

        // With no current phase, the countdown views are hidden.
        if(phase == null) {
            binding.groupTrainingListCountdown.setVisibility(View.GONE);
        } else {
            long milliDiff = phase.getDiffTimeMilli(systemTime);
            boolean inRange = phase.inCountDownRange(systemTime);
            // The countdown group is visible only when the phase is in its countdown range, but
            // the text is set either way.
            binding.groupTrainingListCountdown.setVisibility(inRange ? View.VISIBLE : View.GONE);
            binding.itemTrainingMainCountdown.setText(TimeUtils.getChiDDHHMMSS(milliDiff));
        }
    }

    private void bindLoadMoreStub(LocalCampLoadingStub item, ItemCampLoadMoreBinding binding) {
        item.binding(binding, this.loadComplete);
    }

    public void timeTick() {
        // The range covers every row, including the stub, which is bound again through
        // bindLoadMoreStub each tick; camp rows keep their image and listener.
        notifyItemRangeChanged(0, getItemCount(), PAYLOAD_UPDATE_COUNTDOWN);
    }
}
