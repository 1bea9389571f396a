/*
 * Drives the process-wide crash handler that ErrorReportModel installs. Each test first empties
 * the error directory, fixes the shadow pid and starts a GreenMail SMTP server on a free local
 * port. The first test checks that crashes without a network pile up in err.log with a single
 * header, and that the next crash with a network mails the whole log zipped, then empties the
 * directory. The second checks that a log already at 1 MiB is deleted instead of mailed. Every
 * crash must end in the process being killed.
 */
package com.elladex.android.error;

import static com.elladex.soft.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * The crash handler MainApplication installs logs to err.log, mails it zipped when it may, and
 * drops an oversized log.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
	private Application app;
	/**
	 * Path of err.log inside ErrorReportModel.errorDir, reused by both tests for reading and
	 * presizing.
	 */
	private File log;
	private GreenMail mail;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The handler is a process-wide singleton: point it at this test's application.
		ErrorReportModel.getInstance().context = app;
		log = new File(ErrorReportModel.errorDir, "err.log");
		// Files left by an earlier test would change the log text and the size check, so the
		// directory is emptied first; listFiles is null when the directory does not exist yet.
		File[] old = new File(ErrorReportModel.errorDir).listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		// A fixed pid lets wasKilled(Process.myPid()) check the kill the handler performs.
		ShadowProcess.setPid(4242);
		ShadowProcess.clearKilledProcesses();
		int port;
		// Binding port 0 makes the OS hand out a free port, which is released right away so
		// GreenMail can take it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		mail = new GreenMail(new ServerSetup(port, "127.0.0.1", "smtp"));
		mail.start();
		// The mail is expected to reach GreenMail, so the test relies on the mail session picking
		// up these host and port properties.
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(port));
	}

	@After
	public void tearDown() {
		mail.stop();
	}

	@Test
	public void crashWithoutNetworkIsLoggedThenMailedZippedWithNetwork() throws Exception {
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		assertSame(ErrorReportModel.getInstance(), handler);

		setNetwork(false);
		// The cause chain is given so the log must hold both the outer and the inner exception.
		handler.uncaughtException(Thread.currentThread(), new RuntimeException("outer", new IllegalStateException("inner")));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// recordError appends a Throwable with this message as a second entry without a crash.
		ErrorReportModel.getInstance().recordError("recorded message");
		String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		assertTrue(text.startsWith("IMEI="));
		assertTrue(text.contains("\nMODEL=") && text.contains("\nSDK_INT=") && text.contains("\nAppVerName=1.0\n"));
		assertTrue(text.contains("java.lang.RuntimeException: outer"));
		assertTrue(text.contains("java.lang.IllegalStateException: inner"));
		assertTrue(text.contains("java.lang.Throwable: recorded message"));
		// Each entry starts with a timestamp line such as 2024-01-02-03-04-05. Two entries split
		// the text into 3 pieces, and 3 - 1 = 2.
		assertEquals(2, text.split("\n\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d\n").length - 1);
		// The device header is written once per file, not once per entry.
		assertEquals(text.indexOf("IMEI="), text.lastIndexOf("IMEI="));
		assertEquals(0, mail.getReceivedMessages().length);

		// The kill flag from the first crash is cleared so the next wasKilled check proves a new
		// kill.
		ShadowProcess.clearKilledProcesses();
		setNetwork(true);
		handler.uncaughtException(Thread.currentThread(), new IllegalArgumentException("third"));
		// The send happens off this thread; this waits up to 10 s for exactly one message.
		assertTrue(mail.waitForIncomingEmail(10000, 1));
		// The kill may come only after the mail is sent, so the check is polled rather than
		// asserted at once.
		waitUntil(() -> ShadowProcess.wasKilled(Process.myPid()));
		// After a successful send the error directory is left empty.
		assertEquals(0, new File(ErrorReportModel.errorDir).listFiles().length);
		MimeMessage message = mail.getReceivedMessages()[0];
		assertTrue(message.getSubject().contains("1.0"));
		MimeMultipart parts = (MimeMultipart) message.getContent();
		// Part 0 is taken as the body, so the zip is expected as the second part.
		assertEquals("err.zip", parts.getBodyPart(1).getFileName());
		try (ZipInputStream zip = new ZipInputStream(parts.getBodyPart(1).getInputStream())) {
			ZipEntry entry = zip.getNextEntry();
			assertEquals("err.log", entry.getName());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			zip.transferTo(out);
			String zipped = out.toString("UTF-8");
			// The zipped log begins with the two earlier entries, unchanged, and the third crash
			// is appended after them.
			assertTrue(zipped.startsWith(text));
			assertTrue(zipped.contains("java.lang.IllegalArgumentException: third"));
		}
	}

	@Test
	public void oversizedLogIsDeletedAndNotMailed() throws Exception {
		setNetwork(true);
		new File(ErrorReportModel.errorDir).mkdirs();
		try (RandomAccessFile f = new RandomAccessFile(log, "rw")) {
			// 1048576 bytes is exactly 1 MiB; a log of this size is deleted rather than sent.
			f.setLength(1048576L);
		}
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("big"));
		assertFalse(log.exists());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(0, mail.getReceivedMessages().length);
	}

	/**
	 * A null active network info is how "no connection" is shown to the code under test.
	 */
	private void setNetwork(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}
}
