package app.leaf.sync.model;

/**
 * The data of a leaf sync record: which uploaded sync file it stands for.
 */
public class LeafSyncData {

    private String file;

    public LeafSyncData() {
    }

    private LeafSyncData(String file) {
        this.file = file;
    }

    public static LeafSyncData create(String file) {
        return new LeafSyncData(file);
    }

    public String getFile() {
        return file;
    }
}
