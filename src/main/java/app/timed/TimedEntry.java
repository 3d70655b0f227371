/*
 * Immutable record of an expiration value, page, size and key sources, and a width and height,
 * with a check of whether it has expired at a given time.
 */
package app.timed;

public class TimedEntry implements TimedEntryData {
    public final SizeSource sizeSource;
    public final KeySource keySource;
    public final PageSource pageSource;
    public final long expiration;
    public final int width;
    public final int height;

    public TimedEntry(long expiration, PageSource pageSource, SizeSource sizeSource, KeySource keySource, int width, int height){
        this.expiration = expiration;
        this.pageSource = pageSource;
        this.sizeSource = sizeSource;
        this.keySource = keySource;
        this.width = width;
        this.height = height;
    }

    @Override
    public SizeSource getSizeSource() {
        return sizeSource;
    }

    @Override
    public KeySource getKeySource() {
        return keySource;
    }

    public PageSource getPageSource() {
        return pageSource;
    }


    public long getExpiration(){
        return expiration;
    }
    /**
     * Strict comparison: with expiration 1000, isExpiredAt(1000) is false and isExpiredAt(1001) is
     * true.
     */
    public boolean isExpiredAt(long currentTime) {
        return expiration < currentTime;
    }
}
