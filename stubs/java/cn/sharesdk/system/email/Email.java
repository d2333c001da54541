// Plain stand-in for the share SDK's Email platform (邮件; no maker's code): its name only.
package cn.sharesdk.system.email;

import cn.sharesdk.framework.Platform;

public class Email extends Platform {
	public static final String NAME = "Email";

	public Email() {
		super(NAME);
	}
}
