/*
 * Paging holder whose fields are package-visible and can be written from within the package. Only
 * page count, page number, limit and offset have getters, and offset and limit start at 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PageState {
    int pageCount;
    int pageNumber;
    int[] sizes = null;
    int minSize, maxSize;
    int stride;
    int offset = 0;
    int limit = 0;
    int rangeStart;
    int rangeEnd;

    boolean hasMore;

    List<PageItem> items = new ArrayList<>();

    PageItem current;


    public int getPageCount() {
        return pageCount;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }
}
