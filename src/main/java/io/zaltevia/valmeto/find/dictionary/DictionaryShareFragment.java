/*
 * Shows a dialog holding a share panel for one dictionary item. launch checks the network, packs
 * eight values into the argument Bundle and shows the dialog; onCreateView inflates the layout,
 * binds views, then initView reads the arguments back and wires the listeners; onDestroyView
 * releases the bindings. When a share type is given, three tracking events are recorded: a click
 * event each time the view is built, an open event when a platform is picked, and a success event
 * from the share result callback.
 */
package io.zaltevia.valmeto.find.dictionary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

public class DictionaryShareFragment extends SkeletonBaseDialogFragment {

    /**
     * Bundle keys shared by launch, which writes each value, and initView, which reads it back;
     * both sides must use the same key.
     */
    private static final String TITLE = "TITLE";
    private static final String CONTENT = "CONTENT";
    private static final String LINK = "LINK";
    private static final String IMGURL = "IMGURL";
    private static final String DRAWABLE = "DRAWABLE";
    private static final String INFOTITLE = "INFOTITLE";
    private static final String RESID = "RESID";
    private static final String SHARETYPE = "SHARETYPE";

    /**
     * Filled by ButterKnife.bind in onCreateView and cleared by unbind in onDestroyView, so it is
     * only usable between the two.
     */
    @BindView(R.id.root_layout)
    public ConstraintLayout mRootLayout;
    @BindView(R.id.share_panel_view)
    public SharePanelView mSharePanelView;

    private String mTitlem;
    private String mContent;
    private String mImgUrl;
    private String mLink;
    private int mResource;
    private String mInfoTitle;
    private String mResId;
    private String mShareType;

    private Unbinder unbinder;

    private void initView() {

        // getArguments() is assumed non-null, which holds when the fragment is created through
        // launch since it always sets a Bundle.
        mTitlem = getArguments().getString(TITLE);
        mContent = getArguments().getString(CONTENT);
        mImgUrl = getArguments().getString(IMGURL);
        mLink = getArguments().getString(LINK);
        mResource = getArguments().getInt(DRAWABLE);
        mInfoTitle = getArguments().getString(INFOTITLE);
        mResId = getArguments().getString(RESID);
        mShareType = getArguments().getString(SHARETYPE);

        // Tapping the root layout closes the dialog.
        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DictionaryShareFragment.this.dismiss();
            }
        });

        mSharePanelView.setSharePanelClickListener(new SharePanelView.SharePanelClickListener() {
            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA platform) {
                // The analytics event is sent only when the host is MainActivity.
                if (getActivity() instanceof MainActivity) {
                    SensorDataWrapper.appSharePlatformClick("发现feed卡片", mResId, mInfoTitle,
                            UmengSocialManager.convertToSharePlatformName(platform), null);
                }
                if (mShareType != null) {
                    // For the open event mResId is the last of eleven arguments, while the success
                    // event below puts it tenth, followed by an empty string.
                    CustomEventSender.saveShareOpenEvent(mShareType, "", "", "", "",
                            UmengSocialManager.convertToShareCustomEventType(platform), "", "", "", "", mResId);
                }
                // Builds a web share with the title, text, image URL, a fixed icon from R.mipmap,
                // the link and the chosen platform; success is recorded through result, and cancel
                // does nothing.
                UmengSocialManager.getInstance().open(getActivity())
                        .setShareWeb(mTitlem, mContent, mImgUrl, R.mipmap.daily_recommend_icon,
                                mLink, platform)
                        .result(new UmengSocialManager.ShareResult() {
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                if (mShareType != null) {
                                    CustomEventSender.saveShareSuccessEvent(mShareType, "", "", "", "",
                                            UmengSocialManager.convertToShareCustomEventType(share_media), "", "", "", mResId, "");
                                }
                            }
                        }).cancel(new UmengSocialManager.ShareCancel() {
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                }).share();
                // The panel gets whatever the listener's base implementation returns, after the
                // share has been started.
                return super.onUmengSocialShare(platform);
            }
        });

        // Recorded in initView, so it fires each time the dialog's view is created, not only when
        // a platform is chosen.
        if (mShareType != null) {
            CustomEventSender.saveShareClickEvent(mShareType, "", "", "", "", "", "", "", "", mResId);
        }
    }

    public static void launch(FragmentActivity activity, String title, String content, String img,
                              int resource, String link, String infoTitle, String resId, String shareType) {
        // Without a connection no dialog is created and only a short toast is shown.
        if (NetWorkUtils.isNetConnect(activity)) {
            DictionaryShareFragment dictionaryShareFragment = new DictionaryShareFragment();

            Bundle bundle = new Bundle();
            bundle.putString(TITLE, title);
            bundle.putString(CONTENT, content);
            bundle.putString(IMGURL, img);
            bundle.putInt(DRAWABLE, resource);
            bundle.putString(LINK, link);
            bundle.putString(INFOTITLE, infoTitle);
            bundle.putString(RESID, resId);
            bundle.putString(SHARETYPE, shareType);
            dictionaryShareFragment.setArguments(bundle);
            // Shown through the activity's support fragment manager under a fixed tag.
            dictionaryShareFragment.show(activity.getSupportFragmentManager(), "DictionaryShareFragment");
        } else {
            ShowToast.Short(activity, "当前没有网络哦");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.find_share_dictionary, container, false);
        // Binding must come before initView, which uses mRootLayout and mSharePanelView straight
        // away.
        unbinder = ButterKnife.bind(this, root);
        initView();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only once onCreateView has run, so the check covers a view that was
        // never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
