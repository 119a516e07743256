// Stand-in for Matisse's image engine (com.zhihu.matisse), which the registry does not serve: what
// loads the thumbnails of the library's own picker screen.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
