/*
 * Carries two lists of BusLive objects, lineBusDtoList and lineDetailDto, each null until its
 * setter is called; the class is Serializable so it can travel in a Java serialization stream.
 */
package com.zt.publicmodule.core.model;

import java.io.Serializable;
import java.util.List;

public class NewBusRealDataRes implements Serializable {
    private List<BusLive> lineBusDtoList;
    private List<BusLive> lineDetailDto;

    public List<BusLive> getLineBusDtoList() {
        return lineBusDtoList;
    }

    public List<BusLive> getLineDetailDto() {
        return lineDetailDto;
    }

    public void setLineBusDtoList(List<BusLive> lineBusDtoList) {
        this.lineBusDtoList = lineBusDtoList;
    }

    public void setLineDetailDto(List<BusLive> lineDetailDto) {
        this.lineDetailDto = lineDetailDto;
    }


}
