/*
 * Pair of callbacks through which an HTTP request reports success or failure, each with an
 * HttpResultEntity.
 */
package cn.org.bjca.sdk.core.utils.network;

import cn.org.bjca.sdk.core.utils.network.entity.HttpResultEntity;

public interface HttpResultListener {

    /**
     * 成功时的处理方法
     */
    public void onSuccess(HttpResultEntity result);

    /**
     * 失败时的处理方法
     */
    public void onFailure(HttpResultEntity result);

}
