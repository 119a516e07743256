// Stand-in for Matisse's Glide image engine (com.zhihu.matisse), which the registry does not serve.
// The library's own picker screen loads thumbnails with it; Android's picker, which the stand-in
// opens instead, draws its own.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
