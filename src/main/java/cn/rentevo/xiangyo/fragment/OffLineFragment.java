/*
 * Hosts two child tabs in R.id.ll_find, downloaded notes and offline collects, switched by a radio
 * group, plus one button that toggles edit mode on both. Each tab is created on its first
 * selection and afterwards hidden and shown, and showing the downloads tab again reloads it.
 * isDelete holds the shared edit state, pushed into whichever children exist; onRefresh turns it
 * off.
 */
package cn.rentevo.xiangyo.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.rentevo.xiangyo.R;

public class OffLineFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener{

    private BaseFragment mCurrent;
    private RadioGroup tabs;
    private RadioButton rb_offLine;
    private RadioButton rb_collect;
    private BaseFragment tabTravel;
    private BaseFragment tabCollect;
    private TextView tv_confirm;
    private boolean isDelete = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_off_line_fragment,container,false);
        init_view(view);
        return view;
    }

    private void init_view(View view){
        tabs = (RadioGroup)view.findViewById(R.id.tabs);
        rb_offLine = (RadioButton)view.findViewById(R.id.rb_offLine);
        rb_collect = (RadioButton)view.findViewById(R.id.rb_collect);
        tabs.setOnCheckedChangeListener(this);
        // R.id.rb_success matches no case in onCheckedChanged, so it adds no tab.
        tabs.check(R.id.rb_success);
        tv_confirm = (TextView)view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        // Checked after the listener is set, so onCheckedChanged runs and adds the downloads tab
        // as the first child.
        tabs.check(R.id.rb_offLine);
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The previous tab is hidden in the same transaction that shows or adds the new one.
        if (mCurrent != null) {
            fragmentTransaction.hide(mCurrent);

        }
        switch (checkedId) {
            case R.id.rb_offLine:
                // An existing downloads tab is rebuilt from the local download list each time it
                // is shown again.
                if (tabTravel != null) {
                    fragmentTransaction.show(tabTravel);
                    ((OffLineTravelsFragment)tabTravel).onRefresh();
                } else {
                    tabTravel = new OffLineTravelsFragment();
                    fragmentTransaction.add(R.id.ll_find, tabTravel);
                }
                // mCurrent marks the tab to hide on the next switch.
                mCurrent = tabTravel;
                rb_offLine.setBackgroundResource(R.drawable.qh01_hover);
                rb_collect.setBackgroundResource(R.drawable.qh03);
                break;
            case R.id.rb_collect:
                if (tabCollect != null) {
                    fragmentTransaction.show(tabCollect);
                } else {
                    tabCollect = new OffLineCollectsFragment();
                    fragmentTransaction.add(R.id.ll_find, tabCollect);
                }
                mCurrent = tabCollect;
                rb_collect.setBackgroundResource(R.drawable.qh03_hover);
                rb_offLine.setBackgroundResource(R.drawable.qh01);
                break;
        }
        // Switches are not added to the back stack; commitAllowingStateLoss lets it run even
        // after state was saved.
        fragmentTransaction.commitAllowingStateLoss();
        // A collects tab added just now has no view or adapter yet; executing the pending
        // transaction runs its onCreateView so setEditStatus has an adapter to reach.
        if (mCurrent == tabCollect && isDelete) {
            getChildFragmentManager().executePendingTransactions();
            ((OffLineCollectsFragment)tabCollect).setEditStatus(isDelete);
        }
    }

    /**
     * 刷新当前界面
     */
    public void onRefresh(){
        // Acts only once the downloads tab exists: it reloads that tab, sets isDelete to false,
        // shows "删除" on the button and takes both children out of edit mode.
        if (tabTravel!=null){
            ((OffLineTravelsFragment)tabTravel).onRefresh();
            isDelete = false ;
            if (isDelete){
                tv_confirm.setText("完成");
            }else {
                tv_confirm.setText("删除");
            }
            if (tabCollect!=null){
                ((OffLineCollectsFragment)tabCollect).setEditStatus(isDelete);
            }
            if (tabTravel!=null){
                ((OffLineTravelsFragment)tabTravel).setEditStatus(isDelete);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_confirm:
                // Each press flips the shared edit state and shows "完成" while editing, "删除"
                // otherwise.
                isDelete =!isDelete ;
                if (isDelete){
                    tv_confirm.setText("完成");
                }else {
                    tv_confirm.setText("删除");
                }
                if (tabCollect!=null){
                    ((OffLineCollectsFragment)tabCollect).setEditStatus(isDelete);
                }
                if (tabTravel!=null){
                    ((OffLineTravelsFragment)tabTravel).setEditStatus(isDelete);
                }
                break;
        }
    }
}
