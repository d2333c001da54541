// Plain stand-in for the share SDK's OnekeyShareTheme (no maker's code): the look of the share page.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
	CLASSIC
}
