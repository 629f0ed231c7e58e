package unnamed;

/** Load priority, handed on to Glide's. */
public enum Priority {
    IMMEDIATE(com.bumptech.glide.Priority.IMMEDIATE),
    HIGH(com.bumptech.glide.Priority.HIGH),
    NORMAL(com.bumptech.glide.Priority.NORMAL),
    LOW(com.bumptech.glide.Priority.LOW);

    final com.bumptech.glide.Priority glide;

    Priority(com.bumptech.glide.Priority glide) {
        this.glide = glide;
    }
}
