/*
 * Gives the QZone web share screen the same dialog styling as the QQ adapter, with the title taken
 * from a string resource after the parent's onCreate.
 */
package cn.sharesdk.demo;

import android.view.Window;

import cn.sharesdk.tencent.qzone.QZoneWebShareAdapter;

public class MyQZoneWebShareAdapter extends QZoneWebShareAdapter {

	@Override
	public void onCreate() {
		this.getActivity().setTheme(android.R.style.Theme_Dialog);
		this.getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate();
		
		//重写设置界面的标题
		getTitleLayout().getTvTitle().setText(R.string.qzone_customer_share_style);
	}

	

	
}
