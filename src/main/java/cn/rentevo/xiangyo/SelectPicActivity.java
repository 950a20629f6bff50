/*
 * Runs a multi-select photo grid that reads and edits the shared selection list in
 * Bimp.tempSelectBitmap, sized from the static dataList of candidate images. Checkbox taps add or
 * remove items in both the shared list and a local record of this screen's additions, then refresh
 * the confirm label and the edit control. Preview taps open PreviewPictureActivity, and the edit
 * action creates a timestamped target file before starting the PGEditSDK editor. Results coming
 * back in onActivityResult swap, drop or keep the edited image, and any OK result closes this
 * screen with OK.
 */
package cn.rentevo.xiangyo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.adapter.AlbumGridViewAdapter;
import cn.rentevo.xiangyo.bean.ImageItem;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.photo.util.Bimp;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.view.MyProgressDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import us.pinguo.edit.sdk.PGEditActivity;
import us.pinguo.edit.sdk.base.PGEditResult;
import us.pinguo.edit.sdk.base.PGEditSDK;

/**
 * <图片多选>
 */
public class SelectPicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static list that backs the grid; the adapter, checkSelectNumber and the check listener all
     * index into it by grid position.
     */
    public static ArrayList<ImageItem> dataList = new ArrayList<ImageItem>();   //全局数据

    private LinearLayout cancelView;
    private GridView gridView;
    private TextView head_title;
    private ImageView head_back;
    private AlbumGridViewAdapter gridImageAdapter; // 自定义的适配器
    private Context mContext;
    private Button btnConfirm;

    private TextView tvPreview;

    /**
     * Output file for the editor, created by init_path; it is set to null when external storage is
     * not mounted, which makes the edit action do nothing.
     */
    private File tempFile;

    private TextView tvEdit;
    private int currentSelect;
    private int  maxLength;

    /**
     * The last image in dataList order that is also in the shared selection, as found by
     * checkSelectNumber; edit results replace or remove this item.
     */
    private ImageItem currentImage;
    /**
     * Items checked on this screen and not unchecked since; the cancel action removes them from
     * the shared selection to roll back this visit.
     */
    private ArrayList<ImageItem> addData = new ArrayList<ImageItem>();
    private TextView tv_selnum;
    private MyProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectpic);
        mContext = this;
        // Defaults to 9 when the caller passes no limit.
        maxLength = getIntent().getIntExtra("maxLength", 9);
        init();
        initListener();
    }

    private void init() {
        cancelView = (LinearLayout) findViewById(R.id.photo_selectpic_confirm);
        gridView = (GridView) findViewById(R.id.photo_selectpic_gv);

        tv_selnum = (TextView) findViewById(R.id.photo_selectpic_tv_selnum);
        head_back = (ImageView) findViewById(R.id.head_back);
        head_title = (TextView) findViewById(R.id.head_title);
        btnConfirm = (Button) findViewById(R.id.btn_confirm); // 确定按钮
        tvEdit = (TextView) findViewById(R.id.select_pic_edit);
        tvPreview = (TextView) findViewById(R.id.select_pic_preview);
        // The count shown is the shared list size minus one, so the list is treated as holding one
        // entry beyond the picks; a size of 4 with the default limit reads 3/9.
        btnConfirm.setText("确认(" + (Bimp.tempSelectBitmap.size()-1) + '/' + maxLength + ")");
        head_title.setText("图片选择");
        head_back.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        tvPreview.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvEdit.setVisibility(View.GONE);
        gridImageAdapter = new AlbumGridViewAdapter(this, dataList, Bimp.tempSelectBitmap);
        gridView.setAdapter(gridImageAdapter);
        checkSelectNumber();
    }

    private void initListener() {
        gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int viewId) {
                Intent intent = new Intent(mContext, PreviewPictureActivity.class);
                intent.putExtra("position", position);
                startActivityForResult(intent, 1314);
            }
        });
        gridImageAdapter.setOnCheckListener(new AlbumGridViewAdapter.OnCheckListener() {
            @Override
            public void onCheck(CheckBox view, int position) {
                boolean b = view.isChecked();
                // The cap is reached at maxLength + 1 entries, matching the minus-one count on the
                // label; with maxLength 9 and 10 entries, a new check is undone and a toast is
                // shown, while unchecking is still allowed.
                if ((Bimp.tempSelectBitmap.size() >= (maxLength + 1)) && b) {
                    view.setChecked(false);
                    ToastUtils.show(mContext,
                            getString(R.string.max_photo_num, maxLength));
                } else {
                    if (!b) {
                        // Removing by object drops the first equal entry from each list, so the
                        // shared list and addData stay in step for this item.
                        Bimp.tempSelectBitmap.remove(dataList.get(position));
                        addData.remove(dataList.get(position));
                    } else {
                        Bimp.tempSelectBitmap.add(dataList.get(position));
                        addData.add(dataList.get(position));
                    }
                    btnConfirm.setText("确认(" + (Bimp.tempSelectBitmap.size()-1) + '/' + maxLength + ")");
                    checkSelectNumber();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.photo_selectpic_confirm:
                // Reverts the shared selection to its state before this screen by removing each
                // item added here, then still reports OK to the caller.
                for (int i = 0; i < addData.size(); i++) {
                    if (Bimp.tempSelectBitmap.contains(addData.get(i))) {
                        Bimp.tempSelectBitmap.remove(addData.get(i));
                    }
                }
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.select_pic_edit://编辑
                init_path();
                // No mounted storage means no output file, so the editor is not started.
                if (tempFile == null) {
                    break;
                }
                // The single selected image is edited, and the result is written to the empty file
                // that init_path just created.
                PGEditSDK.instance().startEdit(this,PGEditActivity.class,currentImage.getImagePath(), tempFile.getAbsolutePath());
                startProgressDialog();
                break;
            case R.id.select_pic_preview:   //预览
                Intent intent = new Intent(this, PreviewPictureActivity.class);
                intent.putExtra("position", 0);
                startActivityForResult(intent,1314);
                break;
            case R.id.btn_confirm:
                // Confirm finishes only when the shared list is non-empty; an empty list leaves
                // the screen open.
                if (Bimp.tempSelectBitmap.size() >0) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }
    private void init_path() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            File file = new File(path, "cn.rentevo.xiangyo/picture/");
            if (!file.exists()) {
                file.mkdirs();
            }
            // Names the output file IMG_yyyyMMdd_HHmmss.jpg from the current time. Two edits
            // within the same second share one name, and the existing file is then reused.
            tempFile = new File(file, getPhotoFileName());
            try {
                if (!tempFile.exists()) {
                    tempFile.createNewFile();
                }
            } catch (IOException e) {
                // If the file cannot be created, tempFile keeps its path, so the editor is still
                // given it.
                e.printStackTrace();
            }

        } else {
            tempFile = null;
            MyLogger.e(TAG, getString(R.string.sd_status_err));
        }
    }
    /**
     * 照片文件名
     */
    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }
    private  void checkSelectNumber(){

        // Recounts from scratch on each call, so the count never drifts from the shared list,
        // whatever order checks and unchecks happen in.
        currentSelect = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (Bimp.tempSelectBitmap.contains(dataList.get(i))) {
                currentSelect++;
            currentImage = dataList.get(i);
            }
        }

        // Editing is enabled only when exactly one grid image is selected; with 0 or 2+ selected
        // it is greyed and disabled, and currentImage may still point at a stale or last-found
        // item.
        if (currentSelect == 1 ) {
            tvEdit.setTextColor(getResources().getColor(R.color.bg_app_color));
            tvEdit.setEnabled(true);
        }else {
            tvEdit.setTextColor(getResources().getColor(R.color.grey));
            tvEdit.setEnabled(false);
        }
    }

    /**
     * Refreshes the grid whenever a broadcast is delivered to it, so checkbox states redraw from
     * the shared list.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 刷新图片视图
            gridImageAdapter.notifyDataSetChanged();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any OK result passes, and so does every 50016 result; 50016 is handled as the editor's
        // request code, so its result codes 1 and 2 reach the branches below. Other non-OK results
        // are ignored.
        if (resultCode == RESULT_OK || requestCode == 50016){
            if (requestCode == 50016 && resultCode == RESULT_OK) {
                // The edited photo replaces the original selection as a new ImageItem holding only
                // the returned path. The total count is unchanged, because one item is removed and
                // one is added.
                PGEditResult editResult = PGEditSDK.instance().handleEditResult(data);
                String resultPhotoPath = editResult.getReturnPhotoPath();
                // resultPhotoPath : 返回出来的图片路径

                ImageItem item = new ImageItem();
                item.setImagePath(resultPhotoPath);
                Bimp.tempSelectBitmap.remove(currentImage);
                Bimp.tempSelectBitmap.add(item);
            }
            // Result code 1 drops the original image from the selection and deletes the unused
            // output file.
            if (requestCode == 50016 && resultCode == 1 ) {
                Bimp.tempSelectBitmap.remove(currentImage);

                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }

            }
            // Result code 2 only cleans up the output file, so the selection is left as it was.
            if (requestCode == 50016 && resultCode == 2 ) {
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
            }
            // Any OK result closes this screen with OK, including a successful edit and an OK from
            // the 1314 preview.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The dialog shown while the editor opens is dismissed once this screen leaves the
        // foreground.
        stopProgressDialog();
    }
    private void startProgressDialog() {
        // The dialog is built once and reused until stopProgressDialog clears it.
        if (progressDialog == null) {
            progressDialog = MyProgressDialog.show(mContext);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
            // Clearing the reference makes the next startProgressDialog build a fresh dialog, not
            // show a cancelled one.
            progressDialog = null;
        }
    }

}
