/*
 * The parsed top-level reply: error "0" means success, message explains failures, and the other
 * fields carry payload.
 */
package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.List;

/**
 * 网络请求返回结果  实体类
 */

public class BizResponse implements Serializable {
    public String error;
    public String message;
    public Data data;
    public String biz_download;
    public String biz_intro;
    public String biz_version;
    public List<Item> datas;
    public List<PeiTime> yy_peitime;


}
