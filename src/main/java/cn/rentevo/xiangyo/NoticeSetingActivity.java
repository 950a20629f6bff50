/*
 * Shows four switches for like, comment, follow and edit notifications, each mirroring a
 * preference stored through Utils. On creation each switch is set from its stored value. A change
 * listener then writes every toggle straight back through the matching Utils save method. Each
 * switch reads and writes only its own preference, with no shared state and no confirm step.
 */
package cn.rentevo.xiangyo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentevo.xiangyo.utils.Utils;
import cn.rentevo.xiangyo.view.SlipButton;

public class NoticeSetingActivity extends BaseActivity implements View.OnClickListener{
	private BaseActivity mContext;
	private SlipButton sb_edit, sb_follow,  sb_comment,  sb_like;
	private ImageView head_back;
	private TextView head_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_seting);
		mContext = this;
		sb_edit = (SlipButton) findViewById(R.id.sb_edit);
		sb_follow = (SlipButton) findViewById(R.id.sb_follow);
		sb_comment = (SlipButton) findViewById(R.id.sb_comment);
		sb_like = (SlipButton) findViewById(R.id.sb_like);
		head_title = (TextView) findViewById(R.id.head_title);
		head_back = (ImageView) findViewById(R.id.head_back);
		head_back.setOnClickListener(this);
		head_title.setText(R.string.seting_notice);
		
		// 点赞提醒
		if (Utils.isReceiveLike(mContext)) {
			// The stored state is applied before the listener is attached, so loading it can never
			// trigger a save.
			sb_like.setCheckAndInvalidate(true);
		} else {
			sb_like.setCheckAndInvalidate(false);
		}
		sb_like.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState) {
				// Each toggle is saved at once, so leaving the screen by any route keeps the
				// latest choice.
				Utils.saveReceiveLike(mContext, CheckState);
			}
		});
		// 评论提醒
		if (Utils.isReceiveComment(mContext)) {
			sb_comment.setCheckAndInvalidate(true);
		} else {
			sb_comment.setCheckAndInvalidate(false);
		}
		sb_comment.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState) {
				Utils.saveReceiveComment(mContext, CheckState);
			}
		});
		// 关注提醒
		if (Utils.isReceiveFollow(mContext)) {
			sb_follow.setCheckAndInvalidate(true);
		} else {
			sb_follow.setCheckAndInvalidate(false);
		}
		sb_follow.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState) {
				Utils.saveReceiveFollow(mContext, CheckState);
			}
		});
		// 编辑提醒
		if (Utils.isReceiveNote(mContext)) {
			// The edit switch maps to the "note" preference pair isReceiveNote and saveReceiveNote
			// rather than a method named for editing.
			sb_edit.setCheckAndInvalidate(true);
		} else {
			sb_edit.setCheckAndInvalidate(false);
		}
		sb_edit.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState) {
				Utils.saveReceiveNote(mContext, CheckState);
			}
		});
		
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
