package com.zt.publicmodule.core.widget.wheelpicker;

/**
 * What a slide-up picker reports: the item under the wheel while turning, the item confirmed
 * with 确定 (its text and position), or 取消.
 */
public interface ISlideUpWheelPickerListener {

    /**
     * position is the wheel's new index, reported on every change.
     */
    void onItemSelected(int position);

    void onFinished(String result, int position);

    void onCancel();
}
