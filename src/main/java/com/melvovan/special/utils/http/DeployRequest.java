/*
 * Singleton request client for privately deployed modules. It signs with a custom or per-school
 * key, encrypts in PRIVATE mode for requests that the primary URI filter picks, and retries
 * timeouts. applyDeploy reads a module's deploy type, routes that module's API base URL through
 * ApiUrls, and stores a PrivateDeployEntity; its tips_msg becomes the failure message from
 * notifyFailure. Because the instance is shared, deployEntity and the inherited retry counters
 * apply to every request made through getInstance().
 */
package com.melvovan.special.utils.http;

import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.PrivateDeployEntity;
import com.melvovan.special.entity.private_login.PrivateSchool;
import com.melvovan.special.entity.response.ModuleListBean;
import com.melvovan.special.location.SchoolState;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;

import org.xutils.http.RequestParams;

/**
 * 类描述: 私有部署公共接口
 */

public class DeployRequest extends BaseHttpRequest {
    /**
     * volatile so that a thread reading the field outside the lock sees a fully constructed
     * instance.
     */
    private static volatile DeployRequest instance;
    /**
     * Replaced by every applyDeploy call; getTips reads it.
     */
    public PrivateDeployEntity deployEntity;

    private DeployRequest() {
    }

    /**
     * Double-checked locking: the second check inside the lock stops two threads that both saw
     * null from creating two instances.
     */
    public static DeployRequest getInstance() {
        if (instance == null) {
            synchronized (DeployRequest.class) {
                if (instance == null) {
                    instance = new DeployRequest();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getSecretKey() {
        //默认是自定义的安全码，如果没有则使用学校的私有部署码，再没有则为空
        String privateKey = "";
        // The key is looked up again on every signing, so changes to customKey or to the current
        // school apply from the next request, and the stored value is passed through decryptValue
        // first.
        if (UrlStringUtils.allPresent(customKey)) {
            privateKey = UrlStringUtils.decryptValue(customKey);
        } else {
            PrivateSchool privateSchool = SchoolState.getInstance().getSchool();
            if (privateSchool != null && UrlStringUtils.allPresent(privateSchool.private_key)) {
                privateKey = UrlStringUtils.decryptValue(privateSchool.private_key);
            }
        }
        return privateKey;
    }

    @Override
    protected String getEncryptMode() {
        return "PRIVATE";
    }

    @Override
    protected boolean canRetryIp() {
        return false;
    }

    @Override
    protected boolean isRetryEnabled() {
        return true;
    }

    @Override
    protected String getTips() {
        // Only deploy type 2 fills tips_msg, so other types leave it at the entity's default.
        return deployEntity != null ? deployEntity.tips_msg : "";
    }

    @Override
    protected boolean needsEncrypt(RequestParams params) {
        return UrlStringUtils.matchesPrimaryUriFilter(params);
    }

    //自定义密钥
    public static String customKey = "";

    public void setDeployEntity(PrivateDeployEntity deployEntity) {
        this.deployEntity = deployEntity;
    }

    /**
     * 按模块的部署类型设置接口地址，isSchedule 为 true 时保存学校和用户信息
     *
     * @param moduleSchoolBean
     */
    public void applyDeploy(ModuleListBean moduleSchoolBean, boolean isSchedule) {
        // A new entity is built on every call, so nothing from the previous deployment carries
        // over.
        int deployType = moduleSchoolBean.deploy_type;
        PrivateDeployEntity privateDeployEntity = new PrivateDeployEntity();
        privateDeployEntity.deploy_type = deployType;
        if (isSchedule) {
            AppPrefs.setSchoolId(moduleSchoolBean.school_id);
            // A missing student number or card id is saved as "0", and the bean itself is changed
            // as well.
            if (UrlStringUtils.hasEmptyValue(moduleSchoolBean.student_num)) {
                moduleSchoolBean.student_num = "0";
            }
            if (UrlStringUtils.hasEmptyValue(moduleSchoolBean.card_id)) {
                moduleSchoolBean.card_id = "0";
            }
            AppPrefs.setCardId(moduleSchoolBean.card_id);
            AppPrefs.setUserNum(moduleSchoolBean.student_num);
        }
        // Type 1 points ApiUrls at the public base URL and leaves app_key, base_url and tips_msg
        // unset. Type 2 copies them from the bean. Any other type changes no URL.
        if (deployType == 1) {
            LogUtils.log("public " + moduleSchoolBean.base_url);
            ApiUrls.setBaseUrl(ApiUrls.BASEURL_PUBLIC);
        } else if (deployType == 2) {
            LogUtils.log("private " + moduleSchoolBean.base_url);
            privateDeployEntity.app_key = UrlStringUtils.decryptValue(moduleSchoolBean.app_key);
            privateDeployEntity.base_url = moduleSchoolBean.base_url;
            privateDeployEntity.tips_msg = moduleSchoolBean.tips_msg;
            // Several module ids share one ApiUrls setter. An id not listed here sets no URL, but
            // the entity is still stored.
            switch (moduleSchoolBean.module_id) {
                case 105:
                case 129:
                    ApiUrls.setUrlForModule105(privateDeployEntity.base_url);
                    break;
                case 110:
                case 119:
                case 123:
                case 133:
                case 131:
                    ApiUrls.setUrlForModule110(privateDeployEntity.base_url);
                    break;
                case 108:
                case 125:
                case 126:
                    ApiUrls.setUrlForModule108(privateDeployEntity.base_url);
                    break;
                case 109:
                case 120:
                    ApiUrls.setUrlForModule109(privateDeployEntity.base_url);
                    break;
                case 127:
                case 130:
                    ApiUrls.setUrlForModule127(privateDeployEntity.base_url);
                    break;
                case 128:
                    ApiUrls.setUrlForModule128(privateDeployEntity.base_url);
                    break;
            }
        }
        // Stored for every deploy type, including types other than 1 and 2.
        setDeployEntity(privateDeployEntity);
    }
}
