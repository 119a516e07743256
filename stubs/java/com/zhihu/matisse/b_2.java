// Stand-in for Matisse (com.zhihu.matisse), which the registry does not serve: the short name under
// which some callers reach Matisse.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public final class b_2 {

    public static Matisse a(Activity activity) {
        return Matisse.from(activity);
    }

    public static List<String> a(Intent data) {
        return Matisse.obtainPathResult(data);
    }
}
