/*
 * Three-tab notes screen that holds note, collect and stamp fragments in a ViewPager, with tab
 * labels whose colour and weight follow the selected page. onCreate injects the views, builds the
 * pager and registers on the default EventBus, which onDestroy unregisters. On resume it reloads
 * or drops collected notes according to two config flags. The new stamps marker stays visible
 * until the stamp tab is selected, which writes false to a stored preference. Fragments call back
 * through FragmentCallback to set the collect count or ask for a reload. A NoteCheckPhotoEvent
 * hides the note fragment until a result with request code 7783 shows it again.
 */
package io.zaltevia.valmeto.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.TabPagerAdapter;
import io.zaltevia.valmeto.base.FragmentCallback;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.event.NoteCheckPhotoEvent;
import io.zaltevia.valmeto.fragment.CollectFragment;
import io.zaltevia.valmeto.fragment.NoteFragment;
import io.zaltevia.valmeto.fragment.StampFragment;
import io.zaltevia.valmeto.config.PreferenceManager;
import io.zaltevia.valmeto.view.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class NotesDriftActivity extends SkeletonBaseActivity implements ViewPager.OnPageChangeListener, FragmentCallback {


    @InjectView(R.id.note_collect_count)
    TextView noteCollectCount;
    @InjectView(R.id.note_layout)
    TextView noteLayout;
    @InjectView(R.id.collect_layout)
    TextView collectLayout;
    @InjectView(R.id.stamp_layout)
    TextView stampLayout;
    @InjectView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;

    private FragmentManager fragmentManager;
    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private ProgressDialog progressDialog;
    @InjectView(R.id.loadingView)
    LoadingView loadingView;

    /**
     * Kept as fields so that callbacks, events and results can reach each fragment directly.
     */
    private NoteFragment noteFragment;
    private CollectFragment collectFragment;
    private StampFragment stampFragment;

    @InjectView(R.id.new_stamps_marker)
    View newStampsMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_drift);
        ButterKnife.inject(this);
        // Must follow inject, because setupViewPager and onPageSelected use the injected views.
        setupViewPager();
        loadingView.setLoading(false);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A collect flag of 1 reloads the cached notes; otherwise a discard flag of 2 drops the
        // collected note; any other combination does nothing.
        if (MainApplication.getConfig().getNote_is_collet() == 1) {
            if (collectFragment != null) {
                collectFragment.loadCachedNotes();
            }
        } else {
            if (MainApplication.getConfig().getNote_is_discard() == 2) {
                if (collectFragment != null) {
                    collectFragment.dropCollectedNote();
                }
            }
        }
        // The default is true, so the marker shows until onPageSelected(2) first stores false.
        boolean showMarker = PreferenceManager.getInstance().getBoolean("SHOW_NEW_STAMPS_MARKER", true);
        newStampsMarker.setVisibility(showMarker ? View.VISIBLE : View.GONE);
    }

    private void setupViewPager() {
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        noteFragment = new NoteFragment();
        collectFragment = new CollectFragment();
        stampFragment = new StampFragment();
        // The order of insertion fixes the page indices 0 note, 1 collect and 2 stamp that the tab
        // clicks and onPageSelected rely on.
        fragments.add(noteFragment);
        fragments.add(collectFragment);
        fragments.add(stampFragment);
        pagerAdapter = new TabPagerAdapter(fragmentManager, fragments);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        // 最多预加载固定 page 数
        viewpager.setOffscreenPageLimit(2);
        // With three pages, a limit of 2 keeps every fragment alive, so switching tabs does not
        // recreate them.
        viewpager.addOnPageChangeListener(this);
        // Called directly to style the tabs for the first page, because the listener is added
        // after setCurrentItem(0).
        onPageSelected(0);
    }

    @Override
    protected void onDataLoaded(final JSONObject jsonObject, final int requestId) {

    }

    @Override
    protected Map<String, String> getRequestParams(final int requestId) {
        return null;
    }

    @OnClick(R.id.bottom_layout)
    public void onClickAddNote() {
        // The add note bar that starts this is only visible while page 0 is selected.
        Intent intent = new Intent(this, NewNoteActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.note_layout)
    public void onClickNote() {
        // Tab clicks only move the pager; the pager's onPageSelected callback then restyles the
        // labels.
        viewpager.setCurrentItem(0);
    }

    @OnClick(R.id.collect_layout)
    public void onClickCollect() {
        viewpager.setCurrentItem(1);
    }

    @OnClick(R.id.stamp_layout)
    public void onClickStamp() {
        viewpager.setCurrentItem(2);
    }

    @OnClick(R.id.back_icon)
    public void onClickBack() {
        finish();
    }

    @Subscribe
    public void onRequireNoteCheckPhoto(NoteCheckPhotoEvent event) {
        if (noteFragment != null) {
            noteFragment.setHidden(true);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only this request code restores the note fragment; any other code takes the default
            // branch.
            case 7783:
                if (noteFragment != null) {
                    noteFragment.setHidden(false);
                }
                break;
            default:
                // Any other result cancels the progress dialog if one exists.
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                break;
        }
    }

    @Override
    public void setCollectCount(final String collectCount) {
        noteCollectCount.setText(collectCount);
    }

    @Override
    public void onRefreshCollect(final boolean isRefresh) {
        // Skips the reload while the activity is finishing.
        if (collectFragment != null && !isFinishing()) {
            collectFragment.loadCachedNotes();
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int
            positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(final int position) {
        // Each case makes one label orange and bold and the other two gray and normal; a position
        // outside 0 to 2 only reaches setCurrentItem below.
        switch (position) {
            case 0:
                final int accentTextColor = getResources().getColor(R.color.orange);
                final Typeface boldTypeface = Typeface.DEFAULT_BOLD;
                final int grayTextColor = getResources().getColor(R.color.gray);
                final Typeface normalTypeface = Typeface.DEFAULT;

                noteLayout.setTextColor(accentTextColor);
                noteLayout.setTypeface(boldTypeface);
                collectLayout.setTextColor(grayTextColor);
                collectLayout.setTypeface(normalTypeface);
                stampLayout.setTextColor(grayTextColor);
                stampLayout.setTypeface(normalTypeface);

                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                noteLayout.setTextColor(getResources().getColor(R.color.gray));
                noteLayout.setTypeface(Typeface.DEFAULT);
                collectLayout.setTextColor(getResources().getColor(R.color.orange));
                collectLayout.setTypeface(Typeface.DEFAULT_BOLD);
                stampLayout.setTextColor(getResources().getColor(R.color.gray));
                stampLayout.setTypeface(Typeface.DEFAULT);

                bottomLayout.setVisibility(View.GONE);
                break;
            case 2:
                noteLayout.setTextColor(getResources().getColor(R.color.gray));
                noteLayout.setTypeface(Typeface.DEFAULT);
                collectLayout.setTextColor(getResources().getColor(R.color.gray));
                collectLayout.setTypeface(Typeface.DEFAULT);
                stampLayout.setTextColor(getResources().getColor(R.color.orange));
                stampLayout.setTypeface(Typeface.DEFAULT_BOLD);

                bottomLayout.setVisibility(View.GONE);

                // Storing false keeps the marker hidden on later onResume calls as well.
                PreferenceManager.getInstance().putBoolean("SHOW_NEW_STAMPS_MARKER", false);
                newStampsMarker.setVisibility(View.GONE);
                break;
        }
        viewpager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // do nothing
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a showing dialog before the activity goes away, so it does not outlive the
        // activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
