package cn.rentevo.xiangyo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that reports each change of its size to a listener, e.g. when the soft keyboard
 * opens or closes and the window shrinks or grows.
 */
public class ResizeLinearLayout extends LinearLayout {

    private OnResizeLinearListener mListener;

    public ResizeLinearLayout(Context context) {
        super(context);
    }

    public ResizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeLinearListener(OnResizeLinearListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener != null) {
            mListener.OnResizeLinear(w, h, oldw, oldh);
        }
    }

    /** 尺寸变化监听 */
    public interface OnResizeLinearListener {
        void OnResizeLinear(int w, int h, int oldw, int oldh);
    }
}
