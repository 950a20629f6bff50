package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

public class MyNotificationBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
