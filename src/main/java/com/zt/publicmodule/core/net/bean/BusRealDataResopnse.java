/*
 * Serializable response that holds a list of BusLive entries. The list stays null until the setter
 * or a deserializer fills it.
 */
package com.zt.publicmodule.core.net.bean;

import com.zt.publicmodule.core.model.BusLive;

import java.io.Serializable;
import java.util.List;

public class BusRealDataResopnse implements Serializable {


    private List<BusLive> lineBusDtoList;

    public List<BusLive> getLineBusDtoList() {
        return lineBusDtoList;
    }

    public void setLineBusDtoList(List<BusLive> lineBusDtoList) {
        this.lineBusDtoList = lineBusDtoList;
    }

}
