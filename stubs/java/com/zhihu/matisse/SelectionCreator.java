// Stand-in for Matisse's selection builder (com.zhihu.matisse), which the registry does not serve:
// gathers the request and sends it to Android's document picker. The settings of the library's own
// picker screen (countable, capture, grid size, orientation, thumbnail scale, image engine) have no
// place in Android's picker and are taken without effect.
package com.zhihu.matisse;

import android.content.Intent;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.SizeFilter;

import java.io.File;
import java.util.Set;

public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> types;
    int maxSelectable = 1;
    private SizeFilter filter;

    SelectionCreator(Matisse matisse, Set<MimeType> types) {
        this.matisse = matisse;
        this.types = types;
    }

    /** Countable marks. */
    public SelectionCreator countable(boolean countable) {
        return this;
    }

    /** Capture from the camera. */
    public SelectionCreator capture(boolean capture) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator addFilter(SizeFilter filter) {
        this.filter = filter;
        return this;
    }

    /** Grid size. */
    public SelectionCreator gridExpectedSize(int gridExpectedSize) {
        return this;
    }

    /** Screen orientation. */
    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    /** Opens the picker; its result comes to the activity's onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        String[] mimeTypes = new String[types.size()];
        int i = 0;
        for (MimeType type : types) {
            mimeTypes[i++] = type.mimeType;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("*/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        Matisse.pending = this;
        matisse.activity.startActivityForResult(intent, requestCode);
    }

    boolean accepts(String path) {
        if (filter == null) {
            return true;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        return filter.accepts(bounds.outWidth, bounds.outHeight, new File(path).length());
    }
}
