/*
 * Lists orders page by page from biz/waimai/order/items. Its arguments hold a RefreshEvent key, a
 * filter field and its value, and every request sends the page number plus that field. A pull-down
 * loads page 1 and replaces the list; a load-more asks for pageNum + 1 and appends; pageNum moves
 * only on success. The first load starts once the views are set up and the fragment is visible.
 * Later loads come from pulls, search or a matching RefreshEvent on the EventBus.
 */
package com.talrorio.waimaibiz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.adapter.OrderAdapter;
import com.talrorio.waimaibiz.model.RefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of orders from biz/waimai/order/items, filtered by one field ("status", "date", "uid"
 * or "keyword"), and by a "date" argument when one is set; it reloads when a RefreshEvent with its
 * key arrives.
 */
public class OrderPageFragment extends CustomerBaseFragment {
    private ListView listView;
    private TwinklingRefreshLayout refreshLayout;
    private OrderAdapter adapter;
    /**
     * The last page that loaded successfully; load-more asks for the page after it.
     */
    private int pageNum = 1;
    /**
     * True once onActivityCreated has set up the refresh layout; before that, lazyLoad and events
     * do nothing.
     */
    private boolean isPrepared = false;
    /**
     * Set by the first successful response, so showing the page again does not reload it; a failed
     * first load is retried the next time the page becomes visible.
     */
    private boolean mHasLoadedOnce = false;

    /**
     * key may be null; such a page ignores every RefreshEvent, since event.key.equals(null) is
     * false.
     */
    public static OrderPageFragment newInstance(String key, String filter, String value) {
        OrderPageFragment fragment = new OrderPageFragment();
        fragment.filter(key, filter, value);
        return fragment;
    }

    /**
     * Replaces the whole argument bundle, so it must run before the fragment is attached, and it
     * drops any earlier arguments such as "date".
     */
    protected void filter(String key, String filter, String value) {
        Bundle arguments = new Bundle();
        arguments.putString("key", key);
        arguments.putString("filter", filter);
        arguments.putString("value", value);
        setArguments(arguments);
    }

    /** Lists the orders whose filter field matches the new value. */
    public void search(String value) {
        // Changes the value inside the arguments, so later pulls and load-mores keep using it; the
        // views must exist, because refreshLayout is used.
        getArguments().putString("value", value);
        refreshLayout.startRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not only while it is visible, so hidden pages
        // also reload on their event.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer, container, false);
        listView = (ListView) view.findViewById(R.id.list_view);
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new OrderAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onOrderClick(adapter.getItem(position)));
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(new LoadingView(getActivity()));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                request(1);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                request(pageNum + 1);
            }
        });
        // With auto load-more, reaching the end of the list requests the next page without a
        // pull-up.
        refreshLayout.setAutoLoadMore(true);
        isPrepared = true;
        // Runs the first load here when the fragment is already visible; otherwise the load waits
        // for a visibility change.
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // All three must hold: visible, views ready and nothing loaded yet.
        if (isVisible && isPrepared && !mHasLoadedOnce) {
            refreshLayout.startRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // isPrepared keeps an early event from touching a null refreshLayout, and the key match
        // limits each event to its own pages: RefreshEvent("4") reloads only BackOrderFragment.
        if (isPrepared && event.key.equals(getArguments().getString("key"))) {
            refreshLayout.startRefresh();
        }
    }

    /** A tap on an order; pages that open something for it override this. */
    protected void onOrderClick(Item item) {
    }

    private void request(final int page) {
        JSONObject object = new JSONObject();
        try {
            // The body looks like {"page":2,"status":"back"}; a null value, such as a missing
            // extra gives, leaves the filter field out.
            object.put("page", page);
            object.put(getArguments().getString("filter"), getArguments().getString("value"));
            // A "date" argument adds a second filter; when the filter is also "date", this later
            // put overwrites the first.
            if (getArguments().containsKey("date")) {
                object.put("date", getArguments().getString("date"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("biz/waimai/order/items", object.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                mHasLoadedOnce = true;
                refreshLayout.finishRefreshing();
                // Both finish calls run whichever action started the request, so the layout leaves
                // either state.
                refreshLayout.finishLoadmore();
                // pageNum changes only here, so a failed load-more asks again for the same page
                // number the next time.
                pageNum = page;
                // Page 1 replaces the rows and later pages append, with a null items list counting
                // as empty: after pages 1 and 2 the list holds both, and a pull then shows page 1
                // alone.
                if (page == 1) {
                    adapter.setDatas(response.data.items);
                } else {
                    adapter.appendDatas(response.data.items);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failure only stops the spinners; the current rows and pageNum stay as they
                // were.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }
}
