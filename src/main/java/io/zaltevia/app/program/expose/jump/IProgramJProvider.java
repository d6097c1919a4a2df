/*
 * Declares the program module's navigation service as an ARouter IProvider. Most methods open a
 * screen from a Context and Intent, or a purchase fragment for an album id; the recharge method
 * instead returns an Observable<Integer> for the caller to subscribe to.
 */
package io.zaltevia.app.program.expose.jump;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Observable;

public interface IProgramJProvider extends IProvider {

    void launchKnowledgeMainBusinessModuleListActivity(Context context, Intent intent);

    void launchKnowledgeMarketActivity();

    void launchKnowledgeMarketListActivity(Context context, Intent intent);

    void launchAlbumDetailActivity(Context context, Intent intent);

    void launchPurchaseFragment(FragmentActivity activity, long albumId);

    /**
     * Same as the two-argument overload, but also passes the page the purchase started from.
     */
    void launchPurchaseFragment(FragmentActivity activity, long albumId, String sourcePage);

    Observable<Integer> launchAlbumCoinRechargeFragment(AppCompatActivity appCompatActivity, double mProductFee, double useCoin, String mTransactionCode);
}
