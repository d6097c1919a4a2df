/*
 * Shows notes by paging through the notes endpoint until it returns an empty page. Each non-empty
 * page is appended to loadedNotes and at once triggers the next request, keyed by the last note's
 * id, while loading stays true. When the chain ends, a background thread caches the collected set
 * and posts it to a Handler, which passes it to showNotes. On start, a cached list is shown
 * instead when Config marks one as present. onResume applies one pending add, delete, discard or
 * collect flag from Config to the list, then refreshes once a page has been loaded.
 */
package io.zaltevia.valmeto.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.google.gson.Gson;

import io.zaltevia.bean.Config;
import io.zaltevia.bean.Json;
import io.zaltevia.common.util.DimenUtils;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.NoteDriftTutorialActivity;
import io.zaltevia.valmeto.adapter.NoteAdapter;
import io.zaltevia.valmeto.base.BaseFragment;
import io.zaltevia.valmeto.base.FragmentCallback;
import io.zaltevia.valmeto.bean.Note;
import io.zaltevia.valmeto.bean.NoteDetails;
import io.zaltevia.valmeto.cache.JsonCacheManager;
import io.zaltevia.valmeto.util.CollectionUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.network.ApiRequest2;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.valmeto.view.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NoteFragment extends BaseFragment {

    /**
     * Request code given to createResponseListener and matched both in handleResponse and in the
     * Handler below, so network results and the background thread's message route by the same
     * value.
     */
    private final static int MSG_NOTES = 2;
    @InjectView(R.id.list_view)
    ListView listView;
    @InjectView(R.id.loadingView)
    LoadingView loadingView;
    @InjectView(R.id.empty_tips)
    ImageView emptyTips;
    @InjectView(R.id.header_line)
    ImageView headerLine;

    /**
     * The list instance the adapter renders; it is cleared and refilled in place and assigned only
     * in initViews, so notifyDataSetChanged sees each edit.
     */
    private ArrayList<Note> notes;
    /**
     * Notes gathered across the current page chain; its last element's id becomes the next maxId,
     * and it is cleared before each onResume refresh.
     */
    private ArrayList<Note> loadedNotes;
    private JsonCacheManager cache;
    private NoteAdapter noteAdapter;
    NoteDetails noteDetails;
    /**
     * True while a chain expects further pages; buildParams then needs loadedNotes to be non-empty
     * to form maxId.
     */
    private boolean hasMore;
    /**
     * Set by refresh and reset only in initViews; adds statusOnly to requests and selects the
     * merge-with-cache branch when the chain ends.
     */
    private boolean refreshing;
    /**
     * Counts non-empty pages received in the chain, so 0 marks the first page; it is also raised
     * after a cache restore, which lets onResume consider a refresh.
     */
    private int pageIndex;
    private FragmentCallback callback;
    /**
     * Blocks refresh while a chain runs; it is left true only when a page continues the chain.
     */
    private boolean loading;
    private boolean viewDestroyed;
    /**
     * Makes the first qualifying onResume after a cache restore skip its refresh, since the list
     * was just filled from the cache.
     */
    private boolean restoredFromCache;
    /**
     * Set from outside through setHidden; onResume does not refresh while it is true.
     */
    private boolean hidden;

    /**
     * Created without a Looper, so it delivers on the thread that constructs the fragment; the
     * background cache thread posts here so showNotes touches views on that thread.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOTES:
                    NoteDetails nt = (NoteDetails) msg.getData()
                            .getSerializable("data");
                    if (nt != null) {
                        showNotes(nt);
                    }
                    break;
            }
        }
    };

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater,
                      ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_note, container, false);
        ButterKnife.inject(this, view);
        initViews();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentCallback; any other context makes this cast throw
        // ClassCastException.
        callback = (FragmentCallback) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cache is used only when Config's is_note_cache is 1, which handleNotesResponse sets
        // on the first page, and cached data exists.
        Json json = cache.getJson("NoteCacheList");
        Config config = MainApplication.getConfig();
        if (config.getIs_note_cache() == 1 && json != null && json.getData() != null) {
            NoteDetails nt = new Gson().fromJson(json.getData(), NoteDetails.class);
            if (callback != null) {
                callback.setCollectedCount("" + MainApplication.getConfig().getCollect_note_count());
            }
            restoredFromCache = true;
            // pageIndex is still 0 here, so showNotes skips onNotesLoaded; raising it afterwards
            // lets onResume consider a refresh, which restoredFromCache turns into one skip.
            showNotes(nt);
            pageIndex++;
        } else {
            fetchNotes();
        }
    }

    private void fetchNotes() {
        ApiRequest2 request = new ApiRequest2(getHostActivity(),
                "https://api.app.example/noteDrift/notes", buildParams(0), createResponseListener(MSG_NOTES),
                createErrorListener());
        // Only this initial fetch gets Volley's 10000 ms timeout with 0 retries and backoff 1;
        // later page and refresh requests keep whatever policy ApiRequest2 carries.
        RequestManager.getInstance().add(request).setRetryPolicy(new DefaultRetryPolicy(10000, 0,
                1f));
    }

    private void initViews() {
        notes = new ArrayList<>();
        loadedNotes = new ArrayList<>();
        cache = JsonCacheManager.getInstance();

        noteAdapter = new NoteAdapter(getHostActivity(), notes, false);
        listView.setItemsCanFocus(false);
        listView.setAdapter(noteAdapter);


        // A 10dp blank footer leaves space under the last row.
        View footerView = new View(getHostActivity());
        AbsListView.LayoutParams footerLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                DimenUtils.dpToPx(getHostActivity(), 10));
        footerView.setLayoutParams(footerLayoutParams);
        listView.addFooterView(footerView);

        refreshing = false;
    }

    private void loadNextPage() {
        // The caller has just set hasMore, so buildParams adds maxId from the last note in
        // loadedNotes; with 20 notes loaded, the 20th note's id is sent.
        ApiRequest2 request = new ApiRequest2(getHostActivity(),
                "https://api.app.example/noteDrift/notes", buildParams(0), createResponseListener(MSG_NOTES),
                createErrorListener());
        RequestManager.getInstance().add(request);
    }

    public void refresh() {
        // Ignored while a chain runs. The first buildParams call only tests for null, which
        // happens when hasMore is true and loadedNotes is empty; the second, made after refreshing
        // is set, is the one that adds statusOnly.
        if (!loading) {
            pageIndex = 0;
            Map<String, String> params = buildParams(0);
            if (params != null) {
                refreshing = true;
                ApiRequest2 request = new ApiRequest2(getHostActivity(),
                        "https://api.app.example/noteDrift/notes", buildParams(0),
                        createResponseListener(MSG_NOTES), createErrorListener());
                RequestManager.getInstance().add(request);
                loading = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first pending flag in this order is handled per resume; any other stays set in
        // Config for a later resume.
        if (MainApplication.getConfig().getNote_is_add() == 1) {
            handleAdd();
        } else if (MainApplication.getConfig().getNote_is_delete() == 1) {
            handleDelete();
        } else if (MainApplication.getConfig().getNote_is_discard() == 1) {
            handleDiscard();
        } else if (MainApplication.getConfig().getNote_is_collet() == 1) {
            handleCollect();
        }

        // Refreshes only after a page or cache restore has raised pageIndex and while the fragment
        // is shown.
        if (pageIndex > 0 && !hidden) {
            if (restoredFromCache) {
                restoredFromCache = false;
            } else {
                // Clearing loadedNotes makes the new chain collect from scratch before merging
                // with the cache.
                loadedNotes.clear();
                refresh();
            }
        }
    }

    /**
     * Replaces the row at Config's note_position with the note at that position in the cached
     * list, clears the flag and position, saves Config, and reports through onNotesLoaded; the
     * cache must hold that position.
     */
    private void handleCollect() {
        Config config = MainApplication.getConfig();
        Json json = cache.getJson("NoteCacheList");
        NoteDetails noteDetail = new Gson().fromJson(json.getData(),
                NoteDetails.class);
        Note note = noteDetail.getNotes().get(config.getNote_position());
        noteAdapter.replaceNote(note, config.getNote_position());

        config.setNote_is_collet(0);
        config.setNote_position(0);
        MainApplication.getDatabase().saveConfig(config);

        if (callback != null) {
            callback.onNotesLoaded(refreshing);
        }
    }


    /**
     * Same replacement as handleCollect, without the callback.
     */
    private void handleDiscard() {
        Config config = MainApplication.getConfig();
        Json json = cache.getJson("NoteCacheList");
        NoteDetails noteDetail = new Gson().fromJson(json.getData(),
                NoteDetails.class);
        Note note = noteDetail.getNotes().get(config.getNote_position());
        noteAdapter.replaceNote(note, config.getNote_position());

        config.setNote_is_discard(0);
        config.setNote_position(0);
        MainApplication.getDatabase().saveConfig(config);
    }

    /**
     * Removes the row at note_position through the adapter, then clears the flag and position and
     * saves Config.
     */
    private void handleDelete() {
        Config config = MainApplication.getConfig();
        noteAdapter.removeNote(config.getNote_position());

        config.setNote_is_delete(0);
        config.setNote_position(0);
        MainApplication.getDatabase().saveConfig(config);
    }

    /**
     * Prepends the first note of the cached list and scrolls to the top so it shows, then clears
     * only the add flag.
     */
    private void handleAdd() {
        Json json = cache.getJson("NoteCacheList");
        NoteDetails noteDetail = new Gson().fromJson(json.getData(),
                NoteDetails.class);
        notes.add(0, noteDetail.getNotes().get(0));
        noteAdapter.notifyDataSetChanged();
        listView.setSelectionFromTop(0, 0);

        Config config = MainApplication.getConfig();
        config.setNote_is_add(0);
        MainApplication.getDatabase().saveConfig(config);
    }

    @OnClick(R.id.empty_tips)
    public void onClickTips() {
        Intent intent = new Intent(getHostActivity(),
                NoteDriftTutorialActivity.class);
        getHostActivity().startActivity(intent);
    }

    @Override
    protected void handleResponse(JSONObject response, int requestCode) {
        // Only MSG_NOTES is handled; other codes are ignored.
        switch (requestCode) {
            case MSG_NOTES:  // getNotes
                handleNotesResponse(response);
                break;
        }
    }

    private void handleNotesResponse(JSONObject jsonObject) {
        boolean success = false;
        try {
            // Any other status shows the server's message and leaves loading false.
            if (jsonObject.optInt("status") == 1) {
                // The empty state is shown only when the first page reports no notes at all; a
                // zero total on later pages falls through to the page checks.
                if (jsonObject.optInt("totalCount") == 0 && pageIndex==0) {
                    // no notes
                    if (loadingView != null) {
                        loadingView.setLoading(false);
                    }
                    callback.setCollectedCount("" + jsonObject.optInt("collectedCount"));
                    emptyTips.setVisibility(View.VISIBLE);
                    if (loadedNotes.size() == 0) {
                        notes.clear();
                        noteAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty page ends the chain; loadedNotes is copied here so the background
                    // work does not read the live list.
                    if (jsonObject.optJSONArray("notes").length() == 0) {
                        hasMore = false;
                        final ArrayList<Note> chainNotes = new ArrayList<>(loadedNotes);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // On a refresh the collected notes are combined with the cached
                                // ones by CollectionUtils.mergeNotes and written into both
                                // noteDetails and the cached object before saving; otherwise the
                                // chain's notes are cached as they are.
                                if (refreshing) {
                                    Json json = cache.getJson("NoteCacheList");
                                    NoteDetails noteDetail = new Gson().fromJson(json.getData(), NoteDetails.class);
                                    List<Note> newList = CollectionUtils.mergeNotes(chainNotes, noteDetail.getNotes());
                                    noteDetails.setNotes(newList);
                                    Json newJson = new Json();
                                    newJson.setData_type("NoteCacheList");
                                    noteDetail.setNotes(noteDetails.getNotes());
                                    newJson.setData(new Gson().toJson(noteDetail));
                                    // The cache entry's create time comes from the first merged
                                    // note, so the merged list must not be empty.
                                    newJson.setCreateTime(noteDetail.getNotes().get(0).getCreateTime() + "");
                                    cache.saveJson(newJson);
                                } else {
                                    //first time only
                                    noteDetails.setNotes(chainNotes);
                                    cacheNotes(noteDetails);
                                }
                                // noteDetails is sent, so showNotes gets the collected or merged
                                // notes with the status and message of the last non-empty page.
                                Message message = new Message();
                                message.what = MSG_NOTES;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data",
                                        noteDetails);
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }
                        }).start();
                    } else {
                        // Parsing the whole response replaces noteDetails with this page; only its
                        // notes carry forward, through loadedNotes.
                        noteDetails = new Gson().fromJson(jsonObject.toString(), NoteDetails.class);
                        loadedNotes.addAll(noteDetails.getNotes());
                        // The collected count and cache flag are stored from the first page only;
                        // is_note_cache set here makes the next onActivityCreated read from the
                        // cache.
                        if (pageIndex == 0) {
                            Config config = MainApplication.getConfig();
                            config.setCollect_note_count(noteDetails.getCollectedCount());
                            config.setIs_note_cache(1);
                            MainApplication.getDatabase().saveConfig(config);
                        }

                        if (callback != null) {
                            callback.setCollectedCount("" + MainApplication.getConfig().getCollect_note_count());
                        }
                        pageIndex++;
                        hasMore = true;
                        // Requests the next page at once; with hasMore true it carries maxId.
                        loadNextPage();
                        success = true;
                    }
                }
            } else {
                ToastUtils.show(getHostActivity(),
                        jsonObject.optString("message"));
            }
        } finally {
            // loading stays true only when the chain continues; the empty page, empty state, bad
            // status or an exception all leave it false, the last through finally.
            loading = success;
        }
    }

    private void showNotes(NoteDetails noteDetails) {
        // The background thread can post after onDestroyView has nulled the views, so such
        // deliveries are dropped.
        if (viewDestroyed)
            return;

        if (noteDetails.getStatus() == 1) {
            notes.clear();
            // Rows are replaced wholesale with CollectionUtils.prepareNotes output rather than the
            // raw list.
            notes.addAll(CollectionUtils.prepareNotes(noteDetails.getNotes()));
            if (notes.size() == 0) {
                emptyTips.setVisibility(View.VISIBLE);
                headerLine.setVisibility(View.GONE);
            } else {
                headerLine.setVisibility(View.VISIBLE);
                emptyTips.setVisibility(View.GONE);
            }
            noteAdapter.notifyDataSetChanged();
            if (loadingView != null) {
                loadingView.setLoading(false);
            }

            // After a network chain pageIndex is at least 1, so onNotesLoaded fires; the cache
            // path arrives with pageIndex 0 and skips it.
            if (callback != null && pageIndex != 0) {
                callback.onNotesLoaded(refreshing);
            }
        } else {
            ToastUtils.show(getHostActivity(),
                    noteDetails.getMessage());
        }
    }

    /**
     * Saves the passed object, whose notes the caller sets to every note loaded in this chain.
     * Requires at least one note for the create time.
     */
    private void cacheNotes(NoteDetails noteDetails) {
        Json json = new Json();
        json.setData_type("NoteCacheList");
        json.setData(new Gson().toJson(noteDetails));
        json.setCreateTime(noteDetails.getNotes().get(0).getCreateTime() + "");
        cache.saveJson(json);
    }

    @Override
    protected Map<String, String> buildParams(int pageIndex) {
        // The same params map is cleared and rebuilt on every call, so a returned map reflects
        // only the latest call.
        params.clear();
        addCommonParams();

        params.put("pageSize", "20");
        // Returns null when another page is expected but no note exists to take maxId from;
        // refresh sends nothing then.
        if (hasMore) {
            if (loadedNotes.size() == 0) {
                return null;
            }
            // Example: if the last collected note has id 4812, maxId is "4812".
            params.put("maxId", loadedNotes.get(loadedNotes.size() - 1).getId() + "");
        }
        if (refreshing) {
            params.put("statusOnly", "true");
        }

        return params;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Asks RequestManager to cancel requests tied to this fragment when it stops.
        RequestManager.getInstance().cancelAll(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        viewDestroyed = true;
    }
}
