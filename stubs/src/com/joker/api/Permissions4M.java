/*
 * Stand-in for permissions4m (com.joker.api, not served). A request goes through the permissions
 * one by one: a permission that Android reports granted is reported granted at once; a missing
 * one is asked of the system, and the answer that the activity hands to
 * onRequestPermissionsResult is reported granted or denied before the next one is asked.
 */
package com.joker.api;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.joker.api.wrapper.ListenerWrapper;

import java.util.HashMap;
import java.util.Map;

public class Permissions4M {
    private static final Map<Activity, Permissions4M> pending = new HashMap<>();

    private final Activity activity;
    private String[] permissions = new String[0];
    private int[] requestCodes = new int[0];
    private ListenerWrapper.PermissionRequestListener listener;
    private int next;

    private Permissions4M(Activity activity) {
        this.activity = activity;
    }

    public static Permissions4M get(Activity activity) {
        return new Permissions4M(activity);
    }

    public Permissions4M requestPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Permissions4M requestCodes(int... requestCodes) {
        this.requestCodes = requestCodes;
        return this;
    }

    /** The page type only chooses the settings page of the original library; nothing to do here. */
    public Permissions4M requestPageType(int pageType) {
        return this;
    }

    public Permissions4M requestListener(ListenerWrapper.PermissionRequestListener listener) {
        this.listener = listener;
        return this;
    }

    public void request() {
        next = 0;
        proceed();
    }

    private void proceed() {
        while (next < permissions.length) {
            int i = next++;
            if (activity.checkSelfPermission(permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                if (listener != null) {
                    listener.permissionGranted(requestCodes[i]);
                }
            } else {
                pending.put(activity, this);
                activity.requestPermissions(new String[]{permissions[i]}, requestCodes[i]);
                return;
            }
        }
        pending.remove(activity);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        Permissions4M request = pending.get(activity);
        if (request == null || request.next == 0 || request.requestCodes[request.next - 1] != requestCode) {
            return;
        }
        if (request.listener != null) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                request.listener.permissionGranted(requestCode);
            } else {
                request.listener.permissionDenied(requestCode);
            }
        }
        request.proceed();
    }
}
