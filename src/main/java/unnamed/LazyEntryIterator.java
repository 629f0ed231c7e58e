package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterator over map entries that wraps any entry whose value is a LazyValue in a LazyFieldEntry.
 */
final class LazyEntryIterator<K> implements Iterator {
    private Iterator<Map.Entry<K, Object>> iterator;

    public LazyEntryIterator(Iterator<Map.Entry<K, Object>> iterator) {
        this.iterator = iterator;
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        Map.Entry<K, Object> entry = this.iterator.next();
        // Only LazyValue values are wrapped; every other entry is returned exactly as the backing
        // iterator gives it.
        return entry.getValue() instanceof LazyValue ? new LazyFieldEntry(entry) : entry;
    }

    @Override
    public final void remove() {
        this.iterator.remove();
    }
}
