/*
 * Lists the travel-note drafts stored in the local database and lets the user upload all of them,
 * open one for editing, or delete them all. init_data reads every note and every image through
 * ORMLite DAOs, attaches images to notes by matching flagId, and hands the list to the adapter.
 * onCreate must run the view setup first, then the DAO setup, then init_data, because init_data
 * uses tv_right, the adapter and both DAOs. A registered receiver re-runs init_data when upload
 * broadcasts arrive, and clearing goes through a confirm dialog whose answer reaches the handler.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.rentevo.xiangyo.adapter.DraftsAdapter;
import cn.rentevo.xiangyo.bean.ImageItem;
import cn.rentevo.xiangyo.bean.TravelNoteParams;
import cn.rentevo.xiangyo.db.DatabaseHelper;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.DialogUtils;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DraftsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Holds this activity so the adapter, the dialog helper and the intents share one context
     * reference.
     */
    private BaseActivity mContext;
    private NoteRefreshReceiver msgReceiver;

    private ImageView head_back;
    private TextView tv_title;
    private Button btn_upload_all;
    private TextView tv_right;
    private ListView listView;

    private DatabaseHelper dbHelper;
    private Dao<TravelNoteParams, Integer> noteDao = null;
    private Dao<ImageItem, Integer>imgDao=null;
    /**
     * Replaced on every init_data call; the adapter shows this list and onItemClick indexes it by
     * row position.
     */
    private List<TravelNoteParams> travelNoteParams;
    /**
     * The clear handler also reuses this list to delete every image row in one call.
     */
    private List<ImageItem> allImages;//所有本地图片记录
    /**
     * init_data reassigns this for each note, so every note keeps its own list and this field ends
     * up referring to the last note's images.
     */
    private ArrayList<ImageItem> childImages = new ArrayList<ImageItem>();

    private DraftsAdapter adapter;

    /**
     * Registers globally through Context.registerReceiver for the upload-finished and upload-check
     * actions; onDestroy unregisters the same instance.
     */
    private void register_broadcast() {
        msgReceiver = new NoteRefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ComParams.UPLOAD_NOTE_FINISH);
        intentFilter.addAction(ComParams.UPLOAD_NOTE_CHECK);
        registerReceiver(msgReceiver, intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drafts);

        init_view();
        init_db();
        init_data();
        register_broadcast();
    }

    private void init_view() {
        mContext = this;
        head_back = (ImageView) findViewById(R.id.head_back);
        tv_title = (TextView) findViewById(R.id.head_title);
        btn_upload_all = (Button) findViewById(R.id.btn_upload_all);
        tv_right = (TextView) findViewById(R.id.tv_right);
        listView = (ListView) findViewById(R.id.listView);

        adapter = new DraftsAdapter(mContext);
        listView.setAdapter(adapter);
        // A transparent selector removes the pressed highlight from list rows.
        listView.setSelector(new ColorDrawable(0));
        listView.setOnItemClickListener(this);

        head_back.setOnClickListener(this);
        btn_upload_all.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        tv_title.setText("草稿箱");
        tv_right.setText("清空");
        tv_right.setVisibility(View.VISIBLE);
    }

    /**
     * 数据库
     */
    private void init_db() {
        try {
            // If the helper or either DAO getter throws, the exception is only printed and the DAO
            // fields stay null.
            dbHelper = new DatabaseHelper(mContext);
            noteDao = dbHelper.getNoteDao();
            imgDao = dbHelper.getImgDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init_data() {
        try {
            //查询所有图片记录
            allImages = imgDao.queryForAll();
            //查询所有主表记录
            travelNoteParams = noteDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        //按flagId给每个note设置对应的图片
        for (TravelNoteParams param:travelNoteParams) {
            childImages = new ArrayList<ImageItem>();
            for (ImageItem img:allImages) {
                if (param.getFlagId().equals(img.getFlagId())) {
                    childImages.add(img);
                }
            }
            param.setUploadImages(childImages);
        }

        // The clear action is enabled only while at least one draft exists, so clearing all drafts
        // disables it on the refresh.
        if (CollectionUtil.isEmpty(travelNoteParams)) {
            tv_right.setEnabled(false);
        }
        else {
            tv_right.setEnabled(true);
        }

        // The adapter gets the same list object that onItemClick indexes, so row positions and
        // list indexes stay in step.
        adapter.setData(travelNoteParams);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(msgReceiver);
        if (dbHelper != null) {
            dbHelper.close();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.head_back:
                finish();
                break;

            case R.id.btn_upload_all:
                // Each draft goes out as its own local UPLOAD_NOTE_START broadcast carrying the
                // note under "TravelNoteParams". The activity then finishes with RESULT_OK even
                // when there were no drafts to send.
                btn_upload_all.setEnabled(false);
                if (!CollectionUtil.isEmpty(travelNoteParams)) {
                    for (TravelNoteParams travelNoteParams_new: travelNoteParams) {
                        Intent brocastIntent = new Intent(ComParams.UPLOAD_NOTE_START);
                        brocastIntent.putExtra("TravelNoteParams", travelNoteParams_new);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(brocastIntent);
                    }
                }
                btn_upload_all.setEnabled(true);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_right:
                // The dialog reports the user's confirmation to the handler below rather than
                // returning a value.
                DialogUtils.congirmDialog(mContext, "确认清空所有吗?", handler);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        // A scheduleitemid of "0" opens PageCardEditActivity with isSame set to true. Any other
        // value opens ModifyPageCardActivity with the note passed under "pagecard".
        if(travelNoteParams.get(position).getScheduleitemid().equals("0")){
            intent.setClass(mContext, PageCardEditActivity.class);
            intent.putExtra("Edit_TravelNoteParams", travelNoteParams.get(position));
            intent.putExtra("isSame", true);
        }else{
            intent.setClass(mContext, ModifyPageCardActivity.class);
            intent.putExtra("pagecard", travelNoteParams.get(position));
        }
        startActivity(intent);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 101: //确认清除
                    try {
                        if (noteDao != null && !CollectionUtil.isEmpty(travelNoteParams)) {
                            noteDao.delete(travelNoteParams);
                        }
                        if (noteDao != null && !CollectionUtil.isEmpty(allImages)) {
                            imgDao.delete(allImages);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    // Re-querying after the deletes leaves an empty list, which empties the
                    // adapter and disables the clear action.
                    init_data();
                    // This global UPLOAD_NOTE_CHECK broadcast also matches this activity's own
                    // receiver, so init_data runs a second time.
                    Intent brocastIntent = new Intent(ComParams.UPLOAD_NOTE_CHECK);
                     sendBroadcast(brocastIntent);
                    break;
            }
        }
    };

    /**
     * Any action in the filter triggers the same full reload from the database, whatever the
     * intent contains.
     */
    public class NoteRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            init_data();
        }
    }
}
