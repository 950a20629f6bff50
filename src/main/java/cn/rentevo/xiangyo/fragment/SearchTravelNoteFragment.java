/*
 * Lists travel note search results and keeps each note's download state in step with the download
 * manager. The notes are stamped against the current download task list whenever the list is first
 * set or replaced. After that, a broadcast receiver updates single notes as downloads finish or
 * fail, then redraws the list. mDatas is the same list handed to the adapter, so state changes on
 * its items show after notifyDataSetChanged. The receiver is registered when the view is first
 * created and unregistered in onDestroy.
 */
package cn.rentevo.xiangyo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.TravelNotePublicDetailActivity;
import cn.rentevo.xiangyo.adapter.SearchTravelNoteAdapter;
import cn.rentevo.xiangyo.bean.ProvincesTravelsBean;
import cn.rentevo.xiangyo.bean.TravelsDetailsBean;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.params.ComParams;
import cn.rentevo.xiangyo.params.DownLoadManager;
import cn.rentevo.xiangyo.utils.CollectionUtil;

import java.util.List;

public class SearchTravelNoteFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	private ListView listView;
	private SearchTravelNoteAdapter adapter;
	private MsgReceiver msgReceiver;
	private TextView tv_travels_hint;
	private LinearLayout des_layout;
	/**
	 * Shared with the adapter and the receiver; both list view positions and the broadcast's
	 * travelIndex index this list.
	 */
	private List<ProvincesTravelsBean> mDatas;
	/**
	 * handleMessage does nothing, so any message the adapter sends through this handler has no
	 * effect here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	public SearchTravelNoteFragment() {
	}

	/**
	 * Each note is stamped 2 if any task in the download list has its id, 0 otherwise. An
	 * empty task list leaves the states as given. A task with a null id throws in equals.
	 */
	public SearchTravelNoteFragment(List<ProvincesTravelsBean> mDatas) {
		this.mDatas = mDatas;
		List<TravelsDetailsBean> dList = DownLoadManager.getDownloadTaskList();
		for (ProvincesTravelsBean child : mDatas) {
			for (TravelsDetailsBean bean : dList) {
				if (bean.getId().equals(child.getId())) {
					child.setIsDownload(2);
					break;
				} else {
					child.setIsDownload(0);
				}
			}
		}
	}
	
	/**
	 * Needs the view to exist, as it touches des_layout, listView and the hint. Example of the
	 * stamping: with tasks a then b and a note with id b, the first task sets 0, the second sets 2
	 * and the loop stops, so the note ends at 2.
	 */
	public void setData(List<ProvincesTravelsBean> mDatas) {
		this.mDatas=mDatas;
		List<TravelsDetailsBean> dList = DownLoadManager.getDownloadTaskList();
		for (ProvincesTravelsBean child : mDatas) {
			for (TravelsDetailsBean bean : dList) {
				if (bean.getId().equals(child.getId())) {
					child.setIsDownload(2);
					break;
				} else {
					child.setIsDownload(0);
				}
			}
		}
		
		// Only this path sets the hint text; init_view leaves the layout's own text.
		if (CollectionUtil.isEmpty(mDatas)) {
			des_layout.setVisibility(View.VISIBLE);
			tv_travels_hint.setText(getResources().getString(R.string.not_travels));
			listView.setVisibility(View.GONE);
		} else {
			adapter.setData(mDatas);
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
			des_layout.setVisibility(View.GONE);
		}
	}

	private void register_broadcast() {
		// onCreateView may run more than once for the same fragment, and this guard keeps the
		// receiver from being registered twice.
		if (msgReceiver != null) {
			return;
		}
		msgReceiver = new MsgReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ComParams.DOWNLOAD_OVER);
		intentFilter.addAction(ComParams.DOWNLOAD_ERR);
		getActivity().registerReceiver(msgReceiver, intentFilter);
	}

	/**
	 * travelIndex must be a numeric string; an index past the end of mDatas is ignored. A finished
	 * download sets the note at travelIndex to 2 and an error sets it to 0, when it is the note
	 * named in the broadcast, and the list is then redrawn.
	 */
	public class MsgReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			MyLogger.i(TAG, "MsgReceiver: " + intent.getAction());

			if (intent.getAction().equals(ComParams.DOWNLOAD_OVER)) {
				String travelIndex = intent.getStringExtra("travelIndex");
				if (Integer.parseInt(travelIndex) < mDatas.size()
						&& intent.getStringExtra("travelnoteId").equals(
								mDatas.get(Integer.parseInt(travelIndex)).getId())) {
					mDatas.get(Integer.parseInt(travelIndex)).setIsDownload(2);
				}
			} else if (intent.getAction().equals(ComParams.DOWNLOAD_ERR)) {
				String travelIndex = intent.getStringExtra("travelIndex");
				if (Integer.parseInt(travelIndex) < mDatas.size()
						&& intent.getStringExtra("travelnoteId").equals(
								mDatas.get(Integer.parseInt(travelIndex)).getId())) {
					mDatas.get(Integer.parseInt(travelIndex)).setIsDownload(0);
				}
			}
			// Runs for both actions, even when no note matched.
			adapter.notifyDataSetChanged();

		}

	}

	@Override
	public void onDestroy() {
		// 取消注册广播,释放资源
		getActivity().unregisterReceiver(msgReceiver);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_travlels_fragment_layout,
				container, false);
		init_view(view);
		// Registration comes after init_view because the receiver uses adapter, which init_view
		// creates.
		register_broadcast();
		return view;
	}

	private void init_view(View view) {
		listView = (ListView) view.findViewById(R.id.listView);
		tv_travels_hint = (TextView) view.findViewById(R.id.tv_travels_hint);
		des_layout = (LinearLayout) view.findViewById(R.id.des_layout);
		adapter = new SearchTravelNoteAdapter(getActivity(), handler);
		listView.setOnItemClickListener(this);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		listView.setDividerHeight(10);
		listView.setAdapter(adapter);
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
		// position indexes mDatas, the list last given to the adapter.
		intent.putExtra("travelnotesid", mDatas.get(position).getId());
		intent.setClass(getActivity(), TravelNotePublicDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}

}
