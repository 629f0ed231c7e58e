package unnamed;

/** The wallpaper grid's sort choices. */
public class SortDialog {

    /** A sort: mode 0 off, 1 ascending, 2 descending; field 2 newest (id), 3 hot. */
    public static class SortOption {
        int sortMode;
        final int sortField;

        public SortOption(int sortMode, int sortField) {
            this.sortMode = sortMode;
            this.sortField = sortField;
        }

        public int getSortMode() {
            return sortMode;
        }

        public int getSortField() {
            return sortField;
        }

        /** The server's sort parameter, e.g. "q[s]=id%20desc". */
        public String getSortParams() {
            return "q[s]=" + (sortField == 3 ? "hot" : "id") + "%20" + (sortMode == 1 ? "asc" : "desc");
        }
    }
}
