/*
 * Immutable record that bundles the metadata of one resource: identifier, title, description, URL,
 * format, MIME type, author, license and an integer width. The constructor copies each argument
 * into a public final field without checks, so nulls and any width value are stored as given.
 */
package data.records;

import model.Format;

public class ResourceRecord {
    public final String     id;
    public final String     title;
    public final String     description;
    public final String     url;
    public final Format     format;
    public final String     mimeType;
    public final String     author;
    public final String     license;
    public final int        width;
    
    public ResourceRecord(String id, String title, String description, String url, Format format,
            String mimeType, String author, String license, int width) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.url = url;
        this.format = format;
        this.mimeType = mimeType;
        this.author = author;
        this.license = license;
        this.width = width;
    }
}
