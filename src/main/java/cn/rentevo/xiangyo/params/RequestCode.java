/*
 * Holds a single int code, 1, named HOME.
 */
package cn.rentevo.xiangyo.params;

public class RequestCode {
	//startActivityForResult->requestcode

	public final static int HOME=1;//主界面

}
