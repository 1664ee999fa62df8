package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * Named as a field type of the responses; no screen of this app reads its contents.
 */
public class ProductList implements Serializable {
}
