/*
 * Stand-in for DatePicker (not served by any registry): how many days may be picked.
 */
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE, MULTIPLE, NONE
}
