// Stand-in for the photo-edit SDK's PGEditSDK: startEdit opens the stand-in editor
// (us.pinguo.edit.sdk.PGEditActivity, or the class given) for result with request code 50016,
// handing it the picture's path and the output path; handleEditResult reads the editor's result.
package us.pinguo.edit.sdk.base;

import android.app.Activity;
import android.content.Intent;

public class PGEditSDK {
    /** The request code the edit result comes back with. */
    public static final int PG_EDIT_SDK_REQUEST_CODE = 50016;
    /** Extra: the path of the picture to edit. */
    public static final String EXTRA_PHOTO_PATH = "us.pinguo.edit.sdk.photo_path";
    /** Extra: the path the edited picture goes to (also in the result). */
    public static final String EXTRA_OUTPUT_PATH = "us.pinguo.edit.sdk.output_path";

    private static final PGEditSDK INSTANCE = new PGEditSDK();

    public static PGEditSDK instance() {
        return INSTANCE;
    }

    public void startEdit(Activity activity, Class<?> editActivity, String photoPath, String outputPath) {
        Intent intent = new Intent(activity, editActivity);
        intent.putExtra(EXTRA_PHOTO_PATH, photoPath);
        intent.putExtra(EXTRA_OUTPUT_PATH, outputPath);
        activity.startActivityForResult(intent, PG_EDIT_SDK_REQUEST_CODE);
    }

    public PGEditResult handleEditResult(Intent data) {
        return new PGEditResult(data == null ? null : data.getStringExtra(EXTRA_OUTPUT_PATH));
    }
}
