// Plain stand-in for the share SDK's ShareContentCustomizeCallback (no maker's code): lets the
// caller change the content for the chosen platform just before it is shared.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
