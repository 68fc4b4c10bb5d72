/*
 * Holds one online list request. The id, digest and LibraryType are fixed at creation and exposed
 * through the TagRequest getters, while the display fields are set afterwards. The constructor is
 * private, so instances come only from create. OnlineRequester.RequestTask reads getName only when
 * it logs the request.
 */
package cn.zenrevik.autosdk;

/**
 * One online list request: which list (type, id, digest) and how it is shown (name, path, text,
 * picture, item type).
 */
public final class ListRequest implements TagRequest {
    private final long id;
    private final String digest;
    private final LibraryType type;
    /**
     * These display fields stay null until their setters run. Only name and qukuItemType can be
     * read back here.
     */
    private String name;
    private String sourcePath;
    private String descript;
    private String imageUrl;
    private String qukuItemType;

    private ListRequest(long id, String digest, LibraryType type) {
        this.id = id;
        this.digest = digest;
        this.type = type;
    }

    /**
     * Takes the three identity values as given, with no checks.
     */
    public static ListRequest create(long id, String digest, LibraryType type) {
        return new ListRequest(id, digest, type);
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getDigest() {
        return digest;
    }

    @Override
    public LibraryType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getQukuItemType() {
        return qukuItemType;
    }

    public void setQukuItemType(String qukuItemType) {
        this.qukuItemType = qukuItemType;
    }
}
