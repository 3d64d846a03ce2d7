package util.sparse;

import arrays.ArrayUtils;

/**
 * Keys are kept sorted over the first size slots, with values holding the matching values. The
 * object DELETED marks a deleted slot, and garbage means such marks may be present.
 */
public final class LongSparseArray<E> implements Cloneable {
	public static final Object DELETED = new Object();
	public boolean garbage;
	public long[] keys;
	public Object[] values;
	public int size;

	public LongSparseArray() {
		this.garbage = false;

		int arraySize = ArrayUtils.idealSize(10);
		this.keys = new long[arraySize];
		this.values = new Object[arraySize];
	}
	
	/**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
	public final void append(long key, E value) {
		// A key not greater than the last one cannot be appended, so the sorted insert handles it,
		// including replacement of an equal key.
		if (this.size != 0 && key <= this.keys[this.size - 1]) {
            put(key, value);
            return;
        }
		// Compacting first may free room and avoid growing the arrays.
		if (this.garbage && this.size >= this.keys.length) {
			gc();
		}
		int index = this.size;
		if (index >= this.keys.length) {
			int arraySize = ArrayUtils.idealSize(index + 1);
			long[] newKeys = new long[arraySize];
			Object[] newValues = new Object[arraySize];

			// Only the first size entries matter, but whole arrays are copied.
			System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
			System.arraycopy(this.values, 0, newValues, 0, this.values.length);

			this.keys = newKeys;
			this.values = newValues;
		}
		this.keys[index] = key;
		this.values[index] = value;
		this.size = index + 1;
	}
	
	/**
     * Removes all key-value mappings from this SparseArray.
     */
	public final void clear() {
		int n = this.size;
		Object[] values = this.values;

		// Values are nulled so their objects can be collected. Keys are left as they are because
		// only the first size slots are ever read.
		for (int i = 0; i < n; i++) {
			values[i] = null;
		}
		this.size = 0;
		this.garbage = false;
	}
	
	@SuppressWarnings("unchecked")
    @Override
	public final LongSparseArray<E> clone() {
        LongSparseArray<E> clone = null;
        try {
            clone = (LongSparseArray<E>) super.clone();
			// Arrays are copied so the clone's structure is independent; the value objects
			// themselves are shared.
			clone.keys = this.keys.clone();
			clone.values = this.values.clone();
        } catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
        return clone;
    }

	/**
	 * Drops the entries marked as deleted and packs the remaining ones to the front.
	 */
    public final void gc() {
		int n = this.size;
		long[] keys = this.keys;
        Object[] values = this.values;
        int i = 0;

        // A stable pass: surviving entries keep their order, so keys stay sorted.
        for (int j = 0; j < n; j++) {
            Object val = values[j];

            if (val != DELETED) {
                if (j != i) {
                    keys[i] = keys[j];
                    values[i] = val;
                    values[j] = null; // Hint GC
                }
                i++;
            }
        }
        this.garbage = false;
        this.size = i;
	}

	/**
	 * Gets the Object mapped from the specified key, or the specified Object
	 * if no such mapping has been made.
	 */
	@SuppressWarnings("unchecked")
	public final E get(long key, E valueIfKeyNotFound) {
		int binary = ArrayUtils.binarySearch(this.keys, this.size, key);
        // A slot marked deleted counts as absent.
        if (binary < 0 || this.values[binary] == DELETED) {
            return valueIfKeyNotFound;
        } else {
            return (E) this.values[binary];
        }
	}

	/**
	 * Inserts the mapping at its sorted position, reusing a deleted slot when possible.
	 */
    public final void put(long key, E value){
        int binary = ArrayUtils.binarySearch(this.keys, this.size, key);
        if (binary >= 0) {
            this.values[binary] = value;
        } else {
            // ~binary is the insertion point that keeps keys sorted.
            binary = ~binary;
            // A deleted slot at the insertion point is reused without shifting.
            if (binary < this.size && this.values[binary] == DELETED) {
                this.keys[binary] = key;
                this.values[binary] = value;
                return;
            }
            if (this.garbage && this.size >= this.keys.length) {
                gc();
                // Compaction moves entries, so the insertion point must be recomputed.
                binary = ~ArrayUtils.binarySearch(this.keys, this.size, key);
            }
            int i = this.size;
            if (i >= this.keys.length) {
                int arraySize = ArrayUtils.idealSize(i + 1);
                long[] newKeys = new long[arraySize];
                Object[] newValues = new Object[arraySize];
                System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, newValues, 0, this.values.length);
                this.keys = newKeys;
                this.values = newValues;
            }
            // Entries from binary onward shift one place right to open the slot.
            if (this.size - binary != 0) {
                System.arraycopy(this.keys, binary, this.keys, binary + 1, this.size - binary);
                System.arraycopy(this.values, binary, this.values, binary + 1, this.size - binary);
            }

            this.keys[binary] = key;
            this.values[binary] = value;
            ++this.size;
        }
    }

    public final int size() {
        // Compacting first makes the count exclude deleted slots.
        if (this.garbage) {
            gc();
        }
        return this.size;
    }

    @SuppressWarnings("unchecked")
    public final E valueAt(int index) {
        // Indices refer to compacted positions, so compaction must happen first.
        if (this.garbage) {
            gc();
        }
        return (E) this.values[index];
    }

    @Override
    public final String toString() {
        int items = size();
        if (items <= 0) {
            return "{}";
        }
        // Capacity guess of 28 characters per entry; the builder grows if needed.
        StringBuilder buffer = new StringBuilder(items * 28);
        buffer.append('{');
        for (int i = 0; i < items; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            if (this.garbage) {
                gc();
            }
            long key = this.keys[i];
            buffer.append(key);
            buffer.append('=');

            Object value = valueAt(i);
            // A map that contains itself prints a placeholder, avoiding endless recursion.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

}
