/*
 * Wraps PriorityBlockingQueue, which otherwise grows without limit, so that add, offer and timed
 * offer return false instead of inserting once size() reaches the capacity. A ThreadPoolExecutor
 * reads that false as a full queue.
 */
package com.huawei.ambp.ability.executor;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BoundedPriorityQueue<E> extends PriorityBlockingQueue<E> {
  private int capacity;

  public BoundedPriorityQueue(int capacity) {
    // Capacity is also the initial array size, so a value below 1 makes the parent constructor
    // throw IllegalArgumentException.
    super(capacity);
    this.capacity = capacity;
  }

  @Override
  public boolean offer(E o) {
    return size() < capacity ? super.offer(o) : false;
  }

  @Override
  public boolean add(E o) {
    return size() < capacity ? super.add(o) : false;
  }

  @Override
  public boolean offer(E o, long timeout, TimeUnit unit) {
    return size() < capacity ? super.offer(o, timeout, unit) : false;
  }
}
