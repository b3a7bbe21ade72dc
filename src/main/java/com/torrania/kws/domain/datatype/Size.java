package com.torrania.kws.domain.datatype;

public class Size {

    public static final Size EMPTY = new Size(0, 0);

    protected int width;
    protected int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
