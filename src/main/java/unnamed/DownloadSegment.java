package unnamed;

/**
 * One byte range of a download, a row of DownloadFileDbDao's table: its index among the ranges
 * (threadId), its inclusive start and end, and the bytes written so far (compeleteSize). The
 * downloader reads the same fields as index, start, end and progress.
 */
public class DownloadSegment {
    private Long id;
    private long threadId;
    private Long startPos;
    private Long endPos;
    private Long compeleteSize;
    private String url;

    public DownloadSegment() {
    }

    public DownloadSegment(Long id, long threadId, Long startPos, Long endPos, Long compeleteSize, String url) {
        this.id = id;
        this.threadId = threadId;
        this.startPos = startPos;
        this.endPos = endPos;
        this.compeleteSize = compeleteSize;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getThreadId() {
        return threadId;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public Long getStartPos() {
        return startPos;
    }

    public void setStartPos(Long startPos) {
        this.startPos = startPos;
    }

    public Long getEndPos() {
        return endPos;
    }

    public void setEndPos(Long endPos) {
        this.endPos = endPos;
    }

    public Long getCompeleteSize() {
        return compeleteSize;
    }

    public void setCompeleteSize(Long compeleteSize) {
        this.compeleteSize = compeleteSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getIndex() {
        return threadId;
    }

    public void setIndex(long index) {
        this.threadId = index;
    }

    public Long getStart() {
        return startPos;
    }

    public void setStart(Long start) {
        this.startPos = start;
    }

    public Long getEnd() {
        return endPos;
    }

    public void setEnd(Long end) {
        this.endPos = end;
    }

    public Long getProgress() {
        return compeleteSize;
    }

    public void setProgress(Long progress) {
        this.compeleteSize = progress;
    }
}
