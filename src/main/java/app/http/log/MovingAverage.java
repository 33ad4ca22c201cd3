package app.http.log;

/**
 * The average of the last few values added; before the first value it is the initial guess.
 */
public class MovingAverage {

    private final long[] values;

    private final float initial;

    private int count;

    private int next;

    public MovingAverage(int size, float initial) {
        this.values = new long[size];
        this.initial = initial;
    }

    public synchronized void add(long value) {
        values[next] = value;
        next = (next + 1) % values.length;
        if (count < values.length) {
            count++;
        }
    }

    public synchronized float average() {
        if (count == 0) {
            return initial;
        }
        long sum = 0;
        for (int i = 0; i < count; i++) {
            sum += values[i];
        }
        return (float) sum / count;
    }
}
