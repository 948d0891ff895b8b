// Stand-in for the maker's notification client library: the mail request with only the
// properties that the report sets.
package com.telrenor.notification.client.dto.request;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class RawMailRequestDTO {
    private String fromAddress;
    /**
     * One address or a comma-separated list.
     */
    private String toAddress;
    private String subject;
    private String mimeType;
    private String messageBody;
}
