// Stand-in for the maker's notification client library: sends the mail itself over SMTP through
// Spring's JavaMailSender (spring.mail.* settings) instead of through a notification service.
package com.telrenor.notification.client;

import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.notification.client.dto.request.RawMailRequestDTO;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.MailException;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;

@Service
public class MailClientService {

    @Autowired
    private JavaMailSender javaMailSender;

    public void sendMailWithAttachment(RawMailRequestDTO rawMailRequestDTO) throws TransportException {
        try {
            MimeMessage message = javaMailSender.createMimeMessage();
            MimeMessageHelper helper = new MimeMessageHelper(message, "UTF-8");
            helper.setFrom(rawMailRequestDTO.getFromAddress());
            helper.setTo(rawMailRequestDTO.getToAddress().split("\\s*,\\s*"));
            helper.setSubject(rawMailRequestDTO.getSubject());
            helper.setText(rawMailRequestDTO.getMessageBody(), "text/html".equalsIgnoreCase(rawMailRequestDTO.getMimeType()));
            javaMailSender.send(message);
        } catch (MessagingException | MailException ex) {
            throw new TransportException("Mail to " + rawMailRequestDTO.getToAddress() + " failed", ex);
        }
    }
}
