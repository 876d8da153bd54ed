package com.ixmetia.otcapp.adapter;

import android.content.Context;

import com.ixmetia.otcapp.bean.TypeLeftBean;
import com.ixmetia.otcapp.utils.MemoryData;

/**
 * Filter choice grid for one schema entry of the bulk commodity (DZSW) screen; the selection lives in the shared
 * MemoryData dzsw map.
 */
public class DZSWScreenItemAdapter extends SchemaScreenItemAdapter {

    public DZSWScreenItemAdapter(Context context) {
        super(context);
    }

    /**
     * Must run before the adapter is shown. size 3 shows the first three items, -1 all of them.
     */
    public void setData(int size, TypeLeftBean.DataBean.DZSWBean bean, int listposition, boolean isshow) {
        // listposition indexes the DZSW schema list. A value outside it throws
        // IndexOutOfBoundsException.
        TypeLeftBean.DataBean.DZSWBean.SchemaBeanXXXX schema = bean.getSchema().get(listposition);
        // setSchema resets the lists to "全部" first, so it must precede the appends below.
        setSchema(size, schema.getCode(), listposition, isshow, MemoryData.getInstance().getDzswMap());
        // Appended in schema order, so value i becomes row i + 1.
        for (TypeLeftBean.DataBean.DZSWBean.SchemaBeanXXXX.ValuesBeanXXXX value : schema.getValues()) {
            codelist.add(value.getCode());
            labellist.add(value.getLabel());
        }
    }
}
