/*
 * Request body that adds two latitude and longitude pairs, held as strings, to the common login
 * and device fields inherited from CommonRequestBody. The constructor fills all four coordinates,
 * and the setters can replace them later.
 */
package com.zt.publicmodule.core.net.bean;

public class AreasRequestBody extends CommonRequestBody {

    private String xlatitude;
    private String xlongitude;
    private String ylatitude;
    private String ylongitude;

    /**
     * The superclass constructor runs first, so each instance captures login, device and timestamp
     * data when it is built, not when it is sent.
     */
    public AreasRequestBody(String xlatitude, String xlongitude, String ylatitude, String ylongitude) {
        this.xlatitude = xlatitude;
        this.xlongitude = xlongitude;
        this.ylatitude = ylatitude;
        this.ylongitude = ylongitude;
    }


    public String getXlatitude() {
        return xlatitude;
    }

    public String getXlongitude() {
        return xlongitude;
    }

    public String getYlatitude() {
        return ylatitude;
    }

    public String getYlongitude() {
        return ylongitude;
    }

    public void setXlatitude(String xlatitude) {
        this.xlatitude = xlatitude;
    }

    public void setXlongitude(String xlongitude) {
        this.xlongitude = xlongitude;
    }

    public void setYlatitude(String ylatitude) {
        this.ylatitude = ylatitude;
    }

    public void setYlongitude(String ylongitude) {
        this.ylongitude = ylongitude;
    }

}
