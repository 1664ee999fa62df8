/*
 * Stand-in for Hawk 1.x (not served by any registry): how much Hawk logs.
 */
package com.orhanobut.hawk;

public enum LogLevel {
    FULL, NONE
}
