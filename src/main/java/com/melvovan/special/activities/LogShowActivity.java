/*
 * Shows a local log file in a text view. The file is read on a worker from ThreadPoolManager's
 * single pool, and the text is set back on the main thread.
 */
package com.melvovan.special.activities;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.StorageUtils;
import com.melvovan.special.utils.ThreadPoolManager;

import java.io.File;

public class LogShowActivity extends LoadActivity {

    @BindView(R.id.tvShow)
    TextView tvShow;
    /**
     * Written by onExecute on the worker and read by onMainThread, so the display relies on the
     * callback running onExecute first.
     */
    private String logContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_log_show);
        hide();
        titleText.setText("本地日志");
        new ThreadPoolManager().executeOnSinglePool(new ThreadPoolManager.MainTaskCallback() {
            @Override
            public void onMainThread() {
                tvShow.setText(logContent);
            }

            @Override
            public void onExecute() {
                // If the log directory is null, nothing is read, and logContent is still null when
                // the text is set.
                File file = StorageUtils.getLogReportDir();
                if (file != null) {
                    String path = file.getAbsolutePath() + File.separator + "stop_run_interface_log.txt";
                    logContent = FileUtils.readFile(path);
                }
            }
        });
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }
}
