/*
 * Builds the right-hand list of values for one of six categories chosen by outposition at
 * construction. The constructor looks up that category's section in the TypeLeftBean held by
 * MemoryData, finds the schema entry with a fixed code, and keeps its values and its code.
 * getCount caps some categories, and getView shows each value's label and, on tap, starts a list
 * activity with the schema code as titlecode and the value code as itemcode. Categories 0 to 3
 * share FourAllNewActivity, told apart by the fourtype extra, while 4 and 5 have their own
 * activities.
 */
package com.ixmetia.otcapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.bean.TypeLeftBean;
import com.ixmetia.otcapp.newfourlist.FourAllNewActivity;
import com.ixmetia.otcapp.newfourlist.Type;
import com.ixmetia.otcapp.newlist.CarNewActivity;
import com.ixmetia.otcapp.newtreasurelist.TreasureNewActivity;
import com.ixmetia.otcapp.utils.MemoryData;

import java.util.List;

public class TypeRightNewAdaper extends BaseAdapter {
    private final Context context;
    /**
     * Fixed for the adapter's life, so showing a different category needs a new adapter.
     */
    private final int outposition;
    /**
     * Read when the adapter is created, before the constructor body runs; the constructor calls
     * getData() on it without a null check, so MemoryData must already hold the bean.
     */
    private final TypeLeftBean typeLeftBean= MemoryData.getInstance().getTypeLeftBean();

    /**
     * Six parallel lists, one per category index 0 to 5; only the one for outposition is set, the
     * rest stay null and are never read.
     */
    private List<TypeLeftBean.DataBean.QZBean.SchemaBeanXXX.ValuesBeanXXX> datas0;
    private List<TypeLeftBean.DataBean.JCBean.SchemaBeanXX.ValuesBeanXX> datas1;
    private List<TypeLeftBean.DataBean.DZSWBean.SchemaBeanXXXX.ValuesBeanXXXX> datas2;
    private List<TypeLeftBean.DataBean.HOUSEBean.SchemaBeanXXXXX.ValuesBeanXXXXXX> datas3;
    private List<TypeLeftBean.DataBean.CARBean.SchemaBean.ValuesBean> datas4;
    private List<TypeLeftBean.DataBean.ZPBean.SchemaBeanX.ValuesBeanX> datas5;

    /**
     * Schema code of the matching list, sent as titlecode; when set it equals the literal the
     * constructor matched on.
     */
    private String data0code;
    private String data1code;
    private String data2code;
    private String data3code;
    private String data4code;
    private String data5code;


    public TypeRightNewAdaper(Context context, int outposition) {


        this.context = context;

        this.outposition = outposition;

        // Categories 0 and 1 both match category_common_investorindustry, 2 and 3 match
        // category_common_region, 4 matches category_car_brand and 5 matches category_zp_type. Any
        // other outposition fills nothing and getCount returns 0.
        if (outposition == 0) {

            List<TypeLeftBean.DataBean.QZBean.SchemaBeanXXX> schema = typeLeftBean.getData().getQZ().getSchema();
            // The loop has no break, so if several schema entries carry the code, the last one
            // supplies both the values and the code.
            for (int k = 0; k < schema.size(); k++) {
                if (schema.get(k).getCode().equals("category_common_investorindustry")) {
                    List<TypeLeftBean.DataBean.QZBean.SchemaBeanXXX.ValuesBeanXXX> values =
                            typeLeftBean.getData().getQZ().getSchema().get(k).getValues();
                    data0code = typeLeftBean.getData().getQZ().getSchema().get(k).getCode();
                    datas0 = values;

                }
            }
        } else if (outposition == 1) {

            List<TypeLeftBean.DataBean.JCBean.SchemaBeanXX> schema = typeLeftBean.getData().getJC().getSchema();
            for (int k = 0; k < schema.size(); k++) {
                if (schema.get(k).getCode().equals("category_common_investorindustry")) {
                    List<TypeLeftBean.DataBean.JCBean.SchemaBeanXX.ValuesBeanXX> values = typeLeftBean.getData().getJC().getSchema().get(k).getValues();
                    data1code = typeLeftBean.getData().getJC().getSchema().get(k).getCode();
                    datas1 = values;

                }
            }

        } else if (outposition == 2) {

            List<TypeLeftBean.DataBean.DZSWBean.SchemaBeanXXXX> schema = typeLeftBean.getData().getDZSW().getSchema();
            for (int k = 0; k < schema.size(); k++) {
                if (schema.get(k).getCode().equals("category_common_region")) {
                    List<TypeLeftBean.DataBean.DZSWBean.SchemaBeanXXXX.ValuesBeanXXXX> values =
                            typeLeftBean.getData().getDZSW().getSchema().get(k).getValues();
                    data2code = typeLeftBean.getData().getDZSW().getSchema().get(k).getCode();
                    datas2 = values;

                }
            }
        } else if (outposition == 3) {

            List<TypeLeftBean.DataBean.HOUSEBean.SchemaBeanXXXXX> schema = typeLeftBean.getData().getHOUSE().getSchema();
            for (int k = 0; k < schema.size(); k++) {
                if (schema.get(k).getCode().equals("category_common_region")) {
                    List<TypeLeftBean.DataBean.HOUSEBean.SchemaBeanXXXXX.ValuesBeanXXXXXX> values = typeLeftBean.getData().getHOUSE().getSchema().get(k).getValues();

                    data3code = typeLeftBean.getData().getHOUSE().getSchema().get(k).getCode();
                    datas3 = values;

                }
            }
        } else if (outposition == 4) {

            List<TypeLeftBean.DataBean.CARBean.SchemaBean> schema = typeLeftBean.getData().getCAR().getSchema();
            for (int k = 0; k < schema.size(); k++) {
                if (schema.get(k).getCode().equals("category_car_brand")) {
                    List<TypeLeftBean.DataBean.CARBean.SchemaBean.ValuesBean> values = typeLeftBean.getData().getCAR().getSchema().get(k).getValues();

                    data4code = typeLeftBean.getData().getCAR().getSchema().get(k).getCode();
                    datas4 = values;
                }
            }
        } else if (outposition == 5) {

            List<TypeLeftBean.DataBean.ZPBean.SchemaBeanX> schema = typeLeftBean.getData().getZP().getSchema();
            for (int k = 0; k < schema.size(); k++) {
                if (schema.get(k).getCode().equals("category_zp_type")) {
                    List<TypeLeftBean.DataBean.ZPBean.SchemaBeanX.ValuesBeanX> values = typeLeftBean.getData().getZP().getSchema().get(k).getValues();
                    data5code = typeLeftBean.getData().getZP().getSchema().get(k).getCode();
                    datas5 = values;
                }
            }
        }
    }


