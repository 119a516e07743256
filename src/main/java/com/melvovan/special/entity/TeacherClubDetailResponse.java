/*
 * Gathers one club's detail in four parts: the club header, the member count with avatars, the
 * affiche entries, and an int is_join_club flag. Each field matches one key of the JSON sample
 * below.
 */
package com.melvovan.special.entity;

import java.util.List;

public class TeacherClubDetailResponse {

    /**
     * club : {"club_id":"1","club_name":"社团1","club_introduction":"建立社团报名系统是实现学校社团建设管理制度化、规范化和条理化的重要手段，并由此杜绝负担过重的主观性，以便广大教师、学生查询。在这样的环境中，各种信息的处理工作都是在信息系统中进行的，对各种信息系统进行开发和维护的人员，就必须了解教务管理相关的业务知识，而所有学校都有专门的教务教学部门，可以利用各种网络技术搜索到所需的信息。目前国内的多数系统是基于C/S 方式开发的，先开发服务器端，然后再开发客户机端，这就导致了客户机端、服务器端软件的异构性和不同版本间匹配性较差的问题，既先升级服务器端软件，再升级客户机端的软件。摆脱对硬件设备及操作系统的依赖，适应各种类型的网络体系结构。系统提供学生申报社团入口，并具有图片管理、教师管理、分类管理、教授调用、社团管理、查询管理、申报管理、社团信息统计功能完善、界面友好、操作方便、用户权限分配科学的特性。","club_cover":"..."}
     * affiche : [{"title":"xxxxxxxxxxxxxx","content":"xxxxxxxxxxxxxxxxxxxxx","show_time":"2017-09-12"}]
     * is_join_club : 1
     * member : {"count":1,"images":[{"user_avatar":"..."}]}
     */

    public TeacherClubDetailHeader club;
    public int is_join_club;
    public TeacherClubMember member;
    /**
     * Has no initializer, so a newly constructed object holds null here until it is assigned.
     */
    public List<TeacherClubAffiche> affiche;

}
