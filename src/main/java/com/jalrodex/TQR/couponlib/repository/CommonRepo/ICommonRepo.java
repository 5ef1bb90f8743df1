/*
 * Package-private contract for CommonRepo's remote operations: one cancel call and one method per
 * HTTP verb, each taking a path, a JSONObject and a target type, with results reported through
 * RepoCallBack.
 */
package com.jalrodex.TQR.couponlib.repository.CommonRepo;

import com.jalrodex.TQR.couponlib.repository.RepoCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 公共存储库
 */
interface ICommonRepo {
    void remoteCancelHttp();

    void remoteDelete(String path, JSONObject params, Class<?> modelClass, RepoCallBack repoCallBack);

    void remoteGet(String path, JSONObject params, Type type, RepoCallBack repoCallBack);

    void remotePatch(String path, JSONObject params, Class<?> orderUrl, RepoCallBack repoCallBack);

    void remotePost(String path, JSONObject params, Type type, RepoCallBack repoCallBack);

    void remotePut(String path, JSONObject params, Class<?> orderUrl, RepoCallBack repoCallBack);
}
