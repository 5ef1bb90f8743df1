/*
 * Exposes the HTTP verbs inherited from BaseRepo through the ICommonRepo interface as one shared
 * instance. Each remote method passes its arguments to the matching inherited call (delete, get,
 * patch, post or put). With them it passes an anonymous RepoCallBack that relays onError, onFailed
 * and onSuccess to the caller's callback with the argument unchanged. Callers such as
 * CouponService reach it only through getInstance, so all of them share one object and whatever
 * state BaseRepo holds.
 */
package com.jalrodex.TQR.couponlib.repository.CommonRepo;

import com.jalrodex.TQR.couponlib.repository.BaseRepo;
import com.jalrodex.TQR.couponlib.repository.RepoCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 公共存储库
 */
public class CommonRepo extends BaseRepo implements ICommonRepo {
    /**
     * Private, so getInstance is the only way to obtain an instance; no other constructor exists.
     */
    private CommonRepo() {
    }

    /**
     * The nested holder class is initialized only when getInstance first reads its field, and the
     * JVM runs class initialization once, so concurrent first calls see the same instance.
     */
    private static class SingletonHolder {
        private static final CommonRepo staticInnerSingle = new CommonRepo();
    }

    public static CommonRepo getInstance() {
        return SingletonHolder.staticInnerSingle;
    }

    @Override
    public void remoteCancelHttp() {
        // Takes no request handle and delegates straight to the inherited cancelHttp; which
        // requests it affects is decided in BaseRepo.
        cancelHttp();
    }

    @Override
    public void remoteDelete(final String path, JSONObject body, Class<?> modelClass, final RepoCallBack repoCallBack) {
        // The onError parameter named path shadows this method's own path argument, so the caller
        // receives whatever string BaseRepo passes to onError, not necessarily the request path.
        delete(path, body, modelClass, new RepoCallBack() {
            @Override
            public void onError(String path) {
                repoCallBack.onError(path);
            }

            @Override
            public void onFailed(String message) {
                repoCallBack.onFailed(message);
            }

            @Override
            public <T> void onSuccess(T body) {
                // onSuccess is generic and does no cast, so the body keeps whatever runtime type
                // BaseRepo produced; a mismatch with what the caller expects only surfaces where
                // the caller uses it.
                repoCallBack.onSuccess(body);
            }
        });
    }

    @Override
    public void remoteGet(String path, JSONObject params, Type type, final RepoCallBack repoCallBack) {
        get(path, params, type, new RepoCallBack() {
            @Override
            public void onError(String path) {
                repoCallBack.onError(path);
            }

            @Override
            public void onFailed(String message) {
                repoCallBack.onFailed(message);
            }

            @Override
            public <T> void onSuccess(T body) {
                repoCallBack.onSuccess(body);
            }
        });
    }

    @Override
    public void remotePatch(final String path, JSONObject body, Class<?> modelClass, final RepoCallBack repoCallBack) {
        patch(path, body, modelClass, new RepoCallBack() {
            @Override
            public void onError(String path) {
                repoCallBack.onError(path);
            }

            @Override
            public void onFailed(String message) {
                repoCallBack.onFailed(message);
            }

            @Override
            public <T> void onSuccess(T body) {
                repoCallBack.onSuccess(body);
            }
        });
    }

    @Override
    public void remotePost(final String path, JSONObject body, Type type, final RepoCallBack repoCallBack) {
        post(path, body, type, new RepoCallBack() {
            @Override
            public void onError(String path) {
                repoCallBack.onError(path);
            }

            @Override
            public void onFailed(String message) {
                repoCallBack.onFailed(message);
            }

            @Override
            public <T> void onSuccess(T body) {
                repoCallBack.onSuccess(body);
            }
        });
    }

    @Override
    public void remotePut(String path, JSONObject body, Class<?> modelClass, final RepoCallBack repoCallBack) {
        put(path, body, modelClass, new RepoCallBack() {
            @Override
            public void onError(String path) {
                repoCallBack.onError(path);
            }

            @Override
            public void onFailed(String message) {
                repoCallBack.onFailed(message);
            }

            @Override
            public <T> void onSuccess(T body) {
                repoCallBack.onSuccess(body);
            }
        });
    }
}
