/*
 * Parses a travel-note JSON string and downloads the image for each non-empty path it lists into a
 * download folder on external storage. It then saves the same JSON through JsonFileUtils under the
 * note id and tells a Handler how it went. doInBackground keeps the index, source tag and note id
 * in fields so onPostExecute can send them back in the message data. A failed image or a failed
 * write adds a statuscode key to the returned Bundle. onPostExecute reads that key to choose the
 * message code. No progress dialog is used.
 */
package cn.rentevo.xiangyo.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.rentevo.xiangyo.bean.Schedules_itemsBean;
import cn.rentevo.xiangyo.bean.TravelsDetailsBean;
import cn.rentevo.xiangyo.bean.TravelsSchedulesBean;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.utils.JsonFileUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 批量下载游记图片的异步任务类
 */
public class DownloadNoteImageAsynTask extends AsyncTask<String, Object, Bundle> {

	private Context context;
	private Handler handler;
	private File dir;
	private String travelnoteId;
	private String travelIndex;
	private String from;

	public DownloadNoteImageAsynTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;

		// dir is set only when external storage is mounted. Otherwise it stays null, building an
		// image filename in downloadImage throws, and the loop's catch records the failure.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			File rootFile = Environment.getExternalStorageDirectory();
			dir = new File(rootFile, "cn.rentevo.xiangyo/download/");

			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Bundle doInBackground(String... params) {
		// 游记详情的json串
		String travelnoteDetail = params[0];
		// execute must pass three strings: the note JSON, an index and a source tag. The last two
		// are only sent back in onPostExecute.
		travelIndex = params[1];
		from = params[2];
		TravelsDetailsBean noteInfo = new Gson().fromJson(travelnoteDetail, new TypeToken<TravelsDetailsBean>() {
		}.getType());

		this.travelnoteId = noteInfo.getId();

		MyLogger.i("noteId=" + noteInfo.getId());

		List<Schedules_itemsBean.Schedule_item_images> allImgs = new ArrayList<Schedules_itemsBean.Schedule_item_images>();

		// Flattens the note into one list: each schedule card's items add all their images, in
		// order.
		for (TravelsSchedulesBean pagecard : noteInfo.getSchedules()) {
			for (Schedules_itemsBean page : pagecard.getSchedules_items()) {
				allImgs.addAll(page.getSchedule_item_images());
			}
		}

		MyLogger.i("准备下载的游记图片总数： " + allImgs.size());

		Bundle bundle = new Bundle();

		try {
			// One failed image ends the loop for the remaining images and marks the result as
			// failed. The JSON is still written below either way.
			for (Schedules_itemsBean.Schedule_item_images img : allImgs) {
				// Images with a null or empty path are skipped and do not count as failures.
				if (!TextUtils.isEmpty(img.getPath())) {
					downloadImage(img.getPath());
				}
			}
		} catch (Exception e) {
			bundle.putString("statuscode", e.getMessage());
			e.printStackTrace();
		}

		try {
			JsonFileUtils jsonFileUtils = new JsonFileUtils(context);
			jsonFileUtils.writeToFile(noteInfo.getId(), params[0]);

		} catch (IOException e) {
			// A failed JSON write marks the result as failed too. The key's presence matters, not
			// its value.
			bundle.putString("statuscode", e.getMessage());
			e.printStackTrace();
		}

		return bundle;
	}

	/**
	 * 下载图片
	 * 
	 * @param path
	 * @throws Exception
	 */
	private void downloadImage(String path) throws Exception {

		// 此处为游记图片的w10大小
		String urlPath = "http://www.travel-notes.example/photos/" + path + "_w10.png";

		URL url = new URL(urlPath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(6000);
		try {
			// Any status other than 200 is raised as an exception. The finally block below still
			// disconnects.
			if (conn.getResponseCode() != 200) {
				throw new RuntimeException("请求url失败");
			}
			InputStream inSream = conn.getInputStream();

			// Slashes become underscores so the path maps to one file directly inside dir. For
			// example, path a/b is saved as a_b_w10.jpg.
			String s = path.replace("/", "_");

			String filename = dir.getPath() + "/" + s + "_w10.jpg";

			readAsFile(inSream, new File(filename));
		} finally {
			conn.disconnect();
		}
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);

		// Index, source and note id are sent on both outcomes. 888 means success; 444 means an
		// image download or the JSON write failed.
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("travelIndex", travelIndex);
		bundle.putString("from", from);
		bundle.putString("travelnoteId", travelnoteId);
		msg.setData(bundle);
		
		if (result.containsKey("statuscode")) {
			msg.what = 444;
		} else {
			msg.what = 888;
		}
		handler.sendMessage(msg);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();

	}

	/**
	 * 将输入流中的数据写入文件
	 * 
	 * @param inSream
	 *            输入流
	 * @throws Exception
	 */
	public static void readAsFile(InputStream inSream, File file) throws Exception {

		// Copies in 1024-byte chunks until read returns -1. The nested finally closes the output
		// first and then the input, even if closing the output throws.
		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int len = -1;

			while ((len = inSream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
		} finally {
			try {
				if (outStream != null) {
					outStream.close();
				}
			} finally {
				inSream.close();
			}
		}
	}

}
