package io.zaltevia.valmeto.service;

import io.zaltevia.baselibrary.constant.Constant;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.ubt.UBTRecordToDBUtils;
import io.zaltevia.lib.basic.service.UserService;

/**
 * 倍速音频播放
 */
public class PlayRateManager {
    private static PlayRateManager sInstance;

    /**
     * Created lazily on first call; the class holds no state.
     */
    public static PlayRateManager getInstance() {
        if (sInstance == null) {
            sInstance = new PlayRateManager();
        }
        return sInstance;
    }

    /**
     * 批量处理新旧版本播放速度数据: once (marker V3946_BATCH_MERGER_PLAY_RATE_DATA in the Json table),
     * on its own thread, the listening progress kept for the visitor is merged into the signed-in
     * user's rows. With nobody signed in nothing is done and no marker is written, so it runs at a
     * later start.
     */
    public void batchMergerPlayRateDataOnThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                batchMergerPlayRateData();
            }
        }).start();
    }

    void batchMergerPlayRateData() {
        String state = Constant.JsonDataType.V3946_BATCH_MERGER_PLAY_RATE_DATA;
        if (JsonDaoHelper.getInstance().getDataById(state) != null) {
            return;
        }
        Long uid = UserService.getInstance().getUserBean().getUid();
        if (uid == null || uid <= 0) {
            return;
        }
        UBTRecordToDBUtils.bindVisitorDataToCurrUser(uid);
        Json marker = new Json();
        marker.setData_type(state);
        marker.setData("1");
        JsonDaoHelper.getInstance().addData(marker);
    }
}
