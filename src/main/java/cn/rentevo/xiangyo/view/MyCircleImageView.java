/*
 * setImage builds a URL and leaves loading to the ImageLoader singleton, which sets the loaded
 * picture or the placeholder as the view's drawable. onDraw turns whatever drawable is set into a
 * bitmap through toBitmap, then maps it with a shader matrix so it covers the inner circle. It
 * paints that circle and finally strokes the ring. Drawables that are not bitmaps are rasterised
 * once and reused until a different drawable is set. Only the attribute constructor reads the ring
 * settings; the plain constructor keeps no ring and white.
 */
package cn.rentevo.xiangyo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.rentevo.xiangyo.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 圆形头像。
 * ImageView that shows its picture cropped to a circle (centre crop), with an optional ring
 * (attributes xborder_width, xborder_color; with xborder_overlay the picture also fills the area
 * under the ring). setImage loads a picture through Universal Image Loader: a bare photo name is
 * turned into the photo host URL as MyImageView does, and the default head stands in while loading,
 * for an empty name and on failure.
 */
public class MyCircleImageView extends ImageView {

    private int mBorderWidth = 0;
    private int mBorderColor = 0xffffffff;
    private boolean mBorderOverlay = false;

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw rather than allocated each time.
     */
    private final Matrix mShaderMatrix = new Matrix();
    /**
     * Last non-bitmap drawable rasterised, compared by identity in toBitmap.
     */
    private Drawable mCachedDrawable;
    private Bitmap mCachedBitmap;

    public MyCircleImageView(Context context) {
        super(context);
    }

    public MyCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_xborder_width, 0);
        mBorderColor = a.getColor(R.styleable.CircleImageView_xborder_color, 0xffffffff);
        mBorderOverlay = a.getBoolean(R.styleable.CircleImageView_xborder_overlay, false);
        a.recycle();
    }

    /** 设置头像，默认头像占位 */
    public void setImage(String url) {
        setImage(url, R.drawable.login_head1);
    }

    /** 设置头像，defaultPicId 占位 */
    public void setImage(String url, int defaultPicId) {
        if (TextUtils.isEmpty(url)) {
            setImageResource(defaultPicId);
            return;
        }
        // Only a string with no scheme and no dot is taken as a photo name: "abc123" becomes the
        // host path plus ".png", while "pic.jpg" or a full URL passes unchanged.
        if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file://") && !url.contains(".")) {
            url = "http://images.example/photos/" + url + ".png";
        }
        // One image stands in for an empty URI, while loading and on failure; RGB_565 halves the
        // bitmap memory of ARGB_8888 but drops transparency.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(defaultPicId)
                .showImageOnLoading(defaultPicId).showImageOnFail(defaultPicId).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(url, this, options);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn until there is a drawable and a positive area inside the padding.
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable);
        if (bitmap == null) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float outerRadius = Math.min(width, height) / 2f;
        // Without overlay the picture shrinks by the ring width, so the ring sits outside it
        // rather than on top of it.
        float imageRadius = mBorderOverlay ? outerRadius : outerRadius - mBorderWidth;

        // Centre crop of the picture onto the circle's square.
        float diameter = imageRadius * 2;
        // The larger factor makes the picture cover the circle; for a 100 px diameter and a
        // 200x100 bitmap, scale is 1 and the translation centres it, cutting 50 px from each side.
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        mShaderMatrix.setScale(scale, scale);
        mShaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        // CLAMP only matters where the scaled bitmap falls short of the circle's edge.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mShaderMatrix);
        mBitmapPaint.setShader(shader);
        canvas.drawCircle(cx, cy, imageRadius, mBitmapPaint);

        if (mBorderWidth > 0) {
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            mBorderPaint.setColor(mBorderColor);
            // A stroke is centred on its path, so the radius less half the width keeps the ring
            // inside the outer radius: outer 50 and width 4 give a radius of 48, spanning 46 to
            // 50.
            canvas.drawCircle(cx, cy, outerRadius - mBorderWidth / 2f, mBorderPaint);
        }
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable == mCachedDrawable) {
            return mCachedBitmap;
        }
        // Drawables without intrinsic size, such as colour drawables, take the view's size, at
        // least 1 so createBitmap gets positive dimensions.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        // Replaces the previous cache entry, so only one rasterised drawable is kept.
        mCachedDrawable = drawable;
        mCachedBitmap = bitmap;
        return bitmap;
    }
}
