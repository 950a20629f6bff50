/*
 * Runs as a started service that uploads travel notes sent to it by local broadcast, or keeps them
 * as drafts in the ORMLite note and image tables when there is no network. onStartCommand must run
 * first: it sets mContext, opens the DAOs and registers MsgReceiver. Each received note has any
 * draft rows with its flagId deleted, then either goes to an EditNoteScheduleAsynTask or is saved
 * as a new draft. The task reports back through handler, which removes draft rows on 1001 or
 * re-saves the note on 1002. taskNums counts running uploads and sets the notification text.
 */
package cn.rentevo.xiangyo.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.rentevo.xiangyo.MainActivity;
import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.TravelNotePublicDetailActivity;
import cn.rentevo.xiangyo.asynctasks.EditNoteScheduleAsynTask;
import cn.rentevo.xiangyo.bean.ImageItem;
import cn.rentevo.xiangyo.bean.TravelNoteParams;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.db.DatabaseHelper;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.utils.ToastUtils;
import cn.rentevo.xiangyo.utils.Utils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;

import java.sql.SQLException;
import java.util.Random;

public class UploadLoadService extends Service{
	
	/**
	 * Set on every onStartCommand; init_db, the handler and the toasts all rely on it, so nothing
	 * here works before the first start.
	 */
	private Service mContext;
	private DatabaseHelper dbHelper;
	private Dao<TravelNoteParams, Integer> noteDao = null;
	private MsgReceiver msgReceiver;
	private Dao<ImageItem, Integer> imgDao = null;
	private NotificationManager manager = null;
	public static final int notifyId = 0x113;
	/**
	 * Raised per upload started and lowered per result message; showNotify prints it, and reaching
	 * zero cancels the notification.
	 */
	private int taskNums = 0;
	private static String TAG = "UploadLoadService";
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		
		MyLogger.i(TAG, "onStartCommand UploadLoadService");
		
		// Must come before init_db, which builds the DatabaseHelper from this context.
		mContext = this;
		
		init_db();
		
		// Repeated starts reuse the first receiver, so each broadcast is handled once rather than
		// once per start.
		if (msgReceiver == null) {
			register_broadcast();
		}
		
		init_notify();
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	private void init_notify() {
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears any upload notification left over from an earlier run.
		manager.cancel(notifyId);
	}

