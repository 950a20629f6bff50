/*
 * Shows a pull-to-refresh list of travel notes and recommendation groups that are fetched as one
 * JSON array and filtered by the region and category ids given to the constructor. getData clears
 * the four list fields, then requests the array and sorts each element into one of them. It then
 * posts message 1 so the handler marks notes that are already downloaded and passes all four lists
 * to the adapter. A broadcast receiver, registered in onCreateView and unregistered in onDestroy,
 * updates each note's download state and redraws the list.
 */
package cn.rentevo.xiangyo.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.TravelNotePublicDetailActivity;
import cn.rentevo.xiangyo.adapter.FindHotFragmentAdapter;
import cn.rentevo.xiangyo.bean.ProvincesTravelsBean;
import cn.rentevo.xiangyo.bean.RecommendData;
import cn.rentevo.xiangyo.bean.TravelsDetailsBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.params.DownLoadManager;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.view.PullToRefreshView;
import cn.rentevo.xiangyo.view.XiangyoLoadingWhite;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

/**
 * Lists a feed whose JSON array mixes two kinds of element: a list of RecommendData or a single
 * ProvincesTravelsBean. Each kind is kept in its own list, together with its position in the
 * shown list, so the adapter can interleave them.
 */
public class FindHotFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Parallel to recommendIndexs: mRecommendDatas.get(k) is shown at list position
     * recommendIndexs.get(k).
     */
    private List<List<RecommendData>> mRecommendDatas = new ArrayList<List<RecommendData>>();
    /**
     * Parallel to noteIndexs: mDatas.get(k) is shown at list position noteIndexs.get(k).
     * onItemClick and MsgReceiver rely on this pairing.
     */
    private List<ProvincesTravelsBean> mDatas = new ArrayList<ProvincesTravelsBean>();
    private PullToRefreshView mPullToRefreshView;
    private FindHotFragmentAdapter adapter;
    private ListView listView;
    private TextView loadFailed;
    private XiangyoLoadingWhite progressDialog;
    private JsonArrayRequest mRequest;
    private ImageView iv_default;

    private List<Integer> recommendIndexs = new ArrayList<Integer>();
    private List<Integer> noteIndexs = new ArrayList<Integer>();
    private String provincesId = "0";
    private String cityid = "0";
    private String foodid = "0";
    private String scenicid = "0";
    private String hotelid = "0";
    /**
     * In init_view, 2 gives a transparent divider of height 10; any other value gives the drawable
     * divider of height 5.
     */
    private int type = 0;

    public FindHotFragment() {

    }

    /**
     * The region and category ids keep their default "0" here, so only the divider style differs.
     */
    public FindHotFragment(int type) {
        this.type = type;

    }

    public FindHotFragment(String provincesId, String cityid, String foodid, String scenicid) {
        this.provincesId = provincesId;
        this.cityid = cityid;
        this.foodid = foodid;
        this.scenicid = scenicid;
    }

    public FindHotFragment(String provincesId, String cityid, String hotelid) {
        this.provincesId = provincesId;
        this.cityid = cityid;
        this.hotelid = hotelid;
    }

    public FindHotFragment(String provincesId) {
        this.provincesId = provincesId;
    }

    public FindHotFragment(String provincesId, String cityid) {
        this.provincesId = provincesId;
        this.cityid = cityid;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.provinces_travlels_fragment_layout, container, false);
        setParentView(view);
        init_view(view);
        getData();
        // Registered after the first request is queued; onDestroy unregisters it on the same
        // activity.
        register_broadcast();
        return view;
    }

    private MsgReceiver msgReceiver;

    private void register_broadcast() {
        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ComParams.DOWNLOAD_OVER);
        intentFilter.addAction(ComParams.DOWNLOAD_ERR);
        intentFilter.addAction(ComParams.OFFLINE_NOTE_DELETE);
        getActivity().registerReceiver(msgReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Cancelling the pending request keeps its callback from filling lists or posting to the
        // handler after the fragment is gone.
        getActivity().unregisterReceiver(msgReceiver);
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        super.onDestroy();
    }

    private void init_view(View view) {
        MyLogger.i("type: " + type);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_to_refresh);
        iv_default = (ImageView) view.findViewById(R.id.iv_default);
        loadFailed = (TextView) view.findViewById(R.id.load_failed);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setSelector(new ColorDrawable(0));
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        if (type != 2) {
            listView.setDivider(getResources().getDrawable(R.drawable.xx));
            listView.setDividerHeight(5);
        } else {
            listView.setDivider(new ColorDrawable(0));
            listView.setDividerHeight(10);
        }
        adapter = new FindHotFragmentAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        // Pull-up is turned off, so onFooterRefresh is never reached from this view.
        mPullToRefreshView.disablePullUpRefresh();
        setSubContentView(mPullToRefreshView);

        loadFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the whole load; getData clears the previous lists first.
                getData();        //再次获取数据

                loadFailed.setVisibility(View.GONE);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // 0 is the idle scroll state; the top offset of the first visible child is
                // recorded only once scrolling stops.
                if (scrollState == 0) {
                    ViewGroup vp = (ViewGroup) listView.getChildAt(0);
                    offSetY = vp.getTop();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listPos = firstVisibleItem;
            }
        });
    }

    private boolean flag = true;

    /**
     * 读数据
     */
    private void getData() {
        // All four lists are emptied together, so list positions restart from 0 for the new
        // response.
        mRecommendDatas.clear();
        recommendIndexs.clear();
        mDatas.clear();
        noteIndexs.clear();
        if (flag) {
            startProgressDialog();
        }
        // The fixed arguments in this call are sent as they stand; the final "20" is passed along
        // with the constructor's ids.
        String url = new HttpActions(getActivity()).getProvincesTravels(provincesId, cityid, "0", scenicid, foodid, hotelid, "0", "0", "0", "20");
        MyLogger.i(url);
        // Cancelling the earlier request keeps a late response from adding entries to the lists
        // that were just cleared.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        mRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                MyLogger.i(response.toString());
                for (int i = 0; i < response.length(); i++) {
                    try {
                        // An element that is a JSON object makes this list parse throw. The catch
                        // below then reads that element as a single note. An empty list is
                        // skipped and takes no list position.
                        List<RecommendData> mRecommendData = new Gson().fromJson(response.get(i).toString(), new TypeToken<List<RecommendData>>() {
                        }.getType());
                        if (!CollectionUtil.isEmpty(mRecommendData)) {
                            // The position is the count of items stored so far. For the elements
                            // [list, object, list], recommendIndexs becomes [0, 2] and noteIndexs
                            // becomes [1].
                            recommendIndexs.add(mRecommendDatas.size() + mDatas.size());
                            mRecommendDatas.add(mRecommendData);
                        }
                    } catch (Exception e) {
                        try {
                            ProvincesTravelsBean data = new Gson().fromJson(response.get(i).toString(), ProvincesTravelsBean.class);
                            if (data != null) {
                                noteIndexs.add(mRecommendDatas.size() + mDatas.size());
                                mDatas.add(data);
                                // An element that fails both parses takes no list position.
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // The lists are handed to the adapter only in the handler, so that posting is the
                // point where the screen is updated.
                stopProgressDialog();
                MyLogger.i("mRecommendDatas : " + mRecommendDatas.size());

                MyLogger.i("mDatas : " + mDatas.size());
                handler.sendEmptyMessage(1);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String err = error.getMessage();
                MyLogger.e(TAG, "onErrorResponse : " + err);
                ToastUtils.show(getActivity(), "服务器异常，请稍后再试！");

                // On error the lists stay cleared and the handler is not notified, so the adapter
                // keeps the data it had before.
                stopProgressDialog();
            }
        });
        AppVarManager.getInstance().getmRequestQueue().add(mRequest);

        // Both refresh indicators are closed as soon as the request is queued, not when the
        // response arrives.
        mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete(DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    flag = true;
                    // The default image is shown only when both lists are empty after parsing.
                    if (!CollectionUtil.isEmpty(mDatas) || !CollectionUtil.isEmpty(mRecommendDatas)) {

                        // Each queued or finished download is matched to an online note by id. The
                        // inner break stops at the first note with that id, so a repeated id in
                        // mDatas is marked only once per download task.
                        List<TravelsDetailsBean> mOfflineDatas = DownLoadManager.getDownloadTaskList();
                        for (TravelsDetailsBean offline : mOfflineDatas) {
                            for (ProvincesTravelsBean online : mDatas) {
                                if (offline.getId().equals(online.getId())) {
                                    online.setIsDownload(2);
                                    break;
                                }
                            }
                        }
                        // The adapter gets both lists and both index lists together; the pairing
                        // in the field comments must hold at this point.
                        adapter.setData(mRecommendDatas, mDatas, recommendIndexs, noteIndexs);
                        adapter.notifyDataSetChanged();// 有数据则显示

                        iv_default.setVisibility(View.GONE);
                    } else {
                        iv_default.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only note positions open a detail page. For example, with noteIndexs [1, 3], position 3
        // gives index 1, which is the second entry in mDatas. Recommendation positions are ignored
        // here.
        if (!recommendIndexs.contains(position) && noteIndexs.contains(position)) {
            int index = noteIndexs.indexOf(position);
            Intent intent = new Intent();
            intent.putExtra("travelnotesid", mDatas.get(index).getId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(getActivity(), TravelNotePublicDetailActivity.class);
            // The result for request code 111 is only passed on to the superclass.
            startActivityForResult(intent, 111);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

    }

    private int offSetY;
    private int listPos;

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The stored scroll offset and position are reset so that a reload does not keep the old
        // place in the list.
        flag = true;
        offSetY = 0;
        listPos = 0;
        getData();
    }

    private void startProgressDialog() {
        // The dialog is built lazily. stopProgressDialog sets it to null, so each load after a
        // stop builds a new one.
        if (progressDialog == null) {
            progressDialog = XiangyoLoadingWhite.show(getActivity());
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * Each broadcast carries the note id in "travelnoteId". DOWNLOAD_OVER and DOWNLOAD_ERR also
     * carry "from" and "travelIndex" as numeric strings; if either is missing or not a number,
     * Integer.parseInt throws.
     */
    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyLogger.i("MsgReceiver: " + intent.getAction());
            if (intent.getAction().equals(ComParams.DOWNLOAD_OVER)) {
                String travelIndex = intent.getStringExtra("travelIndex");
                // The fast path checks the index only when "from" is 0, the index is below the
                // size, and the id at that index matches. Otherwise every note with the same id is
                // marked, because the index may belong to a different list.
                if (Integer.parseInt(intent.getStringExtra("from")) == 0 && Integer.parseInt(travelIndex) < mDatas.size() && intent.getStringExtra("travelnoteId").equals(mDatas.get(Integer.parseInt(travelIndex)).getId())) {
                    mDatas.get(Integer.parseInt(travelIndex)).setIsDownload(2);
                } else {
                    for (int i = 0; i < mDatas.size(); i++) {//当前页
                        if (intent.getStringExtra("travelnoteId").equals(mDatas.get(i).getId())) {
                            mDatas.get(i).setIsDownload(2);
                        }
                    }
                }
            } else if (intent.getAction().equals(ComParams.DOWNLOAD_ERR)) {
                String travelIndex = intent.getStringExtra("travelIndex");
                // An error resets a note only through the direct index; unlike DOWNLOAD_OVER,
                // there is no id scan when the index does not match.
                if (Integer.parseInt(intent.getStringExtra("from")) == 0 && Integer.parseInt(travelIndex) < mDatas.size() && intent.getStringExtra("travelnoteId").equals(mDatas.get(Integer.parseInt(travelIndex)).getId())) {
                    mDatas.get(Integer.parseInt(travelIndex)).setIsDownload(0);
                }
            } else if (intent.getAction().equals(ComParams.OFFLINE_NOTE_DELETE)) {
                // A deleted offline copy clears the state of every note that has that id.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (intent.getStringExtra("travelnoteId").equals(mDatas.get(i).getId())) {
                        mDatas.get(i).setIsDownload(0);
                    }
                }
            }
            // The list is redrawn for every action received, even when no entry has changed.
            adapter.notifyDataSetChanged();
        }
    }

}
