// Stand-in for the app's server: one file part of a multipart/form-data request.
package stubserver;

public final class Upload {
    public final String field;
    public final String filename;
    public final String contentType;
    public final byte[] data;

    public Upload(String field, String filename, String contentType, byte[] data) {
        this.field = field;
        this.filename = filename;
        this.contentType = contentType;
        this.data = data;
    }
}
