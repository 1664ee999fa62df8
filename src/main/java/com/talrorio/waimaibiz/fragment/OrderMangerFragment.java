/*
 * Shows five order-status pages in a pager beneath a header, with a row of five layouts acting as
 * tabs whose selected state mirrors the current page. initData runs from onActivityCreated after
 * the views are bound; it sets the header, fills the pager and listens for page changes. A tap on
 * a tab moves the pager without animation, and the page listener and checked keep the tab
 * highlight and the stored index p in step. Becoming visible again posts a refresh event carrying
 * p, and the header's scan icon and second right text open the scan and advance-order screens.
 */
package com.talrorio.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.activity.AdvanceOrderActivity;
import com.talrorio.waimaibiz.activity.ScanOrderActivity;
import com.talrorio.waimaibiz.adapter.OrderFragmentAdapter;
import com.talrorio.waimaibiz.model.RefreshEvent;
import com.talrorio.waimaibiz.widget.NoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderMangerFragment extends BaseFragment {

    @BindView(R.id.title_back)
    ImageView ivScan;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_second_tv)
    TextView rightSecondTv;
    @BindView(R.id.ll_receive_order)
    LinearLayout llReceiveOrder;
    @BindView(R.id.ll_send_order)
    LinearLayout llSendOrder;
    @BindView(R.id.ll_take_order)
    LinearLayout llTakeOrder;
    @BindView(R.id.ll_reminder_order)
    LinearLayout llReminderOrder;
    @BindView(R.id.ll_back_order)
    LinearLayout llBackOrder;
    @BindView(R.id.view_page)
    NoSlideViewPager viewPage;
    private OrderFragmentAdapter mFragmentAdapter;//适配器
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    /**
     * Index of the last page reported by the pager, 0 to 4; it starts at 0 to match the first page
     * and is sent in the refresh event.
     */
    int p = 0;

    /**
     * Returns the live list, not a copy.
     */
    public List<Fragment> getmFragmentList() {
        return mFragmentList;
    }

    public NoSlideViewPager getViewPage() {
        return viewPage;
    }

    /**
     * Replaces only the reference; the adapter and page listener set in initData stay on whichever
     * pager was bound at that time.
     */
    public void setViewPage(NoSlideViewPager viewPage) {
        this.viewPage = viewPage;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_manager, null);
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
        // The title_back slot shows the scan icon here and opens the scan screen in onClick.
        ivScan.setImageResource(R.mipmap.ic_scan);
        rightTv.setText(R.string.录单);
        titleName.setText(R.string.订单管理);
        rightSecondTv.setText("预订单");
        rightSecondTv.setVisibility(View.VISIBLE);
        ReceiveOrderFragment receiveOrderFragment = new ReceiveOrderFragment();
        SendOrderFragment sendOrderFragment = new SendOrderFragment();
        TakeOrderFragment takeOrderFragment = new TakeOrderFragment();
        ReminderFragment reminderFragment = new ReminderFragment();
        BackOrderFragment backOrderFragment = new BackOrderFragment();
        mFragmentList.add(receiveOrderFragment);
        mFragmentList.add(sendOrderFragment);
        mFragmentList.add(takeOrderFragment);
        mFragmentList.add(reminderFragment);
        mFragmentList.add(backOrderFragment);
        mFragmentAdapter = new OrderFragmentAdapter(getChildFragmentManager(), mFragmentList);
        viewPage.setAdapter(mFragmentAdapter);
        // A limit of 4 with five pages keeps every page alive once created, so each order list
        // keeps its state when the tabs switch.
        viewPage.setOffscreenPageLimit(4);
        //在setAdapter后面加上这个代码,算是viewpager的一个监听事件
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recorded here so onHiddenChanged can name the visible page; tab taps also pass
                // through here, because setCurrentItem reports a changed page to this listener.
                p = position;
                checked(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Page 0 is already current, so the listener is not called and the tabs are highlighted
        // directly.
        viewPage.setCurrentItem(0, false);
        checked(0);
    }

    /**
     * 切换订单
     */
    public void checked(int p) {
        // Exactly one tab is selected for p from 0 to 4; any other value clears all five.
        llReceiveOrder.setSelected(p == 0);
        llSendOrder.setSelected(p == 1);
        llTakeOrder.setSelected(p == 2);
        llReminderOrder.setSelected(p == 3);
        llBackOrder.setSelected(p == 4);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The refresh tag is the bare page index, 0 to 4, unlike the l-prefixed tags of the order
        // list fragment.
        super.onHiddenChanged(hidden);
        //不隐藏时刷新数据
        if (!hidden)
            EventBus.getDefault().post(new RefreshEvent("" + p));
    }

    @OnClick({R.id.ll_receive_order, R.id.ll_send_order, R.id.ll_take_order, R.id.ll_reminder_order, R.id.ll_back_order, R.id.title_back, R.id.right_second_tv})
    public void onClick(View view) {
        // 首先判断点击视图的 ID
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back://扫码查询
                intent.setClass(getActivity(), ScanOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.right_second_tv://预订单
                intent.setClass(getActivity(), AdvanceOrderActivity.class);
                startActivity(intent);
                break;
            // Each tab moves the pager without a scroll animation and highlights itself right
            // away; when the page actually changes, the page listener also updates p and runs
            // checked again with the same index.
            case R.id.ll_receive_order://接收订单
                viewPage.setCurrentItem(0, false);
                checked(0);
                break;
            case R.id.ll_send_order://待派送
                viewPage.setCurrentItem(1, false);
                checked(1);
                break;
            case R.id.ll_take_order://待取货
                viewPage.setCurrentItem(2, false);
                checked(2);
                break;
            case R.id.ll_reminder_order://已催单
                viewPage.setCurrentItem(3, false);
                checked(3);
                break;
            case R.id.ll_back_order://退单
                viewPage.setCurrentItem(4, false);
                checked(4);
                break;
            default:
                break;
        }
    }
}
