/*
 * Lists the notes held in DownLoadManager's download task list, copying each into a row bean
 * marked isDownload 2, and lets the user open or delete them. getData rebuilds mDatas from that
 * list and posts message 1, on which the handler shows either the list or the default image.
 * Message 444 passes the note's id and image list to the file helper, removes the note from the
 * download list, reloads and broadcasts OFFLINE_NOTE_DELETE so the collects tab can reset the
 * matching row. Rows are built in download-list order, and both onItemClick and the delete use a
 * row position as a download-list index.
 */
package cn.rentevo.xiangyo.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.TravelNotePublicDetailActivity;
import cn.rentevo.xiangyo.adapter.SearchTravelNoteAdapter;
import cn.rentevo.xiangyo.bean.ProvincesTravelsBean;
import cn.rentevo.xiangyo.bean.Schedules_itemsBean;
import cn.rentevo.xiangyo.bean.TravelsDetailsBean;
import cn.rentevo.xiangyo.bean.TravelsSchedulesBean;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.params.DownLoadManager;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.JsonFileUtils;

import java.util.ArrayList;
import java.util.List;

public class OffLineTravelsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    private SearchTravelNoteAdapter adapter;
    private List<ProvincesTravelsBean> mDatas = new ArrayList<ProvincesTravelsBean>();
    private ImageView iv_default;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_download_layout, container, false);
        init_view(view);
        return view;
    }

    /**
     * Called by the parent on tab reselect and refresh; message 1 uses listView and iv_default, so
     * the view must exist first.
     */
    public void onRefresh() {
        getData();
    }

    private void getData() {
        // Rebuilt from scratch each time, one row per download task in the same order, so row i is
        // task i.
        mDatas.clear();
        for (TravelsDetailsBean travelsDetailsBean : DownLoadManager.getDownloadTaskList()) {
            ProvincesTravelsBean provincesTravelsBean = new ProvincesTravelsBean();
            provincesTravelsBean.setTitle(travelsDetailsBean.getTitle());
            provincesTravelsBean.setCoverPhoto(travelsDetailsBean.getCoverPhoto());
            provincesTravelsBean.setId(travelsDetailsBean.getId());
            provincesTravelsBean.setUserId(travelsDetailsBean.getUserId());
            // The row's like count is filled from the note's collect count.
            provincesTravelsBean.setLikeCount(travelsDetailsBean.getCollectCount());
            provincesTravelsBean.setVisitCount(travelsDetailsBean.getVisitCount());
            provincesTravelsBean.setIsDownload(2);
            provincesTravelsBean.setIsCompleted(travelsDetailsBean.getIsCompleted());
            provincesTravelsBean.setScheduleDays(travelsDetailsBean.getScheduleDays());
            provincesTravelsBean.setPortrait(travelsDetailsBean.getPortrait());
            provincesTravelsBean.setTravelType(travelsDetailsBean.getTravelType());
            // Authoritys are copied only when non-empty; otherwise the row keeps the bean's
            // default.
            if (!CollectionUtil.isEmpty(travelsDetailsBean.getAuthoritys())) {
                provincesTravelsBean.setAuthoritys(travelsDetailsBean.getAuthoritys());
            }
            mDatas.add(provincesTravelsBean);
        }
        MyLogger.i("mDatas.size(): " + mDatas.size());
        // Showing the rows goes through handler message 1 rather than touching the views here.
        handler.sendEmptyMessage(1);
    }

    public void setEditStatus(boolean isDeleteStatus) {
        adapter.setEditStatus(isDeleteStatus);
    }

    private void init_view(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new SearchTravelNoteAdapter(getActivity(), handler);
        listView.setOnItemClickListener(this);
        iv_default = (ImageView) view.findViewById(R.id.iv_default);
        listView.setSelector(new ColorDrawable(0));
        listView.setDivider(getResources().getDrawable(R.drawable.xx));
        listView.setDividerHeight(5);
        listView.setAdapter(adapter);
        // Loading at the end of init_view means the list is filled as soon as the view is created.
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Opens the downloaded bean itself as an extra, looked up by row position in the download
        // list.
        intent.putExtra("TravelsDetailsBean", DownLoadManager.getDownloadTaskList().get(position));
        intent.setClass(getActivity(), TravelNotePublicDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 444:
                    String id = (String) msg.obj;
                    int index = msg.arg1;
                    MyLogger.i("delete: id" + id + " index: " + index);
                    List<Schedules_itemsBean.Schedule_item_images> imgPaths = new ArrayList<>();
                    // arg1 is used as an index into the download list, relying on rows and tasks
                    // sharing order; a null entry only triggers a reload.
                    TravelsDetailsBean delTravel = DownLoadManager.getDownloadTaskList().get(index);
                    if (delTravel==null){
                        onRefresh();
                        break;
                    }
                    // Gathers the images of every item of every schedule so they go to the file
                    // helper along with the note id.
                    for (TravelsSchedulesBean schedu : delTravel.getSchedules()) {
                        for (Schedules_itemsBean item : schedu.getSchedules_items()) {
                            if (!CollectionUtil.isEmpty(item.getSchedule_item_images())) {
                                imgPaths.addAll(item.getSchedule_item_images());
                            }
                        }
                    }
                    JsonFileUtils utils = new JsonFileUtils(getActivity());
                    utils.deleteFile(id, imgPaths);
                    // Removed from the download list after its files, then onRefresh rebuilds the
                    // rows from the shorter list.
                    DownLoadManager.getDownloadTaskList().remove(index);
                    onRefresh();
                    // Lets the collects tab set any row with this id back to not downloaded.
                    Intent intent_delete = new Intent(ComParams.OFFLINE_NOTE_DELETE);
                    intent_delete.putExtra("travelnoteId", id);
                    getActivity().sendBroadcast(intent_delete);
                    break;
                case 1:
                    // An empty list hides the ListView and shows the default image instead;
                    // otherwise the reverse.
                    if (CollectionUtil.isEmpty(mDatas)) {
                        iv_default.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        adapter.setData(mDatas);
                        adapter.notifyDataSetChanged();
                        listView.setVisibility(View.VISIBLE);
                        iv_default.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };
}
