package cn.rentevo.xiangyo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关。
 * An on/off switch drawn as a rounded track with a round knob: green with the knob right when on,
 * grey with the knob left when off. A tap or a slide flips it and tells the listener; setting it
 * from code does not.
 */
public class SlipButton extends View {

    private static final int COLOR_ON = 0xff4cd964;
    private static final int COLOR_OFF = 0xffcccccc;

    private boolean mChecked;
    private OnChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mDownX;

    public SlipButton(Context context) {
        super(context);
        setClickable(true);
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** Sets the state without telling the listener, and redraws. */
    public void setCheckAndInvalidate(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public void SetOnChangedListener(OnChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;
        mPaint.setColor(mChecked ? COLOR_ON : COLOR_OFF);
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float inset = h / 15;
        mPaint.setColor(0xffffffff);
        float cx = mChecked ? w - radius : radius;
        canvas.drawCircle(cx, radius, radius - inset, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = event.getX();
            return true;
        case MotionEvent.ACTION_UP:
            float moved = event.getX() - mDownX;
            if (Math.abs(moved) > getWidth() / 4f) {
                // A slide sets the side it went to.
                setChecked(moved > 0);
            } else {
                performClick();
            }
            return true;
        default:
            return true;
        }
    }

    @Override
    public boolean performClick() {
        // A tap flips the switch.
        setChecked(!mChecked);
        return super.performClick();
    }

    private void setChecked(boolean checked) {
        if (checked != mChecked) {
            mChecked = checked;
            invalidate();
            if (mListener != null) {
                mListener.OnChanged(mChecked);
            }
        }
    }

    /** 开关状态变化监听 */
    public interface OnChangedListener {
        void OnChanged(boolean CheckState);
    }
}
