// Stand-in for the photo-edit SDK's PGEditResult: the path of the edited picture.
package us.pinguo.edit.sdk.base;

public class PGEditResult {
    private final String returnPhotoPath;

    public PGEditResult(String returnPhotoPath) {
        this.returnPhotoPath = returnPhotoPath;
    }

    public String getReturnPhotoPath() {
        return returnPhotoPath;
    }
}
