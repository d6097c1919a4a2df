/*
 * Shows the stamp list. When its view is created, the fragment wires the adapter and asks the
 * server for stamp groups newer than the latest stored one. StampsResponseListener copies each
 * returned group and its stamps into StampGroupDao and StampManager. refreshLocalData then feeds
 * cached notes, stored groups and stamps into the adapter and clears the loading state. A reward
 * click from the adapter runs collectReward, which shows a progress dialog and posts the group id;
 * CollectRewardListener then marks the group collected and updates the user's points. The
 * destroyed flag and the progressDialog field are shared by these callbacks, so late responses
 * skip torn-down views and dismissed dialogs.
 */
package io.zaltevia.valmeto.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import io.zaltevia.bean.Json;
import io.zaltevia.bean.Stamp;
import io.zaltevia.bean.StampGroup;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.StampGroupAdapter;
import io.zaltevia.valmeto.api.SimpleResponseModel;
import io.zaltevia.valmeto.api.StampGroupModel;
import io.zaltevia.valmeto.api.StampModel;
import io.zaltevia.valmeto.api.StampsResponseModel;
import io.zaltevia.valmeto.base.BaseFragment;
import io.zaltevia.valmeto.bean.NoteDetails;
import io.zaltevia.valmeto.cache.JsonCacheManager;
import io.zaltevia.valmeto.data.StampGroupDao;
import io.zaltevia.valmeto.data.StampManager;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.network.ApiRequest;
import io.zaltevia.valmeto.net.ContextErrorListener;
import io.zaltevia.valmeto.net.ErrorListeners;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.view.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StampFragment extends BaseFragment {
    @InjectView(R.id.list_view)
    ListView mListView;
    @InjectView(R.id.loading_view)
    LoadingView mLoadingView;
    /**
     * Receives the notes, groups and stamps that refreshLocalData pushes in; a new one is created
     * for each view in setupList.
     */
    private StampGroupAdapter adapter;
    /**
     * Set true in onDestroyView; refreshLocalData checks it because network callbacks can arrive
     * after the injected views were nulled.
     */
    private boolean destroyed;
    /**
     * Non-null only while the reward dialog is up; the dismiss listener nulls it, and both reward
     * callbacks test it before use.
     */
    private ProgressDialog progressDialog;

    @Override
    public @Nullable View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_stamp, viewGroup, false);
        // Injection must come before setupList, which calls mListView.setAdapter.
        ButterKnife.inject(this, view);
        // Cleared here because the same fragment instance can build a new view after an earlier
        // onDestroyView.
        destroyed = false;
        setupList();
        loadStamps();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mLoadingView is null before onCreateView and after reset, so a visibility change at
        // those times does nothing.
        if (isVisibleToUser && mLoadingView != null) {
            refreshLocalData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        destroyed = true;
    }

    private void loadStamps() {
        Map<String, Object> params = createParams();
        // only fetch stamp groups newer than the ones already stored
        long sinceId = StampGroupDao.getInstance().getLatestId();
        // A latest id of 0 or less, as with an empty store, leaves sinceId out, so the request
        // carries no lower bound.
        if (sinceId > 0) {
            params.put("sinceId", sinceId);
        }

        // Failures go only to the default error listener; the loading state is cleared by
        // refreshLocalData, which this request reaches only for a successful response with at
        // least one group.
        ApiRequest request = new ApiRequest<StampsResponseModel>(getHostActivity(), "https://api.reader.example/noteDrift/stamps",
                params, StampsResponseModel.class, new StampsResponseListener(), ErrorListeners.defaultListener());
        RequestManager.getInstance().addRequest(request);
    }

    private void setupList() {
        adapter = new StampGroupAdapter(getHostActivity());
        adapter.setListener(new StampGroupAdapter.OnRewardInfoClickListener() {
            @Override
            public void onRewardInfoClick(long groupId) {
                collectReward(groupId);
            }
        });
        mListView.setAdapter(adapter);
    }

    private void refreshLocalData() {
        if (destroyed) {
            return;
        }

        // Notes come from the JSON cache under the key NoteCacheList and are parsed by Gson into
        // NoteDetails.
        Json json = JsonCacheManager.getInstance().getJson("NoteCacheList");
        if (json != null && json.getData() != null) {
            NoteDetails noteDetails = new Gson().fromJson(json.getData(), NoteDetails.class);
            adapter.setNotes(noteDetails.getNotes());
        } else {
            // With no cached notes, the adapter gets an empty list instead of keeping notes from
            // an earlier refresh.
            adapter.setNotes(new ArrayList(0));
        }

        List<StampGroup> groups = StampGroupDao.getInstance().getAll();
        adapter.setGroups(groups);

        List<Stamp> stamps = StampManager.getInstance().getAll();
        adapter.setStamps(stamps);

        // One notify after all three setters, so the list redraws once with a consistent set.
        adapter.notifyDataSetChanged();
        // Switches the LoadingView away from its loading text to the content child.
        mLoadingView.setLoading(false);
    }

    private void collectReward(long groupId) {
        progressDialog = new ProgressDialog(getHostActivity());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("领取奖励中，请稍候.....");
        progressDialog.setCanceledOnTouchOutside(false);
        // Nulling the field on dismiss is how the success and error callbacks learn that the
        // dialog is gone.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                progressDialog = null;
            }
        });
        progressDialog.show();

        Map<String, Object> params = createParams();
        params.put("groupId", groupId);

        ApiRequest request = new ApiRequest<SimpleResponseModel>(getHostActivity(), "https://api.reader.example/noteDrift/stamps/collectReward",
                params, SimpleResponseModel.class, new CollectRewardListener(groupId), new ContextErrorListener(getHostActivity()) {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                super.onErrorResponse(error);
            }
        });
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    protected Map<String, String> getRequestParams(int method) {
        // Returns the inherited requestParams unchanged; the requests in this class build their
        // own maps with createParams.
        return requestParams;
    }

    @Override
    protected void onJsonResponse(JSONObject response, int type) {

    }

    private class StampsResponseListener implements Response.Listener<StampsResponseModel> {
        @Override
        public void onResponse(StampsResponseModel response) {
            handleStampsResponse(response);
        }

        public void handleStampsResponse(StampsResponseModel responseModel) {
            // Nothing is saved or refreshed unless status is 1 and at least one group came back.
            if (responseModel.status != 1 || responseModel.stampGroups == null || responseModel.stampGroups.length == 0) {
                return;
            }
            StampGroupDao stampGroupDao = StampGroupDao.getInstance();
            StampManager stampManager = StampManager.getInstance();
            for (StampGroupModel stampGroupModel:responseModel.stampGroups) {
                StampGroup stampGroup = new StampGroup();
                stampGroup.setId(stampGroupModel.id);
                stampGroup.setName(stampGroupModel.name);
                stampGroup.setDescription(stampGroupModel.description);
                stampGroup.setImage_url(stampGroupModel.imageUrl);

                // A group without a reward object is stored with 0 points and marked not
                // collected.
                if (stampGroupModel.reward != null) {
                    stampGroup.setReward_points(stampGroupModel.reward.points);
                    stampGroup.setReward_collected(stampGroupModel.reward.collected);
                } else {
                    stampGroup.setReward_points(0);
                    stampGroup.setReward_collected(false);
                }
                stampGroupDao.save(stampGroup);

                if (stampGroupModel.stamps != null) {
                    for (StampModel stampModel:stampGroupModel.stamps) {
                        Stamp stamp = new Stamp();
                        stamp.setId(stampModel.id);
                        stamp.setName(stampModel.name);
                        stamp.setImage_url(stampModel.imageUrl);
                        // Each stamp is linked to the group it was nested under and stored as not
                        // yet viewed.
                        stamp.setStamp_group_id(stampGroupModel.id);
                        stamp.setViewed(false);
                        stampManager.save(stamp);
                    }
                }
            }
            // Runs once, after every group and stamp has been saved, not once per group.
            refreshLocalData();
        }
    }

    private class CollectRewardListener implements Response.Listener<SimpleResponseModel> {
        /**
         * The group the request was made for, captured when collectReward created this listener.
         */
        private final long groupId;

        public CollectRewardListener(long groupId) {
            this.groupId = groupId;
        }

        @Override
        public void onResponse(SimpleResponseModel response) {
            handleCollectResult(response);
        }

        public void handleCollectResult(SimpleResponseModel responseModel) {
            // All handling, including the local save, runs only while the dialog is still up; a
            // response that arrives after it was dismissed is dropped.
            if (progressDialog != null) {
                progressDialog.dismiss();
                if (responseModel.message != null) {
                    ToastUtils.show(getHostActivity(), responseModel.message);
                }

                // Status 1 means success: the stored group is flagged collected and saved, the
                // list is refreshed, and pointChanged goes to UserService. If the group is not
                // stored locally, none of this happens.
                if (responseModel.status == 1) {
                    StampGroup stampGroup = StampGroupDao.getInstance().getById(groupId);
                    if (stampGroup != null) {
                        stampGroup.setReward_collected(true);
                        StampGroupDao.getInstance().save(stampGroup);

                        refreshLocalData();
                        UserService.getInstance().updatePoints(responseModel.pointChanged);
                    }
                }
            }
        }
    }

}
