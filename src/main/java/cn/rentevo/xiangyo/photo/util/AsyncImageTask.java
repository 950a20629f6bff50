/*
 * Loads remote images as Drawables and keeps an in-memory cache of soft references keyed by URL.
 * loadImage hands back a cached image at once when it is still reachable. Otherwise it starts a
 * thread that fetches the image through loadImageByUrl, stores it in the cache and posts it to a
 * Handler, so the callback runs on the thread that called loadImage. In that case loadImage itself
 * returns null.
 */
package cn.rentevo.xiangyo.photo.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AsyncImageTask {
	//为了加快速度，在内存中开启缓存
	private Map<String, SoftReference<Drawable>> imageMap = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
	//回调接口
	public interface ImageCallback {  
	        public void imageLoaded(Drawable imageDrawable, int index);  
	 
	}  
	
	/**
	 * The result is either the cached drawable, returned synchronously, or null. When it is null,
	 * the image arrives later through callback.imageLoaded together with the same index.
	 */
	public  Drawable loadImage(final int index, final String imageUrl, final ImageCallback callback) {
		//首先判断以前有没有下载过这种类型的图片，有的话，直接取，提高效率
		   if (imageMap.containsKey(imageUrl)) {
		       SoftReference<Drawable>softReference = imageMap.get(imageUrl);
		       // A soft reference may have been cleared by the garbage collector, and a failed
		       // download stores a reference to null. Either way get() yields null and a new
		       // download starts.
		       Drawable drawable = softReference.get(); 
		       //如果下载过但是现在被回收了，就继续加载新的图片
		       if (drawable != null) {   
		           return drawable;
		       }
		    } 
		   
		   // The Handler binds to the calling thread's Looper, so that thread must have one. The
		   // callback then runs there instead of on the download thread.
		   final Handler handler = new Handler() {  
			   @Override  
			   public void handleMessage(Message message) {  
				   callback.imageLoaded((Drawable) message.obj, index);  
			   }
			};  
			
			new Thread() {  
		           @Override  
		           public void run() {  
		        	   //开启子线程，异步下载图片
		               Drawable drawable = loadImageByUrl(imageUrl); 
		               //添加到缓存，方便下次使用
		               imageMap.put(imageUrl, new SoftReference<Drawable>(drawable));  
		               //通过handle去做处理
		               Message message = handler.obtainMessage(0, drawable);  
		               handler.sendMessage(message);  
		           }
		     }.start();  
			return null;
	}
	
	/**
	 * Returns null after printing the stack trace when the URL is malformed or reading or decoding
	 * fails. The stream is closed in finally whenever it was opened.
	 */
	public static Drawable loadImageByUrl(String imageUrl) {  
	    URL url = null;  
	    InputStream inputStream = null;  
	    try {
	        url = new URL(imageUrl);
	    } catch (Exception e) {
	        e.printStackTrace();  
	        return null;
	    }  
	    try {
	        inputStream = (InputStream) url.getContent();
	        return Drawable.createFromStream(inputStream, "src");
	    } catch (Exception e) {  
	        e.printStackTrace();  
	        return null;  
	    } finally {
	        try {
	            if (inputStream != null) inputStream.close();
	        } catch (IOException e) {  
	        	e.printStackTrace();
	        }
	    }
	}
}
