// Stand-in for Matisse's size filter (com.zhihu.matisse), which the registry does not serve:
// refuses pictures outside the given sizes in pixels and bytes.
package com.zhihu.matisse.filter;

public class SizeFilter {

    private final int minWidth;
    private final int minHeight;
    private final int maxWidth;
    private final int maxHeight;
    private final long minBytes;
    private final long maxBytes;

    public SizeFilter(int minWidth, int minHeight, int maxWidth, int maxHeight, long minBytes, long maxBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.minBytes = minBytes;
        this.maxBytes = maxBytes;
    }

    /** A file that is no picture (width and height unknown, as for a video) is judged by its size alone. */
    public boolean accepts(int width, int height, long bytes) {
        boolean sizeOk = bytes >= minBytes && bytes <= maxBytes;
        if (width <= 0 || height <= 0) {
            return sizeOk;
        }
        return sizeOk && width >= minWidth && height >= minHeight && width <= maxWidth && height <= maxHeight;
    }
}
