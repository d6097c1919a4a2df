package io.zaltevia.valmeto.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import java.util.Map;

/**
 * The base of the oldest list fragments (downloads, collected notes, stamps): the host activity,
 * and the hooks through which the first request layer handed a page its parameters and its JSON
 * answer. Nothing in the build sends such requests, so the hooks do nothing unless a page
 * overrides them.
 */
public abstract class BaseFragment extends Fragment {

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    protected void onResponse(JSONObject response, int requestCode) {
    }

    protected Map<String, String> getRequestParams(int requestCode) {
        return null;
    }

    protected Map<String, String> getParams(int requestCode) {
        return null;
    }
}
