package unnamed;

/** Gives the request managers below one, as Glide's RequestManagerTreeNode. */
public interface RequestManagerTreeNode extends com.bumptech.glide.manager.RequestManagerTreeNode {
}
