package com.evvirio.cbex.view.flow;

/**
 * Reports whether a given index should start out selected.
 */
public interface OnInitSelectedPosition {

    /**
     *
     * 回调改flag在当前位置上的状态，是否被选中
     *
     * 在定义flag的时候，可以集成某一flag对应某一下标，作为标记
     *
     * @param position 当前的位置
     * @return 是否被选中
     */
    boolean isSelectedPosition(int position);

}
