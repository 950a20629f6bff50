/*
 * A bottom popup offering take-photo, pick-photo and cancel buttons over a dimmed backdrop. The
 * caller's listener receives clicks on the first two buttons, while cancel only closes the popup.
 * A touch that ends above the inner pop_layout panel also closes it.
 */
package cn.rentevo.xiangyo.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.rentevo.xiangyo.R;

public class SelectPictureWindow extends PopupWindow{

    private Button btn_camera, btn_pick, btn_cancel;
    private View menuView;

    public SelectPictureWindow(Context mContext, View.OnClickListener itemClick) {
        super(mContext);

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.activity_alert_select_pic, null);
        btn_camera = (Button) menuView.findViewById(R.id.btn_take_photo);
        btn_pick= (Button) menuView.findViewById(R.id.btn_pick_photo);
        btn_cancel = (Button) menuView.findViewById(R.id.btn_cancel);

        // Cancel is handled here and never reaches itemClick, so the caller's listener only sees
        // the camera and pick buttons and can tell them apart by the view it receives.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        //设置按钮监听
        btn_camera.setOnClickListener(itemClick);
        btn_pick.setOnClickListener(itemClick);

        //设置SelectPicPopupWindow的View
        this.setContentView(menuView);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可获得焦点
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // The ARGB value is black with alpha 0xb0 (176 of 255), which gives a translucent backdrop
        // behind the buttons.
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(cd);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        menuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // getTop() is in the coordinates of pop_layout's parent and getY() is in
                // menuView's, so a release above the panel's top edge counts as outside. For
                // example, with a top of 800, a release at y=300 dismisses and a release at y=900
                // keeps the popup open.
                int height = menuView.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                // Consuming every event, including ACTION_DOWN, is what lets the later ACTION_UP
                // reach this listener.
                return true;
            }
        });

    }

}
