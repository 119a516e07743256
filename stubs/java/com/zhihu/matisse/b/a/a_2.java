// Stand-in for Matisse's image engine (com.zhihu.matisse), which the registry does not serve, under
// the short name that callers use. The library's own picker screen loads thumbnails with it;
// Android's picker, which the stand-in opens instead, draws its own.
package com.zhihu.matisse.b.a;

public class a_2 {
}
