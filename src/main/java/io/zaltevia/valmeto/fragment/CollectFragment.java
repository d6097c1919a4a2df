/*
 * Shows collected notes in a list filled from a locally cached JSON response. onCreateView binds
 * the views, builds the adapter over a shared notes list, then replays the JSON cached under
 * NoteCacheList through onResponse, which replaces the list when status is 1. restoreCollectedNote
 * and dropCollectedNote act on the position stored in the application Config. They re-insert a
 * note from the cache or remove one from the adapter, then reset that position and save the
 * Config.
 */
package io.zaltevia.valmeto.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import io.zaltevia.bean.Config;
import io.zaltevia.bean.Json;
import io.zaltevia.common.utils.DimenUtils;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.adapter.NoteAdapter;
import io.zaltevia.valmeto.base.BaseFragment;
import io.zaltevia.valmeto.bean.Note;
import io.zaltevia.valmeto.bean.NoteDetails;
import io.zaltevia.valmeto.cache.JsonCacheManager;
import io.zaltevia.valmeto.utils.CollectionUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.view.LoadingView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectFragment extends BaseFragment {

    @InjectView(R.id.list_view)
    ListView listView;
    @InjectView(R.id.empty_tips)
    ImageView emptyTips;
    @InjectView(R.id.loadingView)
    LoadingView loadingView;
    @InjectView(R.id.header_line)
    ImageView headerLine;

    private NoteAdapter noteAdapter;
    private ArrayList<Note> notes;
    private JsonCacheManager cacheManager;

    /**
     * True between onDestroyView and the next onCreateView, and onResponse does nothing while it
     * is set.
     */
    private boolean destroyed;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_note, group, false);
        ButterKnife.inject(this, view);
        // Cleared before loading so the cached response below is applied to the new views.
        destroyed = false;
        initViews();
        loadCachedNotes();
        return view;
    }

    public void loadCachedNotes() {
        // cacheManager is assigned only in initViews, so before the first onCreateView this does
        // nothing.
        if (cacheManager != null) {
            Json json = cacheManager.getJson("NoteCacheList");
            try {
                if (json != null && json.getData() != null) {
                    onResponse(new JSONObject(json.getData()), 0);
                } else {
                    // With no cached data there is no response to apply, so the spinner is stopped
                    // here directly.
                    loadingView.setLoading(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initViews() {
        // A fresh list for each view; the adapter holds this same list, so edits to notes need
        // notifyDataSetChanged.
        notes = new ArrayList<Note>();
        cacheManager = JsonCacheManager.getInstance();
        noteAdapter = new NoteAdapter(getHostActivity(), notes, true);
        listView.setItemsCanFocus(false);
        listView.setAdapter(noteAdapter);
        // A 10 dp footer leaves blank space below the last note.
        View view = new View(getHostActivity());
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils
                .dpToPx(getHostActivity(), 10)));
        listView.addFooterView(view);
        emptyTips.setVisibility(View.GONE);
    }

    @Override
    protected void onResponse(JSONObject response, int requestType) {
        if (!this.destroyed) {
            if (response.optInt("status") == 1) {
                Gson json = new Gson();
                NoteDetails noteDetails = json.fromJson(response.toString(), NoteDetails.class);
                notes.clear();
                // A missing notes key leaves getNotes null, which passes through
                // CollectionUtils.emptyIfNull before addAll.
                notes.addAll(CollectionUtils.emptyIfNull(noteDetails.getNotes()));
                noteAdapter.notifyDataSetChanged();
                // The header line is shown only while at least one note is listed.
                if (notes.size() > 0) {
                    headerLine.setVisibility(View.VISIBLE);
                } else {
                    headerLine.setVisibility(View.GONE);
                }
                loadingView.setLoading(false);
            } else {
                ToastUtils.show(getHostActivity(), response.optString("message"));
                loadingView.setLoading(false);
            }
        }
    }

    @Override
    protected Map<String, String> getParams(int requestType) {
        // Calls initParams on the inherited params map, then adds pageSize as the string "20".
        initParams();
        params.put("pageSize", "20");
        return params;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Set after reset, so any later onResponse returns without touching the nulled views.
        destroyed = true;
    }

    /**
     * Example: a stored note position of 3 takes the fourth note of the cached list, inserts it at
     * index 0 and scrolls to the top. Both Config fields then go back to 0 and the Config is
     * saved.
     */
    public void restoreCollectedNote() {
        Json cacheList = cacheManager.getJson("NoteCacheList");
        Config config = MainApplication.getConfig();
        Gson json = new Gson();
        NoteDetails noteDetails = json.fromJson(cacheList.getData(), NoteDetails.class);
        notes.add(0, noteDetails.getNotes().get(config.getNote_position()));
        noteAdapter.notifyDataSetChanged();
        listView.setSelectionFromTop(0, 0);
        config.setNote_is_collet(0);
        config.setNote_position(0);
        MainApplication.getInstance().saveConfig(config);
    }

    public void dropCollectedNote() {
        Config config = MainApplication.getConfig();
        // Removes the note at the stored position through the adapter, then resets the same Config
        // fields as restoreCollectedNote.
        noteAdapter.removeNote(config.getNote_position());
        config.setNote_is_collet(0);
        config.setNote_position(0);
        MainApplication.getInstance().saveConfig(config);
    }
}
