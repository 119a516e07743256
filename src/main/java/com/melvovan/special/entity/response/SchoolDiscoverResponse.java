/*
 * Groups the lists a discover response carries: modules, header notices, run notices and banners.
 */
package com.melvovan.special.entity.response;

import java.util.List;

public class SchoolDiscoverResponse {

    public List<ModuleListBean> module_list;
    public List<DiscoverHeaderNew> head_news; //发现头部公告列表
    public List<DiscoverRunNew> run_news; //发现头部公告
    public List<DiscoverBanner> banner; //发现banner列表

}
