/*
 * An empty "url" extra fails at once. Otherwise the file is downloaded into the cache directory,
 * and showPdf renders every page to a bitmap on an AsyncExecutor worker. On the result callback
 * the pages are stacked in a vertical LinearLayout inside a ScrollView, which replaces fl's
 * content. A download error, a render exception or a document with no pages each end in
 * loadFailed.
 */
package com.melvovan.special.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.utils.AsyncExecutor;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.BaseHttpRequest;
import com.melvovan.special.utils.http.PrivateRequest;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看教案 PDF：下载 "url" 指向的文件到缓存目录，逐页渲染后在 fl 中纵向滚动显示
 */
public class ShowPdfActivity extends LoadActivity {

    FrameLayout fl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_show_pdf);
        titleText.setText("查看教案");
        String url = getIntent().getStringExtra("url");
        // No url means nothing to download, so the failure state is shown and the rest of onCreate
        // is skipped.
        if (UrlStringUtils.hasEmptyValue(url)) {
            loadFailed("文件链接不存在!");
            return;
        }
        loading();
        // Only onError and onSuccess are handled; progress and finish callbacks are ignored, so
        // the loading state stays up without a percentage.
        PrivateRequest.getInstance().download(url, getCacheDir().getPath(), new BaseHttpRequest.DownloadListener() {
            @Override
            public void onError(String errMsg) {
                loadFailed(errMsg);
            }

            @Override
            public void onSuccess(File file) {
                showPdf(file);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }
        });
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void showPdf(final File file) {
        // PDFBox's resources are initialised with the application context before any document is
        // loaded.
        PDFBoxResourceLoader.init(getApplicationContext());
        new AsyncExecutor().execute(new AsyncExecutor.TaskCallback<List<Bitmap>>() {
            @Override
            protected List<Bitmap> compute() {
                List<Bitmap> pages = new ArrayList<>();
                // try-with-resources closes the document after all pages are rendered; the bitmaps
                // in pages outlive it.
                try (PDDocument document = PDDocument.load(file)) {
                    PDFRenderer renderer = new PDFRenderer(document);
                    for (int i = 0; i < document.getNumberOfPages(); i++) {
                        // Scale 2 renders at twice the page's 72 dpi point size, so a 595 by 842
                        // point A4 page becomes a bitmap of about 1190 by 1684 pixels.
                        pages.add(renderer.renderImage(i, 2));
                    }
                } catch (Exception e) {
                    // Any failure drops the pages already rendered and returns null, which
                    // onResult treats like an empty document.
                    return null;
                }
                return pages;
            }

            @Override
            protected void onResult(List<Bitmap> pages) {
                // Nothing is built once the activity is finishing, because the render may end
                // after the user has left.
                if (isFinishing()) {
                    return;
                }
                // A document with zero pages gets the same message as one that failed to open.
                if (pages == null || pages.isEmpty()) {
                    loadFailed("文件无法打开");
                    return;
                }
                ScrollView scrollView = new ScrollView(context);
                LinearLayout pageList = new LinearLayout(context);
                pageList.setOrientation(LinearLayout.VERTICAL);
                for (Bitmap page : pages) {
                    ImageView pageView = new ImageView(context);
                    // With full width and wrap-content height, adjustViewBounds lets each page
                    // keep its aspect ratio.
                    pageView.setAdjustViewBounds(true);
                    pageView.setImageBitmap(page);
                    pageList.addView(pageView, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                scrollView.addView(pageList);
                // Clears fl first, so the scroll view is the only child.
                fl.removeAllViews();
                fl.addView(scrollView);
                loadSuccess();
            }

            @Override
            protected void onError() {
                loadFailed("文件无法打开");
            }
        });
    }

    /**
     * Closes the screen.
     */
    public void onViewClicked(View view) {
        finish();
    }
}
