package standin;

import android.content.Intent;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host as a device is: a broadcast's intent leaves the sender's process, so its extras are
 * marshalled when it is sent and the receivers get that copy. Robolectric hands receivers the
 * sender's own Intent, whose Serializable extras are the sender's live objects (a list the sender
 * clears right after sending arrives empty). This shadow sends a marshalled copy, as the binder
 * would. Used by the start and the tests that follow data through broadcasts
 * (@Config(shadows = DeviceContextImpl.class)).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class DeviceContextImpl extends ShadowContextImpl {

	@Override
	@Implementation
	protected void sendBroadcast(Intent intent) {
		super.sendBroadcast(marshalled(intent));
	}

	@Override
	@Implementation
	protected void sendBroadcast(Intent intent, String receiverPermission) {
		super.sendBroadcast(marshalled(intent), receiverPermission);
	}

	static Intent marshalled(Intent intent) {
		Parcel p = Parcel.obtain();
		try {
			intent.writeToParcel(p, 0);
			p.setDataPosition(0);
			Intent copy = Intent.CREATOR.createFromParcel(p);
			copy.setExtrasClassLoader(DeviceContextImpl.class.getClassLoader());
			return copy;
		} finally {
			p.recycle();
		}
	}
}
