/*
 * Shows the QQ web share screen as an untitled dialog. The theme and no-title feature are set
 * before the parent's onCreate, and the title text it builds is then overwritten.
 */
package cn.sharesdk.demo;

import android.view.Window;

import cn.sharesdk.tencent.qq.QQWebShareAdapter;

public class MyQQWebShareAdapter extends QQWebShareAdapter {

	@Override
	public void onCreate() {
		this.getActivity().setTheme(android.R.style.Theme_Dialog);
		this.getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate();
		
		//重写设置界面的标题
		getTitleLayout().getTvTitle().setText("QQ SHARE Tilte");
	}

	
}
