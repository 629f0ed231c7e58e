package unnamed;

import java.util.Map;

/** A map entry whose value is held lazily; setting a message replaces the lazy value's message. */
final class LazyFieldEntry<K> implements Map.Entry<K, Object> {
    private final Map.Entry<K, Object> entry;

    LazyFieldEntry(Map.Entry<K, Object> entry) {
        this.entry = entry;
    }

    @Override
    public K getKey() {
        return entry.getKey();
    }

    /** The LazyValue itself. */
    @Override
    public Object getValue() {
        return entry.getValue();
    }

    /** Returns the message held before. */
    @Override
    public Object setValue(Object value) {
        return ((LazyValue) entry.getValue()).setValue((MessageLite) value);
    }
}
