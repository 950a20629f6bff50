/*
 * Lists the photos of one travel note in a three-column grid and lets the user pick one as its
 * cover. init_view reads travelnotesid from the Intent and, if it is set, getData fetches the
 * photo list with Volley, parses it with Gson into mDatas and posts message 1 to fill the adapter.
 * Tapping a photo calls setTravelCoverImage; on a true Status, message 1001 returns the photo path
 * as RESULT_OK and closes, while failures post 1002 for a toast. mDatas is shared between the
 * adapter and the click handler, and both requests share one progress dialog.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.adapter.CoverPhotosListAdapter;
import cn.rentevo.xiangyo.bean.MyCenterPhotosListBean;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.request.HttpActions;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.ToastUtils;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TravelsSumPhotosListActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener{
    private BaseActivity mContext;
    private TextView tv_title,tv_right,tv_default;
    private ImageView back_image;
    private XiangyoLoadingBlue progressDialog;
    private GridView gridView;
    private PullToRefreshView pull_to_refresh;
    /**
     * Kept so a new list request can cancel the one still pending.
     */
    private JsonArrayRequest mRequest;
    private List<MyCenterPhotosListBean> mDatas = new ArrayList<MyCenterPhotosListBean>();
    private CoverPhotosListAdapter adapter;
    private String travelnotesid;
    /**
     * The set-cover request in flight, kept for the same cancel-before-resend step as mRequest.
     */
    private JsonObjectRequest mRequests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycenter_photos_list_fragment_layout);
        init_view();
    }

    private void init_view(){
        mContext = this;
        gridView = (GridView) findViewById(R.id.photos_gridview_image);
        pull_to_refresh = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        tv_title = (TextView) findViewById(R.id.head_title);
        back_image = (ImageView) findViewById(R.id.head_back);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_default = (TextView) findViewById(R.id.tv_default);

        back_image.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        // With both pull directions disabled, the refresh view only wraps the grid; no refresh
        // gesture triggers a reload.
        pull_to_refresh.disablePullDownRefresh();
        pull_to_refresh.disablePullUpRefresh();
        adapter = new CoverPhotosListAdapter(mContext);
        gridView.setNumColumns(3);
        gridView.setAdapter(adapter);
        travelnotesid = getIntent().getStringExtra("travelnotesid");

        // Without a note id no request is made, and the grid stays empty.
        if(!TextUtils.isEmpty(travelnotesid)){
            getData();
        }
        tv_title.setText("设置封面");
        tv_right.setText("取消");
        tv_right.setVisibility(View.VISIBLE);
    }

    /**
     * 获取照片列表
     */
    private void getData(){
        // Clears the old list at once; the response later replaces mDatas with a new list.
        mDatas.clear();
        startProgressDialog();
        String requestUrl = new HttpActions(mContext).getTravelSumPhotosList(travelnotesid);
        MyLogger.i(requestUrl);
        // Cancelling the earlier request keeps only one list load active, since Volley delivers no
        // callback for a cancelled request.
        if(mRequest != null){
            mRequest.cancel();
            mRequest = null;
        }
        mRequest = new JsonArrayRequest(requestUrl,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // A JSON array of n objects becomes a list of n beans, and an empty array
                        // gives an empty list, which message 1 shows as the default text.
                        mDatas = new Gson().fromJson(response.toString(), new TypeToken<List<MyCenterPhotosListBean>>() {
                        }.getType());
                        MyLogger.i("mDatas: " + mDatas.size());
                        handler.sendEmptyMessage(1);
                        stopProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String err = error.getMessage();
                MyLogger.e(TAG, "onErrorResponse : " + err);
                // On error only the dialog closes; no message 1 is sent, so the grid and default
                // text keep their current state.
                stopProgressDialog();
            }
        });
        AppVarManager.getInstance().getmRequestQueue().add(mRequest);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // An empty result shows tv_default and hides the grid; the list is still
                    // passed to the adapter.
                    if(CollectionUtil.isEmpty(mDatas)){
                        tv_default.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                    }
                    adapter.setData(mDatas);
                    adapter.notifyDataSetChanged();
                    break;
                case 1001:
                    // msg.obj carries the chosen photo path from the cover response; the caller
                    // receives it as the "path" extra with RESULT_OK.
                    String path = (String) msg.obj;
                    Intent intent = new Intent();
                    intent.putExtra("path",path);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case 1002:
                    // Reached both when the server returns a false Status and when the request
                    // fails.
                    ToastUtils.show(mContext,"封面设置失败");
                    break;
            }
            
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                mContext.finish();
                break;
            // Like the back icon, the cancel text closes without setResult, so the caller gets
            // RESULT_CANCELED.
            case R.id.tv_right:
                mContext.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes mDatas directly, which is the same list handed to the adapter
        // in message 1.
        final String imageId = mDatas.get(position).getId();
        final String path = mDatas.get(position).getPath();
        // Photos without an id are ignored, and no request is sent.
        if(!TextUtils.isEmpty(imageId)){
            setTravelCoverImage(imageId, path);
        }
    }

    /**
     * 设置封面
     * @param imageId
     * @param path
     */
    private void setTravelCoverImage(String imageId,final String path){
        startProgressDialog();
        String requestUrl = new HttpActions(mContext).setBackgroundImage(travelnotesid, imageId);
        MyLogger.i(requestUrl);
        if(mRequests != null){
            mRequests.cancel();
            mRequests = null;
        }
        mRequests = new JsonObjectRequest(Request.Method.GET, requestUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                stopProgressDialog();
                try {
                    // optBoolean gives false when Status is missing, so that case also ends in the
                    // failure toast.
                    boolean  status = response.optBoolean("Status");
                    MyLogger.i("status:"+status);
                    if(status){
                        Message msg = new Message();
                        msg.obj = path;
                        msg.what = 1001;
                        handler.sendMessage(msg);
                    }else{
                        handler.sendEmptyMessage(1002);
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyLogger.e(TAG, "err : " + error);
                handler.sendEmptyMessage(1002);
                stopProgressDialog();
            }
        });
        AppVarManager.getInstance().getmRequestQueue().add(mRequests);
    }

    private void startProgressDialog() {
        // Creates the dialog once and reuses it while it is non-null; stopProgressDialog nulls it,
        // so the next start builds a fresh one.
        if (progressDialog == null) {
            progressDialog = XiangyoLoadingBlue.show(mContext);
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
}
