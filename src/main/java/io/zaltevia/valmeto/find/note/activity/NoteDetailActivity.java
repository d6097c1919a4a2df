/*
 * Shows one note in detail: a title fragment and an interaction fragment around a list that holds
 * an image pager, the note text and, when present, a link to its first section. mResourceId comes
 * from the KEY_RESOURCE_ID extra, which launch() or the route sets and the companion Autowired
 * class injects. initViews attaches the fragments, sets up the list and has a presenter request
 * the detail. The presenter answers through onResponseDetail, onEmptyDetail or onErrorDetail, and
 * a LoginEvent repeats the request.
 */
package io.zaltevia.valmeto.find.note.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.ActivityNoteDetailBinding;
import io.zaltevia.valmeto.find.note.adapter.NoteMutiAdapter;
import io.zaltevia.valmeto.find.note.fragment.NoteInteractionCompFragment;
import io.zaltevia.valmeto.find.note.fragment.NoteTitleCompFragment;
import io.zaltevia.valmeto.find.note.item.HorizontalImageViewPagerItem;
import io.zaltevia.valmeto.find.note.item.NoteBottomSectionItem;
import io.zaltevia.valmeto.find.note.item.NoteContentItem;
import io.zaltevia.valmeto.find.topic.TopicCircleActivity;
import io.zaltevia.valmeto.module.find.contract.FindDetailContract;
import io.zaltevia.valmeto.module.find.presenter.FindDetailPresenter;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseDataBindingActivity;
import io.zaltevia.lib.basic.event.LoginEvent;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.model.SectionModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/find/NoteDetailActivity")
public final class NoteDetailActivity extends SkeletonBaseDataBindingActivity<ActivityNoteDetailBinding>
        implements FindDetailContract.IView {

    private FindDetailPresenter mPresenter;
    public static final String KEY_RESOURCE_ID = "KEY_RESOURCE_ID";

    private NoteMutiAdapter mAdapter;
    private NoteTitleCompFragment mTitleCompFragment;
    private NoteInteractionCompFragment mInteractionCompFragment;

    /**
     * Public and non-final because the injector assigns it directly; it stays null if the extra is
     * missing and is passed on as is.
     */
    @Autowired(name = NoteDetailActivity.KEY_RESOURCE_ID)
    public String mResourceId;

    private void initFragment() {
        // The tags "0" and "11" let restored fragments be found after recreation; when both exist
        // they are reused instead of being added again.
        mTitleCompFragment = (NoteTitleCompFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(0));
        mInteractionCompFragment = (NoteInteractionCompFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(11));
        if (mTitleCompFragment != null && mInteractionCompFragment != null) {
            return;
        }
        mTitleCompFragment = NoteTitleCompFragment.newInstance();
        mInteractionCompFragment = NoteInteractionCompFragment.newInstance();
        // commit() schedules the transaction rather than running it at once.
        getSupportFragmentManager().beginTransaction()
                .add(mBinding.fcTitle.getId(), mTitleCompFragment, String.valueOf(0))
                .add(mBinding.fcInteract.getId(), mInteractionCompFragment, String.valueOf(11))
                .commit();
    }

    private void initRecycler() {
        mAdapter = new NoteMutiAdapter();
        mBinding.noteDetailContainer.setLayoutManager(new LinearLayoutManager(this));
        mBinding.noteDetailContainer.setAdapter(mAdapter);
        mAdapter.setClickCallback(new NoteMutiAdapter.ClickCallback() {
            @Override
            public void clickSection(long id) {
                // The section id carried by NoteBottomSectionItem opens that topic circle.
                TopicCircleActivity.launch(NoteDetailActivity.this.getActivityContext(), id);
            }
        });
    }

    /**
     * Uses a plain explicit intent with the id under KEY_RESOURCE_ID instead of going through the
     * route.
     */
    public static void launch(Context context, String resourceId) {
        Intent noteDetailIntent = new Intent(context, NoteDetailActivity.class);
        noteDetailIntent.putExtra(NoteDetailActivity.KEY_RESOURCE_ID, resourceId);
        context.startActivity(noteDetailIntent);
    }

    private void requestData() {
        // Kept in a field because onLoginEvent reuses it for the same id.
        mPresenter = new FindDetailPresenter(this,this,true);
        mPresenter.onRequestFindDetail(mResourceId);
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_note_detail;
    }

    @Override
    public void initViews() {
        // Fragments and the adapter are created before the request, since onResponseDetail writes
        // to both.
        initFragment();
        initRecycler();
        requestData();
    }

    @Override
    public void onEmptyDetail(Throwable throwable) {
        hideLoadingDialog();
        mBinding.emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Ends in the same state as onEmptyDetail: the dialog is hidden and the empty view is shown.
     */
    @Override
    public void onErrorDetail(Throwable throwable) {
        hideLoadingDialog();
        mBinding.emptyView.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent){
        // Repeats the request with the same id, and its answer again goes through
        // onResponseDetail, which rebuilds the list.
        mPresenter.onRequestFindDetail(mResourceId);
    }

    @Override
    public void onResponseDetail(FindDetailModel findDetailModel) {
        hideLoadingDialog();
        mBinding.emptyView.setVisibility(View.GONE);

        mTitleCompFragment.updateFragment(findDetailModel);
        mInteractionCompFragment.updateFragment(findDetailModel, 0);

        // A raw List because it mixes item types: pager, content and an optional section.
        List items = new ArrayList<>();
        // 处理列表
        List<SectionModel> sections = findDetailModel.getSections();
        // depend detail api result model
        items.add(new HorizontalImageViewPagerItem(findDetailModel.getNoteImages()));
        items.add(new NoteContentItem(findDetailModel.getInfoTitle(), findDetailModel.getInfoContent()));
        // Only the first section is shown; for example, sections [A, B] give three items ending
        // with A's id and name, while null or empty gives two items.
        if (sections != null && !sections.isEmpty()){
            SectionModel sectionModel = sections.get(0);
            items.add(new NoteBottomSectionItem(sectionModel.getId(), sectionModel.getName()));
        }
        // The list is built from scratch on each response and handed to the adapter.
        mAdapter.setItems(items);
    }
}
