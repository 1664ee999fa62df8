/*
 * One delivery slot, shown and sent as stime and ltime by SetSendTimeActivity.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * One delivery slot of the shop: start and end time.
 */
public class PeiTime implements Serializable {
    public String stime;
    public String ltime;
}
