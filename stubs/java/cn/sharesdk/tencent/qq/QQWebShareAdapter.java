// Plain stand-in for the share SDK's QQWebShareAdapter (no maker's code): the hook into the QQ web share page.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.WebShareAdapter;

public class QQWebShareAdapter extends WebShareAdapter {
}
