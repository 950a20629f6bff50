/*
 * Shows user search results in a list and opens UserCenterActivity for the clicked user. The list
 * comes from the constructor or is replaced through setData. init_view shows it, or a placeholder,
 * when the view is made. mDatas and the adapter hold the same list, so a click position maps
 * straight to a user.
 */
package cn.rentevo.xiangyo.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.UserCenterActivity;
import cn.rentevo.xiangyo.adapter.SearchUserAdapter;
import cn.rentevo.xiangyo.bean.GetUserInfoBean;
import cn.rentevo.xiangyo.utils.CollectionUtil;
import cn.rentevo.xiangyo.view.MyListView;

import java.util.List;

public class SearchUserFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	private MyListView listView;
	private SearchUserAdapter adapter;
	private TextView tv_user_hint;
	private List<GetUserInfoBean> mDatas;
	private LinearLayout des_layout;

	public SearchUserFragment() {
	}

	public SearchUserFragment(List<GetUserInfoBean> mDatas) {
		this.mDatas = mDatas;
	}

	/**
	 * Touches des_layout, listView and the hint, so call it only after onCreateView; an empty list
	 * shows the hint in place of the list.
	 */
	public void setData(List<GetUserInfoBean> mDatas) {
		this.mDatas = mDatas;
		if (CollectionUtil.isEmpty(mDatas)) {
			des_layout.setVisibility(View.VISIBLE);
			tv_user_hint.setText(getResources().getString(R.string.not_userinfo));
			listView.setVisibility(View.GONE);
		} else {
			adapter.setData(mDatas);
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
			des_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_user_fragment, container,
				false);
		init_view(view);
		return view;
	}

	private void init_view(View view) {
		listView = (MyListView) view.findViewById(R.id.listView);
		tv_user_hint = (TextView) view.findViewById(R.id.tv_user_hint);
		des_layout = (LinearLayout) view.findViewById(R.id.des_layout);

		adapter = new SearchUserAdapter(getActivity());
		listView.setOnItemClickListener(this);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setAdapter(adapter);

		// The hint text is set only by setData, so the placeholder shown here keeps the layout's
		// own text.
		if (CollectionUtil.isEmpty(mDatas)) {
			des_layout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			adapter.setData(mDatas);
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
			des_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), UserCenterActivity.class);
		// position indexes mDatas, the list last given to the adapter, and the clicked user's id
		// is passed as the userId extra.
		intent.putExtra("userId", mDatas.get(position).getUserId());
		getActivity().startActivity(intent);

	}

}
