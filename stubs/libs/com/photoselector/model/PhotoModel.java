// Stand-in for the photo-selector library's picture model: one picture by its file path.
package com.photoselector.model;

import java.io.Serializable;

public class PhotoModel implements Serializable {

    private String originalPath;

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
