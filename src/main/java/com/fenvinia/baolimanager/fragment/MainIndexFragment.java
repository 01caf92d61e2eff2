/*
 * Sets up the main index screen: the layout is inflated in onCreateView, then onActivityCreated
 * wires a notice list, a "more" link and a two-page ViewPager of module tiles. Every click goes to
 * one onClick. The "more" link opens the order list directly. Each tile instead registers an
 * AccessListener with ModuleAccessManager, keyed by its target activity class; on success that
 * activity starts, and on failure the returned message is toasted. The pager's two indicator dots
 * are driven by the shared pageJudge flag, and each onResume reloads the notices through the
 * adapter.
 */
package com.fenvinia.baolimanager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.activity.CustomerListAty;
import com.fenvinia.baolimanager.activity.DecisionSupportAty;
import com.fenvinia.baolimanager.activity.IndoorListAty;
import com.fenvinia.baolimanager.activity.MoblieMeterReadAty;
import com.fenvinia.baolimanager.activity.OperationListAty;
import com.fenvinia.baolimanager.activity.OrderListAty;
import com.fenvinia.baolimanager.adapter.NoticeAdapter;
import com.fenvinia.baolimanager.logic.moduleaccess.AccessListener;
import com.fenvinia.baolimanager.logic.moduleaccess.ModuleAccessManager;

import java.util.ArrayList;

public class MainIndexFragment extends Fragment implements View.OnClickListener {

