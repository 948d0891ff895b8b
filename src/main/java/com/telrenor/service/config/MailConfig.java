/*
 * Holds the sender address for mail, injected by Spring from the mail.from property.
 */
package com.telrenor.service.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class MailConfig {
    @Value("${mail.from}")
    public String mailFrom;

    public String getMailFrom() {
        return mailFrom;
    }

    /**
     * Setting it replaces the injected value for every holder of this shared component.
     */
    public void setMailFrom(final String mailFrom) {
        this.mailFrom = mailFrom;
    }
}
