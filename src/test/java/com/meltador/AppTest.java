/*
 * Checks three startup facts of the app under AppTestCase: the crash handler chain, VersionTool's
 * version and installer intent, and that resource ids in cn.sharesdk.demo.R match those in the
 * app's R.
 */
package com.meltador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.meltador.util.CrashHandler;
import com.meltador.util.VersionTool;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppTest extends AppTestCase {

	@Test
	public void crashesAreWrittenThenHandedOn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		// init is called again after a recording handler is set, so CrashHandler takes that one as
		// the handler to pass crashes on to. The crash must reach it unchanged and leave one log
		// file that names it.
		AtomicReference<Throwable> handedOn = new AtomicReference<>();
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.set(ex));
		CrashHandler.getInstance().init(app);
		RuntimeException crash = new RuntimeException("boom");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertSame(crash, handedOn.get());
		File[] logs = new File(app.getFilesDir(), "crash").listFiles();
		assertEquals(1, logs.length);
		assertTrue(Files.readString(logs[0].toPath()).contains("boom"));
	}

	@Test
	public void versionIsTheManifestsAndUpdatesGoToTheInstaller() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("1.0", VersionTool.getVersion(app));
		// Expects a view intent for the package archive type, with a file URI built from the path.
		VersionTool.installNewApp("/sdcard/update.apk", app);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file:///sdcard/update.apk", install.getDataString());
	}

	/** The committed R.java is the app's R: every resource that aapt builds must keep its value. */
	@Test
	public void resourcesKeepTheCommittedIds() throws Exception {
		int checked = 0;
		// Walks each nested class of cn.sharesdk.demo.R, skipping classes and fields the app's R
		// lacks, and non-int fields such as styleable arrays.
		for (Class<?> generated : cn.sharesdk.demo.R.class.getClasses()) {
			Class<?> committed;
			try {
				committed = Class.forName("com.meltador.R$" + generated.getSimpleName());
			} catch (ClassNotFoundException e) {
				continue;
			}
			for (Field field : generated.getFields()) {
				if (field.getType() != int.class)
					continue;
				Field same;
				try {
					same = committed.getField(field.getName());
				} catch (NoSuchFieldException e) {
					continue;
				}
				assertEquals(generated.getSimpleName() + "." + field.getName(), same.getInt(null), field.getInt(null));
				checked++;
			}
		}
		// Demands more than 200 matches, so the check cannot pass by comparing almost nothing.
		assertTrue(checked > 200);
	}
}
