/*
 * Caches travel notes as JSON text files named by note id in a download folder on external
 * storage. It reads every cached file back into TravelsDetailsBean objects with Gson, and can
 * delete a note's file with its cached images. The constructor sets directoryFile only when
 * storage is mounted; otherwise it shows a toast and the folder stays null, and
 * parseTravelNotesFromFile then returns an empty list.
 */
package cn.rentevo.xiangyo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.bean.Schedules_itemsBean;
import cn.rentevo.xiangyo.bean.TravelsDetailsBean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class JsonFileUtils {

	private File directoryFile = null;
	/**
	 * Reset on every writeToFile call and kept only for the latest write.
	 */
	private FileWriter fw ;
	private BufferedWriter bw ;



	public JsonFileUtils(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String root = Environment.getExternalStorageDirectory().getAbsolutePath();
			String jsonDirName = "cn.rentevo.xiangyo/download/";
			directoryFile = new File(root,jsonDirName);
			if (!directoryFile.exists()){
				directoryFile.mkdirs();
			}
		}else {
			ToastUtils.show(context,context.getString(R.string.sd_status_err));
		}
	}

	/**
	 * extract json file as string data, and parse it to List<TravelsDetailsBean>
	 * @return
	 */
	@SuppressLint("DefaultLocale")
    public List<TravelsDetailsBean> parseTravelNotesFromFile(){

		// listFiles returns null when the folder does not exist or cannot be read; that case gives
		// an empty list.
		File[] files = directoryFile == null ? null : directoryFile.listFiles();

		List<File> jsonFiles = new ArrayList<File>();

		List<TravelsDetailsBean> travels = new ArrayList<TravelsDetailsBean>();

		if(files == null)
			return travels;

		for(File f:files)
		{
			// The suffix check runs on the lowercased path, so ".TXT" also matches.
			if(f.isFile()&&f.getAbsolutePath().toLowerCase().endsWith(".txt"))
			{
				jsonFiles.add(f);
			}
		}

		for(File jsonFile:jsonFiles)
		{
			String fileContent = readFile2String(jsonFile);
			if(!TextUtils.isEmpty(fileContent)){
				Gson gson = new Gson();
				TravelsDetailsBean travelNote = null;
				try {
					// A file that fails to parse is printed and skipped, so the other notes still
					// load.
					travelNote = gson.fromJson(fileContent, new TypeToken<TravelsDetailsBean>() {}.getType());
				} catch (JsonParseException e) {
					e.printStackTrace();
				}
				if(travelNote!=null)
					travels.add(travelNote);
			}

		}

		return travels;
	}

	/**
	 * delete json file and its cached images
	 * @param travelId
	 * @param imgs
	 */
    public void deleteFile(final String travelId, final List<Schedules_itemsBean.Schedule_item_images> imgs){
		// Deletion runs on a new thread, and the method returns before any file is removed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				File delJsonFile = new File(directoryFile,travelId+".txt");

				if(delJsonFile.exists())
					Utils.deleteFile(delJsonFile.getAbsolutePath());

				if(!CollectionUtil.isEmpty(imgs)){
					for(Schedules_itemsBean.Schedule_item_images img:imgs){
						String path = img.getPath();
						if(!TextUtils.isEmpty(path)){
							// Maps an image path to its cached file name. For example, "a/b.jpg"
							// becomes "a_b.jpg_w10.jpg".
							path = path.replace("/", "_");
							File imgFile = new File(directoryFile,path+"_w10.jpg");
							if(imgFile.exists())
								Utils.deleteFile(imgFile.getAbsolutePath());
						}
					}
				}
			}
		}).start();

	}

	/**
	 * read File content into a string
	 * @param file
	 * @return
	 */
	public String readFile2String(File file) {
		String str = null;
		try {
			if (!file.exists())
				return str;
			InputStream inputStream = new FileInputStream(file);
			try {
				// available() is used as the file size, and one read fills the buffer. The bytes
				// are decoded with the platform default charset.
				int size = inputStream.available();
				byte[] buffer = new byte[size];
				inputStream.read(buffer);
				str = new String(buffer);
			} finally {
				inputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when the file is missing or reading fails.
		return str;

	}
	
	/**
	 * write data to a file with travelId's name
	 * @param travelId the id of a travel note, in other word,is the name of the file
	 * @param json
	 * @throws IOException
	 */
	@SuppressLint("DefaultLocale")
    public void writeToFile(String travelId, String json) throws IOException
	{
		// The same id always maps to the same file name, so a later write replaces the earlier
		// file.
		String fileName = travelId+".txt";
		
		File jsonFile = new File(directoryFile,fileName);

		fw = new FileWriter(jsonFile);

		try {
			bw = new BufferedWriter(fw);

			bw.write(json);

			// A trailing newline follows the JSON; readFile2String keeps it and Gson still parses
			// it.
			bw.newLine();

			bw.flush();

			bw.close();
		} finally {
			fw.close();
		}

	}






}
