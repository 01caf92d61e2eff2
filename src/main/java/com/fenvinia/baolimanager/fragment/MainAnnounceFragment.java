/*
 * Hosts three announcement pages (group, area, project) in a ViewPager, with a row of tab texts
 * above them and a sliding underline image. initViews wires the tabs, sizes the underline through
 * initTabline, then builds the page list and a FragmentPagerAdapter over it. initTabline must run
 * before the page listener fires, because the listener multiplies by screen_width7. Tapping a tab
 * text jumps the pager to that page's index, and scrolling moves the underline by changing its
 * left margin.
 */
package com.fenvinia.baolimanager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;

import java.util.ArrayList;
import java.util.List;

public class MainAnnounceFragment extends Fragment implements View.OnClickListener {
    private ViewPager viewPager;
    private List<Fragment> mdatas = new ArrayList<>();
    private AnnGroupFrg annGroupFrg;
    private AnnAreaFrg annAreaFrg;
    private AnnProjectFrg annProjectFrg;
    private FragmentPagerAdapter adapter;
    private TextView mGroupTv, mAreaTv, mProjectTv;

    private Button mChange;
    private ImageView mtabline;
    private int screen_width7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aty_fg_main_announce, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        mtabline = (ImageView) getActivity().findViewById(R.id.iv_announce_tabline);

        viewPager = (ViewPager) getActivity().findViewById(R.id.vp_announce);
        mGroupTv = (TextView) getActivity().findViewById(R.id.tv_announce_group);
        mGroupTv.setOnClickListener(this);

        mAreaTv = (TextView) getActivity().findViewById(R.id.tv_announce_area);
        mAreaTv.setOnClickListener(this);

        mProjectTv = (TextView) getActivity().findViewById(R.id.tv_announce_project);
        mProjectTv.setOnClickListener(this);

        initTabline();

        // Clearing first keeps the list at exactly three pages if initViews runs again.
        mdatas.clear();
        annGroupFrg = new AnnGroupFrg();
        annAreaFrg = new AnnAreaFrg();
        annProjectFrg = new AnnProjectFrg();
        mdatas.add(annGroupFrg);
        mdatas.add(annAreaFrg);
        mdatas.add(annProjectFrg);

        // getChildFragmentManager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0, 1 and 2 map to the group, area and project pages, the same indices
                // onClick uses.
                return mdatas.get(position);
            }

            @Override
            public int getCount() {
                return mdatas.size();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The cast requires the underline's parent in the layout to be a LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mtabline.getLayoutParams();
                // The margin follows the drag continuously: with screen_width7 = 154, position 1
                // and offset 0.5 give (1 + 0.5) * 154 = 231 px.
                lp.leftMargin = (int) ((position + positionOffset) * screen_width7);
                mtabline.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTabline() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The underline is one seventh of the screen width by integer division, so a 1080 px wide
        // screen gives 154 px, and that value is also the step per page in onPageScrolled.
        screen_width7 = displayMetrics.widthPixels / 7;
        ViewGroup.LayoutParams params = mtabline.getLayoutParams();
        params.width = screen_width7;
        mtabline.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_announce_group:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_announce_area:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_announce_project:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }
}
