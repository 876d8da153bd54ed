package com.evvirio.cbex.adapter.multiple;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evvirio.cbex.bean.CommonSelect;

/**
 * One row of the auction steps list: its view type (65281 title row, 65282 step row) and the step
 * it shows.
 */
public class JudiciaStepsItem implements MultiItemEntity {

    private int itemType;
    private CommonSelect bean;

    /**
     * getItemType returns itemType unchanged, so it must match a view type the list uses, such as
     * 65281 or 65282.
     */
    public JudiciaStepsItem(int itemType, CommonSelect bean) {
        this.itemType = itemType;
        this.bean = bean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public CommonSelect getBean() {
        return bean;
    }
}
