/*
 * Handles a WebView's page loads. When a page starts, it shows a shared progress dialog, blocks
 * network images and starts a 12-second watchdog thread. When a page finishes, it cancels the
 * dialog, unblocks images and clears the timeout flag. A load error replaces the page with a
 * bundled 404 asset. Links with an rtsp scheme or containing ":8210" go to another app through a
 * VIEW intent, and every other link is reloaded in the same WebView. The counter and timeout flag
 * are shared between the UI callbacks and the watchdog threads, so they are read and written only
 * under this object's lock.
 */
package cn.rentevo.xiangyo.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.utils.ToastUtils;

public class MyWebViewClient extends WebViewClient {
    private static final String TAG = MyWebViewClient.class.getSimpleName();
    private Context context;
    private MyProgressDialog mpd;
    // loading start time
    private long ltime = 0;
    private boolean timeout = false; // flag for controlling toast prompt
                                     // when network is poor
    private int counter = 0;

    public MyWebViewClient(Context context) {
        super();
        this.context = context;
    }

    /**
     * Counts the watchdog threads still alive; onPageStarted increments it and each watchdog
     * decrements it when it ends.
     */
    public synchronized void increaseCounter() {
        counter++;
    }

    public synchronized void decreaseCounter() {
        counter--;
    }

    public synchronized void setTimeOutFlag(boolean flag) {
        timeout = flag;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        MyLogger.d(TAG, "onReceivedError");
        // Loading stops before the bundled error page is loaded, so the failing request does not
        // keep running in place of the error page.
        view.stopLoading();
        view.loadUrl("file:///android_asset/404.html");
    }

    public void onLoadResource(WebView view, String url) {
        MyLogger.d(TAG, "onLoadResource " + url);
        super.onLoadResource(view, url);
    }

    public void onPageFinished(WebView view, String url) {
        MyLogger.d(TAG, "onPageFinished " + url + " " + (System.currentTimeMillis() - ltime) + " ms");
        super.onPageFinished(view, url);
        if (mpd != null)
            mpd.cancel();
        
        // A page that finishes on an rtsp or ":8210" address is also handed to an external app. If
        // no app can handle it, the address is only logged.
        if(url.toLowerCase().startsWith("rtsp://") || url.contains(":8210")){
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            try {
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                MyLogger.d(TAG, "no activity for " + url);
            }
        }
        
        // Network images were blocked when the page started, so the page text loads first; images
        // are allowed again once the page is done.
        view.getSettings().setBlockNetworkImage(false);
        setTimeOutFlag(false);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        MyLogger.d(TAG, "onPageStarted " + url);
        // The dialog is created on the first page start and reused for every later load.
        if (mpd == null) {
            mpd = MyProgressDialog.getDialog(context, context.getString(R.string.loading_webview));
        }
        mpd.show();
        ltime = System.currentTimeMillis();
        view.getSettings().setBlockNetworkImage(true);
        super.onPageStarted(view, url, favicon);
        // Watchdog: it toasts only if no onPageFinished cleared the flag within 12000 ms and it is
        // the sole watchdog alive. The Toast is posted to the main thread.
        increaseCounter();
        setTimeOutFlag(true);
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(12000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                boolean showToast;
                synchronized (MyWebViewClient.this) {
                    // For example, two quick page starts leave the counter at 2. The first
                    // watchdog sees 2, stays silent and lowers the counter to 1. The second
                    // watchdog toasts only if the page still has not finished.
                    showToast = timeout && 1 == counter;
                }
                if (showToast) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            ToastUtils.show(context, context.getString(R.string.webview_toast_network_poor));
                        }
                    });
                }
                // The counter is lowered even when the sleep was interrupted, so a later watchdog
                // can still see the count reach 1.
                decreaseCounter();
            }
        }).start();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        MyLogger.d(TAG, "shouldOverrideUrlLoading url-00>:" + url);
        if (url.toLowerCase().startsWith("rtsp://") || url.contains(":8210")) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            try {
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                MyLogger.d(TAG, "no activity for " + url);
            }
        } else {
            view.stopLoading();
            view.loadUrl(url);
        }
        // The method always returns true, so the WebView never loads the link itself. Ordinary
        // links are reloaded here through loadUrl, and external ones go to the intent.
        return true;
    }
}
