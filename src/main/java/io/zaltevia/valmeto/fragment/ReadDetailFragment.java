/*
 * Shows a single content image scaled to the screen width and opens a full picture viewer when the
 * image is tapped. setImageInfo must be called before the view is created, because onCreateView
 * reads imageUrl right away to load the image and bind the click.
 */
package io.zaltevia.valmeto.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jakewharton.rxbinding2.view.RxView;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.viewpicture.ViewPictureFragment;
import io.reactivex.functions.Consumer;

public class ReadDetailFragment extends NetworkFragment {

    /**
     * Passed with imageUrl to the picture viewer on click; set only through setImageInfo.
     */
    private long contentId;
    private String imageUrl;
    @InjectView(R.id.img_content)
    ImageView mImgContent;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_read_details, container, false);
        ButterKnife.inject(this, view);

        // Runs after inject, since loadImage needs mImgContent; with an empty or null imageUrl the
        // image is hidden.
        loadImage();

        bindImageClick();

        return view;
    }

    /**
     * Every tap checks connectivity at that moment, so a tap while offline shows a toast instead
     * of opening the viewer.
     */
    private void bindImageClick() {
        RxView.clicks(mImgContent).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if( !NetworkUtils.isNetworkConnected(getActivity())) {
                    ToastUtils.show(getActivity(), "网络链接失败！");
                } else {
                    ViewPictureFragment.launch(getActivity(), imageUrl, contentId);
                }
            }
        });
    }

    public void setImageInfo(String imageUrl, long contentId) {
        this.imageUrl = imageUrl;
        this.contentId = contentId;
    }

    private void loadImage() {
        if( TextUtils.isEmpty( imageUrl ) ) {
            mImgContent.setVisibility( View.GONE );
            return;
        }
        // Integer division runs before multiplying, so a 1080 px wide screen gives 1080 / 75 = 14,
        // then 14 * 26 = 364 px of height rather than 374.
        int mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // 图片按屏幕宽度加载，高宽比为 26:75
        Picasso.get()
                .load( imageUrl )
                .resize( mScreenWidth, mScreenWidth / 75 * 26)
                .into(  mImgContent );
    }

    @Override
    public long getCurrentPosition() {
        // The position comes from the shared media player state receiver, not from anything this
        // fragment holds.
        return MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getPosition();
    }

    @Override
    public void onNetworkConnected(int networkType) {
        handleNetworkConnected();
    }

    @Override
    public void onNetworkDisconnected(int networkType) {
        handleNetworkDisconnected();
    }

}
