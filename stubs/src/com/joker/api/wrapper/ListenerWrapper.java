/* Stand-in for permissions4m (com.joker.api, not served): the listener a request reports to. */
package com.joker.api.wrapper;

public class ListenerWrapper {
    public interface PermissionRequestListener {
        void permissionGranted(int requestCode);

        void permissionDenied(int requestCode);

        void permissionRationale(int requestCode);
    }
}
