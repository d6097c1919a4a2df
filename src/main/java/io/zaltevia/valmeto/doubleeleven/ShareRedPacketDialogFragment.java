/*
 * Shows a full-screen dialog that invites the user to share a red packet, with loading and
 * first-share reporting done through ShareRedPacketPresenter. A show overload puts the title, plus
 * an optional source or red packet id, into the arguments. onCreateView binds the views and asks
 * the presenter for share info, which comes back through onDataLoaded or onError. Tapping share
 * hides the card and opens a share popup. Picking a platform calls shareTo, which either reports a
 * first share and resumes in onShareConfirmed, or shares the model's link directly. Dismissing the
 * popup closes the dialog through onclickClose.
 */
package io.zaltevia.valmeto.doubleeleven;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseDialogFragment;
import io.zaltevia.valmeto.doubleeleven.api.RedPacketShareModel;
import io.zaltevia.valmeto.share.ShareHelper;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.view.SharePopupWindow;
import io.zaltevia.valmeto.wxapi.WXPayEntryActivity;
import io.valmeto.sdk.ubt.collect.UbtCollector;

public class ShareRedPacketDialogFragment extends SkeletonBaseDialogFragment implements ShareRedPacketContract.ShareRedPacketView
{
    private static final String SHARE_TITLE_KEY = "share_title";
    private static final String REDPACKET_ID_KEY = "repacketId";
    @InjectView(R.id.cl_parent)
    ConstraintLayout mClParent;
    @InjectView(R.id.rl_background)
    ConstraintLayout mRlBackground;
    @InjectView(R.id.txt_content)
    TextView mTxtContent;
    @InjectView(R.id.txt_title)
    TextView mTxtTitle;
    @InjectView(R.id.btn_close)
    ImageView mBtnClose;

    private static final String SOURCE_KEY = "source";
    private ShareRedPacketPresenter presenter;
    /**
     * Null until onDataLoaded receives a model; shareTo does nothing while it is null.
     */
    private RedPacketShareModel redPacketModel;
    /**
     * Holds the chosen platform while the first-share report is pending, so onShareConfirmed can
     * resume sharing to the same one.
     */
    private SHARE_MEDIA shareMedia;
    private SharePopupWindow sharePopup;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        View view = inflater.inflate( R.layout.fragment_share_red_packet_dialog, container, false );
        ButterKnife.inject( this, view );

        // The presenter must exist before loadRedPacket, which uses it at once; its results come
        // back to this fragment through the view contract.
        presenter = new ShareRedPacketPresenter( this, getActivity() );

