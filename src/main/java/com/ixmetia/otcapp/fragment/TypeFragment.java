/*
 * Shows a two-pane category browser: a left list of six categories and a right panel with a title,
 * an image, a grid and, for two categories, six tappable option cells. Data comes from the
 * TypeLeftBean cached in MemoryData; initData either uses it at once or polls each second through
 * the handler until it appears. getLeftData stores the bean in typeLeftBean, then initLeftAdapter
 * builds the list and shows position 0. Each list tap calls setRightAdapter(position), which reads
 * typeLeftBean, so that field must be set first. Option cells start FourAllNewActivity with the
 * category type, schema code and option code as extras.
 */
package com.ixmetia.otcapp.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.adapter.TypeLeftAdapter;
import com.ixmetia.otcapp.adapter.TypeRightNewAdaper;
import com.ixmetia.otcapp.base.BaseFragment;
import com.ixmetia.otcapp.bean.TypeLeftBean;
import com.ixmetia.otcapp.newfourlist.FourAllNewActivity;
import com.ixmetia.otcapp.newfourlist.Type;
import com.ixmetia.otcapp.utils.MemoryData;
import com.ixmetia.otcapp.view.MyNoScrollGridView;

import gnnt.MEBS.AutoLayout.AutoLinearLayout;

import java.util.List;

/**
 * initView must run before initData delivers data, because initLeftAdapter and setRightAdapter use
 * the views that initView looks up and would meet null fields otherwise.
 */
public class TypeFragment extends BaseFragment {


    /**
     * Left category list; its item positions 0 to 5 choose what setRightAdapter shows, and no
     * other position is handled there.
     */
    private ListView lvLeft;
    /**
     * Gets a new TypeRightNewAdaper on every selection, built with the selected left position as
     * its second argument.
     */
    private MyNoScrollGridView typeRightGridview;
    private TextView shuxian;
    private TextView rightBigtitle;
    /**
     * Title above the right grid, filled from one schema name per position; a selection with no
     * matching schema leaves the previous text in place.
     */
    private TextView rightOnetitle;
    private TextView gridTextone;
    private TextView gridTexttwo;
    private TextView gridTextthree;
    private TextView gridTextfour;
    /**
     * Panel shown only for position 3; holds rightBigtitle and the six gridText cells filled from
     * the house price schema.
     */
    private LinearLayout llType;
    private ImageView typeRightPicture;

    private TypeLeftAdapter leftAdapter;
    private TypeRightNewAdaper typeRightNewAdaper;


    private TextView gridTextfive;
    private TextView gridTextsix;
    private ImageButton typesSearch;
    /**
     * One drawable per left position, indexed directly by setRightAdapter, so the order must stay
     * in step with positions 0 to 5: index 3 is the house picture, index 4 the car picture.
     */
    private int[] rightimage = new int[]{R.drawable.enterprise, R.drawable.stock, R.drawable.staple, R.drawable.house, R.drawable.car, R.drawable.treasure};
    /**
     * Copied from MemoryData by getLeftData; stays null until the data has arrived, and
     * setRightAdapter dereferences it without a check, so it is only reached after getLeftData
     * found a non-null bean.
     */
    private TypeLeftBean typeLeftBean;

