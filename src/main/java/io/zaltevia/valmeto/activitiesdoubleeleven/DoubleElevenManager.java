package io.zaltevia.valmeto.activitiesdoubleeleven;

import android.content.Context;

import io.reactivex.Observable;

/**
 * The Double-11 campaign as the content page, the news list and the jump router ask about it:
 * each question is answered by ActivityBigEventManager, which holds the campaign's config. The
 * state numbers are its steps (ActivityBigEventManager.ActivityStep: 1 preheating, 2 official,
 * 3 encore, 4 end, 0 none).
 */
public class DoubleElevenManager {

    private static final DoubleElevenManager INSTANCE = new DoubleElevenManager();

    public static DoubleElevenManager getInstance() {
        return INSTANCE;
    }

    private DoubleElevenManager() {
    }

    public Observable<Integer> queryStatus(Context context) {
        return ActivityBigEventManager.getInstance().getActivitiesStep(context);
    }

    public Observable<Integer> checkVipLogStatus(Context context) {
        return queryStatus(context);
    }

    public Observable<Integer> observeGiftState(Context context) {
        return queryStatus(context);
    }

    public Observable<Boolean> checkActivityAvailable(Context context) {
        return ActivityBigEventManager.getInstance().duringOfficialActivities(context);
    }

    /**
     * The campaign page's address, or "" when there is none.
     */
    public Observable<String> requestActivityUrl(Context context) {
        return ActivityBigEventManager.getInstance().getActivitiesUrl(context);
    }

    public Observable<String> requestGift(Context context) {
        return requestActivityUrl(context);
    }
}
