package go.play.matchx.common.core.condition.limit;

// What is used of a limit; a max of 0 means no limit.
public abstract class Limit {
    private final long max;
    private long used;

    protected Limit(long max) {
        this.max = max;
    }

    public void add(long amount) {
        used += amount;
    }

    public long getUsed() {
        return used;
    }

    public long getMax() {
        return max;
    }

    public boolean isExceeded() {
        return max > 0 && used > max;
    }

    public boolean isRunOut() {
        return max > 0 && used >= max;
    }
}