        loadRedPacket();
        return view;
    }

    @OnClick( R.id.btn_close )
    public void onclickClose()
    {
        dismiss();
        if ( getArguments().getString( SHARE_TITLE_KEY ).equals( WXPayEntryActivity.class.getName() ) )
        {
        }
        UbtCollector.trackRedPacketClose( "1" );
    }

    @OnClick( R.id.btn_share )
    public void onclickShare()
    {
        // Hiding the card and close button leaves only the dimmed dialog behind the share popup,
        // which is anchored at the bottom of the parent layout.
        mRlBackground.setVisibility( View.GONE );
        mBtnClose.setVisibility( View.GONE );
        sharePopup = new SharePopupWindow.SharePopupWindowBuilder( getActivity() )
                .setLocation( mClParent, Gravity.BOTTOM, 0, 0 )
                .setSource( "CollarRedEnvelope" )
                .setOnShareSelectedListener( new SharePopupWindow.OnShareSelectedListener()
                {
                    @Override
                    public boolean onShareSelected( SharePopupWindow popupWindow, SHARE_MEDIA share_media )
                    {
                        shareTo( share_media );
                        UbtCollector.trackShareClick( "23", "", "", "", "", ShareHelper.getMediaName( share_media ), "", "", "" );
                        return true;
                    }
                } )
                .setOnDismissListener( new PopupWindow.OnDismissListener()
                {
                    @Override
                    public void onDismiss()
                    {
                        // Any dismissal of the popup, including the one shareTo triggers after a
                        // direct share, closes the dialog and records the close event.
                        onclickClose();
                    }
                } )
                .build();
        sharePopup.show();
        UbtCollector.trackShareShow( "23", "", "", "", "", "", "", "" );
    }

    /**
     * Does nothing until the model has loaded. On a first share it only stores the platform and
     * asks the presenter to report it, leaving the popup open; sharing continues when
     * onShareConfirmed clears the flag and calls back here. Otherwise it shares the model's words,
     * icon and red packet link through ShareHelper, then dismisses the popup, which also closes
     * this dialog.
     */
    private void shareTo( SHARE_MEDIA share_media )
    {
        if ( redPacketModel != null )
        {
            if ( redPacketModel.getFirstShare() )
            {
                shareMedia = share_media;
                presenter.reportFirstShare( redPacketModel.getRepacketId() );
            }
            else
            {
                // The activity is captured in a final local so that the result listener can show
                // its toast on it.
                final FragmentActivity activity = getActivity();
                ShareHelper.with( activity ).setMedia( share_media ).setTitle( redPacketModel.getWechatShareWords() )
                        .setContent( redPacketModel.getWechatShareWordsAst() )
                        .setImageUrl( redPacketModel.getIconUrl() )
                        .setUrl( redPacketModel.getRedPacketUrl() )
                        .setListener( new ShareHelper.OnShareResultListener()
                        {
                            @Override
                            public void onShareResult( SHARE_MEDIA share_media, boolean isSuccess )
                            {
                                UbtCollector.trackShareResult( "23", "", "", "", "", ShareHelper.getMediaName( share_media ), "", "", "" );

                                if ( isSuccess )
                                    ToastUtils.show( activity, "分享成功！" );
                            }
                        } )
                        .share();
                if ( sharePopup != null && sharePopup.isShowing() )
                    sharePopup.dismiss();
            }
        }
    }

    @Override
    public void onError( Throwable throwable )
    {
        // Any load failure closes the dialog without showing a message.
        dismiss();
    }

    @Override
    public void onDataLoaded( RedPacketShareModel redPacketModel )
    {
        // The title from the arguments is set even when the model is null.
        mTxtTitle.setText( getArguments().getString( SHARE_TITLE_KEY ) );
        if ( redPacketModel != null )
        {
            this.redPacketModel = redPacketModel;
            mTxtContent.setText( redPacketModel.getPopupWords() );
        }
    }

    @Override
    public void onShareConfirmed( boolean isFirstShare )
    {
        // The flag is cleared first so that shareTo takes the direct-share branch instead of
        // reporting again; shareMedia is the platform stored before the report.
        redPacketModel.setFirstShare( false );
        shareTo( shareMedia );
    }

    @Override
    public void onShareFailed( Throwable throwable )
    {
        // A failed report shows only a toast; the dialog stays open.
        ToastUtils.show( getActivity(), throwable.getMessage() );
    }


    @Override
    public void onStart()
    {
        super.onStart();

        // The dialog window exists by onStart, so the full-screen size, dim, animation and
        // transparent background are applied each time the dialog starts.
        Window window = getDialog().getWindow();
        if ( window != null )
        {
            WindowManager.LayoutParams params = window.getAttributes();
            //设置宽高满屏
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            //设置背景窗口透明度
            params.dimAmount = 0.8f;
            //设置对话框弹出动画
            window.setAttributes( params );
            window.setWindowAnimations( R.style.PayWindowAnimation );
            //设置对话框背景透明
            window.setBackgroundDrawableResource( android.R.color.transparent );
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Drops the injected view references once the view hierarchy is destroyed.
        ButterKnife.reset( this );
    }

    private void loadRedPacket()
    {
        Bundle arguments = getArguments();
        // Falls back to id 0 when the dialog was opened through a show overload that stores no id.
        presenter.loadShareInfo( getActivity(), arguments.getLong( REDPACKET_ID_KEY, 0 ) );
    }

    /**
     * Each show overload builds the argument bundle and adds the dialog in a fragment transaction
     * under a shared tag; commit is asynchronous, so the dialog appears after the current work on
     * the main thread finishes.
     */
    public static void show( FragmentActivity fragmentActivity, String shareTitle )
    {
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString( SHARE_TITLE_KEY, shareTitle );
        ShareRedPacketDialogFragment dialogFragment = ( ShareRedPacketDialogFragment ) Fragment.instantiate( fragmentActivity, ShareRedPacketDialogFragment.class.getName(), bundle );
        fm.beginTransaction().add( dialogFragment, "ShareRedPacketDialogFragment" ).commit();
    }

    public static void show( FragmentActivity fragmentActivity, String shareTitle, String source )
    {
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString( SHARE_TITLE_KEY, shareTitle );
        bundle.putString( SOURCE_KEY, source );
        ShareRedPacketDialogFragment dialogFragment = ( ShareRedPacketDialogFragment ) Fragment.instantiate( fragmentActivity, ShareRedPacketDialogFragment.class.getName(), bundle );
        fm.beginTransaction().add( dialogFragment, "ShareRedPacketDialogFragment" ).commit();
    }

    /**
     * This is the only overload that supplies a red packet id for loadShareInfo.
     */
    public static void show( FragmentActivity fragmentActivity, String shareTitle, long repacketId )
    {
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString( SHARE_TITLE_KEY, shareTitle );
        bundle.putLong( REDPACKET_ID_KEY, repacketId );
        ShareRedPacketDialogFragment dialogFragment = ( ShareRedPacketDialogFragment ) Fragment.instantiate( fragmentActivity, ShareRedPacketDialogFragment.class.getName(), bundle );
        fm.beginTransaction().add( dialogFragment, "ShareRedPacketDialogFragment" ).commit();
    }

}
