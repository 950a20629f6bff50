package standin;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * The pictures on the device: add() stores a real small JPEG through the device's media provider
 * (Robolectric's FakeMediaProvider, authority "media"), as the camera or a download would: a row in
 * MediaStore.Images (DCIM/FOLDER/NAME, its bucket, date added) and the file on the storage card.
 * The app then finds it as a phone's gallery lists it (MediaStore.Images.Media.EXTERNAL_CONTENT_URI).
 */
public class DevicePictures {

	/** Stores a picture (width x height, one colour with a white disc) in DCIM/folder; returns its file. */
	public static File add(String folder, String name, int width, int height, int rgb) throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		v.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/" + folder + "/");
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		// a phone's gallery names the bucket after the picture's own folder
		ContentValues bucket = new ContentValues();
		bucket.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
		resolver.update(uri, bucket, null, null);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, width, height);
		g.setColor(Color.WHITE);
		g.fillOval(width / 4, height / 4, width / 2, height / 2);
		g.dispose();
		File file;
		try (Cursor c = resolver.query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
			c.moveToFirst();
			file = new File(c.getString(0));
		}
		// the file where the provider keeps it (written directly: opening it through the provider
		// needs java.io opened to Robolectric)
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			ImageIO.write(image, "jpg", out);
		}
		return file;
	}
}
