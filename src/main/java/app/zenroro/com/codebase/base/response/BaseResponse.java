package app.zenroro.com.codebase.base.response;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Root of every reply that BaseDao hands to a screen. baseMeta is the reply's "meta" object; the
 * API layer fills it, since subclasses bind "meta" to their own field.
 */
public class BaseResponse {
    @JsonIgnore
    private transient BaseMetaResponse baseMeta;

    @JsonIgnore
    public BaseMetaResponse getBaseMeta() {
        return baseMeta;
    }

    @JsonIgnore
    public void setBaseMeta(BaseMetaResponse baseMeta) {
        this.baseMeta = baseMeta;
    }
}
