/*
 * Shows the signed-in user's offline-collected travel notes fetched from the server, marks the
 * ones already in the local download list, and lets the user open or delete them. onCreateView
 * builds the list, starts the first fetch and registers a broadcast receiver. The fetch callback
 * replaces mDatas and posts message 1, and the handler then merges download state and gives the
 * list to the adapter. The adapter is built with this same handler, which turns message 444 (note
 * id in obj, row position in arg1) into a server delete and 10001 into edit mode. Download and
 * delete broadcasts change a row's isDownload value in place and refresh the adapter.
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
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.TravelNotePersonDetailActivity;
import cn.rentevo.xiangyo.TravelNotePublicDetailActivity;
import cn.rentevo.xiangyo.adapter.SearchTravelNoteAdapter;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.ProvincesTravelsBean;
import cn.rentevo.xiangyo.bean.TravelsDetailsBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.params.DownLoadManager;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.PullToRefreshView;
import cn.rentevo.xiangyo.view.XiangyoLoadingBlue;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OffLineCollectsFragment extends BaseFragment implements AdapterView.OnItemClickListener , PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener{

    private PullToRefreshView mPullToRefreshView;
    private ListView listView;
    private SearchTravelNoteAdapter adapter;
    /**
     * Reassigned on each successful fetch rather than refilled, so the adapter only sees the new
     * list once handler message 1 calls setData.
     */
    private List<ProvincesTravelsBean> mDatas = new ArrayList<ProvincesTravelsBean>();
    private LoginInfo loginInfo;
    private String userid;
    private XiangyoLoadingBlue progressDialog;
    /**
     * Kept so that a new fetch can cancel the one still in flight; mRequests plays the same part
     * for deletes.
     */
    private JsonArrayRequest mRequest;
    private JsonObjectRequest mRequests;
    private MsgReceiver msgReceiver;
    private ImageView iv_default;
    /**
     * getData shows the loading dialog only while this is true; header refresh and message 1 both
     * set it to true.
     */
    private boolean flag = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_collect_layout, container, false);
        init_view(view);
        setParentView(view);
        // Must run after init_view, because getData completes the pull header at once and its
        // callback reaches the adapter and iv_default.
        getData();
        register_broadcast();
        return view;
    }
    /**
     * Listens for download finished, download failed and offline note deleted; a receiver left
     * from an earlier view is unregistered first, and onDestroy unregisters the last one.
     */
    private void register_broadcast(){
        if (msgReceiver != null) {
            getActivity().unregisterReceiver(msgReceiver);
        }
        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ComParams.DOWNLOAD_OVER);
        intentFilter.addAction(ComParams.DOWNLOAD_ERR);
        intentFilter.addAction(ComParams.OFFLINE_NOTE_DELETE);
        getActivity().registerReceiver(msgReceiver, intentFilter);
    }
    public  class MsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MyLogger.i("MsgReceiver: "+intent.getAction());
            // Value 2 is the one given to rows found in the local download list. Example: from
            // "3", travelIndex "4", ten rows, row 4 with the same id: only row 4 becomes 2. With
            // travelIndex "12", every row with that id becomes 2.
            if (intent.getAction().equals(ComParams.DOWNLOAD_OVER)){
                String travelIndex = intent.getStringExtra("travelIndex");
                // When "from" is 3 and the row at travelIndex has the same id, only that row
                // changes; otherwise every row with that id does. "from" and "travelIndex" must be
                // numeric strings; a travelIndex past the end of mDatas counts as no match.
                if (Integer.parseInt(intent.getStringExtra("from"))==3&&Integer.parseInt(travelIndex)<mDatas.size()&&intent.getStringExtra("travelnoteId").equals(mDatas.get(Integer.parseInt(travelIndex)).getId())){
                    mDatas.get(Integer.parseInt(travelIndex)).setIsDownload(2);
                }else {
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (intent.getStringExtra("travelnoteId").equals(mDatas.get(i).getId())) {
                            mDatas.get(i).setIsDownload(2);
                        }
                    }
                }
            }else if (intent.getAction().equals(ComParams.DOWNLOAD_ERR)){
                // A download error resets only the indexed row to 0, and only under the same from
                // == 3 id match; any other error broadcast changes no row.
                String travelIndex = intent.getStringExtra("travelIndex");
                if (Integer.parseInt(intent.getStringExtra("from"))==3&&Integer.parseInt(travelIndex)<mDatas.size()&&intent.getStringExtra("travelnoteId").equals(mDatas.get(Integer.parseInt(travelIndex)).getId())){
                    mDatas.get(Integer.parseInt(travelIndex)).setIsDownload(0);
                }
            }else if (intent.getAction().equals(ComParams.OFFLINE_NOTE_DELETE)){
                for (int i=0;i<mDatas.size();i++){
                    if (intent.getStringExtra("travelnoteId").equals(mDatas.get(i).getId())){
                        mDatas.get(i).setIsDownload(0);
                    }
                }
            }
            // Runs for every action, including broadcasts that matched no row.
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onDestroy() {
        // Pairs with register_broadcast, which leaves one receiver registered at a time.
        getActivity().unregisterReceiver(msgReceiver);
        super.onDestroy();
    }

    /**
     * Called by the parent fragment; needs init_view to have run, since the adapter is created
     * there.
     */
    public void setEditStatus(boolean isDeleteStatus) {
        adapter.setEditStatus(isDeleteStatus);
    }

    private void init_view(View view) {
        mPullToRefreshView = (PullToRefreshView) view
                .findViewById(R.id.pull_to_refresh);
        listView = (ListView) view.findViewById(R.id.listView);
        iv_default = (ImageView) view.findViewById(R.id.iv_default);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        // Only pull-down refresh is enabled, which is why onFooterRefresh is left empty.
        mPullToRefreshView.disablePullUpRefresh();
        // The adapter receives this fragment's handler, the one that handles delete (444) and edit
        // mode (10001) messages.
        adapter = new SearchTravelNoteAdapter(getActivity(),handler);
        listView.setOnItemClickListener(this);
        listView.setSelector(new ColorDrawable(0));
        listView.setDivider(getResources().getDrawable(R.drawable.xx));
        listView.setDividerHeight(5);
        listView.setAdapter(adapter);
        // Image loading pauses during scroll and fling, the two true arguments.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), true, true));
    }
    private void getData(){
        // Cleared before the request, so a failed fetch leaves mDatas empty.
        mDatas.clear();
        if(flag){
            startProgressDialog();
        }
        // userid is reread on every call; with nobody signed in it keeps its previous value, null
        // at first.
        loginInfo = AppVarManager.getInstance().getLoginInfo();
        if (loginInfo != null){
            userid = loginInfo.getUserId();
        }
        // Always requests with the fixed arguments "0" and "20"; no other page is fetched because
        // pull-up is disabled.
        String url = new HttpActions(getActivity()).getOffLineCollect(userid,"0","20");
        MyLogger.i(url);
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        mRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                MyLogger.i(response.toString());
                stopProgressDialog();
                // Volley delivers this on the main thread; the Gson result replaces the list
                // object instead of filling the cleared one.
                mDatas = new Gson().fromJson(response.toString(), new TypeToken<List<ProvincesTravelsBean>>() {
                }.getType());
                MyLogger.i("mDatas: "+mDatas.size());
                // Merging with the download list and updating the adapter are deferred to handler
                // message 1.
                handler.sendEmptyMessage(1);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String err = error.getMessage() ;
                MyLogger.e(TAG, "onErrorResponse : " + err) ;
                stopProgressDialog();
                // On error only the default image is shown; the adapter is not given new data.
                iv_default.setVisibility(View.VISIBLE);
            }
        });
        AppVarManager.getInstance().getmRequestQueue().add(mRequest);
        // The header is marked complete as soon as the request is queued, not when it answers.
        mPullToRefreshView.onHeaderRefreshComplete(DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        flag = true;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the end of mDatas are ignored.
        if (position >= mDatas.size()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("travelnotesid", mDatas.get(position).getId());
        // A note owned by the signed-in user opens the personal detail screen; any other note, or
        // any note while signed out, opens the public one with FLAG_ACTIVITY_NEW_TASK.
        if(AppVarManager.getInstance().getLoginInfo() != null&&mDatas.get(position).getUserId().equals(AppVarManager.getInstance().getLoginInfo().getUserId())){
            intent.setClass(getActivity(), TravelNotePersonDetailActivity.class);
            startActivity(intent);
        }else{
            intent.setClass(getActivity(), TravelNotePublicDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // An empty or null id is ignored; arg1 is kept as the row to remove once the
                // server confirms.
                case 444:
                    String id = (String) msg.obj;
                    if (!TextUtils.isEmpty(id)) {
                        deleteCollectTravels(id, msg.arg1);
                    }
                    break;
                case 1:
                    flag = true;
                    // An empty result still goes to the adapter, so earlier rows disappear while
                    // the default image shows.
                    if (CollectionUtil.isEmpty(mDatas)){
                        iv_default.setVisibility(View.VISIBLE);
                        adapter.setData(mDatas);
                        adapter.notifyDataSetChanged();
                    }else {
                        iv_default.setVisibility(View.GONE);
                        // Rows are compared against the local download task list; rows come
                        // from the server not downloaded (0), and each one found there is marked 2.
                        for (TravelsDetailsBean travelsDetailsBean :DownLoadManager.getDownloadTaskList()){
                            for (ProvincesTravelsBean provincesTravelsBean:mDatas){
                                if (travelsDetailsBean.getId().equals(provincesTravelsBean.getId())){
                                    provincesTravelsBean.setIsDownload(2);
                                }
                            }
                        }

                        adapter.setData(mDatas);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // Enters edit mode only; leaving it comes through setEditStatus from the parent.
                case 10001:
                    setEditStatus(true);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 通过id 删除离线收藏的游记
     *
     * @param index 该游记在列表中的位置
     */
    private void deleteCollectTravels(String id,final int index) {
        loginInfo = AppVarManager.getInstance().getLoginInfo();
        if (loginInfo != null){
            userid = loginInfo.getUserId();
        }
        startProgressDialog();
        String url = new HttpActions(getActivity()).deleteOffLineCollect(userid,id);
        MyLogger.i(url);
        // A second delete started before the first answers cancels the first request, so its
        // success callback never removes a row.
        if (mRequests != null) {
            mRequests.cancel();
            mRequests = null;
        }
        // The delete is a GET with no request body.
        mRequests = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                MyLogger.i(response.toString());
                try {
                    // optInt and optBoolean give 0 and false for missing keys, so a reply without
                    // Status counts as a failed delete.
                    int code = response.optInt("Code");
                    boolean status = response.optBoolean("Status");
                    MyLogger.i("code:" + code + " status:" + status);
                    if (status){
                            // Removes by the position taken from arg1, so mDatas must still be in
                            // the same order as when the delete was asked for.
                            mDatas.remove(index);

                        adapter.notifyDataSetChanged();
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // The dialog stops whether or not the server accepted the delete.
                stopProgressDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String err = error.getMessage();
                MyLogger.e(TAG, "err : " + err);
                stopProgressDialog();
            }
        });
        AppVarManager.getInstance().getmRequestQueue().add(mRequests);
    }
    /**
     * One dialog is created on first use and reused until stopProgressDialog clears it;
     * setCancelable lets the user dismiss it.
     */
    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = XiangyoLoadingBlue.show(getActivity());
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    /**
     * Cancels and drops the dialog, so the next start builds a new one.
     */
    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }
}
