package com.belretor.doctor.bean;

import java.io.Serializable;

/**
 * An image or document tile: path is a drawable id, a local path or a URL; type 0 local, 1 uploaded, 2 resource or PDF.
 */
public class PathType implements Serializable {

    private Object path;
    private int type;

    public PathType(Object path, int type) {
        this.path = path;
        this.type = type;
    }

    public Object getPath() {
        return path;
    }

    public int getType() {
        return type;
    }
}
