package epm;

/**
 * The data of a spring sync record: which uploaded sync file it stands for.
 */
public class EpmSyncData {

    private String file;

    private EpmSyncData(String file) {
        this.file = file;
    }

    public static EpmSyncData create(String file) {
        return new EpmSyncData(file);
    }
}
