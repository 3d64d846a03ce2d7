package util.sparse;

import arrays.ArrayUtils;

/**
 * Keys in d are kept sorted over the first f slots, with e holding the matching values. The object
 * g marks a deleted slot, and c means such marks may be present.
 */
public final class LongSparseArray<E> implements Cloneable {
	public static final Object g = new Object();
	public boolean c;
	public long[] d;
	public Object[] e;
	public int f;

	public LongSparseArray() {
		this.c = false;

		int arraySize = ArrayUtils.idealSize(10);
		this.d = new long[arraySize];
		this.e = new Object[arraySize];
	}
	
	/**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
	public final void a(long key, E value) {
		// A key not greater than the last one cannot be appended, so the sorted insert handles it,
		// including replacement of an equal key.
		if (this.f != 0 && key <= this.d[this.f - 1]) {
            f(key, value);
            return;
        }
		// Compacting first may free room and avoid growing the arrays.
		if (this.c && this.f >= this.d.length) {
			d();
		}
		int index = this.f;
		if (index >= this.d.length) {
			int arraySize = ArrayUtils.idealSize(index + 1);
			long[] newKeys = new long[arraySize];
			Object[] newValues = new Object[arraySize];

			// Only the first f entries matter, but whole arrays are copied.
			System.arraycopy(this.d, 0, newKeys, 0, this.d.length);
			System.arraycopy(this.e, 0, newValues, 0, this.e.length);

			this.d = newKeys;
			this.e = newValues;
		}
		this.d[index] = key;
		this.e[index] = value;
		this.f = index + 1;
	}
	
	/**
     * Removes all key-value mappings from this SparseArray.
     */
	public final void clear() {
		int n = this.f;
		Object[] values = this.e;

		// Values are nulled so their objects can be collected. Keys are left as they are because
		// only the first f slots are ever read.
		for (int i = 0; i < n; i++) {
			values[i] = null;
		}
		this.f = 0;
		this.c = false;
	}
	
	@SuppressWarnings("unchecked")
    @Override
	public final LongSparseArray<E> clone() {
        LongSparseArray<E> clone = null;
        try {
            clone = (LongSparseArray<E>) super.clone();
			// Arrays are copied so the clone's structure is independent; the value objects
			// themselves are shared.
			clone.d = this.d.clone();
			clone.e = this.e.clone();
        } catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
        return clone;
    }

	/**
	 * Drops the entries marked as deleted and packs the remaining ones to the front.
	 */
    public final void d() {
		int n = this.f;
		long[] keys = this.d;
        Object[] values = this.e;
        int i = 0;

        // A stable pass: surviving entries keep their order, so keys stay sorted.
        for (int j = 0; j < n; j++) {
            Object val = values[j];

            if (val != g) {
                if (j != i) {
                    keys[i] = keys[j];
                    values[i] = val;
                    values[j] = null; // Hint GC
                }
                i++;
            }
        }
        this.c = false;
        this.f = i;
	}

	/**
	 * Gets the Object mapped from the specified key, or the specified Object
	 * if no such mapping has been made.
	 */
	@SuppressWarnings("unchecked")
	public final E get(long key, E valueIfKeyNotFound) {
		int binary = ArrayUtils.binarySearch(this.d, this.f, key);
        // A slot marked deleted counts as absent.
        if (binary < 0 || this.e[binary] == g) {
            return valueIfKeyNotFound;
        } else {
            return (E) this.e[binary];
        }
	}

	/**
	 * Inserts the mapping at its sorted position, reusing a deleted slot when possible.
	 */
    public final void f(long key, E value){
        int binary = ArrayUtils.binarySearch(this.d, this.f, key);
        if (binary >= 0) {
            this.e[binary] = value;
        } else {
            // ~binary is the insertion point that keeps keys sorted.
            binary = ~binary;
            // A deleted slot at the insertion point is reused without shifting.
            if (binary < this.f && this.e[binary] == g) {
                this.d[binary] = key;
                this.e[binary] = value;
                return;
            }
            if (this.c && this.f >= this.d.length) {
                d();
                // Compaction moves entries, so the insertion point must be recomputed.
                binary = ~ArrayUtils.binarySearch(this.d, this.f, key);
            }
            int i = this.f;
            if (i >= this.d.length) {
                int arraySize = ArrayUtils.idealSize(i + 1);
                long[] newKeys = new long[arraySize];
                Object[] newValues = new Object[arraySize];
                System.arraycopy(this.d, 0, newKeys, 0, this.d.length);
                System.arraycopy(this.e, 0, newValues, 0, this.e.length);
                this.d = newKeys;
                this.e = newValues;
            }
            // Entries from binary onward shift one place right to open the slot.
            if (this.f - binary != 0) {
                System.arraycopy(this.d, binary, this.d, binary + 1, this.f - binary);
                System.arraycopy(this.e, binary, this.e, binary + 1, this.f - binary);
            }

            this.d[binary] = key;
            this.e[binary] = value;
            ++this.f;
        }
    }

    public final int size() {
        // Compacting first makes the count exclude deleted slots.
        if (this.c) {
            d();
        }
        return this.f;
    }

    @SuppressWarnings("unchecked")
    public final E valueAt(int index) {
        // Indices refer to compacted positions, so compaction must happen first.
        if (this.c) {
            d();
        }
        return (E) this.e[index];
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
            if (this.c) {
                d();
            }
            long key = this.d[i];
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
