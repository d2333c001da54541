// Plain stand-in for the share SDK's crash reporter switch (no maker's code): the stand-in
// installs no crash handler, so there is nothing to disable.
package com.mob.tools.log;

public class MobUncaughtExceptionHandler {
	public static void disable() {
	}
}
