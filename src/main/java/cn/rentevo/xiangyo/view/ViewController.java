/*
 * Contract for switching a screen between loading, content, error and empty states, where showing
 * error or empty returns the view.
 */
package cn.rentevo.xiangyo.view;

import android.view.View;

public interface ViewController {

    void showLoadView();

    void hideLoadView();

    void showContentView();

    void hideContentView();

    View showErrorView(String description);

    void hideErrorView();

    View showEmptyView(String description);

    void hideEmptyView();

}
