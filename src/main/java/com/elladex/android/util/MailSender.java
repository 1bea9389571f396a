/*
 * Builds and sends multipart SMTP mail through JavaMail. Two short overloads fill in the
 * recipient, subject and attachments for the error log case and the feedback case. The general
 * overload assembles a UTF-8 text part plus one part per attachment file and sends the message
 * synchronously. Every failure, including encoding and file read errors, reaches the caller as a
 * MessagingException.
 */
package com.elladex.android.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import com.elladex.android.log.LogUtil;

/**
 * 通过 SMTP 发送邮件（错误日志、意见反馈、录音文件）。服务器取自系统属性 mail.smtp.host /
 * mail.smtp.port。
 */
public final class MailSender {

	private static final String TAG = "MailSender";

	/** 发件地址，也是错误日志的收件地址 */
	private static final String SUPPORT_ADDRESS = "support@mail.example";
	/** 意见反馈的收件地址 */
	private static final String FEEDBACK_ADDRESS = "feedback@mail.example";

	/**
	 * 发件人名称里带上的应用版本名（发送前由调用方填入）
	 */
	public static String sender;

	private MailSender() {
	}

	/**
	 * 把压缩好的错误日志作为附件发给 support 地址；失败时抛出 MessagingException。
	 */
	public static void sendMail(String zipPath) throws MessagingException {
		// The single zip path becomes a one-element attachment list, and the body carries only the
		// version name.
		sendMail(SUPPORT_ADDRESS, "微录音错误日志 " + sender, "AppVerName=" + sender,
				Arrays.asList(zipPath));
	}

	/**
	 * 把意见反馈发给 feedback 地址；失败时抛出 MessagingException。
	 */
	public static void sendMail(String subject, String content) throws MessagingException {
		sendMail(FEEDBACK_ADDRESS, subject, content, null);
	}

	/**
	 * 发一封邮件给 to，attachmentPaths 中的文件逐个作为附件（可为 null）；失败时抛出
	 * MessagingException。
	 */
	public static void sendMail(String to, String subject, String content, List<String> attachmentPaths)
			throws MessagingException {
		LogUtil.log(true, TAG, "【MailSender.sendMail()】【to=" + to + ",subject=" + subject + ",attachments="
				+ attachmentPaths + "】");
		Properties props = new Properties();
		// System properties can override host and port for the process; a new Session is built on
		// every call, so a change takes effect on the next send.
		props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.mail.example"));
		props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "25"));
		// Connect and read timeouts of 30000 ms, so an unreachable server fails after about 30
		// seconds instead of hanging.
		props.put("mail.smtp.connectiontimeout", "30000");
		props.put("mail.smtp.timeout", "30000");
		Session session = Session.getInstance(props);

		MimeMessage message = new MimeMessage(session);
		try {
			message.setFrom(new InternetAddress(SUPPORT_ADDRESS, "微录音 " + sender, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new MessagingException("sender name", e);
		}
		// InternetAddress.parse accepts a comma-separated list, so to may name several recipients.
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
		message.setSubject(subject, "UTF-8");
		message.setSentDate(new Date());

		MimeMultipart multipart = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		text.setText(content, "UTF-8");
		multipart.addBodyPart(text);
		if (attachmentPaths != null) {
			for (String path : attachmentPaths) {
				MimeBodyPart attachment = new MimeBodyPart();
				try {
					// A missing or unreadable file aborts the whole send before anything is
					// transmitted.
					attachment.attachFile(path);
				} catch (IOException e) {
					throw new MessagingException("attachment " + path, e);
				}
				multipart.addBodyPart(attachment);
			}
		}
		message.setContent(multipart);
		// Blocks until the server accepts the message or an exception is thrown; the success line
		// is logged only after it returns.
		Transport.send(message);
		LogUtil.log(true, TAG, "【MailSender.sendMail()】【 info=发送成功】");
	}
}