	private void init_db() {
		try {
			if (dbHelper == null) {
				dbHelper = new DatabaseHelper(mContext);
			}
			// On first start, an exception here leaves both DAOs null; it is only printed.
			noteDao = dbHelper.getNoteDao();
			imgDao = dbHelper.getImgDao();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void register_broadcast() {
		msgReceiver = new MsgReceiver();
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ComParams.UPLOAD_NOTE_START);
        // Registered with LocalBroadcastManager, so only senders using the same manager with
        // UPLOAD_NOTE_START reach this service.
        LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, intentFilter);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * 广播接收器
	 */
	public class MsgReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ComParams.UPLOAD_NOTE_START)){
				TravelNoteParams travelNoteParams = (TravelNoteParams) intent.getSerializableExtra("TravelNoteParams");
				// Old draft rows are deleted before uploading, because a draft that goes offline
				// again is saved under a new flagId and would otherwise leave a duplicate.
				checkTaskIsExis(travelNoteParams);
				uploadTask(travelNoteParams);
			}
		}
	}
	
	/**
	 * 检查任务是否存在
	 */
	private void checkTaskIsExis(TravelNoteParams travelNoteParams){
		String flagId = travelNoteParams.getFlagId();
		// Only notes reopened from drafts carry a flagId. The note row and every image row with
		// that flagId are removed together.
		if (!TextUtils.isEmpty(flagId)) {// 如果是从草稿箱过来
			try {
				DeleteBuilder<TravelNoteParams, Integer> noteDeleteBuilder = noteDao.deleteBuilder();
				noteDeleteBuilder.where().eq("flagId", flagId);
				noteDeleteBuilder.delete();
				// imgs
				DeleteBuilder<ImageItem, Integer> imgDeleteBuilder = imgDao.deleteBuilder();
				imgDeleteBuilder.where().eq("flagId", flagId);
				imgDeleteBuilder.delete();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		Intent brocastIntent = new Intent(ComParams.UPLOAD_NOTE_CHECK);// 通知检测草稿箱状态
		// Sent through Context.sendBroadcast, not the local manager, so only receivers registered
		// with the system get it.
		sendBroadcast(brocastIntent);
	}
	
	/**
	 * 			
	 * 任务上传			
	 */
	private void uploadTask(TravelNoteParams travelNoteParams){
		if (Utils.checkNet(mContext)) {
			// The task gets the handler, which is how its result reaches 1001 or 1002 below.
			// taskNums is raised only on this path.
			new EditNoteScheduleAsynTask(mContext,handler).execute(travelNoteParams);
			taskNums++;
			showNotify();
		}else {// 网络未连接
			save2Drafts(travelNoteParams);
		}
	}
	
	/**
	 * 保存到草稿箱
	 */
	private void save2Drafts(TravelNoteParams travelNoteParams) {
		ToastUtils.show(mContext, "上传失败，已存到草稿箱");
		// The notification is cancelled only when no other upload is still counted.
		if (manager != null && taskNums <= 0) {
			manager.cancel(notifyId);
		}
		Random random = new Random();
		// Gives a six-digit draft key. For example, nextInt 1234567 gives 1234567 % 900000 =
		// 334567, plus 100000 = 434567.
		int flagId = Math.abs(random.nextInt())%900000 + 100000;
		if (!CollectionUtil.isEmpty(travelNoteParams.getUploadImages())) {
			for (int i = 0; i < travelNoteParams.getUploadImages().size(); i++) {
				// Every image gets the note's flagId so the deletes in checkTaskIsExis and 1001
				// can find them.
				travelNoteParams.getUploadImages().get(i).setFlagId(String.valueOf(flagId));
				try {
					imgDao.create(travelNoteParams.getUploadImages().get(i));
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		travelNoteParams.setFlagId(String.valueOf(flagId));
		try {
			noteDao.create(travelNoteParams);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Unlike the 1001 broadcast, this one carries no note or schedule ids.
		Intent brocastIntent = new Intent(ComParams.UPLOAD_NOTE_FINISH);// 通知检测草稿箱状态
		sendBroadcast(brocastIntent);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The note's flagId is used to remove matching draft rows, the finish broadcast is
			// sent with the note's ids, and the note is shared when it asks for it. The count is
			// then updated.
			case 1001:
				TravelNoteParams noteParams = (TravelNoteParams)msg.obj;
				String flagId = noteParams.getFlagId();
				MyLogger.i(TAG, "flagId:"+flagId);
				try {
					//删除数据库中的数据
					DeleteBuilder<TravelNoteParams, Integer> noteDeleteBuilder = noteDao.deleteBuilder();
					noteDeleteBuilder.where().eq("flagId", flagId);
					noteDeleteBuilder.delete();
					// imgs
					DeleteBuilder<ImageItem, Integer> imgDeleteBuilder = imgDao.deleteBuilder();
					imgDeleteBuilder.where().eq("flagId", flagId);
					imgDeleteBuilder.delete();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				
				Intent brocastIntent = new Intent(ComParams.UPLOAD_NOTE_FINISH);// 通知检测草稿箱状态
				brocastIntent.putExtra("Travelnotes_id", noteParams.getTravelnotes_id());
				brocastIntent.putExtra("scheduleitemid", noteParams.getScheduleitemid());
				sendBroadcast(brocastIntent);
				
				
				// Only the exact string "1" starts a share; null or any other value skips it.
				if (noteParams.getAutoShare() != null && noteParams.getAutoShare().equals("1")){
					directShare(noteParams);
				}
				
				
				// For example, with two uploads running taskNums is 2. The first 1001 lowers it to
				// 1 and the notification is shown again with 1. The second lowers it to 0, cancels
				// the notification and shows the success toast.
				taskNums --;
				MyLogger.i(TAG, "taskNums:"+taskNums);
				if (taskNums > 0) {
					showNotify();
				}else {
					if (manager != null) {
						manager.cancel(notifyId);	
					}
					ToastUtils.show(mContext, "上传成功");
				}
				break;
			case 1002:
				// Lowered before save2Drafts so its taskNums <= 0 check sees the remaining count.
				taskNums --;
				save2Drafts((TravelNoteParams)msg.obj);// 保存到草稿箱
				break;
			}
		};
	};
	
	@Override
	public void onDestroy() {
		// Uses the same receiver instance registered in register_broadcast.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);// 注销广播
		super.onDestroy();
	}

	@SuppressLint("InlinedApi")
	public void showNotify() {
		// The old notification is cancelled and a new one is posted under the same id, so the
		// shown count stays current.
		manager.cancel(notifyId);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
		RemoteViews mRemoteViews = new RemoteViews(getPackageName(), R.layout.notify_im_message);
		mRemoteViews.setImageViewResource(R.id.icon, R.drawable.login_head1);
		mRemoteViews.setTextViewText(R.id.title, "享游网");
		// send_msg is formatted with the current taskNums.
		mRemoteViews.setTextViewText(R.id.content, getString(R.string.send_msg,taskNums));
		Intent intent = new Intent(this, TravelNotePublicDetailActivity.class);
		// Tapping the notification opens TravelNotePublicDetailActivity.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		mBuilder.setContent(mRemoteViews).setContentIntent(pendingIntent).setWhen(System.currentTimeMillis())
				.setTicker("享游网").setPriority(Notification.PRIORITY_DEFAULT)
				.setOngoing(false).setSmallIcon(R.drawable.login_head1)
				.setAutoCancel(true).setDefaults(Notification.DEFAULT_VIBRATE)
				.setDefaults(Notification.DEFAULT_SOUND);
		Notification notify = mBuilder.build();
		notify.flags = Notification.FLAG_AUTO_CANCEL;
		MyLogger.i(TAG, "显示通知");
		manager.notify(notifyId, notify);
	}
	
	
	
	/**
	 * Shares the uploaded note through the static controller and platform in MainActivity, so both
	 * must already be set. The text is the description cut to 30 characters plus "..." if longer,
	 * then a tag, the title, a suffix and the share link ending in the note id.
	 */
	private void directShare(final TravelNoteParams noteParams) {
		MyLogger.i("进入分享...");
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareContent(
				(noteParams.getDescription().length() > 30 ? noteParams
						.getDescription().substring(0, 30) + "..." : noteParams
						.getDescription())
						+ "#享游游记#" + noteParams.getTitle() + ("（分享自@享游网官微）")
						+ ComParams.SHARE_URL
						+ noteParams.getTravelnotes_id());
		sinaContent.setTargetUrl(ComParams.SHARE_URL + noteParams.getTravelnotes_id()); 
		sinaContent.setTitle(noteParams.getTitle());
		if (noteParams.getUploadImages() != null && noteParams.getUploadImages().size() > 0) {
			// Only the first upload image is decoded from its file path and attached.
			sinaContent.setShareImage(new UMImage(mContext, BitmapFactory.decodeFile(noteParams.getUploadImages().get(0).getImagePath())));	
		}
		
		MainActivity.mController.setShareMedia(sinaContent);

		// The controller's own toast is turned off; onComplete shows success only when eCode is
		// 200.
		MainActivity.mController.getConfig().closeToast();
		
		MainActivity.mController.directShare(mContext, MainActivity.mPlatform, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
				MyLogger.i("分享开始...");
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				String showText = "分享成功";
				
				if (eCode != 200){
					showText = "分享失败 ";
				}
				Toast.makeText(mContext, showText, Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
	
}
