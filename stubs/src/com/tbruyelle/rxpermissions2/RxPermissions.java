// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served): request emits whether all
// the permissions are granted now, as Android reports them, and asks the system for the missing
// ones so that a later request finds them granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Emits at once, not after the user answers as RxPermissions does.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                boolean granted = true;
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission)
                            != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
                if (!granted && Build.VERSION.SDK_INT >= 23) {
                    fragment.requestPermissions(permissions, REQUEST_CODE);
                }
                return granted;
            }
        });
    }
}
