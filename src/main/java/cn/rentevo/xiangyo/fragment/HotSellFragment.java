/*
 * Loads one JSON object that holds a "Banners" array and a "TourLines" array. The banners fill an
 * auto-scrolling pager with indicator dots, added as the list header, and the tour lines fill the
 * list below it. The response is parsed into two staging lists. Message 1001 to the handler then
 * copies them into the lists the adapters show. A pull-down refresh runs the same load again, and
 * onDestroyView cancels the request and drops any pending message.
 */
package cn.rentevo.xiangyo.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.adapter.BannerAdapter;
import cn.rentevo.xiangyo.adapter.TourListAdapter;
import cn.rentevo.xiangyo.bean.BannerBean;
import cn.rentevo.xiangyo.bean.TourLineBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.Utils;
import cn.rentevo.xiangyo.view.AutoScrollViewPager;
import cn.rentevo.xiangyo.view.PullToRefreshView;
import cn.rentevo.xiangyo.view.RefreshLayout;
import cn.rentevo.xiangyo.view.XiangyoLoadingWhite;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotSellFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener {

    private RefreshLayout refreshLayout;
    private ListView listView;
    private List<BannerBean> bannerList = new ArrayList<BannerBean>();
    /**
     * Staging list filled by the network callback and copied into bannerList by the handler, so
     * the pager adapter's list is changed only on the main thread.
     */
    private List<BannerBean> addBannerList = new ArrayList<BannerBean>();
    private List<TourLineBean> tourLineList = new ArrayList<TourLineBean>();
    private List<TourLineBean> addTourLineList = new ArrayList<TourLineBean>();
    private JsonObjectRequest mRequest;
    private AutoScrollViewPager bannerPager;
    private BannerAdapter bannerAdapter;
    private TourListAdapter adapter;
    private XiangyoLoadingWhite progressDialog;
    private LinearLayout indicatorLayout;
    private View bannerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_sell, container, false);
        setParentView(view);
        initView(view);
        getData();
        return view;
    }

    @SuppressLint("InflateParams")
    private void initView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        listView = (ListView) view.findViewById(R.id.hot_sell_list);
        // Inflated with no parent because ListView adds it as the header itself. The header sits
        // at list position 0, above the first tour line.
        bannerView = getActivity().getLayoutInflater().inflate(R.layout.banner_view, null);
        bannerPager = (AutoScrollViewPager) bannerView.findViewById(R.id.banner_content_pager);
        indicatorLayout = (LinearLayout) bannerView.findViewById(R.id.gallery_indicator_layout);
        listView.setDivider(new ColorDrawable(0));
        listView.setDividerHeight(Utils.dip2px(getActivity(), 5.0f));
        // The header is added before setAdapter, which older Android versions require.
        listView.addHeaderView(bannerView);
        adapter = new TourListAdapter(getActivity(), tourLineList);
        listView.setAdapter(adapter);
        refreshLayout.setOnHeaderRefreshListener(this);
        refreshLayout.disablePullUpRefresh();

        bannerPager.setOnItemChanged(new AutoScrollViewPager.OnItemChange() {
            @Override
            public void change(int index) {
                // The pager index is mapped to a real banner by taking it modulo the real count.
                // With A,B,C,A the count is 3, so pager index 3, the repeated A, lights dot 0.
                initPageIndicator(bannerList.size() - 1, index % (bannerList.size() - 1));
            }
        });
        bannerPager.setOnItemClick(new AutoScrollViewPager.OnItemClick() {
            @Override
            public void click(int index) {
                // The repeated last entry has the same link as the first banner, so either index
                // opens the same page.
                Utils.openBrowser(getActivity(), bannerList.get(index).getLink());
            }
        });
    }

    private void getData() {
        startProgressDialog();
        String url = new HttpActions(getActivity()).getTourList();
        MyLogger.i(url);
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        mRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject result) {
                try {
                    MyLogger.i(result.toString());
                    MyLogger.i(result.getJSONArray("Banners").toString());
                    MyLogger.i(result.getJSONArray("TourLines").toString());
                    // If either key is missing or not an array, getJSONArray throws JSONException.
                    // The catch then skips the handler message, and the shown lists keep their old
                    // data.
                    addBannerList = new Gson().fromJson(result.getJSONArray("Banners").toString(), new TypeToken<List<BannerBean>>() {
                    }.getType());
                    addTourLineList = new Gson().fromJson(result.getJSONArray("TourLines").toString(), new TypeToken<List<TourLineBean>>() {
                    }.getType());
                    // The adapters are updated from the handler, not from this callback.
                    handler.sendEmptyMessage(1001);
                    MyLogger.i("Banner个数：" + bannerList.size());
                    MyLogger.i("旅游路线个数：" + addTourLineList.size());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                stopProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String err = error.getMessage();
                MyLogger.e(TAG, "onErrorResponse : " + err);
                stopProgressDialog();
            }
        });
        AppVarManager.getInstance().getmRequestQueue().add(mRequest);
        // The refresh header closes as soon as the request is queued, before any response.
        refreshLayout.onHeaderRefreshComplete(DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // An empty banner array keeps the banners already shown instead of clearing
                    // the pager.
                    if (addBannerList.size() != 0) {
                        bannerList.clear();
                        bannerList.addAll(addBannerList);
                        // The first banner is repeated at the end. For example, A,B,C becomes
                        // A,B,C,A, a size of 4; the indicator below counts only the 3 real banners.
                        bannerList.add(bannerList.get(0));
                        addBannerList.clear();
                        bannerAdapter = new BannerAdapter(getActivity(), bannerList);
                        bannerPager.setAdapter(bannerAdapter);
                        // A size of 2 means one real banner plus its repeat. Swiping is then
                        // turned off and the single indicator dot is hidden, though the timer
                        // still starts.
                        if (bannerList.size() == 2) {
                            bannerPager.setScrollable(false);
                            bannerPager.startTimer();
                            indicatorLayout.setVisibility(View.GONE);
                        } else {
                            bannerPager.setScrollable(true);
                            bannerPager.startTimer();
                            indicatorLayout.setVisibility(View.VISIBLE);
                            // One dot for each real banner, leaving out the repeated first entry,
                            // with the first dot selected.
                            initPageIndicator(bannerList.size() - 1, 0);
                        }
                    }
                    // A refresh replaces the tour lines instead of appending them again
                    tourLineList.clear();
                    tourLineList.addAll(addTourLineList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getData();
    }

    @Override
    public void onDestroyView() {
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        // Removing a pending 1001 keeps the handler from touching the destroyed views.
        handler.removeMessages(1001);
        stopProgressDialog();
        super.onDestroyView();
    }

    /**
     * Rebuilds all dots on each call. The dot at index is drawn white and the others deep gray; an
     * index outside 0..count-1 leaves every dot gray.
     */
    private void initPageIndicator(int count, int index) {
        indicatorLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = Utils.dip2px(getActivity(), 5.0f);
            imageView.setLayoutParams(params);
            indicatorLayout.addView(imageView);
        }
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            if (i == index) {
                ImageView imageView = (ImageView) indicatorLayout.getChildAt(i);
                imageView.setImageDrawable(Utils.getIndicatorBg(getActivity(), R.color.white));
            } else {
                ImageView imageView = (ImageView) indicatorLayout.getChildAt(i);
                imageView.setImageDrawable(Utils.getIndicatorBg(getActivity(), R.color.gray_deep_color));
            }
        }
    }

    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = XiangyoLoadingWhite.show(getActivity());
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    /**
     * Nulling the field makes the next startProgressDialog build a new dialog instead of showing
     * the cancelled one.
     */
    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

}
