// Stand-in for com.github.tbruyelle:rxpermissions 0.10.x (not served here; 0.9.5 is built on the
// framework's Fragment): asks for runtime permissions through the activity's permission API, by a
// headless androidx Fragment that receives the answer, and reports each permission's result.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableTransformer;

public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final FragmentManager mFragmentManager;

    public RxPermissions(FragmentActivity activity) {
        mFragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        mFragmentManager = fragment.getChildFragmentManager();
    }

    /** Asks for the permissions not granted yet, then emits one Permission per name, in order. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> permissionsFragment().request(permissions, emitter));
    }

    /** For each upstream item, asks for the permissions and emits whether all of them are granted. */
    public <T> ObservableTransformer<T, Boolean> ensure(final String... permissions) {
        return upstream -> upstream.flatMap(item -> requestEach(permissions)
                .all(permission -> permission.granted).toObservable());
    }

    private PermissionsFragment permissionsFragment() {
        PermissionsFragment fragment = (PermissionsFragment) mFragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            mFragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment that requests permissions and hands each answer to the waiting emitter. */
    public static class PermissionsFragment extends Fragment {
        private final SparseArray<ObservableEmitter<Permission>> mWaiting = new SparseArray<>();
        private int mLastRequestCode;

        void request(String[] permissions, ObservableEmitter<Permission> emitter) {
            boolean allGranted = true;
            for (String permission : permissions) {
                allGranted &= ContextCompat.checkSelfPermission(requireContext(), permission)
                        == PackageManager.PERMISSION_GRANTED;
            }
            if (allGranted) {
                for (String permission : permissions) {
                    emitter.onNext(new Permission(permission, true, false));
                }
                emitter.onComplete();
                return;
            }
            mLastRequestCode = (mLastRequestCode + 1) & 0xffff;
            mWaiting.put(mLastRequestCode, emitter);
            requestPermissions(permissions, mLastRequestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ObservableEmitter<Permission> emitter = mWaiting.get(requestCode);
            if (emitter == null) {
                return;
            }
            mWaiting.remove(requestCode);
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                emitter.onNext(new Permission(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            emitter.onComplete();
        }
    }
}