    /**
     * Categories 0 and 1 show every value; 2 and 3 show at most 18 and 4 and 5 at most 27. For
     * example 40 car brands give 27 rows and 12 regions give 12.
     */
    @Override
    public int getCount() {
        if (outposition == 0) {
            return datas0.size();
        } else if (outposition == 1) {
            return datas1.size();
        } else if (outposition == 2) {
            if (datas2.size() >= 18) {
                return 18;
            } else return datas2.size();
        } else if (outposition == 3) {

            if (datas3.size() >= 18) {
                return 18;
            } else return datas3.size();
        } else if (outposition == 4) {
            if (datas4.size() >= 27) {
                return 27;
            } else return datas4.size();
        } else if (outposition == 5) {
            if (datas5.size() >= 27) {
                return 27;
            } else return datas5.size();
        }
        return 0;

    }

    /**
     * Callers get no item back; getView reads the current category's list directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the single label view of an inflated row so recycled rows skip findViewById.
     */
    static class ViewHolder {


        TextView itemTextviewNew;


        ViewHolder(View view) {


            itemTextviewNew = ((TextView) view.findViewById(R.id.item_textview_new));


        }


    }

    /**
     * position is final so the tap listeners below can capture it; each bind sets a new listener,
     * replacing one left on a recycled row.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_rightnew_type, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The listener sits on the label view, not the whole row, so taps elsewhere in the row are
        // not handled here.
        if (outposition == 0) {
            viewHolder.itemTextviewNew.setText(datas0.get(position).getLabel());
            viewHolder.itemTextviewNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FourAllNewActivity.class);
                    intent.putExtra("fourtype", Type.QYZZ);
                    intent.putExtra("titlecode", data0code);
                    // The target receives both the schema code and the tapped value's code, e.g.
                    // titlecode category_common_investorindustry together with the row's own code.
                    intent.putExtra("itemcode", datas0.get(position).getCode());

                    context.startActivity(intent);
                }
            });
        } else if (outposition == 1) {
            viewHolder.itemTextviewNew.setText(datas1.get(position).getLabel());
            viewHolder.itemTextviewNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, FourAllNewActivity.class);
                    intent.putExtra("fourtype", Type.GQZR);
                    intent.putExtra("titlecode", data1code);
                    intent.putExtra("itemcode", datas1.get(position).getCode());

                    context.startActivity(intent);
                }
            });
        } else if (outposition == 2) {

            viewHolder.itemTextviewNew.setText(datas2.get(position).getLabel());
            viewHolder.itemTextviewNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FourAllNewActivity.class);
                    intent.putExtra("fourtype", Type.DZSW);
                    intent.putExtra("titlecode", data2code);
                    intent.putExtra("itemcode", datas2.get(position).getCode());

                    context.startActivity(intent);
                }
            });

        } else if (outposition == 3) {


            viewHolder.itemTextviewNew.setText(datas3.get(position).getLabel());
            viewHolder.itemTextviewNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FourAllNewActivity.class);
                    intent.putExtra("fourtype", Type.FDC);
                    intent.putExtra("titlecode", data3code);
                    intent.putExtra("itemcode", datas3.get(position).getCode());

                    context.startActivity(intent);
                }
            });
        } else if (outposition == 4) {


            viewHolder.itemTextviewNew.setText(datas4.get(position).getLabel());
            viewHolder.itemTextviewNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Cars and, below, treasures go to their own activities, which receive no
                    // fourtype extra, only the two codes.
                    Intent intent = new Intent(context, CarNewActivity.class);
                    intent.putExtra("titlecode", data4code);
                    intent.putExtra("itemcode", datas4.get(position).getCode());

                    context.startActivity(intent);
                }
            });
        } else if (outposition == 5) {


            viewHolder.itemTextviewNew.setText(datas5.get(position).getLabel());
            viewHolder.itemTextviewNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TreasureNewActivity.class);
                    intent.putExtra("titlecode", data5code);
                    intent.putExtra("itemcode", datas5.get(position).getCode());

                    context.startActivity(intent);
                }
            });
        }


        return convertView;
    }


}
