/*
 * Chained after an HTTP task, it adds the milliseconds elapsed since that task started to the
 * factory's shared average. It then logs the new average and returns its input unchanged, so later
 * tasks in the chain see the same value.
 */
package app.http.task;

import framework.task.http.HttpTask;
import framework.task.Task;
import app.log.Log2;

/** Technique for determining the average response time for a family of HttpTasks */
final class ResponseTimeTask extends Task
{
    final HttpTask getter;
    final HttpTaskFactory factory;

    ResponseTimeTask(HttpTaskFactory factory, HttpTask getter)
    {
        super(7);

        this.factory = factory;
        this.getter = getter;
    }

    @Override
    protected Object execute(Object in)
    {
        factory.responseTime.add(System.currentTimeMillis() - getter.getStartTime());
        Log2.log(this, "Average cache HTTP response time", factory.responseTime.average()+"");

        return in;
    }
}
