/*
 * Extends ImageView with overloads that load an image by address through Universal Image Loader,
 * each choosing placeholders to show while loading, for an empty address and on failure. A bare
 * name with no scheme and no dot is expanded to a PNG under the fixed photo host. The resulting
 * address is stored in mUrl so that reload can request it again. A boolean styled attribute
 * switches the view into circle mode: it gets a ring background and padding, and the overloads
 * that check the mode load through a rounded displayer over a rounded login_head1 placeholder.
 * Every network load goes through one ImageViewAware that wraps this view.
 */
package cn.rentevo.xiangyo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.utils.BitmapUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class MyImageView extends ImageView {
    /**
     * Holds the address of the latest load after normalization and is read by reload. Some
     * overloads show their fallback resource for an empty address without updating it.
     */
    private String mUrl;
    /**
     * Set only by the XML constructor, from the first attribute of the circleImg styleable.
     */
    private boolean mCircle = false;
    /**
     * Created once per view and passed to every displayImage call, so all loads target this view
     * through the same wrapper.
     */
    private ImageViewAware mImageViewAware;
    /**
     * Written only by the ScaleType overloads. The other overloads build local options with the
     * same name, which hide this field.
     */
    private DisplayImageOptions defaultOptions;

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 is the first attribute declared in circleImg. The TypedArray is recycled
        // immediately after this one value is read.
        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.circleImg);
        mCircle = styles.getBoolean(0, false);
        styles.recycle();
        mImageViewAware = new ImageViewAware(this);
        if (mCircle) {
            // The ring background shows in the 5-pixel padding on each side, because the padding
            // insets the image inside it.
            setBackgroundResource(R.drawable.quanquan);
            setPadding(5, 5, 5, 5);
        }
    }

    /**
     * Views created in code have no attributes to read, so they always stay in the default square
     * mode.
     */
    public MyImageView(Context context) {
        super(context);
        mImageViewAware = new ImageViewAware(this);
    }


    @SuppressWarnings("unused")
    public void setUseAnima(boolean isUseAnima) {
    }

    public void setImage(int resId) {
        setImageResource(resId);
    }

    /**
     * 设置默认图片
     * 
     * @param url
     */
    public void setImage(String url) {
        // Uses the empty-state drawable while loading and the normal small picture for an empty
        // address or a failed load.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.loading_pic_nomal_sm)
                .showImageOnLoading(R.drawable.loading_pic_emty).showImageOnFail(R.drawable.loading_pic_nomal_sm)
                .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        if (TextUtils.isEmpty(url)) {
            setImage(R.drawable.loading_pic_nomal_sm);
        } else {
            setImage("http://images.example/photos/" + url + ".png", defaultOptions);
        }
    }

    /**
     * 设置默认头像图片
     * 
     * @param url
     */
    public void setImages(String url) {
        // Follows the same flow as setImage(String), but uses the login_head1 avatar for all three
        // placeholder states.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.login_head1)
                .showImageOnLoading(R.drawable.login_head1).showImageOnFail(R.drawable.login_head1)
                .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        if (TextUtils.isEmpty(url)) {
            setImage(R.drawable.login_head1);
        } else {
            setImage("http://images.example/photos/" + url + ".png", defaultOptions);
        }
    }

    /**
     * 设置默认图片
     * 
     * @param url
     * @param defaultPicId
     */
    public void setImage(String url, int defaultPicId) {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(defaultPicId)
                .showImageOnLoading(defaultPicId).showImageOnFail(defaultPicId)
                .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Unlike setImage(String), this adds no prefix of its own; the delegate's normalization
        // rule decides whether the address is expanded.
        if (TextUtils.isEmpty(url)) {
            setImage(defaultPicId);
        } else {
            setImage(url, defaultOptions);
        }
    }

    /**
     * 设置指定图片
     * 
     * @param url
     * @param options
     */
    public void setImage(String url, DisplayImageOptions options) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("file://") && !url.contains(".")) {
            url = "http://images.example/photos/" + url + ".png";
        }
        mUrl = url;

        // In square mode the image is stretched with FIT_XY and the caller's options are used as
        // given.
        if (!mCircle) {
            setScaleType(ScaleType.FIT_XY);
            if (TextUtils.isEmpty(url)) {
                setImageResource(R.drawable.loading_pic_nomal_sm);
            } else {
                ImageLoader.getInstance().displayImage(mUrl, mImageViewAware, options);
            }
        } else {
            // 初始化一张空图片
            Bitmap bitmap = BitmapUtils.toRoundCorner(BitmapFactory.decodeResource(getResources(), R.drawable.login_head1));
            Drawable drawable = new BitmapDrawable(null, bitmap);

            // In circle mode the caller's options are not used. An empty address shows the rounded
            // avatar bitmap directly.
            if (TextUtils.isEmpty(url)) {
                setImageBitmap(bitmap);
            } else {
                // The corner radius is half the smaller layout dimension: a 100 by 80 view gets a
                // radius of 40. This relies on the view already having layout params.
                DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(drawable)
                        .showImageOnLoading(drawable).showImageOnFail(drawable).cacheInMemory(true).cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new RoundedBitmapDisplayer(getLayoutParams().width > getLayoutParams().height ? getLayoutParams().height / 2: getLayoutParams().width / 2)).build();
                setScaleType(ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(url, mImageViewAware, defaultOptions);
            }
        }
    }

    /**
     * 设置指定图片
     * 
     * @param url
     * @param type
     */
    public void setImage(String url, ScaleType type) {
        // The caller's scale type is applied before the branch, so it holds in both modes.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("file://") && !url.contains(".")) {
            url = "http://images.example/photos/" + url + ".png";
        }

        mUrl = url;
        setScaleType(type);
        if (!mCircle) {
            if (TextUtils.isEmpty(url)) {
                setImageResource(R.drawable.loading_pic_nomal_sm);
            } else {
                // No imageScaleType is set in these options, so the loader uses its own default
                // scaling.
                defaultOptions = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.loading_pic_nomal_sm)
                        .showImageOnLoading(R.drawable.loading_pic_nomal_sm)
                        .showImageOnFail(R.drawable.loading_pic_nomal_sm)
                        .cacheInMemory(true)
                        .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
                ImageLoader.getInstance().displayImage(mUrl, mImageViewAware, defaultOptions);
            }
        } else {
            // 初始化一张空图片
            Bitmap bitmap = BitmapUtils.toRoundCorner(BitmapFactory.decodeResource(getResources(),
                    R.drawable.login_head1));
            Drawable drawable = new BitmapDrawable(null, bitmap);

            if (TextUtils.isEmpty(url)) {
                setImageBitmap(bitmap);
            } else {
                // Here the radius is the full smaller layout dimension, so a 100 by 80 view gets
                // 80 rather than the 40 used by setImage(String, DisplayImageOptions).
                defaultOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(drawable)
                        .showImageOnLoading(drawable).showImageOnFail(drawable).cacheInMemory(true).cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new RoundedBitmapDisplayer(getLayoutParams().width > getLayoutParams().height ? getLayoutParams().height :
                                getLayoutParams().width))
                        .build();
                ImageLoader.getInstance().displayImage(url, mImageViewAware, defaultOptions);
            }
        }
    }

    /**
     * 设置指定图片
     * 
     * @param url
     * @param type
     * @param defaultPicId
     */
    public void setImage(String url, ScaleType type, int defaultPicId) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("file://") && !url.contains(".")) {
            url = "http://images.example/photos/" + url + ".png";
        }
        mUrl = url;
        setScaleType(type);
        // The caller's placeholder applies only in square mode. Circle mode always falls back to
        // the rounded login_head1 avatar and ignores defaultPicId.
        if (!mCircle) {
            if (TextUtils.isEmpty(url)) {
                setImageResource(defaultPicId);
            } else {
                defaultOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(defaultPicId)
                        .showImageOnLoading(defaultPicId).showImageOnFail(defaultPicId).cacheInMemory(true)
                        .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
                ImageLoader.getInstance().displayImage(mUrl, mImageViewAware, defaultOptions);
            }
        } else {
            // 初始化一张空图片
            Bitmap bitmap = BitmapUtils.toRoundCorner(BitmapFactory.decodeResource(getResources(),
                    R.drawable.login_head1));
            Drawable drawable = new BitmapDrawable(null, bitmap);

            if (TextUtils.isEmpty(url)) {
                setImageBitmap(bitmap);
            } else {
                defaultOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(drawable)
                        .showImageOnLoading(drawable).showImageOnFail(drawable).cacheInMemory(true).cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new RoundedBitmapDisplayer(getLayoutParams().width > getLayoutParams().height ?
                                getLayoutParams().height : getLayoutParams().width))
                        .build();
                ImageLoader.getInstance().displayImage(url, mImageViewAware, defaultOptions);
            }
        }
    }

    /**
     * 设置指定图片
     * 
     * @param url
     * @param type
     * @param sil
     */
    public void setImage(String url, ScaleType type, SimpleImageLoadingListener sil) {
        // This overload ignores circle mode. For an empty address it shows the transparent
        // placeholder without touching mUrl or the scale type.
        if (TextUtils.isEmpty(url)) {
            setImageResource(R.drawable.loading_pic_emty_tra);
        } else {
            if (!url.startsWith("http://") && !url.startsWith("file://") && !url.contains(".")) {
                url = "http://images.example/photos/" + url + ".png";
            }
            mUrl = url;
            setScaleType(type);
            // This is the only overload that turns off memory caching and keeps disk caching. The
            // listener passed in receives the loader's callbacks.
            defaultOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.loading_pic_emty_tra)
                    .showImageOnLoading(R.drawable.loading_pic_emty_tra).showImageOnFail(R.drawable.loading_pic_emty_tra)
                    .cacheInMemory(false).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().displayImage(mUrl, mImageViewAware, defaultOptions, sil);
        }
    }

    /**
     * 设置默认图片
     * 
     * @param url
     */
    public void setImage(String url, ScaleType type, int defaultPicId, SimpleImageLoadingListener sil) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("file://") && !url.contains(".")) {
            url = "http://images.example/photos/" + url + ".png";
        }
        mUrl = url;
        setScaleType(type);
        // For an empty address, FIT_XY replaces the scale type the caller set two lines earlier.
        if (TextUtils.isEmpty(url)) {
            setImageResource(defaultPicId);
            setScaleType(ScaleType.FIT_XY);
        } else {
            // While loading, the transparent placeholder is shown; the caller's drawable is used
            // for an empty address and on failure.
            defaultOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(defaultPicId)
                    .showImageOnLoading(R.drawable.loading_pic_emty_tra).showImageOnFail(defaultPicId).cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().displayImage(mUrl, mImageViewAware, defaultOptions, sil);
        }
    }

    /**
     * Uses the placeholders of setImage(String) and requests the stored address again,
     * whichever overload stored mUrl.
     */
    public void reload() {
        // An empty stored address goes to setImage(String), which shows the normal small
        // placeholder.
        if (TextUtils.isEmpty(mUrl)) {
            setImage(mUrl);
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.loading_pic_nomal_sm)
                .showImageOnLoading(R.drawable.loading_pic_emty).showImageOnFail(R.drawable.loading_pic_nomal_sm)
                .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // mUrl is already normalized, so the delegate does not expand it again. In circle mode the
        // delegate replaces these options with its rounded ones.
        setImage(mUrl, options);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws the view whenever its drawable state changes, such as pressed or focused.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // If drawing the current drawable throws, the view shows the normal small placeholder
        // instead. That change causes another draw with a drawable that can be drawn.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            setImageResource(R.drawable.loading_pic_nomal_sm);
            e.printStackTrace();
        }
    }
}
