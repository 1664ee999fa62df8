/*
 * Hosts three order-status tabs in a pager with a tab strip, plus a header showing today's month
 * and day. Views are bound in onCreateView and initData runs from onActivityCreated, so the bound
 * fields exist before it fills the pager, records the current year, month and day, and writes the
 * full date into each child's arguments. Becoming visible again posts a refresh event tagged with
 * the selected tab. The header's two clickable views open order search or a date picker, and a
 * picked date leads to a date-specific order search.
 */
package com.talrorio.waimaibiz.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.activity.OrderDateSearch;
import com.talrorio.waimaibiz.activity.OrderSearchActivity;
import com.talrorio.waimaibiz.adapter.OrderListFragmentAdapter;
import com.talrorio.waimaibiz.model.RefreshEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderListFragment extends BaseFragment {


    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_select_date)
    ImageView ivSelectDate;
    @BindView(R.id.tableLayout)
    TabLayout tableLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private OrderListFragmentAdapter mAdapter;//适配器
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    CharSequence[] titles = {"进行中", "已完成", "已取消"};
    int year;
    int month;
    int day;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife fills the annotated fields and the onClick wiring from this inflated view
        // before it is returned.
        View view = inflater.inflate(R.layout.fragment_order_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mFragmentList.add(new ToOrderFragment());
        mFragmentList.add(new CompletedFragment());
        mFragmentList.add(new CancelFragment());
        mAdapter = new OrderListFragmentAdapter(getChildFragmentManager(), titles, mFragmentList);
        viewPager.setAdapter(mAdapter);
        // A limit of 2 with three pages keeps every page in memory once created, so switching tabs
        // does not destroy a neighbour's view.
        viewPager.setOffscreenPageLimit(2);
        tableLayout.setupWithViewPager(viewPager);
        tableLayout.setTabMode(TabLayout.MODE_FIXED);
        Calendar ca = Calendar.getInstance();
        year = ca.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so every place that shows or compares the month adds 1;
        // the header reads month-day with no zero padding.
        month = ca.get(Calendar.MONTH);
        day = ca.get(Calendar.DAY_OF_MONTH);
        tvDate.setText((month + 1) + "-" + day);
        // The three tabs list the header's day.
        String date = year + "-" + (month + 1) + "-" + day;
        for (Fragment fragment : mFragmentList) {
            // Writes into each child's existing arguments Bundle, so every child must already have
            // one when this runs.
            fragment.getArguments().putString("date", date);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {//不隐藏时 刷新数据
            // The tag is "l" plus the selected index, giving l0 to l2 for the three tabs, which
            // keeps it apart from the bare digits the order manager fragment posts.
            int p = tableLayout.getSelectedTabPosition();
            EventBus.getDefault().post(new RefreshEvent("l" + p));
        }
    }

    @OnClick({R.id.ll_select_date, R.id.tv_order_num})
    public void onClick(View view) {
        // Handle clicks for this view
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_order_num://搜索
                intent.setClass(getActivity(), OrderSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_select_date://选择日历
                // show() runs before the picker is installed because the alert dialog sets up its
                // own window content when first shown, which would replace any content set
                // earlier.
                final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create(); //构建一个弹出框
                dialog.show();
                final DatePicker picker = new DatePicker(getActivity());
                // The picker takes a 1-based month, hence the +1, and opens on the current month.
                picker.setDate(year, month + 1);
                picker.setMode(DPMode.SINGLE);
                picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(String date) {
                        dialog.dismiss();
                        // Rebuilds today's date in the same unpadded year-month-day form. When the
                        // picked string equals it the dialog just closes; any other pick opens the
                        // date search with the picked string.
                        String currentTime = year + "-" + (month + 1) + "-" + day;
                        if (!currentTime.equals(date)) {
                            Intent intent = new Intent(getActivity(), OrderDateSearch.class);
                            intent.putExtra("date", date);
                            startActivity(intent);
                        }
                    }
                });
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setContentView(picker, params);
                dialog.getWindow().setGravity(Gravity.CENTER);
                break;
            default:
                break;
        }
    }
}
