/*
 * A node of the shop category tree: a title, an id and its own sub-categories, nested to any
 * depth.
 */
package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.List;

/**
 * A sub-category of the shop category tree, with its own sub-categories.
 */
public class Childrens implements Serializable {
    public String title;
    public String cate_id;
    public List<Childrens> childrens;
}
