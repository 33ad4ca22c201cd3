package com.huawei.musiclogic.schedule.api;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.BaseAdapter;

import java.lang.ref.WeakReference;

/**
 * Holds the target strongly unless it is a UI object or a registered host; those are held weakly
 * and may be collected.
 */
public class SafeCallback<E> {

	private WeakReference<E> weakRef = null;

	private E strongRef = null;

	private int targetHash = 0;

	public boolean hasTarget() {
		return getTarget() != null;
	}

	protected SafeCallback() {
	}

	protected void setTarget(E target) {
		targetHash = System.identityHashCode(target);
		if (canHoldStrongly(target)) {
			this.strongRef = target;
		}
		else {
			weakRef = new WeakReference<>(target);
		}
	}

	/**
	 * Returns null once a weakly held target has been collected.
	 */
	protected E getTarget() {
		return strongRef != null ? strongRef :
			(weakRef == null ? null : weakRef.get());
	}

	@Override
	public boolean equals(Object other) {
		if (other == null || !(other instanceof SafeCallback<?>)) {
			return false;
		}
		E target = getTarget();
		Object otherTarget = ((SafeCallback<?>)other).getTarget();
		// Wrappers are equal when they wrap the same instance, or both have lost their target and
		// recorded the same target hash.
		if (target == null && otherTarget == null) {
			return targetHash == ((SafeCallback<?>)other).targetHash;
		}
		if (target == null || otherTarget == null) {
			return false;
		}
		return target == otherTarget;
	}

	@Override
	public int hashCode() {
		// Uses the hash recorded when the target was set, so it stays stable after collection.
		return targetHash;
	}
	
	public String describe(String callbackMethod) {
		return "SafeCallback." + callbackMethod + ", actual:" + getTarget();
	}

	private boolean canHoldStrongly(E o) {
		// cannot hold strongly when below
		// 1. Activity or Fragment
		// 2. View or Adapter
		// 3. registered with hosted objects
		return  !(o instanceof Activity)
				&& !(o instanceof Fragment)
				&& !(o instanceof View)
				&& !(o instanceof BaseAdapter)
				&& !(o instanceof RegisteredHost && ((RegisteredHost)o).isHasValidHost());
	}
}
