/*
 * Switches between two child fragments in R.id.ll_find, a hot list and a timeline, driven by a
 * radio group. Each child is created on its first selection and added with a tag, and the child
 * manager is then searched by that tag so restored instances are reused instead of duplicated. A
 * switch hides the current child and shows the chosen one in a single transaction, and also logs
 * an analytics event. Checking rb_hot in init_view fires the listener, so the hot tab is shown
 * first. The search icon opens SearchActivity with a custom transition.
 */
package cn.rentevo.xiangyo.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.SearchActivity;
import cn.rentevo.xiangyo.utils.Utils;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/***
 * 
 * 类描述：发现
 */

public class FindFragment extends BaseFragment  implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener{
	private RadioGroup tabs;
	private ImageView search_image;
	private BaseFragment findHotFragment; // 热门
	private BaseFragment findDynamicallyFragment; // 时间轴
	/**
	 * The child shown by the last switch; it is null until the first switch after the view is
	 * created.
	 */
	private BaseFragment mCurrent;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {  
		View view = inflater.inflate(R.layout.find_fragment_layout,container,false);
		init_view(view);
		return view;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {  
		FragmentTransaction fragmentTransaction = getChildFragmentManager()
				.beginTransaction();
		// The fields start out null after recreation while the child manager may still hold the
		// restored children, so they are looked up by tag first.
		if (findHotFragment == null) {
			findHotFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("find_hot");
		}
		if (findDynamicallyFragment == null) {
			findDynamicallyFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("find_dynamically");
		}
		// On the first switch mCurrent is unknown, so both known children are hidden to keep
		// restored ones from overlapping.
		if (mCurrent != null) { 
			fragmentTransaction.hide(mCurrent);
		} else {
			if (findHotFragment != null) {
				fragmentTransaction.hide(findHotFragment);
			}
			if (findDynamicallyFragment != null) {
				fragmentTransaction.hide(findDynamicallyFragment);
			}
		}
		switch (checkedId) {
		case R.id.rb_hot:
			MobclickAgent.onEvent(getActivity(), "Click_Discover_Hot"); // 发现界面 热门
			StatService.onEvent(getActivity(), "Click_Discover_Hot", "eventLabel", 1);
			if (findHotFragment != null) {
				fragmentTransaction.show(findHotFragment); 
			} else {
				findHotFragment = new FindHotFragment(2);
				fragmentTransaction.add(R.id.ll_find, findHotFragment, "find_hot");
			}
			mCurrent = findHotFragment; 
			tabs.setBackgroundResource(R.drawable.find_tab_1);
			break;
		case R.id.rb_travels:
			MobclickAgent.onEvent(getActivity(), "Click_Discover_Timeline");
			StatService.onEvent(getActivity(), "Click_Discover_Timeline", "eventLabel", 1);
			if (findDynamicallyFragment != null) {
				fragmentTransaction.show(findDynamicallyFragment); 
			} else {
				// Opens the timeline with every filter set to "0" and type 1.
				findDynamicallyFragment = new FindDynamicallyFragment("0","0","0","0","0","0",1);
				fragmentTransaction.add(R.id.ll_find, findDynamicallyFragment, "find_dynamically");
			}
			mCurrent = findDynamicallyFragment;
			
			tabs.setBackgroundResource(R.drawable.find_tab_2);
			break;
		default:
			break;
		}
		// Switches are not added to the back stack. commitAllowingStateLoss lets the commit run even
		// after state has been saved, at the cost of losing this change if state is restored.
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	/**
	 * 方法描述 ：初始化控件
	 */
	private void init_view(View view) {
		tabs = (RadioGroup)view.findViewById(R.id.tabs);
		search_image = (ImageView)view.findViewById(R.id.search_image); 
		tabs.setOnCheckedChangeListener(this);
		search_image.setOnClickListener(this);
		// 转入第一个Fragment
		tabs.check(R.id.rb_hot);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_image:
			Utils.startActivity(getActivity(), SearchActivity.class);
			// Applied right after the start call so the new activity uses these animations.
			getActivity().overridePendingTransition(R.anim.activity_open, R.anim.in_from_right);
			break;
		default:
			break;
		}
	}
}
