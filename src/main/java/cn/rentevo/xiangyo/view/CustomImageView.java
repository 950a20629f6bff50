package cn.rentevo.xiangyo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that tells a listener its measured size, so the caller can place it from that size.
 * The listener hears each new size once; placing the view from inside the callback measures it
 * again, and the same size is not reported twice.
 */
public class CustomImageView extends ImageView {

    private OnMeasureListener mOnMeasureListener;
    private int mReportedWidth = -1;
    private int mReportedHeight = -1;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMeasureListener(OnMeasureListener listener) {
        mOnMeasureListener = listener;
        mReportedWidth = -1;
        mReportedHeight = -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (mOnMeasureListener != null && (width != mReportedWidth || height != mReportedHeight)) {
            mReportedWidth = width;
            mReportedHeight = height;
            mOnMeasureListener.onMeasureSize(width, height);
        }
    }

    /** 测量完成监听 */
    public interface OnMeasureListener {
        void onMeasureSize(int width, int height);
    }
}
