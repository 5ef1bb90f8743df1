package com.zt.publicmodule.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * Result code, description and a list of NoticeData, exposed as public fields with no accessors.
 */
public class NoticeEntity implements Serializable{

    public String resultCode;
    public String resultDes;
    public List<NoticeData> data;
}
