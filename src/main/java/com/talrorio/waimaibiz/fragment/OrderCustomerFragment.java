/*
 * Shows a paged customer list with pull-to-refresh and load-more. After the activity is created,
 * initData sets up the adapter, a click handler that opens customer details by uid, and refresh
 * listeners: a refresh requests page 1 and a load-more requests the next page. lazyLoad starts the
 * first refresh once the views are ready, the fragment is visible, and nothing has loaded yet. A
 * successful response replaces the list for page 1 and appends to it for any later page.
 */
package com.talrorio.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.activity.CustomerDetailsActivity;
import com.talrorio.waimaibiz.adapter.CustomerAdapter;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户
 */
public class OrderCustomerFragment extends CustomerBaseFragment {


    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    private CustomerAdapter adapter;
    /**
     * Shared by the refresh listener and the response callback; the callback reads its value at
     * response time to choose between replacing and appending.
     */
    private int pageNum = 1;


    /**
     * Becomes true only after initData has wired the list and refresh layout, so lazyLoad cannot
     * touch them earlier.
     */
    private boolean isPrepared = false;
    /**
     * Set only on a successful response, so after a failed first load a later lazyLoad call can
     * try again.
     */
    private boolean mHasLoadedOnce = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        adapter = new CustomerAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as an index into the adapter's data list.
                Item item = adapter.getDatas().get(position);
                Intent intent = new Intent(getActivity(), CustomerDetailsActivity.class);
                intent.putExtra("uid", item.uid);
                startActivity(intent);
            }
        });

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        // An ARGB value with full alpha.
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageNum = 1;
                request("biz/member/order", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                pageNum++;
                request("biz/member/order", pageNum);
            }
        });
        refreshLayout.setAutoLoadMore(true);
        // Readiness is marked at the end of setup, and lazyLoad is tried straight away in case the
        // fragment is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Exits unless the fragment is visible, prepared, and has not loaded yet.
        if (!isVisible || mHasLoadedOnce || !isPrepared) {
            return;
        }
        pageNum = 1;
        // Starting the refresh calls onRefresh, which sets pageNum to 1 again and issues the page
        // 1 request.
        refreshLayout.startRefresh();
    }

    public void request(String api, int page) {
        JSONObject object = new JSONObject();
        try {
            // The page number is the only field in the request body.
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Both spinners are stopped whichever action started the request.
                mHasLoadedOnce = true;
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                Data data = response.data;
                List<Item> items = data.items;
                // For example, after two load-mores pageNum is 3, so those items are appended;
                // after a pull-to-refresh it is 1, so the list is replaced.
                if (pageNum == 1) {
                    adapter.setDatas(items);
                    adapter.notifyDataSetChanged();

                } else {
                    adapter.appendDatas(items);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the spinners stop and the list keeps its current items. A failed
                // load-more lowers the page again, so the next one asks for the same page.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }


}
