/*
 * Carries one immutable key string; the order pages use "0" to "3" and "l0".
 */
package com.talrorio.waimaibiz.model;

/**
 * Posted on EventBus to have the screen with this key reload.
 */
public class RefreshEvent {
    public final String key;

    public RefreshEvent(String key) {
        this.key = key;
    }
}