    private ViewPager viewPager;
    private ImageView[] tips;
    /**
     * Dot images for the first and second pager page; onPageSelected swaps which of the two shows
     * the focused drawable.
     */
    public ImageView pageIv1;
    public ImageView pageIv2;
    /**
     * Placeholder for an empty notice list; it starts GONE and is handed to NoticeAdapter together
     * with the activity.
     */
    private LinearLayout mNoResult;
    private ListView noticeLv;
    private NoticeAdapter adapter;
    ViewPager pager = null;
    /**
     * Backing list for the pager adapter: page i is viewContainter.get(i), so insertion order here
     * is page order.
     */
    ArrayList<View> viewContainter = new ArrayList<View>();
    /**
     * Titles looked up by page index in getPageTitle.
     */
    ArrayList<String> titleContainer = new ArrayList<String>();
    private TextView moreTv;
    private RelativeLayout serviceRl;
    private RelativeLayout patrolRl;
    private RelativeLayout copyRl;
    private RelativeLayout operationRl;
    private Button menuBt;
    /**
     * True while the first page's dot is focused; flipped on every page selection.
     */
    public boolean pageJudge = true;
    private RelativeLayout mDecisionSupport;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.aty_fg_main_index, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are found through the activity, so this must run once the fragment's view is in
        // the activity's hierarchy, which is why it happens here and not in onCreateView.
        initDatas();
    }

    private void initDatas() {
        mNoResult = (LinearLayout) getActivity().findViewById(R.id.ll_notice_no_result);
        mNoResult.setVisibility(View.GONE);
        noticeLv = (ListView) getActivity().findViewById(R.id.lv_main_notice);
        adapter = new NoticeAdapter(getActivity(), mNoResult);
        noticeLv.setAdapter(adapter);

        // Setup runs in a fixed chain: notice list, then the "more" link, then the pager.
        initComponent();
    }

    private void initComponent() {
        moreTv = (TextView) getActivity().findViewById(R.id.tv_main_more);
        moreTv.setOnClickListener(this);

        initViewpage();
    }

    private void initViewpage() {

        pageIv1 = (ImageView) getActivity().findViewById(R.id.iv_page1);
        pageIv2 = (ImageView) getActivity().findViewById(R.id.iv_page2);

        pager = (ViewPager) getActivity().findViewById(R.id.viewpager);
        // Pages are inflated without a parent because the ViewPager attaches them itself in
        // instantiateItem.
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.page_01_main_index, null);
        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.page_02_main_index, null);
        // The four module tiles live on page one; the decision-support tile is on page two.
        serviceRl = (RelativeLayout) view1.findViewById(R.id.rl_main_service);
        serviceRl.setOnClickListener(this);
        patrolRl = (RelativeLayout) view1.findViewById(R.id.rl_main_patrol);
        patrolRl.setOnClickListener(this);
        copyRl = (RelativeLayout) view1.findViewById(R.id.rl_main_copy);
        copyRl.setOnClickListener(this);
        operationRl = (RelativeLayout) view1.findViewById(R.id.rl_main_operation);
        operationRl.setOnClickListener(this);

        mDecisionSupport= (RelativeLayout) view2.findViewById(R.id.rl_main_decision_support);
        mDecisionSupport.setOnClickListener(this);

        // Clearing first means a repeated call replaces the pages instead of appending a second
        // copy of each.
        viewContainter.clear();
        viewContainter.add(view1);
        viewContainter.add(view2);

        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return viewContainter.size();
            }

            // Removes the same cached view instance that instantiateItem added, so each page keeps
            // one view and is never re-inflated.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager) container).removeView(viewContainter.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(viewContainter.get(position));
                // The view itself serves as the page key, which isViewFromObject then matches by
                // identity.
                return viewContainter.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // The default returns POSITION_UNCHANGED, so existing pages are kept when the
                // adapter is notified of changes.
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleContainer.get(position);
            }
        };
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Toggles instead of reading position; with two pages every selection moves to the
                // other page. For example, the first swipe (pageJudge true) focuses dot 2 and sets
                // false, and swiping back focuses dot 1 and sets true.
                if (pageJudge){
                    pageIv1.setImageResource(R.mipmap.page_indicator_unfocused);
                    pageIv2.setImageResource(R.mipmap.page_indicator_focused);
                    pageJudge = false;
                } else {
                    pageIv1.setImageResource(R.mipmap.page_indicator_focused);
                    pageIv2.setImageResource(R.mipmap.page_indicator_unfocused);
                    pageJudge = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // All click listeners registered above share this method and are told apart by view id.
        switch (v.getId()) {
            case R.id.tv_main_more:
                // The "more" link opens the order list with no module access check.
                startActivity(new Intent(getActivity(), OrderListAty.class));
                break;
            case R.id.rl_main_service:
                // The listener receives either success, which opens the customer list, or fail
                // with a message, which is shown as a short toast.
                ModuleAccessManager.setAccessListener(CustomerListAty.class, new AccessListener() {
                    @Override
                    public void success() {
                        startActivity(new Intent(getActivity(), CustomerListAty.class));
                    }

                    @Override
                    public void fail(String msg) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.rl_main_patrol:
                ModuleAccessManager.setAccessListener(IndoorListAty.class, new AccessListener() {
                    @Override
                    public void success() {
                        startActivity(new Intent(getActivity(), IndoorListAty.class));
                    }

                    @Override
                    public void fail(String msg) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });

                break;
            case R.id.rl_main_operation:

                ModuleAccessManager.setAccessListener(OperationListAty.class, new AccessListener() {
                    @Override
                    public void success() {
                        startActivity(new Intent(getActivity(), OperationListAty.class));
                    }

                    @Override
                    public void fail(String msg) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });

                break;
            case R.id.rl_main_copy:
                ModuleAccessManager.setAccessListener(MoblieMeterReadAty.class, new AccessListener() {
                    @Override
                    public void success() {
                        startActivity(new Intent(getActivity(), MoblieMeterReadAty.class));
                    }

                    @Override
                    public void fail(String msg) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;

            // The decision-support tile is on page two but follows the same access pattern as the
            // page-one tiles.
            case R.id.rl_main_decision_support:
                ModuleAccessManager.setAccessListener(DecisionSupportAty.class, new AccessListener() {
                    @Override
                    public void success() {
                        startActivity(new Intent(getActivity(), DecisionSupportAty.class));
                    }

                    @Override
                    public void fail(String msg) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads notices whenever the fragment returns to the foreground; the adapter already
        // exists by then because onActivityCreated runs before onResume.
        adapter.refreshData();
    }
}
