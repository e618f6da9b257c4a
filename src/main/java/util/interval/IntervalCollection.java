/*
 * Keeps a plain list of intervals and an IntervalTree built from it, rebuilding the tree lazily on
 * the first query after an addition. The dirty flag is false while the tree is stale, so the add
 * methods clear it and rebuild sets it again.
 */
package util.interval;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class IntervalCollection<Type> {

	private IntervalTree<Type> tree = new IntervalTree<Type>();
	private List<Interval2<Type>> intervals = new ArrayList<Interval2<Type>>();
	private boolean dirty = true;
	private int builtSize = 0;

	private String formatTree(IntervalTree<Type> tree, int depth) {
		if (tree == null) return "";
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < depth; i++) buff.append("\t");
		buff.append(tree+"\n");
		buff.append(formatTree(tree.getLeft(), depth+1));
		buff.append(formatTree(tree.getRight(), depth+1));
		return buff.toString();
	}

	public void add(long start, long end, Type data) {
		intervals.add(new Interval2<Type>(start, end, data));
		dirty = false;
	}

	public void addInterval(Interval2<Type> interval) {
		intervals.add(interval);
		dirty = false;
	}

	// The tree is rebuilt when the flag is false, i.e. after intervals were added.
	public void rebuild() {
		if (!dirty) {
			// An empty list gets an empty tree because the list constructor needs at least one
			// endpoint to take a median from.
			tree = intervals.isEmpty() ? new IntervalTree<Type>() : new IntervalTree<Type>(intervals);
			dirty = true;
			builtSize = intervals.size();
		}
	}

	public List<Type> valuesAt(long instant) {
		List<Interval2<Type>> intervals = findAt(instant);
		List<Type> result = new ArrayList<Type>();
		for (Interval2<Type> i : intervals) {
			result.add(i.getData());
		}
		return result;
	}

	public LinkedList<Interval2<Type>> copyIntervals() {
		return new LinkedList<Interval2<Type>>(intervals);
	}

	/**
	 * Returns the live list; items added to it directly do not clear the flag, so queries keep
	 * using the old tree until an add call or setDirty(false).
	 */
	public List<Interval2<Type>> getIntervals() {
		return intervals;
	}

	public List<Interval2<Type>> findAt(long instant) {
		rebuild();
		return tree.findContaining(instant);
	}
	
	public List<Interval2<Type>> queryOverlap(long start, long end) {
		rebuild();
		return tree.findOverlapping(new Interval2<Type>(start, end, null));
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	@Override
	public String toString() {
		return formatTree(tree, 0);
	}

}
