package id.aldelio.imp.api.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The paging of a list reply: the current page and the last one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageData {
    private Integer curPage;
    private Integer lastPage;

    public Integer getCurPage() {
        return curPage;
    }

    public void setCurPage(Integer curPage) {
        this.curPage = curPage;
    }

    public Integer getLastPage() {
        return lastPage;
    }

    public void setLastPage(Integer lastPage) {
        this.lastPage = lastPage;
    }
}
