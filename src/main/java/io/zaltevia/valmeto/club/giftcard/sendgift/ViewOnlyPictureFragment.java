/*
 * Shows a single image from a URL in a PhotoView inside a dialog fragment. launch stores the URL
 * in the arguments and adds the fragment through a transaction. onCreateView binds the view, reads
 * the URL, loads it with Picasso using a solid colour placeholder, and sets a tap handler that
 * closes the dialog.
 */
package io.zaltevia.valmeto.club.giftcard.sendgift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.util.PicassoHandler;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看照片
 */
public class ViewOnlyPictureFragment extends SkeletonBaseDialogFragment {
    /**
     * Bundle key shared by launch and onCreateView.
     */
    public static final String IMG_URL="IMG_URL";

    @BindView(R.id.photo_view)
    public PhotoView  mPhotoView;

    private Unbinder unbinder;
    /**
     * 照片
     */
    private String mImgUrl;

    private void initVClickListen() {
        // A single tap on the photo closes the dialog; PhotoView's zoom and pan gestures stay in
        // place.
        mPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                dismiss();
            }
        });
    }

    private void initView(){
        // The colour resource is the placeholder shown while the image loads.
        PicassoHandler.getInstance().load(getActivity(),mImgUrl,R.color.color_F5F6F7)
                .into(mPhotoView);
    }

    public static void launch(FragmentActivity activity,String photoUrl) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString(IMG_URL,photoUrl);
        ViewOnlyPictureFragment viewOnlyPictureFragment = (ViewOnlyPictureFragment)Fragment.instantiate(activity,ViewOnlyPictureFragment.class.getName(),bundle);
        // Added by tag with no container view; commitAllowingStateLoss keeps a launch after the
        // state has been saved from throwing.
        fragmentManager.beginTransaction().add(viewOnlyPictureFragment,"ViewOnlyPictureFragment").commitAllowingStateLoss();
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_only_picture, container, false);
        unbinder = ButterKnife.bind(this, view);
        // If there are no arguments, mImgUrl stays null and initView still runs.
        if (getArguments()!=null){
            mImgUrl = getArguments().getString(IMG_URL);
        }
        initView();
        initVClickListen();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because unbind throws IllegalStateException when called a second time.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
