package com.melvovan.special.fragments.identify;

import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.UploadInfo;

/**
 * 认证契约类
 */
public class IdentifyContract {

    /**
     * Marks a presenter that can be released. It adds no methods of its own.
     */
    public interface IdentifyBaseView extends Releasable {
    }

    /**
     * 上传视图类
     */
    public interface UploadView extends IdentifyStatusView {

        /**
         * 上传时显示上传后的图片
         *
         * @param filePath 上传的文件路径
         * @param result   返回结果，错误则为null
         */
        void showUploadedImage(String filePath, String result);

        /**
         * 成功上传成功后的通知
         *
         * @param data {@link UploadInfo} 上传信息
         */
        void showUploadResult(UploadInfo data);

    }
}
