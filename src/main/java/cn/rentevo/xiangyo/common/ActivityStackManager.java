/*
 * Keeps one process-wide stack of BaseActivity instances, newest on top, so screens can be
 * finished together. Callers push with startActivity and close with finishActivity, which both
 * calls finish() and drops the entry. jump2Activity and finishAllActivity repeat that from the top
 * down. Every method but isEmpty locks on the single instance that getInstance creates on first
 * use.
 */
package cn.rentevo.xiangyo.common;

import cn.rentevo.xiangyo.BaseActivity;

import java.util.Collection;
import java.util.Stack;

public class ActivityStackManager {
	private Stack<BaseActivity> stack;

	private ActivityStackManager() {
		stack = new Stack<BaseActivity>();
	}

	public boolean isEmpty() {
		return stack.empty();
	}

	public synchronized BaseActivity peek() {
		return stack.peek();
	}

	public synchronized BaseActivity pop() {
		return stack.pop();
	}

	public synchronized BaseActivity push(BaseActivity context) {
		return stack.push(context);
	}

	/**
	 * The index counts from the bottom, 0 being the oldest entry, unlike search, which counts from
	 * the top.
	 */
	public synchronized BaseActivity remove(int i) {
		return stack.remove(i);
	}

	public synchronized boolean remove(BaseActivity context) {
		return stack.remove(context);
	}

	public synchronized boolean removeAll(Collection<?> collection) {
		return stack.removeAll(collection);
	}

	/**
	 * Returns the 1-based distance from the top (1 for the top entry), or -1 when absent, as
	 * java.util.Stack defines.
	 */
	public synchronized int search(BaseActivity context) {
		return stack.search(context);
	}

	public synchronized int size() {
		return stack.size();
	}

	public synchronized boolean contains(BaseActivity context) {
		return stack.contains(context);
	}

	/**
	 * a new activity start
	 * 
	 * @param context
	 */
	public synchronized void startActivity(BaseActivity context) {
		if (context != null) {
			push(context);
		}
	}

	/**
	 * current activity finish
	 * 
	 * @param context
	 */
	public synchronized boolean finishActivity(BaseActivity context) {
		boolean res = false;
		// finish() runs even for an untracked activity; the result is true only when an entry was
		// actually removed.
		if (context != null) {
			context.finish();
			if (contains(context)) {
				res = remove(context);
			}
		}
		return res;
	}

	/**
	 * remove activities Jump 2 current activity one by one
	 * 
	 * @param context
	 */
	public synchronized void jump2Activity(BaseActivity context) {
		// Finishes entries from the top until the given activity is on top, compared by reference;
		// e.g. stack A,B,C with context B finishes C and stops, while a context not in the stack
		// finishes every entry.
		while (stack.size() > 0) {
			if (stack.peek() != context) {
				finishActivity(stack.peek());
			} else {
				break;
			}
		}
	}

	public synchronized void finishAllActivity() {
		while (stack.size() > 0) {
			finishActivity(stack.peek());
		}
	}

	/**
	 * volatile lets the double-checked creation in getInstance hand a fully built instance to
	 * other threads.
	 */
	private volatile static ActivityStackManager activtiyStackManger = null;

	public static ActivityStackManager getInstance() {
		if (activtiyStackManger == null) {
			synchronized (ActivityStackManager.class) {
				if (activtiyStackManger == null) {
					activtiyStackManger = new ActivityStackManager();
				}
			}
		}
		return activtiyStackManger;
	}

}
