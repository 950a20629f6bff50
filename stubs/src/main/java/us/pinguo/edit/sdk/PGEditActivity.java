// Stand-in for the photo-edit SDK's editor screen PGEditActivity: edits nothing. It copies the
// given picture to the given output path and returns RESULT_OK with the output path in the
// result data (read by PGEditSDK.handleEditResult); if the picture can't be copied it returns
// RESULT_CANCELED.
package us.pinguo.edit.sdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import us.pinguo.edit.sdk.base.PGEditSDK;

public class PGEditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String photoPath = getIntent().getStringExtra(PGEditSDK.EXTRA_PHOTO_PATH);
        String outputPath = getIntent().getStringExtra(PGEditSDK.EXTRA_OUTPUT_PATH);
        if (photoPath != null && outputPath != null && copy(new File(photoPath), new File(outputPath))) {
            Intent data = new Intent();
            data.putExtra(PGEditSDK.EXTRA_OUTPUT_PATH, outputPath);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        // The activity finishes inside onCreate, so it never shows an editing screen and its
        // result reaches the caller at once, unlike the SDK's editor, which stays open while the
        // user edits.
        finish();
    }

    private static boolean copy(File from, File to) {
        if (!from.isFile()) {
            return false;
        }
        if (from.getAbsoluteFile().equals(to.getAbsoluteFile())) {
            return true;
        }
        File parent = to.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
