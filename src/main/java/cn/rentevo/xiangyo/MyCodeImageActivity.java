/*
 * Renders a profile card with a QR code, either for another user passed as a serialized
 * "GetUserInfoBean" extra or, when no bean is given, for the logged-in user. The chosen source
 * fills the portrait, nickname and signature. An empty signature falls back to the "signature"
 * string resource formatted with the nickname. A QR image is then encoded from a fixed URL prefix
 * plus the chosen user id. The back icon finishes the screen.
 */
package cn.rentevo.xiangyo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.bean.GetUserInfoBean;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.common.AppVarManager;
import cn.rentevo.xiangyo.utils.EncodingHandler;
import cn.rentevo.xiangyo.view.MyCircleImageView;

import com.google.zxing.WriterException;

public class MyCodeImageActivity extends BaseActivity implements View.OnClickListener{
	private ImageView head_back;
	private MyCircleImageView portrait_image;
	private TextView tv_nickname, tv_signature;
	private GetUserInfoBean userInfoBean;
	private LoginInfo loginInfo;
	private ImageView code_imageView;
	private Bitmap bitmap;
	
	private String userid;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_code_image);
		init_view();
	}
	
	private void init_view() {
		portrait_image = (MyCircleImageView) findViewById(R.id.head_iamgeView);
		code_imageView = (ImageView) findViewById(R.id.code_imageView1);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_signature = (TextView) findViewById(R.id.tv_signature);
		head_back = (ImageView) findViewById(R.id.head_back);
		head_back.setOnClickListener(this);
		// A present bean always wins over the login, so the screen shows the other user even when
		// someone is logged in.
		userInfoBean = (GetUserInfoBean) getIntent().getSerializableExtra("GetUserInfoBean");
		loginInfo = AppVarManager.getInstance().getLoginInfo();
		tintManager.setStatusBarTintResource(R.color.black);
		if (userInfoBean != null) {// 他人主页的二维码
			userid = userInfoBean.getUserId();
			portrait_image.setImage(userInfoBean.getPortrait());
			tv_nickname.setText(userInfoBean.getNickName());
			if (TextUtils.isEmpty(userInfoBean.getSignature())) {
				tv_signature
						.setText(getString(R.string.signature, userInfoBean.getNickName()));
			} else {
				tv_signature.setText(userInfoBean.getSignature());
			}
		} else {// 我的即时通信二维码
			if (loginInfo == null) {
				// With neither a bean nor a login the method returns before encoding, leaving the
				// card and QR image blank.
				return;
			}
			userid = loginInfo.getUserId();
			portrait_image.setImage(loginInfo.getPortrait());
			tv_nickname.setText(loginInfo.getNickName());
			if (TextUtils.isEmpty(loginInfo.getSignature())) {
				tv_signature
						.setText(getString(R.string.signature, loginInfo.getNickName()));
			} else {
				tv_signature.setText(loginInfo.getSignature());
			}
			
		} try {
			bitmap = EncodingHandler.createQRCode("http://www.travelapp.example/user/index/" + userid, 500);
			code_imageView.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;

		default:
			break;
		}
	}

}
