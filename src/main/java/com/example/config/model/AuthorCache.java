package com.example.config.model;

/**
 * A row of the author cache: an author whose images are kept on the device.
 */
public class AuthorCache {
    private Long id;
    private String authorId;

    public AuthorCache() {
    }

    public AuthorCache(Long id, String authorId) {
        this.id = id;
        this.authorId = authorId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }
}
