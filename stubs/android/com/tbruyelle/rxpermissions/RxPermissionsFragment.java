/* Stand-in for RxPermissions 0.9.x (RxJava 1; not served): the headless fragment through which
 * RxPermissions asks Android for permissions; onRequestPermissionsResult emits whether all were
 * granted. */
package com.tbruyelle.rxpermissions;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import rx.Observable;
import rx.subjects.AsyncSubject;

/**
 * Each request gets its own request code and AsyncSubject emitting one combined answer, unlike the
 * library's fragment, which keeps one subject per permission.
 */
@SuppressWarnings("deprecation")
public class RxPermissionsFragment extends Fragment {

    private final SparseArray<AsyncSubject<Boolean>> mSubjects = new SparseArray<>();
    private int mNextRequestCode = 1;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    Observable<Boolean> request(String[] permissions) {
        AsyncSubject<Boolean> subject = AsyncSubject.create();
        int requestCode = mNextRequestCode++;
        mSubjects.put(requestCode, subject);
        requestPermissions(permissions, requestCode);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AsyncSubject<Boolean> subject = mSubjects.get(requestCode);
        if (subject == null) {
            return;
        }
        mSubjects.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        subject.onNext(granted);
        subject.onCompleted();
    }
}
