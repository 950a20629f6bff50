/*
 * Shows one line of text made by formatting the unsupport string resource with mMsg; setMsg must
 * be called before the view is created for the message to appear.
 */
package cn.rentevo.xiangyo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.common.UIManager;
import cn.rentevo.xiangyo.utils.StringUtil;

public class UnSupportFragment extends BaseFragment {

	protected static String TAG = "UnSupportFragment";
	private String mMsg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.fragment_unsupport_layout, container, false);
		TextView unSupport = (TextView) view.findViewById(R.id.unsupport_message);
		// The base context comes from UIManager rather than from this fragment's activity.
		unSupport.setText(StringUtil.format(UIManager.getInstance().getBaseContext().getString(R.string.unsupport), mMsg));
		return  view;
	}

	public void setMsg(String msg){
		mMsg = msg;
	}

}