    /**
     * Panel shown only for position 2; holds oneRightBigtitle and the six oneGridText cells filled
     * from the category_dzsw_type schema.
     */
    private LinearLayout oneLlType;
    private TextView oneRightBigtitle;
    private TextView oneGridTextone;
    private TextView oneGridTexttwo;
    private TextView oneGridTextthree;
    private TextView oneGridTextfour;
    private TextView oneGridTextfive;
    private TextView oneGridTextsix;
    /**
     * Spacer at the top of the layout whose height initView sets to the system status bar height.
     */
    private View vStatusbar;
    private LinearLayout rvRight;
    // Polls every second until the left-side category data has been loaded
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message code 2 is acted on; initData posts the same code to start the loop.
            if (msg.what == 2) {
                if (MemoryData.getInstance().getTypeLeftBean() == null) {
                    // Re-posting itself one second later keeps the loop alive; there is no retry
                    // limit, so polling goes on until the bean appears or onDestroyView removes
                    // the queued messages.
                    handler.sendEmptyMessageDelayed(2, 1000);
                } else {
                    getLeftData();
                    // Clears every other pending message on this handler, so a second loop started
                    // by a repeated initData call stops as well instead of building the list
                    // again.
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }

    };

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.fragment_type, null);
        vStatusbar = view.findViewById(R.id.v_statusbar);
        typesSearch = (ImageButton) view.findViewById(R.id.types_search);
        lvLeft = (ListView) view.findViewById(R.id.lv_left);
        shuxian = (TextView) view.findViewById(R.id.shuxian);
        // Each AutoLinearLayout cast is stored in a LinearLayout field, which compiles because it
        // is a LinearLayout subtype; the layout must use that class for these ids or the cast
        // throws ClassCastException.
        rvRight = (AutoLinearLayout) view.findViewById(R.id.rv_right);

        // The one* views make up the option panel that only position 2 shows.
        oneLlType = (AutoLinearLayout) view.findViewById(R.id.one_ll_type);
        oneRightBigtitle = (TextView) view.findViewById(R.id.one_right_bigtitle);
        oneGridTextone = (TextView) view.findViewById(R.id.one_grid_textone);
        oneGridTexttwo = (TextView) view.findViewById(R.id.one_grid_texttwo);
        oneGridTextthree = (TextView) view.findViewById(R.id.one_grid_textthree);
        oneGridTextfour = (TextView) view.findViewById(R.id.one_grid_textfour);
        oneGridTextfive = (TextView) view.findViewById(R.id.one_grid_textfive);
        oneGridTextsix = (TextView) view.findViewById(R.id.one_grid_textsix);


        rightOnetitle = (TextView) view.findViewById(R.id.right_onetitle);
        typeRightGridview = (MyNoScrollGridView) view.findViewById(R.id.type_right_gridview);

        // The ll_type group and grid_text views make up the option panel that only position 3
        // shows.
        llType = (AutoLinearLayout) view.findViewById(R.id.ll_type);
        rightBigtitle = (TextView) view.findViewById(R.id.right_bigtitle);
        gridTextone = (TextView) view.findViewById(R.id.grid_textone);
        gridTexttwo = (TextView) view.findViewById(R.id.grid_texttwo);
        gridTextthree = (TextView) view.findViewById(R.id.grid_textthree);
        gridTextfour = (TextView) view.findViewById(R.id.grid_textfour);

        gridTextfive = (TextView) view.findViewById(R.id.grid_textfive);
        gridTextsix = (TextView) view.findViewById(R.id.grid_textsix);

        typeRightPicture = (ImageView) view.findViewById(R.id.type_right_picture);


        // getStatusBarHeight reads the platform status_bar_height dimension in pixels; if it
        // resolves to 72 px, the spacer is given a height of 72 px.
        int height = getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = vStatusbar.getLayoutParams();
        // The spacer's existing LayoutParams object is changed in place, so its new height is used
        // when the inflated view is measured.
        layoutParams.height = height;

        getStatusBarHeight();

        return view;
    }


    @Override
    public void initData() {
        super.initData();
        // With no bean yet, the handler loop is started with message 2; with a bean already
        // cached, the list is built at once and no message is posted.
        if (MemoryData.getInstance().getTypeLeftBean() == null) {
            handler.sendEmptyMessageDelayed(2, 1000);
        } else {
            getLeftData();
        }
    }

    /**
     * Reads the bean again from MemoryData instead of trusting the caller, and builds the list
     * only when it is non-null.
     */
    private void getLeftData() {
        typeLeftBean = MemoryData.getInstance().getTypeLeftBean();
        if (typeLeftBean != null) {
            initLeftAdapter();
        }
    }

    /**
     * Creates the left adapter from the context alone, sets the tap listener and shows the first
     * category, so the right panel is never empty once data is loaded.
     */
    private void initLeftAdapter() {
        leftAdapter = new TypeLeftAdapter(context);
        if (leftAdapter != null) {
            lvLeft.setAdapter(leftAdapter);
        }
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter records the new selection and notifyDataSetChanged redraws the rows
                // so the highlight moves before the right panel is rebuilt.
                leftAdapter.changeSelected(position);
                leftAdapter.notifyDataSetChanged();
                setRightAdapter(position);
            }
        });
        // Fills the right panel for the first category by default, before any tap.
        setRightAdapter(0);
    }


    /**
     * Rebuilds the right panel for one left position: it shows or hides the two option panels,
     * sets titles from that category's schema list, gives the grid a new adapter and swaps the
     * picture. Positions map to the bean sections QZ, JC, DZSW, HOUSE, CAR and ZP in that order.
     */
    private void setRightAdapter(int position) {

        // Positions 0 and 1 hide both option panels and show only the grid and the investor
        // industry title.
        if (position == 0) {
            oneLlType.setVisibility(View.GONE);
            llType.setVisibility(View.GONE);
            List<TypeLeftBean.DataBean.QZBean.SchemaBeanXXX> schemas = typeLeftBean.getData().getQZ().getSchema();
            // Every schema is scanned with no break, so if two match the code the last name wins;
            // if none match, rightOnetitle keeps its earlier text.
            for (int i = 0; i < schemas.size(); i++) {
                if (schemas.get(i).getCode().equals("category_common_investorindustry")) {
                    rightOnetitle.setText(schemas.get(i).getName());
                }
            }
            // The grid adapter gets the raw position, so the adapter's own numbering must match
            // the list order used here.
            typeRightNewAdaper = new TypeRightNewAdaper(this.context, 0);
            typeRightGridview.setAdapter(typeRightNewAdaper);
        } else if (position == 1) {
            oneLlType.setVisibility(View.GONE);
            llType.setVisibility(View.GONE);

            // Same steps as position 0, but reading the JC section.
            List<TypeLeftBean.DataBean.JCBean.SchemaBeanXX> schemas = typeLeftBean.getData().getJC().getSchema();
            for (int i = 0; i < schemas.size(); i++) {
                if (schemas.get(i).getCode().equals("category_common_investorindustry")) {
                    rightOnetitle.setText(schemas.get(i).getName());
                }
            }
            typeRightNewAdaper = new TypeRightNewAdaper(this.context, 1);
            typeRightGridview.setAdapter(typeRightNewAdaper);
        } else if (position == 2) {
            llType.setVisibility(View.GONE);
            // Position 2 is the only case that shows oneLlType, and it keeps llType hidden.
            oneLlType.setVisibility(View.VISIBLE);
            List<TypeLeftBean.DataBean.DZSWBean.SchemaBeanXXXX> schemas = typeLeftBean.getData().getDZSW().getSchema();
            for (int i = 0; i < schemas.size(); i++) {
                if (schemas.get(i).getCode().equals("category_dzsw_type")) {
                    oneRightBigtitle.setText(schemas.get(i).getName());
                    // The same list as schemas.get(i).getValues(), reached again through the bean.
                    final List<TypeLeftBean.DataBean.DZSWBean.SchemaBeanXXXX.ValuesBeanXXXX> values = typeLeftBean.getData().getDZSW().getSchema().get(i).getValues();
                    // Because the equals test above matched, this code is always
                    // category_dzsw_type, and that is what each cell sends as titlecode.
                    final String code = typeLeftBean.getData().getDZSW().getSchema().get(i).getCode();
                    // Only the first six values get a cell; extra values are skipped, and with
                    // fewer than six the remaining cells keep whatever text and listener they had
                    // before.
                    for (int j = 0; j < values.size(); j++) {
                        if (j == 0) {
                            oneGridTextone.setText(values.get(j).getLabel());
                            // The loop index changes each pass, so it is copied into a final local
                            // that the click listener can capture; the value's code is looked up
                            // when the cell is tapped.
                            final int finalJ = j;
                            oneGridTextone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the third cell, for example, starts
                                    // FourAllNewActivity with fourtype DZSW, titlecode
                                    // category_dzsw_type and itemcode equal to
                                    // values.get(2).getCode().
                                    Intent intent = new Intent(context, FourAllNewActivity.class);
                                    intent.putExtra("fourtype", Type.DZSW);
                                    intent.putExtra("titlecode", code);
                                    intent.putExtra("itemcode", values.get(finalJ).getCode());
                                    context.startActivity(intent);
                                }
                            });
                        } else if (j == 1) {
                            oneGridTexttwo.setText(values.get(j).getLabel());
                            final int finalJ = j;
                            oneGridTexttwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, FourAllNewActivity.class);
                                    intent.putExtra("fourtype", Type.DZSW);
                                    intent.putExtra("titlecode", code);
                                    intent.putExtra("itemcode", values.get(finalJ).getCode());
                                    context.startActivity(intent);
                                }
                            });
                        } else if (j == 2) {
                            oneGridTextthree.setText(values.get(j).getLabel());
                            final int finalJ = j;
                            oneGridTextthree.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, FourAllNewActivity.class);
                                    intent.putExtra("fourtype", Type.DZSW);
                                    intent.putExtra("titlecode", code);
                                    intent.putExtra("itemcode", values.get(finalJ).getCode());
                                    context.startActivity(intent);
                                }
                            });
                        } else if (j == 3) {
                            oneGridTextfour.setText(values.get(j).getLabel());
                            final int finalJ = j;
                            oneGridTextfour.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, FourAllNewActivity.class);
                                    intent.putExtra("fourtype", Type.DZSW);
                                    intent.putExtra("titlecode", code);
                                    intent.putExtra("itemcode", values.get(finalJ).getCode());
                                    context.startActivity(intent);
                                }
                            });
                        } else if (j == 4) {
                            oneGridTextfive.setText(values.get(j).getLabel());
                            final int finalJ = j;
                            oneGridTextfive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, FourAllNewActivity.class);
                                    intent.putExtra("fourtype", Type.DZSW);
                                    intent.putExtra("titlecode", code);
                                    intent.putExtra("itemcode", values.get(finalJ).getCode());
                                    context.startActivity(intent);
                                }
                            });
                        } else if (j == 5) {
                            // The sixth cell is the last one wired; any seventh value never
                            // reaches the screen.
                            oneGridTextsix.setText(values.get(j).getLabel());
                            final int finalJ = j;
                            oneGridTextsix.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, FourAllNewActivity.class);
                                    intent.putExtra("fourtype", Type.DZSW);
                                    intent.putExtra("titlecode", code);
                                    intent.putExtra("itemcode", values.get(finalJ).getCode());
                                    context.startActivity(intent);
                                }
                            });
                        }

                    }
                } else if (schemas.get(i).getCode().equals("category_common_region")) {
                    // For position 2 the region schema's name becomes the grid title instead of
                    // the investor industry name.
                    rightOnetitle.setText(schemas.get(i).getName());
                }
            }


            // The grid is rebuilt for position 2 after both option panels and titles are set.
            typeRightNewAdaper = new TypeRightNewAdaper(this.context, 2);
            typeRightGridview.setAdapter(typeRightNewAdaper);

        } else if (position == 3) {
            oneLlType.setVisibility(View.GONE);
            // Position 3 shows llType and hides oneLlType, the reverse of position 2.
            llType.setVisibility(View.VISIBLE);

            List<TypeLeftBean.DataBean.HOUSEBean.SchemaBeanXXXXX> schemas = typeLeftBean.getData().getHOUSE().getSchema();
            for (int i = 0; i < schemas.size(); i++) {
                // The region schema's name titles the grid, as for position 2.
                if (schemas.get(i).getCode().equals("category_common_region")) {
                    rightOnetitle.setText(schemas.get(i).getName());
                } else if (schemas.get(i).getCode().equals("range_category_house_objectprice")) {
                    rightBigtitle.setText(schemas.get(i).getName());
                    final List<TypeLeftBean.DataBean.HOUSEBean.SchemaBeanXXXXX.ValuesBeanXXXXXX> values = typeLeftBean.getData().getHOUSE().getSchema().get(i).getValues();
                    // This code is always range_category_house_objectprice here, sent as titlecode
                    // from each cell.
                    final String code = typeLeftBean.getData().getHOUSE().getSchema().get(i).getCode();
                    for (int j = 0; j < values.size(); j++) {
                        if (j == 0) {

                            gridTextone.setText(values.get(j).getLabel());
                            final int finalJ = j;
                            gridTextone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, FourAllNewActivity.class);
                                    // House cells send Type.FDC as fourtype, where the position 2
                                    // cells send Type.DZSW; titlecode and itemcode are built the
                                    // same way.
                                    intent.putExtra("fourtype", Type.FDC);
                                    intent.putExtra("titlecode", code);
                                    intent.putExtra("itemcode", values.get(finalJ).getCode());
                                    context.startActivity(intent);

                                }
                            });
                        } else if (j == 1) {
                            gridTexttwo.setText(values.get(j).getLabel());
                            final int finalJ = j;
                            gridTexttwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, FourAllNewActivity.class);
                                    intent.putExtra("fourtype", Type.FDC);
                                    intent.putExtra("titlecode", code);
                                    intent.putExtra("itemcode", values.get(finalJ).getCode());
                                    context.startActivity(intent);
                                }
                            });
                        } else if (j == 2) {
                            gridTextthree.setText(values.get(j).getLabel());
                            final int finalJ = j;
                            gridTextthree.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, FourAllNewActivity.class);
                                    intent.putExtra("fourtype", Type.FDC);
                                    intent.putExtra("titlecode", code);
                                    intent.putExtra("itemcode", values.get(finalJ).getCode());
                                    context.startActivity(intent);
                                }
                            });
                        } else if (j == 3) {
                            gridTextfour.setText(values.get(j).getLabel());
                            final int finalJ = j;
                            gridTextfour.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, FourAllNewActivity.class);
                                    intent.putExtra("fourtype", Type.FDC);
                                    intent.putExtra("titlecode", code);
                                    intent.putExtra("itemcode", values.get(finalJ).getCode());
                                    context.startActivity(intent);
                                }
                            });
                        } else if (j == 4) {
                            gridTextfive.setText(values.get(j).getLabel());
                            final int finalJ = j;
                            gridTextfive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, FourAllNewActivity.class);
                                    intent.putExtra("fourtype", Type.FDC);
                                    intent.putExtra("titlecode", code);
                                    intent.putExtra("itemcode", values.get(finalJ).getCode());
                                    context.startActivity(intent);
                                }
                            });
                        } else if (j == 5) {
                            gridTextsix.setText(values.get(j).getLabel());
                            final int finalJ = j;
                            gridTextsix.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, FourAllNewActivity.class);
                                    intent.putExtra("fourtype", Type.FDC);
                                    intent.putExtra("titlecode", code);
                                    intent.putExtra("itemcode", values.get(finalJ).getCode());
                                    context.startActivity(intent);
                                }
                            });
                        }
                    }

                }
            }

            // Grid for position 3 is set after the price cells are wired.
            typeRightNewAdaper = new TypeRightNewAdaper(this.context, 3);
            typeRightGridview.setAdapter(typeRightNewAdaper);

        } else if (position == 4) {
            // Positions 4 and 5 again hide both option panels.
            oneLlType.setVisibility(View.GONE);
            llType.setVisibility(View.GONE);

            List<TypeLeftBean.DataBean.CARBean.SchemaBean> schemas = typeLeftBean.getData().getCAR().getSchema();
            for (int i = 0; i < schemas.size(); i++) {
                // The car brand schema's name titles the grid for position 4.
                if (schemas.get(i).getCode().equals("category_car_brand")) {
                    rightOnetitle.setText(schemas.get(i).getName());
                }
            }
            typeRightNewAdaper = new TypeRightNewAdaper(this.context, 4);
            typeRightGridview.setAdapter(typeRightNewAdaper);

        } else if (position == 5) {
            oneLlType.setVisibility(View.GONE);
            llType.setVisibility(View.GONE);

            List<TypeLeftBean.DataBean.ZPBean.SchemaBeanX> schemas = typeLeftBean.getData().getZP().getSchema();
            for (int i = 0; i < schemas.size(); i++) {
                // The category_zp_type schema's name titles the grid for position 5.
                if (schemas.get(i).getCode().equals("category_zp_type")) {
                    rightOnetitle.setText(schemas.get(i).getName());
                }
            }

            typeRightNewAdaper = new TypeRightNewAdaper(this.context, 5);
            typeRightGridview.setAdapter(typeRightNewAdaper);

        }
        // The picture is set for every position after the branch, so rightimage needs an entry for
        // each handled position: position 0 gives the enterprise drawable, position 5 the treasure
        // drawable.
        typeRightPicture.setBackgroundResource(rightimage[position]);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the fragment's adapter fields are cleared; initLeftAdapter and setRightAdapter
        // create new ones whenever they run again.
        if (leftAdapter != null) {
            leftAdapter = null;
        }
        if (typeRightNewAdaper != null) {
            typeRightNewAdaper = null;
        }
        // Pending poll messages are removed, so a queued check cannot call getLeftData after the
        // view is gone. The handler and the pictures stay for the next view of this fragment.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        // Runs after onDestroyView; once it has cleared rightimage and handler, neither initData
        // nor setRightAdapter may run, since both use those fields.
        super.onDestroy();
        if (rightimage != null) {
            rightimage = null;
        }
        if (handler != null) {
            handler = null;
        }
    }

    /**
     * 获取状态栏高度
     *
     * @return int px
     */
    public int getStatusBarHeight() {

        //获取status_bar_height资源的ID
        int resourceId =
                getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        return getResources().getDimensionPixelSize(resourceId);
    }


}
