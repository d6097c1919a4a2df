/*
 * Provides navigation entry points into the program module for other modules, registered with
 * ARouter at "/program/JumpServiceImpl". Some methods navigate by route path, some delegate to
 * static launch helpers on the purchase and recharge fragments, and the rest start an activity
 * from a caller-built Intent. Only launchAlbumCoinRechargeFragment returns an Observable; the
 * other methods just start the screen.
 */
package io.zaltevia.app.program.serviceimpl;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.program.activity.AlbumDetailActivity;
import io.zaltevia.app.program.activity.KnowledgeMainBusinessModuleListActivity;
import io.zaltevia.app.program.activity.KnowledgeMarketListActivity;
import io.zaltevia.app.program.expose.jump.IProgramJProvider;
import io.zaltevia.app.program.fragment.AlbumCoinRechargeFragment;
import io.zaltevia.app.program.fragment.PurchaseFragment;
import io.reactivex.Observable;

@Route(path = "/program/" + "JumpServiceImpl")
public class ProgramJProviderImpl implements IProgramJProvider {

    @Override
    public void launchKnowledgeMarketActivity() {
        // Uses the route path, so the activity class is resolved by ARouter's registry rather than
        // referenced here.
        ARouter.getInstance().build("/program/KnowledgeMarketActivity").navigation();
    }

    @Override
    public void launchPurchaseFragment(FragmentActivity activity, long columnId) {
        // The two overloads differ in more than the extra argument: this one calls launch, while
        // the one with programIds calls launchWithNoRx.
        PurchaseFragment.launch(activity, columnId);
    }

    @Override
    public void launchPurchaseFragment(FragmentActivity activity, long columnId, String programIds) {
        PurchaseFragment.launchWithNoRx(activity, columnId, programIds);
    }

    @Override
    public Observable<Integer> launchAlbumCoinRechargeFragment(AppCompatActivity activity, double coinNum, double money, String programIds) {
        // Whatever the recharge fragment emits reaches the caller unchanged through the returned
        // Observable.
        return AlbumCoinRechargeFragment.launch(activity, coinNum, money, programIds);
    }

    @Override
    public void launchKnowledgeMarketListActivity(Context context, Intent intent){
        // The caller's Intent is modified in place: only its target class is overwritten, so any
        // extras the caller put on it reach the activity. When context is not an Activity, the
        // caller must already have set FLAG_ACTIVITY_NEW_TASK for startActivity to be accepted.
        intent.setClass(context,KnowledgeMarketListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void launchKnowledgeMainBusinessModuleListActivity(Context context, Intent intent){
        intent.setClass(context,KnowledgeMainBusinessModuleListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void launchAlbumDetailActivity(Context context, Intent intent){
        intent.setClass(context,AlbumDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void init(Context context) {

    }
}
