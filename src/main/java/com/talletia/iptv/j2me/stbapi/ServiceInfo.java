/*
 * Holds one service row: an ID, a name and an int visibility flag. Each accessor reads or writes
 * its field with no checks, so the strings stay null and the flag stays 0 until they are set.
 */
package com.talletia.iptv.j2me.stbapi;

//业务信息
public class ServiceInfo {
    private String serviceID; //业务ID
    private String serviceName; //业务名称
    private int isVisible; //是否可见

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }
}
