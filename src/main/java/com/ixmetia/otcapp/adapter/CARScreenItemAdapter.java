package com.ixmetia.otcapp.adapter;

import android.content.Context;

import com.ixmetia.otcapp.bean.TypeLeftBean;
import com.ixmetia.otcapp.utils.MemoryData;

/**
 * Filter choice grid for one schema entry of the car screen; the selection lives in the shared
 * MemoryData car map.
 */
public class CARScreenItemAdapter extends SchemaScreenItemAdapter {

    public CARScreenItemAdapter(Context context) {
        super(context);
    }

    /**
     * Must run before the adapter is shown. size 3 shows the first three items, -1 all of them.
     */
    public void setData(int size, TypeLeftBean.DataBean.CARBean bean, int listposition, boolean isshow) {
        // listposition indexes the bean's schema list. A value outside it throws
        // IndexOutOfBoundsException.
        TypeLeftBean.DataBean.CARBean.SchemaBean schema = bean.getSchema().get(listposition);
        // setSchema resets the lists to the "全部" item, so it must run before the values are
        // appended.
        setSchema(size, schema.getCode(), listposition, isshow, MemoryData.getInstance().getCarMap());
        // Values keep schema order after "全部": value i lands at row i + 1.
        for (TypeLeftBean.DataBean.CARBean.SchemaBean.ValuesBean value : schema.getValues()) {
            codelist.add(value.getCode());
            labellist.add(value.getLabel());
        }
    }
}
