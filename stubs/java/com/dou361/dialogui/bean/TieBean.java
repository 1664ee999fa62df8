/*
 * Stand-in for the DialogUI library (not served by any registry): one choice of a sheet.
 */
package com.dou361.dialogui.bean;

public class TieBean {
    private final String title;

    public TieBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
