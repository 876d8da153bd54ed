/*
 * Shows a three-page swipeable guide with one full-screen image per page and one button visible
 * per page, which advances the pager or, on the last page, opens MainActivity and closes the
 * guide. onCreate inflates the layout, injects the annotated views, builds the page views in
 * initData and then wires the pager in initView. That order matters because the adapter and
 * listeners read viewList, bus_pager and the three buttons. Page views are created once and reused
 * by the adapter rather than rebuilt.
 */
package com.evvirio.cbex.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.ui.MainActivity;
import com.evvirio.cbex.view.MainViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class BusGuideActivity extends BaseActivity {

    @ViewInject(R.id.bus_pager)
    MainViewPager bus_pager;
    /**
     * One inflated page per entry of imgResArr, built once in initData; the adapter's count and
     * positions index straight into this list.
     */
    private List<View> viewList;
    /**
     * Drawable per page, in display order; its length sets the page count, while onPageSelected
     * only has button cases for positions 0 to 2.
     */
    private int[] imgResArr = {
            R.mipmap.guide_bus_1,
            R.mipmap.guide_bus_2,
            R.mipmap.guide_bus_3

    };

    Context mContext;

    @ViewInject(R.id.guide_btn_1)
    Button guide_btn_1;
    @ViewInject(R.id.guide_btn_2)
    Button guide_btn_2;
    @ViewInject(R.id.guide_btn_3)
    Button guide_btn_3;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the caller may pass a non-Activity Context, such as an
     * application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BusGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_guide);
        mContext = this;
        // Must run after setContentView, since injection looks up the annotated ids in the
        // inflated layout, and before initView, which dereferences those fields.
        ViewUtils.inject(this);
        initData();
        initView();
    }


    /**
     * For each image, inflates a page, gives it a white background and sets the image as the
     * ImageView's background, so the drawable is stretched to the view's bounds.
     */
    private void initData() {
        viewList = new ArrayList<View>(imgResArr.length);
        for (int i = 0; i < imgResArr.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_guide_page, null);

            view.setBackgroundResource(R.color.white);
            ImageView iv = (ImageView) view.findViewById(R.id.guide_image);
            iv.setBackgroundResource(imgResArr[i]);

            viewList.add(view);
        }
    }


    public void initView() {
        bus_pager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                // Only detaches the cached view for that position; instantiateItem adds the same
                // instance back when the page comes into range again.
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // An identity test is enough because instantiateItem returns the page view itself
                // as the key object.
                return view == object;
            }
        });

        bus_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Shows only the button for the selected page: swiping to position 1 shows
                // guide_btn_2 and hides the other two. Positions outside 0 to 2 leave visibility
                // unchanged.
                switch (position) {
                    case 0:
                        guide_btn_1.setVisibility(View.VISIBLE);
                        guide_btn_2.setVisibility(View.GONE);
                        guide_btn_3.setVisibility(View.GONE);
                        break;

                    case 1:
                        guide_btn_2.setVisibility(View.VISIBLE);
                        guide_btn_1.setVisibility(View.GONE);
                        guide_btn_3.setVisibility(View.GONE);
                        break;

                    case 2:
                        guide_btn_3.setVisibility(View.VISIBLE);
                        guide_btn_1.setVisibility(View.GONE);
                        guide_btn_2.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // The first two buttons advance one page each, and setCurrentItem leads to onPageSelected,
        // which swaps in the next page's button.
        guide_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bus_pager.setCurrentItem(1);
            }
        });

        guide_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bus_pager.setCurrentItem(2);
            }
        });


        guide_btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing after starting MainActivity takes the guide off the back stack, so
                // Back from the main screen does not return here.
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

}
