/*
 * The "meta" block of a reply, a numeric code and a message, which ApiManager copies into
 * BaseResponse.baseMeta.
 */
package app.zenroro.com.codebase.base.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Extra keys inside meta are skipped instead of failing the mapping.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseMetaResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
