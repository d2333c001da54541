// Plain stand-in for the share SDK's QZoneWebShareAdapter (no maker's code): the hook into the QZone web share page.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.WebShareAdapter;

public class QZoneWebShareAdapter extends WebShareAdapter {
}
