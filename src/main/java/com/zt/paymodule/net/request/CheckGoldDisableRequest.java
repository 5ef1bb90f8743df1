package com.zt.paymodule.net.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

/**
 * Asks whether the stored-value (gold) code is disabled for a model type.
 */
public class CheckGoldDisableRequest extends CommonRequestBody {

    private String modelType;

    /**
     * The model type whose gold-code availability is being asked about.
     */
    public void setModelType(String modelType) {
        this.modelType = modelType;
    }
}
