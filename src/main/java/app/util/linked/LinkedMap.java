/*
 * A doubly linked list of key/value nodes in insertion order, looked up by a linear scan of keys.
 * Each iterator handed out is registered in a WeakHashMap. remove notifies every registered
 * iterator before it unlinks a node, so iteration can continue past removals; the registry drops
 * an iterator once it is garbage collected. Nodes are fixed entries: setValue throws, and
 * putIfAbsent keeps the first value stored for a key.
 */
package app.util.linked;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public class LinkedMap<K, V>
implements Iterable<Map.Entry<K, V>>
{
	public Node<K, V> head;
	public Node<K, V> tail;
	public WeakHashMap<RemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();
	/**
	 * Kept in step by append and remove. equals uses it as a quick check.
	 */
	public int size = 0;
	
	/**
	 * An existing key keeps its value and that value is returned. Otherwise the pair is appended
	 * at the tail and null is returned.
	 */
	public V putIfAbsent(K key, V value) {
        Node<K, V> node = find(key);
        if (node != null) {
            return node.value;
        }
        append(key, value);
        return null;
    }

    public V remove(K key) {
        Node<K, V> node = find(key);
        if (node == null) {
            return null;
        }
        size--;
        // Iterators are told before unlinking, while node.prev and node.next still point at its
        // neighbours; they step along those links.
        if (!iterators.isEmpty()) {
            for (RemovalListener<K, V> iter : iterators.keySet()) {
                iter.onRemove(node);
            }
        }

        Node<K, V> leftNode = node.prev;
        Node<K, V> rightNode = node.next;

        // A node with no prev is the head, and one with no next is the tail, so the ends are moved
        // to the neighbours instead.
        if (leftNode != null) {
            leftNode.next = rightNode;
        } else {
            head = rightNode;
        }

        if (rightNode != null) {
            rightNode.prev = leftNode;
        } else {
            tail = leftNode;
        }
        // cleanup links
        node.prev = node.next = null;
        return node.value;
    }
	

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LinkedMap)) {
            return false;
        }
        LinkedMap<?, ?> map = (LinkedMap<?, ?>) other;
        // Entries are compared pairwise in list order, so the same pairs in a different order are
        // not equal.
        if (size != map.size) {
            return false;
        }
        Iterator<Entry<K, V>> iterator1 = iterator();
        Iterator<?> iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null)
                    || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @Override
    public final int hashCode() {
        // A sum of entry hashes, so the result does not depend on order.
        int h = 0;
        Iterator<Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            h += i.next().hashCode();
        }
        return h;
    }		
	
	@Override
    public final Iterator<Entry<K, V>> iterator() {
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    /**
     * find calls equals on each stored key, so every stored key must be non-null. A null argument
     * simply matches nothing.
     */
    public Node<K ,V > find(K k) {
        Node<K, V > iter = head;
        while (iter != null) {
            if (iter.key.equals(k)) {
                return iter;
            }
            iter = iter.next;

        }
        return null;
    }

    public final LinkedMap<K, V>.SafeIterator safeIterator() {
        SafeIterator iterator = new SafeIterator();
        iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public final Node<K, V> append(K k, V v) {
        Node<K, V> node = new Node<>(k, v);
        size++;
        // In an empty list the new node becomes both head and tail.
        if (tail == null) {
            head = tail = node;
            return node;
        }
        tail.next = node;
        node.prev = tail;
        tail = node;
        return node;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator<Entry<K, V>> iter = iterator();
        while (iter.hasNext()) {
        	sb.append(iter.next().toString());
            if (iter.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
	
	public interface RemovalListener<K, V>
    {
    	void onRemove(Node<K, V> node);
    }
	
	/**
	 * Visits nodes from the first constructor argument to the second by following next links.
	 */
	public static final class AscendingIterator<K, V>
        extends BaseIterator<K, V>
    {

        public AscendingIterator(Node<K, V> head, Node<K, V> tail) {
            super(head, tail);
        }

        @Override
        public final Node<K, V> stepForward(Node<K, V> node) {
            return node.next;
        }

        @Override
        public final Node<K, V> stepBack(Node<K, V> node) {
            return node.prev;
        }
	}
	
	/**
	 * Follows prev links, so it visits nodes from the first constructor argument backwards toward
	 * the second.
	 */
	public static final class DescendingIterator<K, V>
        extends BaseIterator<K, V>
    {

        public DescendingIterator(Node<K, V> head, Node<K, V> tail) {
            super(head, tail);
        }

        @Override
        public final Node<K, V> stepForward(Node<K, V> node) {
            return node.prev;
        }

        @Override
        public final Node<K, V> stepBack(Node<K, V> node) {
            return node.next;
        }
	}
	
	public abstract static class BaseIterator<K, V> implements Iterator<Entry<K, V>>, RemovalListener<K, V> {

        public Node<K, V> current;
        public Node<K, V> end;

        public BaseIterator(Node<K, V> start, Node<K, V> end) {
            this.end = end;
            this.current = start;
        }

        public abstract Node<K, V> stepForward(Node<K, V> node);

        public abstract Node<K, V> stepBack(Node<K, V> node);

        @Override
        public final boolean hasNext() {
            return current != null;
        }

        @Override
        public final Entry<K, V> next() {
            Node<K, V> node = current;

            // After the end node is returned, current becomes null. For A, B, C the calls give A,
            // B, C, and then hasNext is false.
            current = current != end && end != null ? stepForward(current) : null;
            return node;
        }

        @Override
        public final void onRemove(Node<K, V> node) {
            // Removing the one node that is both current and end ends the walk.
            if (end == node && node == current) {
                current = end = null;
            }

            // The end moves back one step, so the walk stops at the new last node.
            if (end == node) {
                end = stepBack(end);
            }

            // current moves on through the removed node's intact links. Iterating A, B, C with
            // current at B, removing B makes current C.
            if (current == node) {
                current = current != end && end != null ? stepForward(current) : null;
            }
        }
    }
	
	public static final class Node<K,V>
        implements  Map.Entry<K, V>
    {
        public Node<K, V> next;
        public Node<K, V> prev;
        public final K key;
        public final V value;

        public Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public final K getKey() {
            return key;
        }

        @Override
        public final V getValue() {
            return value;
        }

        @Override
        public final V setValue(V newValue) {
            // Values are final, so entries cannot be changed in place.
            throw new UnsupportedOperationException(
                    "An entry modification is not supported");
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node<?, ?> e = (Node<?, ?>) obj;
            // Both key and value are compared with equals, so neither may be null.
            return key.equals(e.key) && value.equals(e.value);
        }

        @Override
        public final int hashCode() {
            // Key and value hashes are combined with XOR.
            return   key.hashCode() ^ value.hashCode();
        }
        @Override
        public final String toString() {
        	return key + "=" + value;
        }
	}
	
	/**
	 * Reads head and next links live, so it also sees nodes appended after it was created. atStart
	 * means the next call to next returns head.
	 */
	public final class SafeIterator implements Iterator, RemovalListener<K, V> {

        public Node<K, V> current;
        public boolean atStart = true;

        @Override
        public final void onRemove(Node<K, V> node) {
            if (node == current) {
                // Steps back to the predecessor, whose next link will point past the removed node
                // once it is unlinked. When the head is removed, atStart is set again, so next
                // returns the new head.
                current = current.prev;
                atStart = current == null;
            }
        }

        @Override
        public final boolean hasNext() {
            if (atStart) {
                return head != null;
            }

            // false once current is the last node, or after current was cleared.
            return current != null && current.next != null;
        }

        @Override
        public final Object next() {
            if (atStart) {
                atStart = false;
                current = head;
            } else {
                current =  current != null ? current.next : null;
            }
            return current;
        }
    }
}
