package com.zt.publicmodule.core.model;

import java.io.Serializable;

/**
 * One notice of the notice list (an element of NoticeEntity); no member of it is read yet.
 */
public class NoticeData implements Serializable {
}
